/*
 * Shows a monthly and a yearly SaleVipSkuView card with sale prices and one shared countdown.
 * setPriceText formats each card's original and sale price from the product details map. Tapping a
 * card selects it, deselects the other and reports its product id through ProductIdSelectListener.
 * startCountDown builds a CountDownTimer from SaleCountdown's remaining time; each second it
 * writes the formatted time left into both cards, and when it finishes it calls SaleEndListener.
 * ensureCountDown resets the sale once remainingMillis reaches 0, and the timer is cancelled on
 * detach.
 */
package com.cydalin.billing.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.billingclient.api.ProductDetails;
import com.cydalin.billing.R;

import java.util.Locale;
import java.util.Map;

import app.billing.binding.SaleVipBinding;
import app.core.billing.product.ProductPrice;
import app.core.billing.product.SaleCountdown;
import app.ui2.ViewCallbacks;
import app.ui2.ViewInitializer;
import app.util3.ResourceStrings;

public class SaleVipView extends LinearLayoutCompat implements ViewCallbacks {
    public SaleVipBinding binding;
    public ProductIdSelectListener productIdListener;
    public SaleEndListener saleEndListener;
    /**
     * startCountDown cancels any existing timer before creating a new one, and cancelTimer clears
     * the reference, so only the latest timer keeps running.
     */
    public volatile CountDownTimer countDownTimer;
    /**
     * The time left as shown in the cards; ensureCountDown checks it for 0 or less before
     * restarting the sale.
     */
    public long remainingMillis;

    public interface ProductIdSelectListener {
        void onProductIdSelected(String productId);
    }

    public interface SaleEndListener {
        void onSaleEnded();
    }

    public SaleVipView(Context context) {
        super(context);
        setupView();
    }

    public SaleVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public SaleVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    public void initBinding() {
        binding = SaleVipBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initListeners() {
        binding.vsvMonth.setOnClickListener(v -> onMonthClick(v));
        binding.vsvYear.setOnClickListener(v -> onYearClick(v));
    }

    private void onMonthClick(View v) {
        selectMonth();
    }

    private void onYearClick(View v) {
        selectYear();
    }

    public final String getUpperText(int resId) {
        // Locale.ROOT keeps the uppercasing the same whatever the device language.
        return ResourceStrings.getString(resId).toUpperCase(Locale.ROOT);
    }

    public final String bigText(String text) {
        // Wraps the text in three nested big tags for Html.fromHtml; for example "9.99" becomes
        // <big><big><big>9.99</big></big></big>.
        return String.format("<big><big><big>%s</big></big></big>", text);
    }

    public final String formatPrice(int resId, String price) {
        String str = getUpperText(resId);
        // The uppercased resource string is the format pattern, and the enlarged price fills its
        // placeholder.
        return String.format(Locale.ROOT, str, bigText(price));
    }

    @Override
    public void initViews() {
        binding.vsvMonth.setHotIconVisibility(View.INVISIBLE);
        // Runs startCountDown first; if no time is left, ensureCountDown then resets the sale and
        // starts the timer again.
        startCountDown();
        ensureCountDown();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a picker attached again binds its inflated layout anew.
        if (binding == null) {
            binding = SaleVipBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        binding = null;
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public void setupView() {
        ViewInitializer.initialize(this);
    }

    public void setOnProductIdSelectListener(ProductIdSelectListener productIdListener) {
        this.productIdListener = productIdListener;
    }

    public void setOnSaleProductEndListener(SaleEndListener saleEndListener) {
        this.saleEndListener = saleEndListener;
    }


    public void setPriceText(Map<String, ProductDetails> skuDetailsMap) {
        // Original prices come from MONTH_12 and YEAR_39, formatted straight into the uppercased
        // label. Sale prices from MONTH_09 and YEAR_29 are first taken bare through "%s", then
        // enlarged and placed into the label.
        binding.vsvMonth.setPrices(ProductPrice.MONTH_12.formatPrice(skuDetailsMap, getUpperText(R.string.vip_tip_price_monthly)), formatPrice(R.string.vip_tip_price_monthly, ProductPrice.MONTH_09.formatPrice(skuDetailsMap, "%s")));
        binding.vsvYear.setPrices(ProductPrice.YEAR_39.formatPrice(skuDetailsMap, getUpperText(R.string.vip_tip_price_yearly)), formatPrice(R.string.vip_tip_price_yearly, ProductPrice.YEAR_29.formatPrice(skuDetailsMap, "%s")));
    }

    public final void startCountDown() {
        // With no binding there is nothing to update, so any running timer is stopped instead.
        if (binding == null) {
            cancelTimer();
            return;
        }
        remainingMillis = SaleCountdown.getRemainingTime();
        if (remainingMillis > 0) {
            cancelTimer();
            countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
                @Override
                public void onFinish() {
                    if (saleEndListener != null) {
                        saleEndListener.onSaleEnded();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Counts its own copy down by 1000 ms per tick and clamps it at 0, instead of
                    // using millisUntilFinished.
                    remainingMillis -= 1000L;
                    if (remainingMillis < 0) {
                        remainingMillis = 0;
                    }
                    if (binding != null) {
                        String timeText = SaleCountdown.formatTimeLeft(remainingMillis);
                        binding.vsvMonth.setLeftTime(timeText);
                        binding.vsvYear.setLeftTime(timeText);
                    } else {
                        // A tick that arrives after the binding is gone stops the timer.
                        cancelTimer();
                    }
                }
            };

            countDownTimer.start();
        }
    }

    public final void selectMonth() {
        if (productIdListener != null) {
            productIdListener.onProductIdSelected(ProductPrice.MONTH_09.getProductId());
        }
        // The listener is told first, and then the selection moves so only the monthly card stays
        // selected.
        binding.vsvMonth.setSelected(true);
        binding.vsvYear.setSelected(false);
    }

    public final void selectYear() {
        if (productIdListener != null) {
            productIdListener.onProductIdSelected(ProductPrice.YEAR_29.getProductId());
        }

        binding.vsvYear.setSelected(true);
        binding.vsvMonth.setSelected(false);
    }

    public void selectDefault() {
        // performClick goes through the click listener set in initListeners, so the yearly card is
        // selected and its id reported as if tapped.
        binding.vsvYear.performClick();
    }

    public void ensureCountDown() {
        // Only a used-up countdown is reset and restarted, so calling this while time remains does
        // nothing.
        if (remainingMillis <= 0) {
            SaleCountdown.resetSale();
            startCountDown();
        }
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
