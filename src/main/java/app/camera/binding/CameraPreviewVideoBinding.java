/*
 * Gives typed access to the views of the video-preview layout, which holds a CameraVideoPlayerView
 * next to a title bar, back and anchor icons, a status bar view and an import label. The inflate
 * methods build the view tree from the layout resource and pass its root to bind. bind fills every
 * field or throws before any instance exists, so a returned binding has no missing view.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cydalin.camera.R;
import com.cydalin.player.exo.video.CameraVideoPlayerView;

public final class CameraPreviewVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public final ConstraintLayout clTitle;

  public final AppCompatImageView ivAnchor;

  public final AppCompatImageView ivBack;

  public final View statusBar;

  public final AppCompatTextView tvImport;

  public final CameraVideoPlayerView videoPlayer;

  public CameraPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivAnchor,
      @NonNull AppCompatImageView ivBack, @NonNull View statusBar,
      @NonNull AppCompatTextView tvImport, @NonNull CameraVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivAnchor = ivAnchor;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvImport = tvImport;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given, so the root is returned without being added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but never attached by the inflater, so the object
    // handed to bind is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_camera_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The player view is checked last. If cl_title through tv_import all resolve but video does
    // not, the break leaves id set to the video id, and the exception reports that resource name.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_anchor;
      AppCompatImageView ivAnchor = rootView.findViewById(id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_import;
      AppCompatTextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.video;
      CameraVideoPlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Field order in the constructor differs from lookup order only in naming: the view found
      // under the video id becomes the videoPlayer field.
      return new CameraPreviewVideoBinding((ConstraintLayout) rootView, clTitle, ivAnchor, ivBack,
          statusBar, tvImport, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
