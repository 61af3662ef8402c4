/*
 * Holds typed references to the views of a ConstraintLayout panel: a nested content layout, four
 * icons, four labels, an action bar and four plain views. The inflate overloads create the tree
 * from a layout resource and pass its root to bind. bind resolves the fourteen children by id in a
 * fixed order and calls the constructor only when every one is found. Children typed as plain View
 * are accepted whatever their class, while the others must match their declared widget type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import c.l0.a;

public final class ConstraintPanelBinding implements a {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final LinearLayoutCompat actionBar;

  /**
   * Typed as plain View, like dividerBottom, overlay and shadow, so the layout may use any view
   * class for these four ids and bind does no cast for them.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  @NonNull
  public final AppCompatTextView labelThird;

  @NonNull
  public final AppCompatTextView labelFourth;

  @NonNull
  public final View overlay;

  @NonNull
  public final View shadow;

  /**
   * Plain assignment with no checks; bind is the path that ensures every argument is a view found
   * in the same tree.
   */
  public ConstraintPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull AppCompatImageView iconFourth, @NonNull LinearLayoutCompat actionBar,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull AppCompatTextView labelFirst,
      @NonNull AppCompatTextView labelSecond, @NonNull AppCompatTextView labelThird,
      @NonNull AppCompatTextView labelFourth, @NonNull View overlay, @NonNull View shadow) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.actionBar = actionBar;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.overlay = overlay;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root rather than parent, so bind below
    // always receives the panel's ConstraintLayout; parent only supplies LayoutParams until
    // addView.
    View root = inflater.inflate(2131558502, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintPanelBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A null lookup breaks to the throw after this block, and id then holds the value assigned
    // just before that lookup. For example, if all four icons are found but actionBar is not, id
    // keeps the actionBar id and the exception names it.
    missingId: {
      id = 2131362159;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362704;
      AppCompatImageView iconFirst = (AppCompatImageView) rootView.findViewById(id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131362729;
      AppCompatImageView iconSecond = (AppCompatImageView) rootView.findViewById(id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131362742;
      AppCompatImageView iconThird = (AppCompatImageView) rootView.findViewById(id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131362753;
      AppCompatImageView iconFourth = (AppCompatImageView) rootView.findViewById(id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131363037;
      LinearLayoutCompat actionBar = (LinearLayoutCompat) rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = 2131363653;
      // No cast here, so any view class passes; only a missing id ends the binding.
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131363684;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131363951;
      AppCompatTextView labelFirst = (AppCompatTextView) rootView.findViewById(id);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131364091;
      AppCompatTextView labelSecond = (AppCompatTextView) rootView.findViewById(id);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131364096;
      AppCompatTextView labelThird = (AppCompatTextView) rootView.findViewById(id);
      if (labelThird == null) {
        break missingId;
      }

      id = 2131364110;
      AppCompatTextView labelFourth = (AppCompatTextView) rootView.findViewById(id);
      if (labelFourth == null) {
        break missingId;
      }

      id = 2131364257;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131364258;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed; the root is cast to ConstraintLayout last,
      // so a root of a different class fails with ClassCastException at this point.
      return new ConstraintPanelBinding((ConstraintLayout) rootView, contentLayout, iconFirst,
          iconSecond, iconThird, iconFourth, actionBar, dividerTop, dividerBottom, labelFirst,
          labelSecond, labelThird, labelFourth, overlay, shadow);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
