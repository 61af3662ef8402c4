/*
 * Holds typed references to the views of the image-enhance compare layout, so callers reach them
 * without their own lookups. inflate builds the layout and hands its root to bind. bind finds each
 * required child by id and builds the binding in one constructor call, or throws naming the first
 * id it cannot find. getRoot returns the outer ConstraintLayout that bind received. Every field is
 * final and set once, so a binding reflects the view tree as it stood when it was bound.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.view.DragView;

public final class CompareViewBinding implements c.l0.a {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up from R.id.cl_clear; the image and text fields that pair with it come from iv_clear
   * and tv_enhance_after.
   */
  @NonNull
  public final ConstraintLayout clCompare;

  /**
   * Looked up from R.id.cl_dim; it pairs with iv_dim and tv_enhance_before.
   */
  @NonNull
  public final ConstraintLayout clInfuriate;

  @NonNull
  public final DragView dragView;

  @NonNull
  public final AppCompatImageView imageCompareClearly;

  @NonNull
  public final AppCompatImageView imageCompareInfuriate;

  @NonNull
  public final AppCompatTextView tvCompareClearly;

  @NonNull
  public final AppCompatTextView tvCompareInfuriate;

  public CompareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCompare, @NonNull ConstraintLayout clInfuriate,
      @NonNull DragView dragView, @NonNull AppCompatImageView imageCompareClearly,
      @NonNull AppCompatImageView imageCompareInfuriate,
      @NonNull AppCompatTextView tvCompareClearly,
      @NonNull AppCompatTextView tvCompareInfuriate) {
    this.rootView = rootView;
    this.clCompare = clCompare;
    this.clInfuriate = clInfuriate;
    this.dragView = dragView;
    this.imageCompareClearly = imageCompareClearly;
    this.imageCompareInfuriate = imageCompareInfuriate;
    this.tvCompareClearly = tvCompareClearly;
    this.tvCompareInfuriate = tvCompareInfuriate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, then adds the
    // root itself when asked; either way bind gets the same root view.
    View root = inflater.inflate(R.layout.layout_img_enhance_compare_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_clear;
      ConstraintLayout clCompare = rootView.findViewById(id);
      if (clCompare == null) {
        break missingId;
      }

      id = R.id.cl_dim;
      ConstraintLayout clInfuriate = rootView.findViewById(id);
      if (clInfuriate == null) {
        break missingId;
      }

      id = R.id.drag_view;
      DragView dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView imageCompareClearly = rootView.findViewById(id);
      if (imageCompareClearly == null) {
        break missingId;
      }

      id = R.id.iv_dim;
      AppCompatImageView imageCompareInfuriate = rootView.findViewById(id);
      if (imageCompareInfuriate == null) {
        break missingId;
      }

      id = R.id.tv_enhance_after;
      AppCompatTextView tvCompareClearly = rootView.findViewById(id);
      if (tvCompareClearly == null) {
        break missingId;
      }

      id = R.id.tv_enhance_before;
      AppCompatTextView tvCompareInfuriate = rootView.findViewById(id);
      if (tvCompareInfuriate == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CompareViewBinding((ConstraintLayout) rootView, clCompare, clInfuriate, dragView,
          imageCompareClearly, imageCompareInfuriate, tvCompareClearly, tvCompareInfuriate);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
