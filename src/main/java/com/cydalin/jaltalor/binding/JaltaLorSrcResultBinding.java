/*
 * Binds the source/result screen, rooted in a ConstraintLayout. It exposes the download button,
 * image frame, the four icons (clear, close, dim, switch), the title bar and a watermark view.
 * inflate builds the layout and passes it to bind. bind checks eight ids in a fixed order and
 * constructs the binding only when all are found, else it throws with the first missing id's
 * resource name.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.view.WatermarkView;
import com.cydalin.jaltalor.R;

/**
 * View binding for the activity_img_enhance_src_result layout.
 */
public final class JaltaLorSrcResultBinding implements ViewBinding {
  /**
   * getRoot returns this, and bind casts the root view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final FrameLayout frIv;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDim;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * A watermark view from the shared common module. Its id must map to that class, since the
   * lookup result is cast to it on assignment.
   */
  @NonNull
  public final WatermarkView watermark;

  /**
   * The eight child arguments arrive in the order bind resolves them. Four share the
   * AppCompatImageView type, so the compiler cannot catch a mix-up among clear, close, dim and
   * switch.
   */
  private JaltaLorSrcResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDownload, @NonNull FrameLayout frIv,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDim, @NonNull AppCompatImageView ivSwitch,
      @NonNull FrameLayout titleBar, @NonNull WatermarkView watermark) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.frIv = frIv;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivDim = ivDim;
    this.ivSwitch = ivSwitch;
    this.titleBar = titleBar;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaltaLorSrcResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaltaLorSrcResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind. parent, if non-null,
    // only provides layout params until the optional addView.
    View root = inflater.inflate(R.layout.activity_img_enhance_src_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaltaLorSrcResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The checks stop at the first null, so the reported id follows this order. If btn_download
      // and watermark were both missing, only btn_download is named.
      id = R.id.btn_download;
      AppCompatTextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fr_iv;
      FrameLayout frIv = rootView.findViewById(id);
      if (frIv == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dim;
      AppCompatImageView ivDim = rootView.findViewById(id);
      if (ivDim == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.watermark;
      WatermarkView watermark = rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new JaltaLorSrcResultBinding((ConstraintLayout) rootView, btnDownload, frIv,
          ivClear, ivClose, ivDim, ivSwitch, titleBar, watermark);
    }
    // id is the one whose lookup failed, because each step sets it just before its findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
