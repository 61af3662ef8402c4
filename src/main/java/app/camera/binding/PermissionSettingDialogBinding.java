/*
 * Gives typed access to a small dialog layout whose LinearLayoutCompat root holds a title label
 * and an OK label. inflate builds the tree from the dialog layout resource, and bind checks both
 * children and stores them with the root. A returned binding always has both labels set.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import com.cydalin.camera.R;

public final class PermissionSettingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dialogBtnOk;

  @NonNull
  public final AppCompatTextView dialogTvTitle;

  public PermissionSettingDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dialogBtnOk, @NonNull AppCompatTextView dialogTvTitle) {
    this.rootView = rootView;
    this.dialogBtnOk = dialogBtnOk;
    this.dialogTvTitle = dialogTvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and only when asked
    // for.
    View root = inflater.inflate(R.layout.dialog_camera_permission2setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The OK label is checked before the title, so a layout missing both reports dialog_btn_ok.
    missingId: {
      id = R.id.dialog_btn_ok;
      AppCompatTextView dialogBtnOk = rootView.findViewById(id);
      if (dialogBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_tv_title;
      AppCompatTextView dialogTvTitle = rootView.findViewById(id);
      if (dialogTvTitle == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayoutCompat.
      return new PermissionSettingDialogBinding((LinearLayoutCompat) rootView, dialogBtnOk,
          dialogTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
