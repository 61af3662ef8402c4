/*
 * Binds a title bar layout with a ConstraintLayout root, containing a status bar view, back,
 * anchor and image icons, and an import text. Both inflate overloads load a fixed layout resource
 * and pass the root to bind. bind resolves the six children by ID in declaration order and
 * constructs the binding only when all are present.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView ivAnchor;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvImport;

  /**
   * Private so that instances come only from bind, which guarantees every field is non-null.
   */
  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView ivAnchor,
      @NonNull AppCompatImageView ivBack, @NonNull View statusBar,
      @NonNull AppCompatTextView tvImport) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.image = image;
    this.ivAnchor = ivAnchor;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the root view itself; it is added to parent only on
    // request.
    View root = inflater.inflate(2131558444, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every child view and fails with the name of the first one that is missing.
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Any failed lookup stores the field name and breaks to the throw; checks stop at the first
    // missing view.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        missingId = "clTitle";
        break missingId;
      }

      // This ID comes from the com.facebook.R class rather than the app's own R, so the layout
      // must use that library's image ID for the lookup to succeed.
      id = com.facebook.R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      id = R.id.iv_anchor;
      AppCompatImageView ivAnchor = rootView.findViewById(id);
      if (ivAnchor == null) {
        missingId = "ivAnchor";
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        missingId = "ivBack";
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        missingId = "statusBar";
        break missingId;
      }

      id = R.id.tv_import;
      AppCompatTextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        missingId = "tvImport";
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new TitleBarBinding((ConstraintLayout) rootView, clTitle, image, ivAnchor, ivBack,
          statusBar, tvImport);
    }
    // For example, a layout without iv_back fails with "Missing required view with ID: ivBack".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
