/*
 * Binds the activity_vip_enhance layout to typed, final fields covering its app bar, collapsing
 * toolbar, toolbar, text views, sale view and banner. inflate builds the tree from
 * R.layout.activity_vip_enhance, optionally adds it to a parent, and hands the root to bind. bind
 * looks up every required view by ID in a fixed order and returns a binding only when all
 * twenty-one are found. Otherwise it throws a NullPointerException naming the first missing ID.
 * The layout root must be a ConstraintLayout.
 */
package app.billing.binding;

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
import com.cydalin.billing.R;
import com.cydalin.billing.view.SaleVipView;
import com.cydalin.common.view.XCollapsingToolbarLayout;

public final class ActivityVipEnhanceBinding implements ViewBinding {
  /**
   * The layout's root view. getRoot returns it, and bind casts the root to ConstraintLayout to
   * fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayoutCompat consBottom;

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
  public final AppCompatTextView tvAiImg;

  @NonNull
  public final AppCompatTextView tvAiImgSub;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvSingleDesc;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvVipPrivacy;

  @NonNull
  public final SaleVipView vipSaleView;

  @NonNull
  public final XBanner xbanner;

  public ActivityVipEnhanceBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayoutCompat consBottom, @NonNull XCollapsingToolbarLayout ctlHomeBar,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivOff80, @NonNull View line,
      @NonNull View navigationBar, @NonNull View spaceView, @NonNull View statusBar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAiImg,
      @NonNull AppCompatTextView tvAiImgSub, @NonNull AppCompatTextView tvPurchase,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvSingleDesc,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvVipPrivacy,
      @NonNull SaleVipView vipSaleView, @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.consBottom = consBottom;
    this.ctlHomeBar = ctlHomeBar;
    this.ivClose = ivClose;
    this.ivOff80 = ivOff80;
    this.line = line;
    this.navigationBar = navigationBar;
    this.spaceView = spaceView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvAiImg = tvAiImg;
    this.tvAiImgSub = tvAiImgSub;
    this.tvPurchase = tvPurchase;
    this.tvRestore = tvRestore;
    this.tvSingleDesc = tvSingleDesc;
    this.tvTip = tvTip;
    this.tvVipPrivacy = tvVipPrivacy;
    this.vipSaleView = vipSaleView;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is neither attached nor given layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself. The parent,
    // when present, only shapes layout parameters, and attaching happens through the explicit
    // addView call.
    View root = inflater.inflate(R.layout.activity_vip_enhance, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null for addView to
      // work.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipEnhanceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing breaks out to report its ID.
    int id;
    // A break from any failed lookup jumps over the return to the throw after the block, with id
    // left at the failing ID. If app_bar and toolbar are both missing, app_bar is reported because
    // it is checked first.
    missingId: {
      id = R.id.app_bar;
      // findViewById is generic over the target type. A view of a different class with this ID
      // raises ClassCastException at this assignment rather than failing the null check.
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

      id = R.id.line;
      // line, navigationBar, spaceView and statusBar are typed as plain View, so any widget class
      // under these IDs is accepted.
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

      id = R.id.toolbar;
      // The Toolbar type here is the AppCompat class imported above. A framework
      // android.widget.Toolbar with this ID does not satisfy the assignment.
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

      id = R.id.vip_sale_view;
      SaleVipView vipSaleView = rootView.findViewById(id);
      if (vipSaleView == null) {
        break missingId;
      }

      id = R.id.xbanner;
      XBanner xbanner = rootView.findViewById(id);
      if (xbanner == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown here.
      return new ActivityVipEnhanceBinding((ConstraintLayout) rootView, appBar, consBottom,
          ctlHomeBar, ivClose, ivOff80, line, navigationBar, spaceView, statusBar, toolbar, tvAiImg,
          tvAiImgSub, tvPurchase, tvRestore, tvSingleDesc, tvTip, tvVipPrivacy, vipSaleView,
          xbanner);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
