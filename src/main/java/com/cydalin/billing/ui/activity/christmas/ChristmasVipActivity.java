/*
 * Runs a holiday subscription page with a month plan and a year plan, letting the user pick one
 * and then calling the base class's startPurchase and queryProductDetails. Prices come from the
 * product details map through updatePrices and updatePriceDisplay, while selectPlan keeps
 * selectedProductId and the selected state of both cards in step. A countdown starts from the time
 * left saved in SpHelper, or from a full day, and ticks once a second through an RxJava interval.
 * Each tick saves the remainder so a later visit resumes it. Leaving the page by close, back or a
 * failed payment goes through handleExit, which may show a dialog, open the order page, open the
 * class passed as the toClass extra for VIP users, or finish.
 */
package com.cydalin.billing.ui.activity.christmas;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;
import com.cydalin.billing.ui.activity.BaseVipActivity;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.util.LogUtil;
import com.android.billingclient.api.BillingClient;

import app.language.AppUrls;
import app.util.SpHelper;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import databinding.ActivityChristmasVipBinding;
import dialogs.DialogUtils;
import router.VipRouter;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ChristmasVipActivity extends BaseVipActivity<ActivityChristmasVipBinding> {

    /**
     * Started in startBannerAnimation and cancelled in onDestroy; stays null until
     * startBannerAnimation runs.
     */
    public ObjectAnimator bannerAnimator = null;
    /**
     * 86400 seconds, the length a countdown starts at when nothing saved is left.
     */
    public final long dayInSeconds = 24 * 60 * 60;
    /**
     * Filled by getCountdownSeconds in initData; initViews uses it for the first display and as
     * the timer's start.
     */
    public long countdownSeconds = 0;
    /**
     * Set in onDestroy; timer ticks that arrive afterwards return before touching prefs or views.
     */
    public boolean destroyed = false;
    public boolean isVipUser = false;
    /**
     * Holds the subscription from the latest startTimer call so onDestroy can dispose it.
     */
    public Disposable timerDisposable = null;
    /**
     * Read from the toClass intent extra; null when the extra is missing or is not a Class.
     */
    public Class<?> targetClass = null;

    /**
     * The first view gets the fourth argument rendered as HTML; the second gets the third argument
     * as plain text and is struck through. updatePrices passes the MONTH_12 and YEAR_39 prices as
     * the struck-through ones and the MONTH_09 and YEAR_23 prices as the HTML ones, which are the
     * products selectPlan can pick.
     */
    public void setPriceText(TextView priceTag, TextView price, String priceValue, String tagValue) {
        priceTag.setText(Html.fromHtml(tagValue));
        price.setText(priceValue);
        applyStrikeThrough(price);
    }

    /**
     * ORs the strike flag in, so the view's other paint flags are kept and a second call on the
     * same view changes nothing.
     */
    public final void applyStrikeThrough(TextView priceView) {
        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public final void updatePrices(Map<String, ProductDetails> productDetails) {
        try {
            // Returns quietly before binding exists; any later error is printed and swallowed, so
            // views set before the failure keep their new text.
            if (binding == null) return;
            setPriceText(
                    binding.tvMonthPrice,
                    binding.tvMonthOriginalPrice,
                    ProductInstance.MONTH_12.getPrice(productDetails, "%s"),
                    ProductInstance.MONTH_09.getPrice(productDetails, "%s")
            );

            setPriceText(
                    binding.tvYearPrice,
                    binding.tvYearOriginalPrice,
                    ProductInstance.YEAR_39.getPrice(productDetails, "%s"),
                    ProductInstance.YEAR_23.getPrice(productDetails, "%s")
            );

            // The year plan's price without unit, divided by 12 and formatted in US style with at
            // most two decimals. A price of 29.99 gives 2.4991…, shown as 2.5, because the default
            // minimum of zero decimals drops the trailing zero.
            final float yearPrice = ProductInstance.YEAR_23.getDescribePriceNoUnit(productDetails);
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            binding.tvYearPerMonth.setText("(" + ProductInstance.YEAR_23.getDescribeUnit(productDetails) + nf.format(yearPrice / 12f) + getString(R.string.buy_color_US999MONTH_194) + ")");

            applyStrikeThrough(binding.tvOriginalLabel);
            applyStrikeThrough(binding.tvOriginalDesc);

            binding.tvOffTag.setText(String.format("%s " + getString(R.string.billing_off), getString(R.string.christmas_vip_off_tag)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets selectedProductId to MONTH_09 for the month card or YEAR_23 for the year card, and
     * mirrors the choice onto both cards. The chosen card's title grows to 16dp while the other
     * drops to 14dp. Month-card views take isMonth as their selected state, and year-card views
     * take its inverse. The struck-out original-price labels follow the month card.
     */
    public final void selectPlan(boolean isMonth) {
        if (binding == null) return;
        selectedProductId = (isMonth ? ProductInstance.MONTH_09 : ProductInstance.YEAR_23).getProductId();
        binding.tvMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonth ? 16 : 14);
        binding.clMonth.setSelected(isMonth);
        binding.ivMonthSelect.setSelected(isMonth);
        binding.vMonthBorder.setSelected(isMonth);
        binding.tvMonthTitle.setSelected(isMonth);

        binding.tvMonthPrice.setSelected(isMonth);
        binding.tvMonthLabel.setSelected(isMonth);

        binding.tvMonthDesc.setSelected(isMonth);
        binding.tvMonthOriginalPrice.setSelected(isMonth);

        binding.tvOriginalLabel.setSelected(isMonth);
        binding.tvOriginalDesc.setSelected(isMonth);

        binding.tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonth ? 14 : 16);
        binding.clYear.setSelected(!isMonth);
        binding.ivYearSelect.setSelected(!isMonth);
        binding.vYearBorder.setSelected(!isMonth);
        binding.tvYearTitle.setSelected(!isMonth);


        binding.tvYearPrice.setSelected(!isMonth);
        binding.tvYearLabel.setSelected(!isMonth);

        binding.tvYearPerMonth.setSelected(!isMonth);
        binding.tvYearTitle.setSelected(!isMonth);


        // The discount tag shows its selected image only while the year plan is chosen.
        if (isMonth) {
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_unselect_discount_tag);
        } else {
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_select_discount_tag);
        }
    }

    /**
     * 关闭页面
     * 页面退出前，跳转服务页面
     */
    public final void handleExit() {
        // A pro user gets the pro dialog first, others with a redirect target get the exit dialog,
        // and everyone else leaves at once. In that last branch hasRedirectTarget is already
        // false, so exitOrRedirect ends in finish. Both dialogs report back through
        // createDialogCallback.
        try {
            dismissDialog();
            if (isPro()) {
                DialogUtils.showProDialog(this, createDialogCallback());
            } else if (hasRedirectTarget()) {
                DialogUtils.showExitDialog(this, createDialogCallback(), isPro(), "Homepage");
            } else {
                exitOrRedirect();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for a VIP channel user who was also given a toClass extra; both the exit dialog
     * and the redirect depend on it.
     */
    public final boolean hasRedirectTarget() {
        return isVipUser && targetClass != null;
    }

    /**
     * Each call makes a new callback that casts whatever the dialog passes to DialogEvent and
     * hands it to onDialogResult.
     */
    public final DialogCallback createDialogCallback() {
        return object -> onDialogResult((DialogEvent) object);
    }

    private void onDialogResult(DialogEvent dialogEvent) {
        // Only OK opens the order page; any other event, null included, leaves through
        // exitOrRedirect.
        if (dialogEvent == DialogEvent.OK) {
            try {
                // Request 165 comes back through onActivityResult and ends in exitOrRedirect. If
                // the order page class cannot be found, the page exits right away.
                startActivityForResult(VipRouter.createOrderIntent(this), 165);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                exitOrRedirect();
            }
        } else {
            exitOrRedirect();
        }
    }

    /**
     * Shared by the dialog result, request 165 and the plain exit path, so all of them redirect or
     * close the same way.
     */
    public final void exitOrRedirect() {
        if (hasRedirectTarget()) {
            openTargetActivity();
        } else {
            finish();
        }
    }

    /**
     * The seconds left from the last saved tick, less the time since it was saved. With no saved
     * tick, or once that time has run out, a new day starts.
     */
    public final long getCountdownSeconds() {
        // Example: 3600 seconds saved 600 seconds ago gives 3000, while the same value saved 7200
        // seconds ago goes negative and gives 86400. With nothing stored, both reads give 0, so
        // remain is minus the current epoch seconds and the day restarts.
        SpHelper prefs = SpHelper.getInstance(this);
        long lastTime = prefs.getLong("christmas_last_time", 0);
        long savedAt = prefs.getLong("christmas_start_time", 0);
        long remain = lastTime - (Calendar.getInstance().getTimeInMillis() - savedAt) / 1000;
        return remain > 0 ? remain : dayInSeconds;
    }

    /**
     * Splits the seconds into hours, minutes and seconds and pads each to two digits: 3725 gives
     * 01, 02, 05, and 86400 gives 24, 00, 00. Callers pass only non-negative values, and binding
     * must already exist because it is not checked here.
     */
    public final void showCountdown(long remainSeconds) {
        int hours = (int) ((remainSeconds / 60) / 60);
        int mins = (int) ((remainSeconds - hours * 60L * 60) / 60);
        int sec = Math.toIntExact(remainSeconds - hours * 60L * 60 - mins * 60L);

        binding.tvHour.setText(hours < 10 ? "0" + hours : hours + "");
        binding.tvMinute.setText(mins < 10 ? "0" + mins : mins + "");
        binding.tvSecond.setText(sec < 10 ? "0" + sec : sec + "");
    }


    @Override
    public void initBinding() {
        binding = ActivityChristmasVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Purchase stats are cleared for this visit, and the channel becomes the source tag logged
        // with PurchaseDisplay in initViews.
        stats.PurchaseStats.setReported(false);
        stats.PurchaseStats.reset();
        sourceTag = ChannelConfig.getChannel();

        billingHelper = new BillingManager(this.getApplication(), this);
        // Existing purchases are queried only when the client reports OK right after construction;
        // product details are requested either way.
        if (billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK)
            billingHelper.queryPurchases();

        queryProductDetails();
        countdownSeconds = getCountdownSeconds();
    }

    @Override
    public void initListeners() {
        adapterStatusBarHeight(binding.vStatusBar);
        // All taps, the policy links included, go to onClick, which tells them apart by view
        // identity.
        binding.ivClose.setOnClickListener(this);
        binding.tvBuy.setOnClickListener(this);
        binding.clMonth.setOnClickListener(this);
        binding.clYear.setOnClickListener(this);

        binding.tvUserPolicy.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Intent intent = this.getIntent();
        // isVipUser and targetClass together decide hasRedirectTarget. A failed cast of the extra
        // is printed and leaves targetClass null, so the page then just finishes on exit.
        isVipUser = ChannelConfig.isVip();
        if (intent != null) {
            try {
                targetClass = (Class<?>) intent.getSerializableExtra("toClass");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The year plan is preselected. updatePriceDisplay then re-applies that choice and enables
        // the buy button only once product details exist.
        selectPlan(false);

        logEvent("PurchaseDisplay", sourceTag);
        updatePriceDisplay();
        //设置价格
        updatePrices(skuDetailsMap);
        //设置下划线
        binding.tvUserPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The setFlags call just before replaced the whole flag set with underline alone, so
        // anti-aliasing is switched back on here; the privacy link gets the same two steps.
        binding.tvUserPolicy.getPaint().setAntiAlias(true);//抗锯齿
        binding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvPrivacyPolicy.getPaint().setAntiAlias(true);//抗锯齿

        postBannerAnimation();
        setupStatusBar();
        // The countdown is drawn once here because the timer's first tick comes only after one
        // second.
        showCountdown(countdownSeconds);
        startTimer(countdownSeconds);
    }

    public final void postBannerAnimation() {
        if (binding == null) return;
        // Posting runs the start from the message queue after the view is attached, by which point
        // layout has normally given clBanner and the image their widths.
        binding.ivAnimImg.post(this::startBannerAnimation);
    }

    /**
     * 移动动画
     */
    private void startBannerAnimation() {
        try {
            if (binding == null) return;
            final int pW = binding.clBanner.getWidth();
            final int iW = binding.ivAnimImg.getWidth();
            LogUtil.log("ivAminImg::" + pW + "----" + iW);
            // The image slides from -500 px to twice the banner width plus the image width, every
            // 2 seconds at constant speed, without end. With a 1080 px banner and a 200 px image
            // it ends at 2560 px, so each pass covers 3060 px.
            bannerAnimator = ObjectAnimator.ofFloat(binding.ivAnimImg, "translationX", -500, (pW + iW) * 2);
            bannerAnimator.setDuration(2000);
            bannerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            bannerAnimator.setInterpolator(new LinearInterpolator());
            bannerAnimator.start();
            binding.ivAnimImg.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setupStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // On Android 10 and later the navigation bar is black, and older versions get a
        // transparent one. The status bar stays transparent with light text because dark font is
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(R.color.black);
        } else {
            immersionBar.transparentNavigationBar();
        }
        immersionBar.transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .fullScreen(false)
                .init();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1023 leaves the page only once isPro is true, redirecting or finishing as
        // exitOrRedirect would; otherwise the page stays. Request 165 leaves whatever the result
        // code.
        if (requestCode == 1023 && isPro()) {
            if (hasRedirectTarget()) {
                openTargetActivity();
            } else {
                finish();
            }
        } else if (requestCode == 165) {
            exitOrRedirect();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it takes the same path as the close button, so any dialog
        // shows before leaving.
        handleExit();
    }

    @Override
    public void onClick(final View v) {
        if (binding == null) return;
        // Every tap clears restorePending before it is dispatched.
        restorePending = false;
        if (v == binding.ivClose) {
            handleExit();
        } else if (v == binding.tvBuy) {
            startPurchase();
        } else if (v == binding.clMonth) {
            selectPlan(true);
        } else if (v == binding.clYear) {
            selectPlan(false);
        } else if (v == binding.tvUserPolicy) {
            startActivityByName(AppUrls.getTermsUrl(), getString(R.string.buy_color_UserPolicy_175));

        } else if (v == binding.tvPrivacyPolicy) {
            startActivityByName(AppUrls.getPrivacyUrl(), getString(R.string.buy_color_PrivacyPolicy_176));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the image and cancelling the animator end the endless banner loop. destroyed is
        // set so any tick that still gets through returns early, and the subscription is then
        // disposed and dropped.
        if (binding != null) {
            binding.ivAnimImg.clearAnimation();
            binding.ivAnimImg.setBackgroundDrawable(null);
            binding.ivAnimImg.setImageDrawable(null);
        }

        if (bannerAnimator != null) {
            bannerAnimator.cancel();
        }
        destroyed = true;

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        super.onDestroy();
    }

    @Override
    public void updatePriceDisplay() {
        try {
            // The buy button is enabled only when the details map is non-null and non-empty.
            // checkYear is true when the month product is selected, so selectPlan(checkYear)
            // re-applies the current plan rather than switching it.
            boolean loadingDone = skuDetailsMap != null && skuDetailsMap.size() != 0;
            final boolean checkYear = Objects.equals(selectedProductId, ProductInstance.MONTH_09.getProductId());
            selectPlan(checkYear);
            binding.tvBuy.setEnabled(loadingDone);
            updatePrices(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int payResult) {
        super.onError(payResult);
        // Every failed payment goes through the same exit path.
        handleExit();
    }

    /**
     * Callers reach this only after hasRedirectTarget is true, so targetClass is non-null here.
     * The page finishes after starting the target, so back does not return to it.
     */
    public final void openTargetActivity() {
        startActivity(new Intent(this, targetClass));
        finish();
    }

    public final void startTimer(Long startTime) {
        // interval emits 0, 1, 2, … one second apart, and take(startTime) stops after startTime
        // values, so lastTime counts from startTime down to 1 before the sequence completes. With
        // startTime 3, the ticks at 1, 2 and 3 seconds show 3, 2 and 1. Values arrive on the main
        // thread, so views are set directly.
        Observable.interval(1000, TimeUnit.MILLISECONDS).take(startTime).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each call replaces the stored disposable, so only the newest subscription is
                // kept for onDestroy.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                long lastTime = startTime - aLong;
                if (destroyed) {
                    return;
                }
                // Each tick saves the seconds left and the current time; on the next visit
                // getCountdownSeconds subtracts the time passed since then.
                SpHelper.getInstance(ChristmasVipActivity.this).putLong("christmas_last_time", lastTime);
                SpHelper.getInstance(ChristmasVipActivity.this).putLong("christmas_start_time", Calendar.getInstance().getTimeInMillis());
                if (lastTime >= 0 && !destroyed) {
                    showCountdown(lastTime);
                } else if (lastTime <= 0 && !destroyed) {
                    binding.tvHour.setText("00");
                    binding.tvMinute.setText("00");
                    binding.tvSecond.setText("00");
                    startTimer(dayInSeconds);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Written to a parcel as three ints in the order type, price, discount, so a reader must take
     * them back in that order. As an inner class, each instance also holds a reference to the
     * activity.
     */
    public class BuyCardDataBean implements Parcelable {
        public int type;
        public int price;
        public int discount;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(type);
            parcel.writeInt(price);
            parcel.writeInt(discount);
        }
    }

}
