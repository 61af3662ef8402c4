/*
 * Binds the views of a ConstraintLayout screen that has status and navigation bar views, a back
 * RelativeLayout, a title icon, a divider line, and a TabLayout above a ViewPager. Either inflate
 * overload loads a fixed layout resource and passes the root to bind. bind resolves the eight
 * children by ID, in declaration order, before constructing the binding.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.drfoneapp.R;

public final class NavigationTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivTitleIcon;

  @NonNull
  public final View line;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Reached only from bind once every view is found, so each public field is non-null.
   */
  private NavigationTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flNavigation, @NonNull AppCompatImageView ivTitleIcon,
      @NonNull View line, @NonNull View navigationBar, @NonNull RelativeLayout rlBack,
      @NonNull View statusBar, @NonNull TabLayout tabLayout, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.flNavigation = flNavigation;
    this.ivTitleIcon = ivTitleIcon;
    this.line = line;
    this.navigationBar = navigationBar;
    this.rlBack = rlBack;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root, so the caller must
    // set them when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when requested, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(2131558434, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every child view and fails with the name of the first one that is missing.
  @NonNull
  public static NavigationTabsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks out with the field name of that view; the earliest missing view in
    // this order is the one reported.
    missingId: {
      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        missingId = "flNavigation";
        break missingId;
      }

      id = R.id.iv_title_icon;
      AppCompatImageView ivTitleIcon = rootView.findViewById(id);
      if (ivTitleIcon == null) {
        missingId = "ivTitleIcon";
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        missingId = "line";
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        missingId = "navigationBar";
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        missingId = "rlBack";
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        missingId = "statusBar";
        break missingId;
      }

      // The ID is camelCase in XML, but the reported name still follows the field name.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        missingId = "tabLayout";
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        missingId = "vpPager";
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new NavigationTabsBinding((ConstraintLayout) rootView, flNavigation, ivTitleIcon,
          line, navigationBar, rlBack, statusBar, tabLayout, vpPager);
    }
    // For example, a missing vp_pager yields "Missing required view with ID: vpPager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
