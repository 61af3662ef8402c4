/*
 * Binds the view_origin_vip_sku_year layout the same way the month item is bound: the same three
 * children, the same lookup order and the same failure rules, with only the layout resource
 * differing. inflate builds the view tree detached and optionally adds it to parent. bind returns
 * the binding or throws naming the first missing id. The fields are final references to views
 * owned by the inflated tree.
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

public final class OriginVipSkuYearBinding implements ViewBinding {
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
   * The argument order is rootView, ivHot, layout, then the text views, which differs from the
   * field order; keep it when calling directly.
   */
  public OriginVipSkuYearBinding(@NonNull LinearLayoutCompat rootView,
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
  public static OriginVipSkuYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource distinguishes this from the month binding, and addView is called on
    // parent, so parent has to be given when attachToParent is true.
    View root = inflater.inflate(R.layout.view_origin_vip_sku_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginVipSkuYearBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_hot;
      AppCompatImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails here with ClassCastException, but only after
      // iv_hot was found.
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

      return new OriginVipSkuYearBinding((LinearLayoutCompat) rootView, ivHot, layout, tvLimited,
          tvOriginPrice);
    }
    // With tv_limited and tv_origin_price both absent, id still holds tv_limited, the first failed
    // lookup, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
