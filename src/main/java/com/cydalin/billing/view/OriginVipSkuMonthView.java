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
     * Assigned in initBinding and again on attach after a detach, and set to null on detach.
     * setPriceText and setSelected dereference it, so calling them before initBinding or while
     * the view is detached throws NullPointerException.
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
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a card attached again binds its inflated layout anew.
        if (binding == null) {
            binding = OriginVipSkuMonthBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super. A reattached view binds its layout again in onAttachedToWindow.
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
