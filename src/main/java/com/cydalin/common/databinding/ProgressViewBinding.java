/*
 * Binds the layout_progress_view layout, a ConstraintLayout root, to typed fields for its close
 * and loading images, percent text and tip text. Only the three-argument inflate overload exists
 * here. It sends the inflated root to bind, which checks the four ids in order and either builds
 * the instance or throws.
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
public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseEnhance;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvTipEnhancing;

  private ProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseEnhance, @NonNull AppCompatImageView ivLoading,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvTipEnhancing) {
    this.rootView = rootView;
    this.ivCloseEnhance = ivCloseEnhance;
    this.ivLoading = ivLoading;
    this.tvPercent = tvPercent;
    this.tvTipEnhancing = tvTipEnhancing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets its layout params, without attaching. The attach
    // below runs only for a true flag and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores the id before calling findViewById. A layout lacking tv_percent breaks
      // out with id set to R.id.tv_percent and skips the tv_tip_enhancing check.
      missingId: {
          id = R.id.iv_close_enhance;
          AppCompatImageView ivCloseEnhance = rootView.findViewById(id);
          if (ivCloseEnhance == null) {
              break missingId;
          }

          id = R.id.iv_loading;
          AppCompatImageView ivLoading = rootView.findViewById(id);
          if (ivLoading == null) {
              break missingId;
          }

          id = R.id.tv_percent;
          AppCompatTextView tvPercent = rootView.findViewById(id);
          if (tvPercent == null) {
              break missingId;
          }

          id = R.id.tv_tip_enhancing;
          AppCompatTextView tvTipEnhancing = rootView.findViewById(id);
          if (tvTipEnhancing == null) {
              break missingId;
          }

          // The root is cast to ConstraintLayout, so a layout with another root type throws
          // ClassCastException rather than the missing-view error.
          return new ProgressViewBinding((ConstraintLayout) rootView, ivCloseEnhance, ivLoading,
              tvPercent, tvTipEnhancing);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
