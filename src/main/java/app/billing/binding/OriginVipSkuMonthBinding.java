/*
 * Binds the view_origin_vip_sku_month layout: a LinearLayoutCompat root holding a hot icon, a
 * limited tag and an original-price text. inflate creates the layout and passes its root to bind.
 * bind checks the three children in the order iv_hot, tv_limited, tv_origin_price and throws on
 * the first one that is absent. The binding only keeps references, and setting text or visibility
 * is left to whoever holds it.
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

public final class OriginVipSkuMonthBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final ShapeTextView tvLimited;

  @NonNull
  public final AppCompatTextView tvOriginPrice;

  /**
   * The parameters take ivHot before layout, unlike the field order, and bind passes them in this
   * order.
   */
  public OriginVipSkuMonthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHot, @NonNull LinearLayoutCompat layout,
      @NonNull ShapeTextView tvLimited, @NonNull AppCompatTextView tvOriginPrice) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivHot = ivHot;
    this.tvLimited = tvLimited;
    this.tvOriginPrice = tvOriginPrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginVipSkuMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params for the inflated root without attaching it;
    // the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.view_origin_vip_sku_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginVipSkuMonthBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_hot;
      AppCompatImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      // The cast comes after the iv_hot lookup, so a missing icon is reported before a wrong root
      // type can raise ClassCastException.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;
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

      return new OriginVipSkuMonthBinding((LinearLayoutCompat) rootView, ivHot, layout, tvLimited,
          tvOriginPrice);
    }
    // getResourceName turns the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
