package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mEdtProblemDesc = Utils.findRequiredViewAsType(source, 2131362375, "field 'mEdtProblemDesc'", EditText.class);
    target.mEdtEmailAddress = Utils.findRequiredViewAsType(source, 2131362370, "field 'mEdtEmailAddress'", EditText.class);
    // These wrappers are TextInputLayout from the Material components library, so that library
    // must be present and used in the layout.
    target.mTilProblemDesc = Utils.findRequiredViewAsType(source, 2131363767, "field 'mTilProblemDesc'", TextInputLayout.class);
    target.mTilEmailAddress = Utils.findRequiredViewAsType(source, 2131363766, "field 'mTilEmailAddress'", TextInputLayout.class);
    // This uses the same error-tips id as the forgot-password and sign-up screens.
    target.mTvErrorTips = Utils.findRequiredViewAsType(source, 2131363903, "field 'mTvErrorTips'", TextView.class);
    // Bound as CheckBox, so any other kind of button at this id fails the type check.
    target.mCheckBox = Utils.findRequiredViewAsType(source, 2131362106, "field 'mCheckBox'", CheckBox.class);
    target.mTvFeedBack = Utils.findRequiredViewAsType(source, 2131363907, "field 'mTvFeedBack'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEdtProblemDesc = null;
    target.mEdtEmailAddress = null;
    target.mTilProblemDesc = null;
    target.mTilEmailAddress = null;
    target.mTvErrorTips = null;
    target.mCheckBox = null;
    target.mTvFeedBack = null;
  }
}
