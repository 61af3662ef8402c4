/*
 * Assigns eleven view fields of a TransferHomeActivity, each found in the source view by its
 * resource id. findRequiredViewAsType fails, naming the quoted field, when the id is absent or the
 * view is not of the given class. mViewLine is assigned through Utils.a, which takes no class
 * argument. unbind() has an empty body, so all fields keep their views after it.
 */
package com.cydalin.transmore.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;

public class TransferHomeActivity_ViewBinding implements Unbinder {
  public TransferHomeActivity_ViewBinding(TransferHomeActivity target, View source) {
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mViewLine = Utils.a(source, R.id.viewLine, "field 'mViewLine'");
    // The four tab buttons are typed as CompoundButton, so the activity reaches them only through
    // that class's API.
    target.mRbtnTabSend = Utils.findRequiredViewAsType(source, R.id.rbtnTabSend, "field 'mRbtnTabSend'", CompoundButton.class);
    target.mRbtnTabLink = Utils.findRequiredViewAsType(source, R.id.rbtnTabLink, "field 'mRbtnTabLink'", CompoundButton.class);
    target.mRbtnTabProfile = Utils.findRequiredViewAsType(source, R.id.rbtnTabProfile, "field 'mRbtnTabProfile'", CompoundButton.class);
    target.mRbtnTabRecord = Utils.findRequiredViewAsType(source, R.id.rbtnTabRecord, "field 'mRbtnTabRecord'", CompoundButton.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", ViewPager.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mFrTabProfile = Utils.findRequiredViewAsType(source, R.id.frTabProfile, "field 'mFrTabProfile'", FrameLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
