/*
 * Shows a two-option VIP price picker: a month card and a year card inflated through a view
 * binding, with clicks routed to selectMonth or selectYear, which report the chosen product id to
 * an optional listener and mark one card selected and the other not. setPriceText fills both cards
 * from a map of product details, wrapping each price in three nested big tags inside an
 * upper-cased string resource. The binding is null between detach and reattach, so initBinding
 * must run before initListeners, and the select and price methods need an attached view.
 */
package com.cydalin.billing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.billingclient.api.ProductDetails;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;
import com.cydalin.common.util.ResourceUtils;

import viewinit.ViewInjector;
import viewinit.InitializableView;

import billingbinding.OriginVipBinding;

import java.util.Locale;
import java.util.Map;

/**
 * Vip价格显示控件
 *
 */
public class OriginVipView extends LinearLayoutCompat implements InitializableView {

    public OnProductSelectListener productSelectListener;
    public OriginVipBinding binding;

    public OriginVipView(@NonNull Context context) {
        super(context);
        injectDependencies();
    }

    public OriginVipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public OriginVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies();
    }

    public void injectDependencies() {
        ViewInjector.inject(this);
    }

    @Override
    public void initBinding() {
        binding = OriginVipBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initViews() {}

    @Override
    public void initData() {}

    @Override
    public void initListeners() {
        binding.monthSkuView.setOnClickListener(this::onMonthClicked);
        binding.yearSkuView.setOnClickListener(this::onYearClicked);
    }

    private void onMonthClicked(View view) {
        selectMonth();
    }

    private void onYearClicked(View view) {
        selectYear();
    }

    public final void selectMonth() {
        // The listener is optional; with none set, the cards still switch selection below.
        if (productSelectListener != null) {
            productSelectListener.onProductSelected(ProductInstance.MONTH_12.getProductId());
        }

        // Setting one card and clearing the other leaves a single card selected; each card's
        // setSelected also recolours its name.
        binding.monthSkuView.setSelected(true);
        binding.yearSkuView.setSelected(false);
    }

    public final void selectYear() {
        if (productSelectListener != null) {
            productSelectListener.onProductSelected(ProductInstance.YEAR_39.getProductId());
        }

        binding.yearSkuView.setSelected(true);
        binding.monthSkuView.setSelected(false);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a picker attached again binds its inflated layout anew.
        if (binding == null) {
            // getChildAt(0) is the root that initBinding inflated into this view, so rebinding
            // reuses it rather than inflating a second copy.
            binding = OriginVipBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // After this, the select methods and setPriceText throw until the view is attached again.
        binding = null;
        super.onDetachedFromWindow();
    }

    public void setOnProductSelectListener(OnProductSelectListener listener) {
        this.productSelectListener = listener;
    }

    /**
     * 设置价格信息
     * @param priceMaps 价格信息
     */
    public void setPriceText(Map<String, ProductDetails> priceMaps) {
        // Each card gets its own string resource as the format pattern for its price.
        binding.monthSkuView.setPriceText(formatPrice(R.string.vip_tip_price_monthly, ProductInstance.MONTH_12.getPrice(priceMaps)));
        binding.yearSkuView.setPriceText(formatPrice(R.string.vip_tip_price_yearly, ProductInstance.YEAR_39.getPrice(priceMaps)));
    }

    public final String formatPrice(int resourceId, String price) {
        // Upper-casing happens before formatting, so only the resource text is upper-cased, not
        // the price; Locale.ROOT keeps it independent of the device locale.
        String priceTip = ResourceUtils.getString(resourceId).toUpperCase(Locale.ROOT);
        price = formatBigText(price);
        return String.format(priceTip, price);
    }

    public final String formatBigText(String text) {
        // For example "9.99" becomes "<big><big><big>9.99</big></big></big>", which Html.fromHtml
        // in the card renders three size steps larger.
        return "<big><big><big>" + text + "</big></big></big>";
    }

    /**
     * Receives the product id of whichever card was selected, by click or by a direct select call.
     */
    public interface OnProductSelectListener {
        void onProductSelected(String productId);
    }
}
