/*
 * Assigns five views from source to fields of a ForgotPwdActivity, namely an ImageView, an
 * EditText and three TextViews, as soon as the binding is constructed.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgotPwdActivity_ViewBinding implements Unbinder {
  /**
   * No reference to the activity is kept. The fields are set once here, and each missing or
   * mistyped view throws IllegalStateException naming its field.
   */
  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target, View source) {
    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mForgotAccount = Utils.findRequiredViewAsType(source, 2131364177, "field 'mForgotAccount'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, 2131364045, "field 'mTvSendCode'", TextView.class);
    target.mTvErrorTips = Utils.findRequiredViewAsType(source, 2131363903, "field 'mTvErrorTips'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, 2131363923, "field 'mTvBack'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
