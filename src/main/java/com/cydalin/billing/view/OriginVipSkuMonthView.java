package com.cydalin.billing.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import viewinit.ViewInjector;
import viewinit.InitializableView;

import billingbinding.OriginVipSkuMonthBinding;

/**
 * SKU Month View
 *
 */
public class OriginVipSkuMonthView extends LinearLayoutCompat implements InitializableView {

    /**
     * Assigned only in initBinding and set to null on detach. setPriceText and setSelected
     * dereference it, so calling them before initBinding or after detach throws
     * NullPointerException.
     */
    public OriginVipSkuMonthBinding binding;

    public OriginVipSkuMonthView(@NonNull Context context) {
        super(context);
        injectDependencies();
    }

    public OriginVipSkuMonthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public OriginVipSkuMonthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies();
    }

    public void injectDependencies() {
        ViewInjector.inject(this);
    }

    @Override
    public void initBinding() {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = OriginVipSkuMonthBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initViews() {}

    @Override
    public void initData() {}

    @Override
    public void initListeners() {}

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super. A reattached view keeps a null binding until initBinding runs
        // again.
        binding = null;
        super.onDetachedFromWindow();
    }

    /**
     * 设置价格信息
     * @param price 价格信息
     */
    public void setPriceText(String price) {
        // Parsed as HTML, so the <big> wrapping from OriginVipView shows as larger text.
        binding.tvPrice.setText(Html.fromHtml(price));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The selected state is mirrored onto the inner container so its state-dependent drawables
        // follow this view.
        binding.skuContainer.setSelected(selected);
        if (selected) {
            // Selected passes two different colours. Unselected passes the same grey twice.
            binding.tvSkuName.getTextColorBuilder()
                    .g(0xFFFF7426, 0xFFFF2E9F)
                    .c();
        } else {
            binding.tvSkuName.getTextColorBuilder()
                    .g(0xFF8A8A94, 0xFF8A8A94)
                    .c();
        }
    }
}
