/*
 * Binds the activity_img_enhance_src_result layout: a download text, an image frame, four image
 * views, a title bar and a WatermarkView, under a ConstraintLayout root. The inflate overloads
 * create the layout and delegate to bind. bind finds each child by id in order and throws a
 * NullPointerException naming the first id it cannot find, so any returned binding has all eight
 * children set.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydalin.common.view.WatermarkView;
import com.cydalin.jaltalor.R;

public final class SrcResultBinding implements c.l0.a {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnDownload;

  /**
   * Filled from the view with id fr_iv.
   */
  @NonNull
  public final FrameLayout frImage;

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
   * A WatermarkView from the common view package, found by id watermark.
   */
  @NonNull
  public final WatermarkView watermark;

  /**
   * Only stores references. Use bind or inflate to get views that are checked against the layout.
   */
  public SrcResultBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView btnDownload,
      @NonNull FrameLayout frImage, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDim,
      @NonNull AppCompatImageView ivSwitch, @NonNull FrameLayout titleBar,
      @NonNull WatermarkView watermark) {
    this.root = root;
    this.btnDownload = btnDownload;
    this.frImage = frImage;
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
    return root;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  public static SrcResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and then adds the view to parent itself, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static SrcResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_img_enhance_src_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrcResultBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup leaves the first missing id in place when the block is left by
    // break.
    missingId: {
      id = R.id.btn_download;
      AppCompatTextView btnDownload = (AppCompatTextView) rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fr_iv;
      // Every cast here assumes the layout's view class; a mismatch throws ClassCastException
      // rather than the missing-view error.
      FrameLayout frIv = (FrameLayout) rootView.findViewById(id);
      if (frIv == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = (AppCompatImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dim;
      AppCompatImageView ivDim = (AppCompatImageView) rootView.findViewById(id);
      if (ivDim == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = (AppCompatImageView) rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.watermark;
      WatermarkView watermark = (WatermarkView) rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }

      return new SrcResultBinding((ConstraintLayout) rootView, btnDownload, frIv, ivClear, ivClose,
          ivDim, ivSwitch, titleBar, watermark);
    }
    // The numeric id is turned into its resource name, so the message points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
