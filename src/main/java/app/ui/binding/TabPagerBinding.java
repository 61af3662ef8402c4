/*
 * Binds a tabbed page layout with a FrameLayout root and exposes a title text, an icon, a tab bar
 * layout, a divider view, a TabLayout, a page container and a ViewPager as final fields. inflate
 * builds the tree from a layout resource and hands its root to bind. bind resolves the seven
 * children by id and builds the binding only when every one is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import c.l0.a;

public final class TabPagerBinding implements a {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayoutCompat tabBar;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the androidx ViewPager, not ViewPager2; the cast in bind requires the layout to
   * declare this class under the id.
   */
  @NonNull
  public final ViewPager viewPager;

  public TabPagerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout pageContainer, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayoutCompat tabBar, @NonNull View divider, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.pageContainer = pageContainer;
    this.iconImage = iconImage;
    this.tabBar = tabBar;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself; parent only supplies LayoutParams
    // unless attachToParent adds the view below.
    View root = inflater.inflate(2131558503, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A null lookup breaks to the throw with id set to the id just tried; for example, if the
    // divider is missing, id holds the divider id and the message names it.
    missingId: {
      id = 2131362050;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362486;
      FrameLayout pageContainer = (FrameLayout) rootView.findViewById(id);
      if (pageContainer == null) {
        break missingId;
      }

      id = 2131362788;
      AppCompatImageView iconImage = (AppCompatImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363047;
      LinearLayoutCompat tabBar = (LinearLayoutCompat) rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = 2131363197;
      // Plain View with no cast, so any view class is accepted for the divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363717;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364242;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups succeed.
      return new TabPagerBinding((FrameLayout) rootView, titleText, pageContainer, iconImage,
          tabBar, divider, tabLayout, viewPager);
    }
    // getResourceName gives the readable name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
