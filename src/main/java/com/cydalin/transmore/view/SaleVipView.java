/*
 * Offers a monthly and a yearly sale plan card, keeps their selection in step, and runs a
 * countdown until the sale ends. setupArguments creates the timer and reads the remaining sale
 * time from PriceCatalog. bindEvents wires the card clicks and starts the countdown, which needs
 * that state already in place. Each timer run posts a tick onto the UI thread; the tick lowers the
 * remaining time and writes the formatted time to both cards. Once the time runs out, it tells the
 * end listener and cancels the timer. Detaching drops the binding and cancels the timer.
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
import com.cydalin.common.util.ErrorReporter;
import com.cydalin.common.util.StringResUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.i.SaleVipBinding;

import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SaleVipView extends LinearLayoutCompat implements PageInitializer {
    private SaleVipBinding binding;
    private OnSkuSelectListener skuSelectListener;
    private OnSaleSkuEndListener saleEndListener;

    private Timer countdownTimer;
    /**
     * This holds the milliseconds of sale left. It is read once in setupArguments and changed only
     * by ticks running on the UI thread.
     */
    private long remainingMillis;

    public SaleVipView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public SaleVipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SaleVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    public void prepareData() {
        binding = SaleVipBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void setupArguments() {
        countdownTimer = new Timer();
        remainingMillis = PriceCatalog.getSaleTimeLeft();
    }

    @Override
    public void bindEvents() {
        binding.skuMonth.setOnClickListener(this::onMonthlyClick);
        binding.skuYear.setOnClickListener(this::onYearlyClick);
        // The countdown relies on the timer and remaining time from setupArguments and on the
        // binding from prepareData, so both must have run first.
        startCountdown();
    }

    @Override
    public void initViews() {
        // INVISIBLE hides the monthly card's hot icon but keeps the space it takes in the layout.
        binding.skuMonth.setHotIconVisibility(INVISIBLE);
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
            binding = SaleVipBinding.bind(getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        binding = null;
        // The null check covers a countdown that has already ended, since the end path also clears
        // the timer.
        if (null != countdownTimer)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnSaleSkuEndListener(OnSaleSkuEndListener listener)
    {
        saleEndListener = listener;
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener)
    {
        skuSelectListener = listener;
    }

    public void performYearlyClick()
    {
        binding.skuYear.performClick();
    }

    /**
     * Set the monthly and yearly SKU price strings.
     * @param detailsGroup Price detail group.
     */
    public void setPriceText(Map<String, l_2> detailsGroup)
    {
        // PriceCatalog formats the regular price with the uppercased format text, and the card
        // shows it struck through. The sale price goes through formatPrice and is shown as HTML.
        binding.skuMonth.setPrices(PriceCatalog.formatStandardMonthlyPrice(detailsGroup, getUpperCaseText(R.string.vip_tip_price_monthly)),
                formatPrice(R.string.vip_tip_price_monthly, PriceCatalog.getSaleMonthlyPriceText(detailsGroup)));
        binding.skuYear.setPrices(PriceCatalog.formatStandardYearlyPrice(detailsGroup, getUpperCaseText(R.string.vip_tip_price_yearly)),
                formatPrice(R.string.vip_tip_price_yearly, PriceCatalog.getSaleYearlyPriceText(detailsGroup)));
    }

    public interface OnSkuSelectListener
    {
        void onSkuSelected(final String skuId);
    }

    public interface OnSaleSkuEndListener
    {
        void onSaleSkuEnd();
    }

    private String formatPrice(final int stringFmtId, final String price)
    {
        return String.format(getUpperCaseText(stringFmtId), bigText(price));
    }

    private String bigText(String text)
    {
        return "<big><big><big>" + text + "</big></big></big>";
    }

    private String getUpperCaseText(int resId)
    {
        return StringResUtils.getString(resId).toUpperCase(Locale.ROOT);
    }

    private void onMonthlyClick(View view)
    {
        selectMonthly();
    }

    private void onYearlyClick(View view) {
        selectYearly();
    }

    /**
     * Counts the remaining sale time down once a second on the UI thread,
     * notifying the end listener when it runs out.
     */
    private void startCountdown()
    {
        // With no sale time left, no task is scheduled: the time labels are never written and the
        // end listener is never called.
        if (remainingMillis <= 0) return;

        // The task is scheduled at once and then every 999 ms, and each run only posts a tick that
        // subtracts a full second.
        countdownTimer.schedule(new TimerTask() {
            private void tick()
            {
                // Example: with 2500 ms left, the ticks go to 1500 and then 500, both shown. The
                // third tick reaches -500, which is below 1, so the sale ends.
                remainingMillis -= 1000;
                if (remainingMillis < 1)
                {
                    try {
                        // The listener runs before the timer is cancelled. Any exception thrown in
                        // this block is reported rather than left to reach the UI thread.
                        saleEndListener.onSaleSkuEnd();
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    catch (Exception e)
                    {
                        ErrorReporter.reportError(e);
                    }
                    return;
                }
                String left = PriceCatalog.formatTimeLeft(remainingMillis);
                try {
                    // After a detach the binding is null, so a tick that was already posted can
                    // fail here. The error is then reported with the second argument false.
                    binding.skuMonth.setLeftTime(left);
                    binding.skuYear.setLeftTime(left);
                }
                catch (Exception e)
                {
                    ErrorReporter.reportError(e, false);
                }
            }

            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread. Posting moves the tick onto the UI
                // thread, where the views and remainingMillis are touched.
                post(this::tick);
            }
        }, 0, 999);
    }

    private void selectMonthly()
    {
        // This reports the sale SKU ids, not the standard ones that the original picker sends.
        if (null != skuSelectListener) skuSelectListener.onSkuSelected(PriceCatalog.getSaleMonthlySku());
        binding.skuMonth.setSelected(true);
        binding.skuYear.setSelected(false);
    }

    private void selectYearly()
    {
        if (null != skuSelectListener) skuSelectListener.onSkuSelected(PriceCatalog.getSaleYearlySku());
        binding.skuYear.setSelected(true);
        binding.skuMonth.setSelected(false);
    }
}
