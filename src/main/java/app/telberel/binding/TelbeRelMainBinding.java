/*
 * Binds the activity_secret_space_main layout: its ConstraintLayout root and seventeen descendant
 * views, including a TabLayout, a ViewPager, buttons, image views, tip containers and two plain
 * views named for the status and navigation bars. The one-argument inflate delegates to the
 * three-argument form, which inflates detached, optionally adds the root to a parent, and passes
 * it to bind. bind resolves each descendant by ID in a fixed order and gives up at the first miss,
 * so the constructor is reached only when all seventeen were found.
 */
package app.telberel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.telberel.R;

public final class TelbeRelMainBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; every other field is a view found inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final AppCompatButton btnSetting;

  @NonNull
  public final ConstraintLayout clPinTip;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSpaceTip;

  @NonNull
  public final LinearLayoutCompat llSpaceTip;

  @NonNull
  public final LinearLayoutCompat llTipSettings;

  @NonNull
  public final ConstraintLayout llTipTop;

  /**
   * Declared as a plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView tvPinTip1;

  @NonNull
  public final AppCompatTextView tvPinTip2;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager vp;

  public TelbeRelMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnGotIt,
      @NonNull AppCompatButton btnSetting, @NonNull ConstraintLayout clPinTip,
      @NonNull FrameLayout flNavigation, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSpaceTip,
      @NonNull LinearLayoutCompat llSpaceTip, @NonNull LinearLayoutCompat llTipSettings,
      @NonNull ConstraintLayout llTipTop, @NonNull View navigationBar, @NonNull View statusBar,
      @NonNull TabLayout tabs, @NonNull AppCompatTextView tvPinTip1,
      @NonNull AppCompatTextView tvPinTip2, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.btnSetting = btnSetting;
    this.clPinTip = clPinTip;
    this.flNavigation = flNavigation;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivSpaceTip = ivSpaceTip;
    this.llSpaceTip = llSpaceTip;
    this.llTipSettings = llTipSettings;
    this.llTipTop = llTipTop;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
    this.tabs = tabs;
    this.tvPinTip1 = tvPinTip1;
    this.tvPinTip2 = tvPinTip2;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelbeRelMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelbeRelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself. Attaching happens
    // on the next lines instead, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_secret_space_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelbeRelMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_got_it;
      // findViewById infers its type from this variable, so a view of another class under this ID
      // fails here with ClassCastException, not with the missing-view exception.
      AppCompatButton btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatButton btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.cl_pin_tip;
      ConstraintLayout clPinTip = rootView.findViewById(id);
      if (clPinTip == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_space_tip;
      AppCompatImageView ivSpaceTip = rootView.findViewById(id);
      if (ivSpaceTip == null) {
        break missingId;
      }

      id = R.id.ll_space_tip;
      LinearLayoutCompat llSpaceTip = rootView.findViewById(id);
      if (llSpaceTip == null) {
        break missingId;
      }

      id = R.id.ll_tip_settings;
      LinearLayoutCompat llTipSettings = rootView.findViewById(id);
      if (llTipSettings == null) {
        break missingId;
      }

      id = R.id.ll_tip_top;
      ConstraintLayout llTipTop = rootView.findViewById(id);
      if (llTipTop == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_pin_tip1;
      AppCompatTextView tvPinTip1 = rootView.findViewById(id);
      if (tvPinTip1 == null) {
        break missingId;
      }

      id = R.id.tv_pin_tip2;
      AppCompatTextView tvPinTip2 = rootView.findViewById(id);
      if (tvPinTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID name, which decides what gets reported when
      // several views are missing. If both tv_title and vp are absent, the exception names
      // tv_title, since its lookup breaks out first.
      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TelbeRelMainBinding((ConstraintLayout) rootView, btnGotIt, btnSetting,
          clPinTip, flNavigation, ivAdd, ivBack, ivSpaceTip, llSpaceTip, llTipSettings, llTipTop,
          navigationBar, statusBar, tabs, tvPinTip1, tvPinTip2, tvTitle, vp);
    }
    // getResourceName turns the integer ID into its full resource name for the message. This line
    // is reached only through a break, so id always holds the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
