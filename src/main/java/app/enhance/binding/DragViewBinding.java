/*
 * Holds typed references to the layout_dragview views: a drag image, a line and a Lottie animation
 * inside a FrameLayout root. inflate creates the layout and bind looks up each required child by
 * id, throwing as soon as one is absent.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.jaltalor.R;

public final class DragViewBinding implements c.l0.a {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDrag;

  @NonNull
  public final View line;

  /**
   * Filled from the view with id lov_play.
   */
  @NonNull
  public final LottieAnimationView lottiePlay;

  public DragViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivDrag,
      @NonNull View line, @NonNull LottieAnimationView lottiePlay) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.line = line;
    this.lottiePlay = lottiePlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null here. The inflater uses it for the root's layout params, and it
   * receives the view when attachToParent is true.
   */
  @NonNull
  public static DragViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dragview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view, which the message below reports by resource name.
    missingId: {
      id = R.id.iv_drag;
      AppCompatImageView ivDrag = (AppCompatImageView) rootView.findViewById(id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lov_play;
      LottieAnimationView lovPlay = (LottieAnimationView) rootView.findViewById(id);
      if (lovPlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type throws
      // ClassCastException.
      return new DragViewBinding((FrameLayout) rootView, ivDrag, line, lovPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
