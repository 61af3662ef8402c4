package com.cydalin.transmore.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.DrFoneWebview;

/**
 * Binds CommonWebViewActivity's web view, close icon and title fields from the source view. The
 * mTitleBar field comes from the tv_title id. unbind() leaves every field assigned.
 */
public class CommonWebViewActivity_ViewBinding implements Unbinder {
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    target.mDrFoneWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mDrFoneWebview'", DrFoneWebview.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleBar'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
