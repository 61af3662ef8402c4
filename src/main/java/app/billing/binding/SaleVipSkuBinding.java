/*
 * Binds the view_sale_vip_sku layout: a LinearLayoutCompat root with a hot icon, a left-time text,
 * a limited tag, an original-price text and a sale-price text. bind resolves these five children
 * in the order iv_hot, tv_left_time, tv_limited, tv_origin_price, tv_sale_price and throws for the
 * first one missing. inflate wraps bind with layout inflation and optional attaching. The object
 * only holds references into the inflated tree and never reassigns them.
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
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.cydalin.billing.R;

public final class SaleVipSkuBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Second name for rootView, filled from the same cast root.
   */
  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final AppCompatTextView tvLeftTime;

  @NonNull
  public final ShapeTextView tvLimited;

  @NonNull
  public final AppCompatTextView tvOriginPrice;

  @NonNull
  public final AppCompatTextView tvSalePrice;

  /**
   * The constructor parameters put ivHot before layout, then tvLeftTime, tvLimited, tvOriginPrice
   * and tvSalePrice, and bind relies on this order.
   */
  public SaleVipSkuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHot, @NonNull LinearLayoutCompat layout,
      @NonNull AppCompatTextView tvLeftTime, @NonNull ShapeTextView tvLimited,
      @NonNull AppCompatTextView tvOriginPrice, @NonNull AppCompatTextView tvSalePrice) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivHot = ivHot;
    this.tvLeftTime = tvLeftTime;
    this.tvLimited = tvLimited;
    this.tvOriginPrice = tvOriginPrice;
    this.tvSalePrice = tvSalePrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleVipSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's params apply, then attached below only when requested.
    View root = inflater.inflate(R.layout.view_sale_vip_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleVipSkuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_hot;
      AppCompatImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root type is wrong, and this point is reached
      // only after iv_hot resolves.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;
      // Each lookup overwrites id before searching, so a break always leaves id naming the view
      // that was not found.
      id = R.id.tv_left_time;
      AppCompatTextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_limited;
      ShapeTextView tvLimited = rootView.findViewById(id);
      if (tvLimited == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      AppCompatTextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      AppCompatTextView tvSalePrice = rootView.findViewById(id);
      if (tvSalePrice == null) {
        break missingId;
      }

      return new SaleVipSkuBinding((LinearLayoutCompat) rootView, ivHot, layout, tvLeftTime,
          tvLimited, tvOriginPrice, tvSalePrice);
    }
    // Of the five children checked, only the first missing one is named, even if later ones are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
