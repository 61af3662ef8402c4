/*
 * Binds the drag-handle layout, a FrameLayout containing a drag icon, a line view and a Lottie
 * animation view. Its single inflate overload needs an explicit parent argument, then passes the
 * tree to bind. bind checks the three ids in order and throws with the first missing one's
 * resource name, or otherwise returns a binding holding all three views.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.jaltalor.R;

/**
 * View binding for the layout_dragview layout.
 */
public final class LayoutDragviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDrag;

  @NonNull
  public final View line;

  @NonNull
  public final LottieAnimationView lovPlay;

  private LayoutDragviewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivDrag,
      @NonNull View line, @NonNull LottieAnimationView lovPlay) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.line = line;
    this.lovPlay = lovPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The three-argument form is the only inflate here. parent may be null only when attachToParent
   * is false, because addView is called on it otherwise.
   */
  @NonNull
  public static LayoutDragviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself, which bind casts.
    // parent only contributes layout params until the optional addView.
    View root = inflater.inflate(R.layout.layout_dragview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDragviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_drag;
      AppCompatImageView ivDrag = rootView.findViewById(id);
      if (ivDrag == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id is accepted.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // A Lottie animation view. A view of another class under lov_play throws ClassCastException
      // on this assignment.
      id = R.id.lov_play;
      LottieAnimationView lovPlay = rootView.findViewById(id);
      if (lovPlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LayoutDragviewBinding((FrameLayout) rootView, ivDrag, line, lovPlay);
    }
    // At the break, id names the failed lookup, so the message reports that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
