/*
 * Shows one discounted plan card: an HTML sale price, the regular price struck through, a
 * remaining-time label, a hot icon that can be hidden, and a tag whose text colours follow the
 * selected state. prepareData inflates the layout into the view itself, and every setter writes
 * straight into that binding, so none may run before inflation or while the card is detached. On
 * reattach, the binding is rebuilt from the first child.
 */
package com.cydalin.transmore.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.a.c_2;
import com.cydalin.common.ui.PageInitHelper;
import com.cydalin.common.ui.PageInitializer;
import com.cydalin.transmore.i.SaleVipSkuBinding;

public class SaleVipSkuView extends LinearLayoutCompat implements PageInitializer {
    private SaleVipSkuBinding binding;

    public SaleVipSkuView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public SaleVipSkuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SaleVipSkuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    public void prepareData() {
        binding = SaleVipSkuBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setPrices(String originPrice, String salePrice)
    {
        // The sale price can carry markup such as size tags, so it is parsed as HTML; the regular
        // price is set as plain text.
        binding.salePrice.setText(Html.fromHtml(salePrice));
        binding.originPrice.setText(originPrice);
        strikeThrough(binding.originPrice);
    }

    /**
     * Set strike through for origin price.
     * @param textView Target text view.
     */
    private void strikeThrough(AppCompatTextView textView)
    {
        // OR-ing keeps the paint flags already set, and repeated calls leave the strike-through
        // flag set just once.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a card attached again binds its inflated layout anew.
        if (binding == null) {
            binding = SaleVipSkuBinding.bind(getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // setPrices, setLeftTime, setHotIconVisibility and setSelected dereference the binding, so
        // they must not run while the card is detached.
        binding = null;
        super.onDetachedFromWindow();
    }

    public void setHotIconVisibility(int visibility)
    {
        // This takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        binding.ivHot.setVisibility(visibility);
    }

    public void setLeftTime(String leftTime)
    {
        // The sale picker's countdown calls this with text from PriceCatalog.formatTimeLeft.
        binding.leftTime.setText(leftTime);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.container.setSelected(selected);
        // Selected: gradient tag text; otherwise flat grey.
        if (selected)
        {
            // The selected branch passes two different colours to g before calling c.
            c_2 builder = binding.limitedTag.getTextColorBuilder();
            builder.g(0xFFFF7426, 0xFFFF2E9F);
            builder.c();
        }
        else
        {
            c_2 builder = binding.limitedTag.getTextColorBuilder();
            // Passing the same grey as both colours gives one flat colour rather than a blend.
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
