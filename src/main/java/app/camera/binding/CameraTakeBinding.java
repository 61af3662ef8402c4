/*
 * Gives typed access to the views of the camera-take layout: a CameraView, a RecyclerView, a
 * duration label, a status bar view and several icon views inside a ConstraintLayout root. The
 * inflate methods build the tree from the layout resource and pass its root to bind. bind resolves
 * all nine children in a fixed order and either returns a binding with every field set or throws,
 * naming the first id it could not find. Callers that hold this binding can use any field without
 * a null check.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.cydalin.camera.R;

public final class CameraTakeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public final CameraView camera;

  public final ConstraintLayout clTitle;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivFlashlight;

  public final AppCompatImageView ivTakeCamera;

  public final RecyclerView rv;

  public final View statusBar;

  public final AppCompatImageView toggleCamera;

  public final AppCompatTextView tvDuration;

  public CameraTakeBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFlashlight, @NonNull AppCompatImageView ivTakeCamera,
      @NonNull RecyclerView rv, @NonNull View statusBar, @NonNull AppCompatImageView toggleCamera,
      @NonNull AppCompatTextView tvDuration) {
    this.rootView = rootView;
    this.camera = camera;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivFlashlight = ivFlashlight;
    this.ivTakeCamera = ivTakeCamera;
    this.rv = rv;
    this.statusBar = statusBar;
    this.toggleCamera = toggleCamera;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching, so the caller must
    // add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored by the inflater and applied by hand afterwards; this keeps the
    // value given to bind equal to the inflated root whether or not it gets attached.
    View root = inflater.inflate(R.layout.activity_camera_take, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTakeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump to the error path with id still set.
    // With nine lookups, a layout that lacks both rv and tv_duration reports only rv, because rv
    // is checked first.
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flashlight;
      AppCompatImageView ivFlashlight = rootView.findViewById(id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.iv_take_camera;
      AppCompatImageView ivTakeCamera = rootView.findViewById(id);
      if (ivTakeCamera == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the others, so a layout change must keep that
      // exact spelling or the lookup returns null.
      id = R.id.toggleCamera;
      AppCompatImageView toggleCamera = rootView.findViewById(id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast even when all nine children were
      // found.
      return new CameraTakeBinding((ConstraintLayout) rootView, camera, clTitle, ivBack, ivFlashlight,
          ivTakeCamera, rv, statusBar, toggleCamera, tvDuration);
    }
    // The id is turned into its full resource name so the exception states which view is missing
    // and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
