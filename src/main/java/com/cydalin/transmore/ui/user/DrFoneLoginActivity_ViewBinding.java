/*
 * Binds sixteen views of a login layout to a DrFoneLoginActivity: account and password EditTexts,
 * buttons, text views, image views and several LinearLayout and RelativeLayout containers. The
 * constructor stores the activity and resolves each view from source by resource ID. unbind uses
 * the stored activity to null all sixteen fields and clears the stored reference, so each binding
 * supports exactly one unbind after construction.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrFoneLoginActivity_ViewBinding implements Unbinder {
  private DrFoneLoginActivity target;

  /**
   * Views are resolved in field order. If any ID is absent, or its view's class differs from the
   * requested one, ButterKnife throws IllegalStateException and every field after it stays unset.
   */
  public DrFoneLoginActivity_ViewBinding(DrFoneLoginActivity target, View source) {
    this.target = target;

    // The quoted third argument only labels the field in the exception message. It does not affect
    // which view is found.
    target.mUserLoginEdtAccount = Utils.findRequiredViewAsType(source, 2131364180, "field 'mUserLoginEdtAccount'", EditText.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, 2131364181, "field 'mEtLoginPassword'", EditText.class);
    target.mIvPwdSwitch = Utils.findRequiredViewAsType(source, 2131362049, "field 'mIvPwdSwitch'", ImageView.class);
    target.mTvForgotPwd = Utils.findRequiredViewAsType(source, 2131363924, "field 'mTvForgotPwd'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, 2131362040, "field 'mBtnLogin'", Button.class);
    target.mTvLoginFacebook = Utils.findRequiredViewAsType(source, 2131363965, "field 'mTvLoginFacebook'", TextView.class);
    target.mTvLoginGoogle = Utils.findRequiredViewAsType(source, 2131363966, "field 'mTvLoginGoogle'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, 2131364026, "field 'mTvRegister'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, 2131362030, "field 'mBtnNext'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, 2131362802, "field 'mIvBack'", ImageView.class);
    target.mLLTitle = Utils.findRequiredViewAsType(source, 2131363033, "field 'mLLTitle'", LinearLayout.class);
    target.mRlEmail = Utils.findRequiredViewAsType(source, 2131363439, "field 'mRlEmail'", RelativeLayout.class);
    target.mRlPsd = Utils.findRequiredViewAsType(source, 2131363477, "field 'mRlPsd'", RelativeLayout.class);
    target.mTvDour = Utils.findRequiredViewAsType(source, 2131362349, "field 'mTvDour'", TextView.class);
    target.mLlThridLogin = Utils.findRequiredViewAsType(source, 2131363030, "field 'mLlThridLogin'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, 2131362803, "field 'mIvLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrFoneLoginActivity target = this.target;
    // Clearing twice throws IllegalStateException, so each binding must be paired with a single
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLoginEdtAccount = null;
    target.mEtLoginPassword = null;
    target.mIvPwdSwitch = null;
    target.mTvForgotPwd = null;
    target.mBtnLogin = null;
    target.mTvLoginFacebook = null;
    target.mTvLoginGoogle = null;
    target.mTvRegister = null;
    target.mBtnNext = null;
    target.mIvBack = null;
    target.mLLTitle = null;
    target.mRlEmail = null;
    target.mRlPsd = null;
    target.mTvDour = null;
    target.mLlThridLogin = null;
    target.mIvLogo = null;
  }
}
