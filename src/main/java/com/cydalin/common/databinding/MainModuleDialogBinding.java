/*
 * Binds the dialog_main_module_common layout to typed fields for its cancel and OK text buttons,
 * title image, info text and title text. Callers either inflate the layout, optionally into a
 * parent, or call bind on a root they already have. Both paths end in bind, which looks up each
 * required id in turn and either builds the instance or throws, naming the first missing id.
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
public final class MainModuleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private MainModuleDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull AppCompatImageView ivTitle, @NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivTitle = ivTitle;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MainModuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so no container applies the layout params declared in its
    // XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainModuleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_main_module_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainModuleDialogBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in the order cancel, OK, title image, info, title. If both dialog_tv_info and
      // dialog_tv_title are missing, the break happens at dialog_tv_info, so only that name
      // reaches the exception.
      missingId: {
          id = R.id.dialog_btn_cancel;
          AppCompatTextView btnCancel = rootView.findViewById(id);
          if (btnCancel == null) {
              break missingId;
          }

          id = R.id.dialog_btn_ok;
          AppCompatTextView btnOk = rootView.findViewById(id);
          if (btnOk == null) {
              break missingId;
          }

          id = R.id.dialog_iv_title;
          AppCompatImageView ivTitle = rootView.findViewById(id);
          if (ivTitle == null) {
              break missingId;
          }

          // This is a cast of the root itself, not a lookup, so it never breaks the block, but it
          // throws ClassCastException for a root that is not a LinearLayoutCompat.
          LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

          id = R.id.dialog_tv_info;
          AppCompatTextView tvInfo = rootView.findViewById(id);
          if (tvInfo == null) {
              break missingId;
          }

          id = R.id.dialog_tv_title;
          AppCompatTextView tvTitle = rootView.findViewById(id);
          if (tvTitle == null) {
              break missingId;
          }

          return new MainModuleDialogBinding((LinearLayoutCompat) rootView, btnCancel, btnOk,
              ivTitle, rootLayout, tvInfo, tvTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
