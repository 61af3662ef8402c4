/*
 * Binds the activity_rewarded_ad layout, a ConstraintLayout root, to typed fields for its back
 * icon, status bar view and error text. The inflate overloads produce the root and pass it to
 * bind. bind looks up the three ids in order and builds the instance, or throws with the name of
 * the first id it could not find.
 */
package com.cydalin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;

/**
 * View Binding 工具类
 */
public final class RewardedAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvError;

  private RewardedAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull View statusBar, @NonNull AppCompatTextView tvError) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and no container applies its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; a true attachToParent requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_rewarded_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAdBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.iv_back;
          AppCompatImageView ivBack = rootView.findViewById(id);
          if (ivBack == null) {
              break missingId;
          }

          id = R.id.status_bar;
          // statusBar is bound as a plain View, so any view type carrying status_bar passes this
          // check.
          View statusBar = rootView.findViewById(id);
          if (statusBar == null) {
              break missingId;
          }

          id = R.id.tv_error;
          AppCompatTextView tvError = rootView.findViewById(id);
          if (tvError == null) {
              break missingId;
          }

          return new RewardedAdBinding((ConstraintLayout) rootView, ivBack, statusBar, tvError);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
