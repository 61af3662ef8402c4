/*
 * Binds the layout_watermark_view layout, a FrameLayout root holding one RecyclerView, to typed
 * fields. inflate passes the new root to bind, which finds rv_watermark or throws, then wraps both
 * in a new instance.
 */
package com.cydalin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;

/**
 * View Binding 工具类
 */
public final class WatermarkViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvWatermark;

  private WatermarkViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvWatermark) {
    this.rootView = rootView;
    this.rvWatermark = rvWatermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the attach below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_watermark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkViewBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.rv_watermark;
          RecyclerView rvWatermark = rootView.findViewById(id);
          if (rvWatermark == null) {
              break missingId;
          }

          // Casting the root to FrameLayout throws ClassCastException if the layout's root is some
          // other type; the missing-view error covers only rv_watermark.
          return new WatermarkViewBinding((FrameLayout) rootView, rvWatermark);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
