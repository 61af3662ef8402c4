/*
 * Links eight feedback screen views to a FeedBackActivity: a close image, problem and email
 * EditTexts with separate TextInputLayout views, an error text, a checkbox and a submit text. Each
 * lookup names its ID through the app's generated R.id class instead of a raw integer. unbind
 * nulls the same fields through the stored activity and then forbids further calls.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.closeView = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'closeView'", ImageView.class);
    target.problemEdit = Utils.findRequiredViewAsType(source, R.id.et_problem_desc, "field 'problemEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'emailEdit'", EditText.class);
    // The EditText fields and the TextInputLayout views are bound separately, so the activity
    // holds references to both the text inputs and their TextInputLayout views.
    target.problemLayout = Utils.findRequiredViewAsType(source, R.id.til_problem_desc, "field 'problemLayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.til_email_address, "field 'emailLayout'", TextInputLayout.class);
    target.errorTipsView = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'errorTipsView'", TextView.class);
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check_dialog, "field 'agreeCheckBox'", CheckBox.class);
    target.submitView = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'submitView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Throws if unbind already ran, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.problemEdit = null;
    target.emailEdit = null;
    target.problemLayout = null;
    target.emailLayout = null;
    target.errorTipsView = null;
    target.agreeCheckBox = null;
    target.submitView = null;
  }
}
