package com.cydalin.transmore.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.a.c_2;
import com.cydalin.common.ui.PageInitHelper;
import com.cydalin.common.ui.PageInitializer;
import com.cydalin.transmore.i.OriginVipSkuYearBinding;

/**
 * Year SKU card. Every constructor runs initialize(), and the binding is set by prepareData()
 * and again when the card is attached after a detach.
 */
public class OriginVipSkuYearView extends LinearLayoutCompat implements PageInitializer {
    private OriginVipSkuYearBinding binding;

    public OriginVipSkuYearView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public OriginVipSkuYearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OriginVipSkuYearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    public void prepareData() {
        // attachToRoot is true, so the inflated views become children of this card.
        binding = OriginVipSkuYearBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a card attached again binds its inflated layout anew.
        if (binding == null) {
            binding = OriginVipSkuYearBinding.bind(getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // setPriceText and setSelected dereference the binding, so they must not be called while
        // the card is detached.
        binding = null;
        super.onDetachedFromWindow();
    }

    public void setPriceText(String sourceText)
    {
        // sourceText is parsed as HTML, so markup such as <big> tags is rendered, not shown.
        binding.originPrice.setText(Html.fromHtml(sourceText));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.container.setSelected(selected);

        // Selected: gradient tag text; otherwise flat grey.
        if (selected)
        {
            c_2 builder = binding.limitedTag.getTextColorBuilder();
            builder.g(0xFFFF7426, 0xFFFF2E9F);
            builder.c();
        }
        else
        {
            c_2 builder = binding.limitedTag.getTextColorBuilder();
            builder.g(0xFF8A8A94, 0xFF8A8A94);
            builder.c();
        }
    }

    @Override
    public void setupArguments() {
    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void initialize() {
        PageInitHelper.initialize(this);
    }

    @Override
    public void initViews() {
    }
}
