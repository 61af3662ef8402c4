/*
 * Binds fourteen views of a profile layout to a PersonalActivity: two ImageViews, an avatar in a
 * CircleImageView, four TextViews and seven RelativeLayout rows. The constructor stores the
 * activity and resolves every view from source. unbind later nulls the same fourteen fields
 * through the stored reference and marks the binding cleared.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.widget.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. That null is how a second unbind is
   * detected.
   */
  private PersonalActivity target;

  /**
   * Lookups run top to bottom. The first failing one aborts construction, and the fields above it
   * are already assigned.
   */
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mRlAvatar = Utils.findRequiredViewAsType(source, 2131363429, "field 'mRlAvatar'", RelativeLayout.class);
    // mIvHeader is requested as the app's CircleImageView, so the view at this ID must be that
    // class. A plain ImageView there would fail the type check with IllegalStateException.
    target.mIvHeader = Utils.findRequiredViewAsType(source, 2131362776, "field 'mIvHeader'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, 2131364102, "field 'mTvNickName'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, 2131363892, "field 'mTvEmail'", TextView.class);
    target.mIvIconVip = Utils.findRequiredViewAsType(source, 2131362780, "field 'mIvIconVip'", ImageView.class);
    target.mTvStorageTips = Utils.findRequiredViewAsType(source, 2131364065, "field 'mTvStorageTips'", TextView.class);
    target.mRlVip = Utils.findRequiredViewAsType(source, 2131363497, "field 'mRlVip'", RelativeLayout.class);
    target.mRlTransferHistory = Utils.findRequiredViewAsType(source, 2131363432, "field 'mRlTransferHistory'", RelativeLayout.class);
    target.mRlSettings = Utils.findRequiredViewAsType(source, 2131363442, "field 'mRlSettings'", RelativeLayout.class);
    target.mRlFeedback = Utils.findRequiredViewAsType(source, 2131363446, "field 'mRlFeedback'", RelativeLayout.class);
    target.mRlFaq = Utils.findRequiredViewAsType(source, 2131363445, "field 'mRlFaq'", RelativeLayout.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, 2131363424, "field 'mRlAbout'", RelativeLayout.class);
    target.mTvVipLimitTime = Utils.findRequiredViewAsType(source, 2131364107, "field 'mTvVipLimitTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A repeated unbind throws IllegalStateException rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRlAvatar = null;
    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvEmail = null;
    target.mIvIconVip = null;
    target.mTvStorageTips = null;
    target.mRlVip = null;
    target.mRlTransferHistory = null;
    target.mRlSettings = null;
    target.mRlFeedback = null;
    target.mRlFaq = null;
    target.mRlAbout = null;
    target.mTvVipLimitTime = null;
  }
}
