/*
 * Shows a monthly and a yearly plan card and, on each click, marks the clicked card selected and
 * the other not. The constructors hand the view to PageInitHelper, prepareData inflates the layout
 * into the view itself, and bindEvents routes each card's click to a select method. That method
 * first reports the matching standard SKU id from PriceCatalog to the listener, then flips both
 * cards' selected state. setPriceText fills both cards with enlarged price strings built from a
 * map of price details. The binding is cleared on detach and rebound from the first child on
 * attach.
 */
package com.cydalin.transmore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.billingclient.api.l_2;
import com.cydalin.common.billing.pricing.PriceCatalog;
import com.cydalin.common.ui.PageInitHelper;
import com.cydalin.common.ui.PageInitializer;
import com.cydalin.common.util.StringResUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.i.OriginVipBinding;

import java.util.Locale;
import java.util.Map;

public class OriginVipView extends LinearLayoutCompat implements PageInitializer {
    private OriginVipBinding binding;
    private OnSkuSelectListener skuListener;

    public OriginVipView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public OriginVipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OriginVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    public void prepareData() {
        binding = OriginVipBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void setupArguments() {

    }

    @Override
    public void bindEvents() {
        // This reads the binding, so prepareData must already have run; card clicks, including
        // performYearlyClick, are the only path into the select methods.
        binding.skuMonth.setOnClickListener(this::onMonthlyClick);
        binding.skuYear.setOnClickListener(this::onYearlyClick);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initialize() {
        PageInitHelper.initialize(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a picker attached again binds its inflated layout anew.
        if (binding == null) {
            binding = OriginVipBinding.bind(getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        binding = null;
        super.onDetachedFromWindow();
    }

    public void performYearlyClick()
    {
        // This goes through the listener set in bindEvents, so it notifies the SKU listener and
        // updates both cards, just like a tap.
        binding.skuYear.performClick();
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener)
    {
        skuListener = listener;
    }

    /**
     * Set the monthly and yearly SKU price strings.
     * @param detailsGroup Price detail group.
     */
    public void setPriceText(Map<String, l_2> detailsGroup)
    {
        // Each card gets the monthly or yearly format text with the catalog's standard price
        // inserted, and the card renders the result as HTML.
        binding.skuMonth.setPriceText(formatPrice(
                R.string.vip_tip_price_monthly,
                PriceCatalog.getStandardMonthlyPriceText(detailsGroup)));
        binding.skuYear.setPriceText(formatPrice(
                R.string.vip_tip_price_yearly,
                PriceCatalog.getStandardYearlyPriceText(detailsGroup)));
    }

    private String formatPrice(final int stringFmtId, final String price)
    {
        // The format text is uppercased with Locale.ROOT, so the result does not vary with the
        // device language; the enlarged price is then formatted into it.
        return String.format(StringResUtils.getString(stringFmtId).toUpperCase(Locale.ROOT), bigText(price));
    }

    private String bigText(String text)
    {
        // Three nested big tags each raise the size one step when the card parses the string with
        // Html.fromHtml.
        return "<big><big><big>" + text + "</big></big></big>";
    }

    private void onMonthlyClick(View view)
    {
        selectMonthly();
    }

    private void onYearlyClick(View view) {
        selectYearly();
    }

    private void selectMonthly()
    {
        // The listener is optional: with none set, the cards still change state. When it is set,
        // it hears of the choice before the cards are updated.
        if (null != skuListener) skuListener.onSkuSelected(PriceCatalog.getStandardMonthlySku());
        binding.skuMonth.setSelected(true);
        binding.skuYear.setSelected(false);
    }

    private void selectYearly()
    {
        if (null != skuListener) skuListener.onSkuSelected(PriceCatalog.getStandardYearlySku());
        binding.skuYear.setSelected(true);
        binding.skuMonth.setSelected(false);
    }

    public interface OnSkuSelectListener
    {
        void onSkuSelected(final String skuId);
    }
}
