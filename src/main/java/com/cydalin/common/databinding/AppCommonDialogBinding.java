/*
 * Binds the views of the dialog_app_common layout to typed fields, so callers reach the cancel
 * icon, OK text and title without their own lookups. Both inflate overloads inflate the layout and
 * pass the root to bind. bind checks every required id and builds the instance through the private
 * constructor. Calling bind alone serves a root that is already inflated.
 */
package com.cydalin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;

/**
 * View Binding 工具类
 */
public final class AppCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AppCommonDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView tvTitle,
      @NonNull LinearLayoutCompat lnLayDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached, and no container applies its XML layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies the root's layout params but does not attach it; attaching happens
    // below only when asked. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_app_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonDialogBinding bind(@NonNull View rootView) {
      int id;
      // The labelled block breaks on the first lookup that returns null. Because id is set before
      // each lookup, it still holds the missing id after the break: a layout without dialog_btn_ok
      // stops here with id equal to R.id.dialog_btn_ok, and that name goes into the exception.
      missingId: {
          id = R.id.dialog_btn_cancel;
          AppCompatImageView btnCancel = rootView.findViewById(id);
          if (btnCancel == null) {
              break missingId;
          }

          id = R.id.dialog_btn_ok;
          AppCompatTextView btnOk = rootView.findViewById(id);
          if (btnOk == null) {
              break missingId;
          }

          // Assumes the layout root is a LinearLayoutCompat; any other root type throws
          // ClassCastException here.
          LinearLayoutCompat root = (LinearLayoutCompat) rootView;

          id = R.id.dialog_tv_title;
          AppCompatTextView tvTitle = rootView.findViewById(id);
          if (tvTitle == null) {
              break missingId;
          }

          id = R.id.ln_lay_dialog;
          LinearLayoutCompat lnLayDialog = rootView.findViewById(id);
          if (lnLayDialog == null) {
              break missingId;
          }

          return new AppCommonDialogBinding((LinearLayoutCompat) rootView, btnCancel, btnOk,
              root, tvTitle, lnLayDialog);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
