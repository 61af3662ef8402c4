/*
 * Binds the main image-enhance screen layout, rooted in a ConstraintLayout. It exposes the
 * permission button, navigation area, refresh layout, RecyclerView, banner and the other required
 * views as final fields. inflate creates the tree and passes it to bind, which resolves each id in
 * a fixed order and constructs the binding only if every lookup returns a view. Otherwise it
 * throws a NullPointerException naming the first id that failed.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.stx.xhb.xbanner.XBanner;
import com.cydalin.jaltalor.R;

/**
 * View binding for the activity_img_enhance_main layout.
 */
public final class JaltaLorMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llEnhance;

  @NonNull
  public final LinearLayoutCompat llPermission;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvEnhance;

  @NonNull
  public final XBanner xbanner;

  /**
   * bind must pass the arguments in exactly this parameter order. Several have the same type, so
   * swapping two of them would still compile while wiring the wrong views.
   */
  private JaltaLorMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPermission,
      @NonNull FrameLayout flNavigation, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat llEnhance, @NonNull LinearLayoutCompat llPermission,
      @NonNull View navigationBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull View statusBar, @NonNull AppCompatTextView tvAiImg,
      @NonNull AppCompatTextView tvAiImgSub, @NonNull AppCompatTextView tvEnhance,
      @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.flNavigation = flNavigation;
    this.ivBack = ivBack;
    this.llEnhance = llEnhance;
    this.llPermission = llPermission;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.statusBar = statusBar;
    this.tvEnhance = tvEnhance;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaltaLorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent, leaving the root without container layout params
    // and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaltaLorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind. The manual addView
    // attaches it only when asked, and a null parent then cannot be used with attachToParent true.
    View root = inflater.inflate(R.layout.activity_img_enhance_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaltaLorMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Lookups run top to bottom, so only the earliest missing id in this sequence is reported. For
    // example, with both iv_back and rv absent, the error names iv_back.
    missingId: {
      id = R.id.btn_permission;
      Button btnPermission = rootView.findViewById(id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_enhance;
      LinearLayoutCompat llEnhance = rootView.findViewById(id);
      if (llEnhance == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayoutCompat llPermission = rootView.findViewById(id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // Typed as plain View, so any widget with this id satisfies the lookup.
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      id = R.id.tv_ai_img;
      AppCompatTextView tvAiImg = rootView.findViewById(id);
      if (tvAiImg == null) {
        break missingId;
      }

      id = R.id.tv_ai_img_sub;
      AppCompatTextView tvAiImgSub = rootView.findViewById(id);
      if (tvAiImgSub == null) {
        break missingId;
      }

      id = R.id.tv_enhance;
      AppCompatTextView tvEnhance = rootView.findViewById(id);
      if (tvEnhance == null) {
        break missingId;
      }

      id = R.id.xbanner;
      // findViewById's generic result is cast to the declared type on assignment. A view with this
      // id of another class throws ClassCastException here rather than failing the null check.
      XBanner xbanner = rootView.findViewById(id);
      if (xbanner == null) {
        break missingId;
      }

      return new JaltaLorMainBinding((ConstraintLayout) rootView, btnPermission, flNavigation,
          ivBack, llEnhance, llPermission, navigationBar, refreshLayout, rv, statusBar, tvAiImg,
          tvAiImgSub, tvEnhance, xbanner);
    }
    // id still holds the id whose lookup returned null, so the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
