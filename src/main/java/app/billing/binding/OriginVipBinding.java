/*
 * Holds typed references to the views of the view_origin_vip layout: a LinearLayoutCompat root
 * with one month plan view and one year plan view. inflate creates the layout and hands its root
 * to bind. bind casts the root, looks up each required child by id, and either builds the binding
 * or throws an error naming the first id it could not find. Callers keep the returned object and
 * read its final fields, which nothing changes after construction.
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
import com.cydalin.billing.view.OriginVipSkuMonthView;
import com.cydalin.billing.view.OriginVipSkuYearView;

public final class OriginVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final OriginVipSkuMonthView vsvMonth;

  @NonNull
  public final OriginVipSkuYearView vsvYear;

  public OriginVipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layout, @NonNull OriginVipSkuMonthView vsvMonth,
      @NonNull OriginVipSkuYearView vsvYear) {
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
  public static OriginVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params; the view is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.view_origin_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginVipBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;
      id = R.id.vsv_month;
      OriginVipSkuMonthView vsvMonth = rootView.findViewById(id);
      if (vsvMonth == null) {
        break missingId;
      }

      id = R.id.vsv_year;
      OriginVipSkuYearView vsvYear = rootView.findViewById(id);
      if (vsvYear == null) {
        break missingId;
      }

      return new OriginVipBinding((LinearLayoutCompat) rootView, layout, vsvMonth, vsvYear);
    }
    // Reached only through a break, so id is the lookup that returned null, e.g. vsv_year when the
    // month view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
