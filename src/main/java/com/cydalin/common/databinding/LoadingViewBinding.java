/*
 * Binds the layout_loading_view layout, a FrameLayout root holding one Lottie animation view, to
 * typed fields. inflate always hands the new root to bind, which finds the lav_loading view or
 * throws, then wraps both in a new instance.
 */
package com.cydalin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.common.R;

/**
 * View Binding 工具类
 */
public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  private LoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches manually below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.lav_loading;
          LottieAnimationView lavLoading = rootView.findViewById(id);
          if (lavLoading == null) {
              break missingId;
          }

          return new LoadingViewBinding((FrameLayout) rootView, lavLoading);
      }
      // Reached only when lav_loading is absent; the message carries that id's full resource name
      // from getResourceName.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
