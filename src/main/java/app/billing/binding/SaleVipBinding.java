/*
 * Binds the view_sale_vip layout: a LinearLayoutCompat root with two SaleVipSkuView children, one
 * for the month plan and one for the year plan. Both child fields share a type, so only the ids
 * vsv_month and vsv_year tell them apart. inflate builds the tree and optionally attaches it. bind
 * casts the root, resolves the children and throws on the first absent id.
 */
package app.billing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;
import com.cydalin.billing.view.SaleVipSkuView;

public final class SaleVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same reference as rootView.
   */
  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final SaleVipSkuView vsvMonth;

  @NonNull
  public final SaleVipSkuView vsvYear;

  public SaleVipBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat layout,
      @NonNull SaleVipSkuView vsvMonth, @NonNull SaleVipSkuView vsvYear) {
    this.rootView = rootView;
    this.layout = layout;
    this.vsvMonth = vsvMonth;
    this.vsvYear = vsvYear;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The detached inflate keeps parent-based layout params, and attachment happens only in the
    // branch below.
    View root = inflater.inflate(R.layout.view_sale_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleVipBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type fails before any ids are checked.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;
      id = R.id.vsv_month;
      SaleVipSkuView vsvMonth = rootView.findViewById(id);
      if (vsvMonth == null) {
        break missingId;
      }

      id = R.id.vsv_year;
      SaleVipSkuView vsvYear = rootView.findViewById(id);
      if (vsvYear == null) {
        break missingId;
      }

      return new SaleVipBinding((LinearLayoutCompat) rootView, layout, vsvMonth, vsvYear);
    }
    // id holds vsv_month or vsv_year, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
