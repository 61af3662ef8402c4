package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.view.SaleVipView;
import com.cydalin.wutsapper.billing.R;

/**
 * Binding for R.layout.dialog_billing, the plan dialog of the transfer billing screen. Every listed
 * view is required.
 */
public final class DialogBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvVipPrivacy;

  @NonNull
  public final SaleVipView vipSaleView;

  private DialogBillingBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvPurchase = rootView.findViewById(R.id.tv_purchase);
    this.tvRestore = rootView.findViewById(R.id.tv_restore);
    this.tvVipPrivacy = rootView.findViewById(R.id.tv_vip_privacy);
    this.vipSaleView = rootView.findViewById(R.id.vip_sale_view);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillingBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.iv_close, R.id.tv_purchase, R.id.tv_restore, R.id.tv_vip_privacy, R.id.vip_sale_view,
    };
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new DialogBillingBinding((LinearLayoutCompat) rootView);
  }
}
