/*
 * Gives typed access to the views of layout activity_msg_newbie_guide: a root ConstraintLayout and
 * seven children, including an AppCompatTextView, two FrameLayouts, a FragmentContainerView and
 * two plain Views. inflate creates the tree and delegates to bind, which resolves each child by id
 * in a fixed order and builds the binding only if none is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class MsgNewbieGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Refers to the FragmentContainerView with id nav_graph; this class only finds it and does
   * nothing with fragments.
   */
  @NonNull
  public final FragmentContainerView navGraph;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  /**
   * Arguments are stored as given without checks; the non-null guarantee comes from bind, not from
   * this constructor.
   */
  public MsgNewbieGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull FrameLayout flNavigation,
      @NonNull FrameLayout flTitleBar, @NonNull AppCompatImageView ivBack,
      @NonNull FragmentContainerView navGraph, @NonNull View navigationBar,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flNavigation = flNavigation;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.navGraph = navGraph;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; a given parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_msg_newbie_guide, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNewbieGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // btn_next is checked first, so if every child is absent the error names btn_next.
      id = R.id.btn_next;
      AppCompatTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = rootView.findViewById(id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nav_graph;
      FragmentContainerView navGraph = rootView.findViewById(id);
      if (navGraph == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // Typed as View, so any view class with id navigation_bar is accepted.
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      return new MsgNewbieGuideBinding((ConstraintLayout) rootView, btnNext, flNavigation,
          flTitleBar, ivBack, navGraph, navigationBar, statusBar);
    }
    // Converts the int id held at the break into a resource name, so the message is readable
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
