/*
 * Wraps the newbie-guide dialog layout, whose root is a LinearLayoutCompat, and exposes its OK
 * button to callers. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up each required child by id and throws with that id's resource name if one is absent, so a
 * binding is only created once every lookup has succeeded.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.jaltalor.R;

/**
 * View binding for the dialog_img_enhance_newbie_guide layout.
 */
public final class DialogJaltaLorNewbieGuideBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot. bind casts the passed view to LinearLayoutCompat,
   * so the layout's root must be that type or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dialogBtnOk;

  private DialogJaltaLorNewbieGuideBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dialogBtnOk, @NonNull AppCompatImageView dialogIvTitle,
      @NonNull LinearLayoutCompat dialogRoot, @NonNull AppCompatTextView dialogTvInfo,
      @NonNull AppCompatTextView dialogTvTitle) {
    this.rootView = rootView;
    this.dialogBtnOk = dialogBtnOk;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJaltaLorNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJaltaLorNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root instead of parent, which is the
    // view bind needs. A non-null parent still supplies layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_img_enhance_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJaltaLorNewbieGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.dialog_btn_ok;
      AppCompatTextView dialogBtnOk = rootView.findViewById(id);
      if (dialogBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_iv_title;
      AppCompatImageView dialogIvTitle = rootView.findViewById(id);
      if (dialogIvTitle == null) {
        break missingId;
      }

      // The dialog root is the passed view itself, so it needs no id lookup or null check.
      LinearLayoutCompat dialogRoot = (LinearLayoutCompat) rootView;

      id = R.id.dialog_tv_info;
      AppCompatTextView dialogTvInfo = rootView.findViewById(id);
      if (dialogTvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_tv_title;
      AppCompatTextView dialogTvTitle = rootView.findViewById(id);
      if (dialogTvTitle == null) {
        break missingId;
      }

      return new DialogJaltaLorNewbieGuideBinding((LinearLayoutCompat) rootView, dialogBtnOk,
          dialogIvTitle, dialogRoot, dialogTvInfo, dialogTvTitle);
    }
    // Reached only through a break, with id still holding the failed lookup. For a missing title
    // image the message ends in a name of the form package:id/dialog_iv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
