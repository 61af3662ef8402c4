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

import billingbinding.OriginVipSkuYearBinding;

/**
 * SKU Year View.
 *
 */
public class OriginVipSkuYearView extends LinearLayoutCompat implements InitializableView {
    /**
     * Assigned in initBinding and again on attach after a detach, and set to null on detach.
     * setPriceText and setSelected throw NullPointerException while the view is detached.
     */
    public OriginVipSkuYearBinding binding;

    public OriginVipSkuYearView(@NonNull Context context) {
        super(context);
        injectDependencies();
    }

    public OriginVipSkuYearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public OriginVipSkuYearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies();
    }

    public void injectDependencies() {
        ViewInjector.inject(this);
    }

    @Override
    public void initBinding() {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = OriginVipSkuYearBinding.inflate(LayoutInflater.from(getContext()), this, true);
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
            binding = OriginVipSkuYearBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super. Reattaching restores it in onAttachedToWindow.
        binding = null;
        super.onDetachedFromWindow();
    }

    /**
     * 设置价格信息
     * @param price 价格信息
     */
    public void setPriceText(String price) {
        // Parsed as HTML, so markup such as the <big> tags added by OriginVipView is rendered.
        binding.tvPrice.setText(Html.fromHtml(price));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The container's selected state follows this view, which drives its state-dependent
        // drawables.
        binding.skuContainer.setSelected(selected);
        if (selected) {
            // Selected passes two different colours. Unselected passes one grey twice.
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
