/*
 * Binds the views of the dialog_img_enhance_newbie_guide layout: a title image and title text, an
 * info text and an OK text view, under a LinearLayoutCompat root. bind checks each child id in
 * turn and throws a NullPointerException naming the first one absent. The container field is the
 * root again, so it and rootView refer to the same view.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.jaltalor.R;

public final class NewbieDialogBinding implements c.l0.a {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dialogBtnOk;

  @NonNull
  public final AppCompatImageView dialogIvTitle;

  /**
   * Same object as rootView. bind takes it from the root without any lookup, so it can never be
   * the missing view.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView dialogTvInfo;

  @NonNull
  public final AppCompatTextView dialogTvTitle;

  public NewbieDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dialogBtnOk, @NonNull AppCompatImageView dialogIvTitle,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatTextView dialogTvInfo,
      @NonNull AppCompatTextView dialogTvTitle) {
    this.rootView = rootView;
    this.dialogBtnOk = dialogBtnOk;
    this.dialogIvTitle = dialogIvTitle;
    this.container = container;
    this.dialogTvInfo = dialogTvInfo;
    this.dialogTvTitle = dialogTvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static NewbieDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is then added with addView.
   */
  @NonNull
  public static NewbieDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_img_enhance_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the failing id stays in place after a break.
    missingId: {
      id = R.id.dialog_btn_ok;
      AppCompatTextView dialogBtnOk = (AppCompatTextView) rootView.findViewById(id);
      if (dialogBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_iv_title;
      AppCompatImageView dialogIvTitle = (AppCompatImageView) rootView.findViewById(id);
      if (dialogIvTitle == null) {
        break missingId;
      }

      // No id check is needed because the root serves as the container. A root that is not a
      // LinearLayoutCompat fails here with ClassCastException.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.dialog_tv_info;
      AppCompatTextView dialogTvInfo = (AppCompatTextView) rootView.findViewById(id);
      if (dialogTvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_tv_title;
      AppCompatTextView dialogTvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (dialogTvTitle == null) {
        break missingId;
      }

      return new NewbieDialogBinding((LinearLayoutCompat) rootView, dialogBtnOk, dialogIvTitle,
          container, dialogTvInfo, dialogTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
