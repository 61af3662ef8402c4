package com.cydalin.billing.ui.activity.christmas;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;

import java.util.Map;

import popup.BottomDialogManager;

/**
 * The buy sheet of the Christmas iOS repair page: the monthly and yearly offers with their prices,
 * the yearly one chosen first. Buying closes the sheet and hands the chosen product id on.
 */
public class ChristmasBuyDialog {

    private final View monthView;
    private final View yearView;
    private String selectedProductId = ProductInstance.YEAR_23.getProductId();
    private OnProductSelectedListener listener;

    public ChristmasBuyDialog(Activity activity, View view, Map<String, ProductDetails> productDetailsMap) {
        monthView = view.findViewById(R.id.christmas_buy_month);
        yearView = view.findViewById(R.id.christmas_buy_year);
        ((TextView) view.findViewById(R.id.christmas_buy_month_price))
                .setText(ProductInstance.MONTH_09.getPrice(productDetailsMap, "%s"));
        ((TextView) view.findViewById(R.id.christmas_buy_year_price))
                .setText(ProductInstance.YEAR_23.getPrice(productDetailsMap, "%s"));
        monthView.setOnClickListener(v -> select(ProductInstance.MONTH_09));
        yearView.setOnClickListener(v -> select(ProductInstance.YEAR_23));
        view.findViewById(R.id.christmas_buy_confirm).setOnClickListener(v -> buy());
        select(ProductInstance.YEAR_23);
    }

    public void setOnProductSelectedListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    private void select(ProductInstance product) {
        selectedProductId = product.getProductId();
        monthView.setSelected(product == ProductInstance.MONTH_09);
        yearView.setSelected(product == ProductInstance.YEAR_23);
    }

    private void buy() {
        Dialog dialog = BottomDialogManager.getInstance().getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onProductSelected(selectedProductId);
        }
    }

    public interface OnProductSelectedListener {
        void onProductSelected(String productId);
    }
}
