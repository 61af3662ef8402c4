/*
 * Draws one plan card for the sale picker, with a strike-through original price, an HTML sale
 * price, a time-left label, a hot icon and a selected style. setupView hands the view to
 * ViewInitializer for its ViewCallbacks setup, and SaleVipView then fills the card through the
 * public setters.
 */
package com.cydalin.billing.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.billing.binding.SaleVipSkuBinding;
import app.ui2.ViewCallbacks;
import app.ui2.ViewInitializer;

public class SaleVipSkuView extends LinearLayoutCompat implements ViewCallbacks {
    public SaleVipSkuBinding binding;

    public SaleVipSkuView(Context context) {
        super(context);
        setupView();
    }

    public SaleVipSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public SaleVipSkuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    public void initBinding() {
        binding = SaleVipSkuBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    public final void strikeThrough(AppCompatTextView textView) {
        // ORs the flag into the existing paint flags so the others stay set, and repeated calls
        // change nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setupView() {
        ViewInitializer.initialize(this);
    }

    public void setPrices(String strOriginPrice, String strPrice) {
        // The sale price is parsed as HTML so the big tags added by SaleVipView enlarge the
        // amount, while the original price stays plain text.
        binding.tvSalePrice.setText(Html.fromHtml(strPrice));
        binding.tvOriginPrice.setText(strOriginPrice);
        strikeThrough(binding.tvOriginPrice);
    }

    public void setLeftTime(String timeText) {
        binding.tvLeftTime.setText(timeText);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.layout.setSelected(selected);
        if (selected) {
            // A selected card gets a two-colour gradient on the limited label; an unselected card
            // uses the same colour for both stops, which gives one flat colour.
            binding.tvLimited.getTextColorBuilder().setTextGradientColors(0xffff7426, 0xffff2e9f).intoTextColor();
        } else {
            binding.tvLimited.getTextColorBuilder().setTextGradientColors(0xff8a8a94, 0xff8a8a94).intoTextColor();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a card attached again binds its inflated layout anew.
        if (binding == null) {
            binding = SaleVipSkuBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        binding = null;
        super.onDetachedFromWindow();
    }

    public void setHotIconVisibility(int shown) {
        // shown takes a View visibility constant; SaleVipView passes View.INVISIBLE for the
        // monthly card.
        binding.ivHot.setVisibility(shown);
    }
}
