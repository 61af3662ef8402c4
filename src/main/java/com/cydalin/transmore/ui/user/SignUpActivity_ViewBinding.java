/*
 * Binds nine views to a SignUpActivity: a close ImageView, three EditText inputs, a CheckBox and
 * four TextViews. The constructor stores the activity and fills the fields from source. unbind
 * clears them again through the stored activity and drops the reference.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, 2131362343, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, 2131362345, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, 2131362341, "field 'mEtConfirmPwd'", EditText.class);
    // This ID comes from the imported com.facebook.R class, not from a raw integer. The layout's
    // checkbox must therefore carry the ID value that com.facebook.R.id.checkbox resolves to, or
    // the lookup throws.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mTvSignUp = Utils.findRequiredViewAsType(source, 2131364054, "field 'mTvSignUp'", TextView.class);
    target.mTvErrorTips = Utils.findRequiredViewAsType(source, 2131363903, "field 'mTvErrorTips'", TextView.class);
    target.mTvBackSigin = Utils.findRequiredViewAsType(source, 2131363850, "field 'mTvBackSigin'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, 2131364012, "field 'mTvPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtConfirmPwd = null;
    target.mCheckBox = null;
    target.mTvSignUp = null;
    target.mTvErrorTips = null;
    target.mTvBackSigin = null;
    target.mTvPrivacy = null;
  }
}
