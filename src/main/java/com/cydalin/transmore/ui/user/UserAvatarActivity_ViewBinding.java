/*
 * Attaches six views to a UserAvatarActivity: four ImageViews, an avatar CircleImageView and an
 * EditText. The constructor keeps the activity and resolves each view from source. unbind nulls
 * the same six fields through the kept reference.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.widget.CircleImageView;

public class UserAvatarActivity_ViewBinding implements Unbinder {
  private UserAvatarActivity target;

  public UserAvatarActivity_ViewBinding(UserAvatarActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mIvDone = Utils.findRequiredViewAsType(source, 2131362735, "field 'mIvDone'", ImageView.class);
    // This uses the same ID and type as mIvHeader in PersonalActivity_ViewBinding, so the view at
    // this ID here must also be a CircleImageView.
    target.mIvHeader = Utils.findRequiredViewAsType(source, 2131362776, "field 'mIvHeader'", CircleImageView.class);
    target.mEtNick = Utils.findRequiredViewAsType(source, 2131362374, "field 'mEtNick'", EditText.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, 2131362742, "field 'mIvEdit'", ImageView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, 2131362717, "field 'mIvClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAvatarActivity target = this.target;
    // A repeated unbind returns quietly rather than throwing, because target is already null after
    // the first call.
    if (target == null) return;
    this.target = null;

    target.mIvClose = null;
    target.mIvDone = null;
    target.mIvHeader = null;
    target.mEtNick = null;
    target.mIvEdit = null;
    target.mIvClear = null;
  }
}
