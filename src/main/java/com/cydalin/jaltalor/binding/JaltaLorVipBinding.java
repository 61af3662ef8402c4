/*
 * Binds the image-enhance VIP purchase screen, rooted in a ConstraintLayout. It exposes the
 * collapsing toolbar area, close and discount icons, the bottom bar, the purchase, restore and
 * privacy texts, two billing-module VIP views and a banner. inflate builds the tree and hands it
 * to bind. bind resolves twenty ids in a fixed order and only constructs the binding once every
 * lookup has returned a view. Otherwise it throws a NullPointerException carrying the first
 * missing id's resource name.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.stx.xhb.xbanner.XBanner;
import com.cydalin.common.view.XCollapsingToolbarLayout;
import com.cydalin.jaltalor.R;
import com.cydalin.billing.view.OriginVipView;
import com.cydalin.billing.view.SaleVipView;

/**
 * View binding for the activity_img_enhance_vip layout.
 */
public final class JaltaLorVipBinding implements ViewBinding {
  /**
   * Filled from the cast in bind, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat consBottom;

  /**
   * A collapsing toolbar layout from the shared common module, bound by the ctl_home_bar id.
   */
  @NonNull
  public final XCollapsingToolbarLayout ctlHomeBar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOff80;

  @NonNull
  public final View line;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final View spaceView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvVipPrivacy;

  /**
   * These two views come from the billing module. Each id must resolve to the matching class,
   * because the lookup result is cast to it.
   */
  @NonNull
  public final OriginVipView vipOriginView;

  @NonNull
  public final SaleVipView vipSaleView;

  @NonNull
  public final XBanner xbanner;

  /**
   * Arguments follow the order bind looks the views up. Many share AppCompatTextView or View
   * types, so a reordered call would still compile while attaching the wrong views.
   */
  private JaltaLorVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayoutCompat consBottom,
      @NonNull XCollapsingToolbarLayout ctlHomeBar, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivOff80, @NonNull View line, @NonNull View navigationBar,
      @NonNull View spaceView, @NonNull View statusBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvAiImg, @NonNull AppCompatTextView tvAiImgSub,
      @NonNull AppCompatTextView tvPurchase, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvSingleDesc, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvVipPrivacy, @NonNull OriginVipView vipOriginView,
      @NonNull SaleVipView vipSaleView, @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.consBottom = consBottom;
    this.ctlHomeBar = ctlHomeBar;
    this.ivClose = ivClose;
    this.ivOff80 = ivOff80;
    this.line = line;
    this.navigationBar = navigationBar;
    this.spaceView = spaceView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvPurchase = tvPurchase;
    this.tvRestore = tvRestore;
    this.tvVipPrivacy = tvVipPrivacy;
    this.vipOriginView = vipOriginView;
    this.vipSaleView = vipSaleView;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaltaLorVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaltaLorVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind needs. Attaching happens
    // only through the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_img_enhance_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaltaLorVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // app_bar is the first required id, so a layout missing it is reported as app_bar even if
      // later ids are also absent.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cons_bottom;
      LinearLayoutCompat consBottom = rootView.findViewById(id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.id.ctl_home_bar;
      XCollapsingToolbarLayout ctlHomeBar = rootView.findViewById(id);
      if (ctlHomeBar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_off80;
      AppCompatImageView ivOff80 = rootView.findViewById(id);
      if (ivOff80 == null) {
        break missingId;
      }

      // line, navigation_bar, space_view and status_bar are plain View lookups, so any widget type
      // under those ids passes.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The lookup assigns to androidx Toolbar, so a platform Toolbar under this id would fail
      // with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = rootView.findViewById(id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      AppCompatTextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_single_desc;
      AppCompatTextView tvSingleDesc = rootView.findViewById(id);
      if (tvSingleDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_privacy;
      AppCompatTextView tvVipPrivacy = rootView.findViewById(id);
      if (tvVipPrivacy == null) {
        break missingId;
      }

      id = R.id.vip_origin_view;
      OriginVipView vipOriginView = rootView.findViewById(id);
      if (vipOriginView == null) {
        break missingId;
      }

      id = R.id.vip_sale_view;
      SaleVipView vipSaleView = rootView.findViewById(id);
      if (vipSaleView == null) {
        break missingId;
      }

      // xbanner is the last check; reaching the constructor means all twenty lookups succeeded.
      id = R.id.xbanner;
      XBanner xbanner = rootView.findViewById(id);
      if (xbanner == null) {
        break missingId;
      }

      return new JaltaLorVipBinding((ConstraintLayout) rootView, appBar, consBottom, ctlHomeBar,
          ivClose, ivOff80, line, navigationBar, spaceView, statusBar, toolbar, tvAiImg,
          tvAiImgSub, tvPurchase, tvRestore, tvSingleDesc, tvTip, tvVipPrivacy, vipOriginView,
          vipSaleView, xbanner);
    }
    // id still holds the failed lookup's id, turned into its package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
