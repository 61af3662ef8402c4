/*
 * Binds the activity_vip_sale layout to typed, final fields for its close and offer images, bar
 * spacers, purchase, restore, tip and privacy texts, and sale view. inflate creates the tree from
 * R.layout.activity_vip_sale, attaches it to a parent when asked, and passes the root to bind.
 * bind either finds all eleven required views under the root or throws a NullPointerException
 * naming the first ID it could not find. The root must be a FrameLayout.
 */
package app.billing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;
import com.cydalin.billing.view.SaleVipView;

public final class ActivityVipSaleBinding implements ViewBinding {
  /**
   * Root view of the layout, exposed by getRoot; bind fills it by casting the root to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat consBottom;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOff80;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final View spaceView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvVipPrivacy;

  @NonNull
  public final SaleVipView vipSaleView;

  public ActivityVipSaleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat consBottom, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivOff80, @NonNull View navigationBar, @NonNull View spaceView,
      @NonNull View statusBar, @NonNull AppCompatTextView tvPurchase,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvVipPrivacy, @NonNull SaleVipView vipSaleView) {
    this.rootView = rootView;
    this.consBottom = consBottom;
    this.ivClose = ivClose;
    this.ivOff80 = ivOff80;
    this.navigationBar = navigationBar;
    this.spaceView = spaceView;
    this.statusBar = statusBar;
    this.tvPurchase = tvPurchase;
    this.tvRestore = tvRestore;
    this.tvTip = tvTip;
    this.tvVipPrivacy = tvVipPrivacy;
    this.vipSaleView = vipSaleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself rather than the parent. A
    // supplied parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_vip_sale, parent, false);
    if (attachToParent) {
      // A null parent here fails with attachToParent true, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSaleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing breaks out to report its ID.
    int id;
    // A failed lookup breaks past the return to the throw, and id still holds the ID that was not
    // found. With both cons_bottom and tv_tip missing, cons_bottom is named because it comes
    // first.
    missingId: {
      id = R.id.cons_bottom;
      // The generic findViewById casts on assignment, so a view of another class under this ID
      // throws ClassCastException rather than failing the null check.
      LinearLayoutCompat consBottom = rootView.findViewById(id);
      if (consBottom == null) {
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

      id = R.id.navigation_bar;
      // navigationBar, spaceView and statusBar are plain View, so any widget type with these IDs
      // passes.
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

      // The root element of the layout must be a FrameLayout for this cast to succeed.
      return new ActivityVipSaleBinding((FrameLayout) rootView, consBottom, ivClose, ivOff80,
          navigationBar, spaceView, statusBar, tvPurchase, tvRestore, tvTip, tvVipPrivacy,
          vipSaleView);
    }
    // The full package:type/entry resource name goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
