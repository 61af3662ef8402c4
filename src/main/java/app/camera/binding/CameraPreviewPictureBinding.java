/*
 * Gives typed access to the views of the picture-preview layout. The inflate methods build the
 * view tree from that layout resource and hand its root to bind. bind looks up six required
 * children by id and stores them, with the root, in final fields. A caller that inflates here, or
 * that passes an already inflated view to bind, gets back a fully populated binding or an
 * exception that names the first missing view.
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

public final class CameraPreviewPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public final ConstraintLayout clTitle;

  public final AppCompatImageView image;

  public final AppCompatImageView ivAnchor;

  public final AppCompatImageView back;

  public final View statusBar;

  public final AppCompatTextView tvImport;

  public CameraPreviewPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView ivAnchor, @NonNull AppCompatImageView back,
      @NonNull View statusBar, @NonNull AppCompatTextView tvImport) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.image = image;
    this.ivAnchor = ivAnchor;
    this.back = back;
    this.statusBar = statusBar;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, and it gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done separately below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_camera_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewPictureBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id still
    // holding the failed lookup; for example, if iv_anchor is absent, cl_title and image are found
    // first and the message names iv_anchor.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_anchor;
      AppCompatImageView ivAnchor = rootView.findViewById(id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new CameraPreviewPictureBinding((ConstraintLayout) rootView, clTitle, image, ivAnchor,
          back, statusBar, tvImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
