/*
 * Runs a Christmas subscription page with a monthly and a yearly plan. It loads billing state and
 * prices, lets the user pick and buy a plan, and routes every way out through one exit flow.
 * initData creates the BillingManager and asks for purchases and product details. initViews reads
 * an optional target activity, preselects the yearly plan, fills in the prices, and starts the
 * shine animation and the five-second card auto-scroll. selectPlan stores selectedProductId, and
 * updatePriceDisplay reads it back to restore the selection. Leaving goes through showExitDialog
 * and finishOrGoToTarget, and onDestroy stops the timer and animator that initViews started.
 */
package com.cydalin.billing.ui.activity.christmas;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;
import com.cydalin.billing.ui.activity.BaseVipActivity;
import com.cydalin.common.base.DialogEvent;
import com.android.billingclient.api.BillingClient;
import com.cydalin.common.language.LanguageUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import app.analytics.purchase.SensorsTracker;
import app.language.AppUrls;
import app.util3.SpanUtils;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import databinding.ActivityChristmasVipIosExploreBinding;
import device.ScreenUtil;
import dialogs.DialogUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import router.VipRouter;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Christmas VIP purchase page with a monthly and a yearly plan in an auto-scrolling card row.
 */
public class ChristmasVipIosExploreActivity extends BaseVipActivity<ActivityChristmasVipIosExploreBinding> {

    /**
     * Endless translationX animator for the shine image. startTranslateAnimation creates it and
     * onDestroy cancels it.
     */
    public ObjectAnimator scrollAnimator;

    /**
     * Set from ChannelConfig.isVip in initViews. hasTargetClass needs it true, together with a
     * non-null targetClass, before any exit path moves on to another activity.
     */
    public boolean billingReady = false;
    /**
     * Activity class read from the "toClass" extra. It stays null when the extra is missing or is
     * not a Class.
     */
    public Class<?> targetClass = null;
    /**
     * True while the right scroll line is highlighted. toggleScrollLine only restyles the views
     * when the requested side differs from this flag.
     */
    public boolean isLineCur = false;
    /**
     * Incremented on every toggleScrollLine call. Its parity picks the next auto-scroll target
     * (even goes to 0, odd goes one step right) and gates the scroll listener.
     */
    public long scrollViewMakeCur = 0;
    /**
     * Interval subscription captured in onSubscribe so that onDestroy can stop the ticks.
     */
    public Disposable timerDisposable = null;
    /**
     * Becomes true after the first openRepairPage call, so later calls skip both the tracking
     * event and the web page.
     */
    public boolean repairPageOpened = false; // 修复页面是否已经打开过

    /**
     * Returning from request 165 always ends the page through finishOrGoToTarget, whatever the
     * result code. Returning from request 1023 acts only when isPro is true: it then forwards to
     * targetClass if hasTargetClass holds, and otherwise finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 165) { // returned from the page opened by the exit dialog
            finishOrGoToTarget();
        } else if (requestCode == 1023 && isPro()) {
            if (hasTargetClass()) {
                goToTargetActivity();
            } else {
                finish();
            }
        }
    }

    @Override
    public void initBinding() {
        binding = ActivityChristmasVipIosExploreBinding.inflate(getLayoutInflater());
    }

    /**
     * Purchases are queried only if the new BillingManager already reports an OK response code.
     * Product details are queried in either case.
     */
    @Override
    public void initData() {
        this.purchaseInProgress = false;
        // sourceTag is the channel that initViews reports with the PurchaseDisplay event.
        this.sourceTag = ChannelConfig.getChannel();
        this.billingHelper = new BillingManager(getApplication(), this);

        if (this.billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchases();
        }
        queryProductDetails();
    }

    @Override
    public void initListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.tvBuy.setOnClickListener(this);
        binding.layoutMonth.setOnClickListener(this);
        binding.layoutYear.setOnClickListener(this);
        binding.tvUserPolicy.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
    }

    /**
     * Back press takes the same exit flow as the close icon instead of closing the page directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        this.billingReady = ChannelConfig.isVip();
        if (intent != null) {
            try {
                // A value that is not a Class makes the cast throw. The catch block then leaves
                // targetClass null, so hasTargetClass stays false.
                this.targetClass = (Class<?>) intent.getSerializableExtra("toClass");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // false selects the yearly plan, so the yearly card is the default choice.
        selectPlan(false);
        logEvent("PurchaseDisplay", sourceTag);
        updatePriceDisplay();
        updatePrices(skuDetailsMap);

        this.purchaseInProgress = false;
        // setFlags replaces the whole flag set rather than adding to it, which is why
        // anti-aliasing has to be switched back on straight after.
        binding.tvUserPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// Add underline to text
        binding.tvUserPolicy.getPaint().setAntiAlias(true);// Setting painting to anti-aliasing
        binding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// Add underline to text
        binding.tvPrivacyPolicy.getPaint().setAntiAlias(true);// Setting painting to anti-aliasing

        startMarqueeWhenReady();
        startAutoScroll();
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, whichever view was tapped, before the click is dispatched.
        this.restorePending = false;
        if (v == binding.ivClose) {
            showExitDialog();
        } else if (v == binding.tvBuy) {
            startPurchase();
        } else if (v == binding.layoutMonth) {
            selectPlan(true);
        } else if (v == binding.layoutYear) {
            selectPlan(false);
        } else if (v == binding.tvUserPolicy) {
            String title = getString(R.string.buy_color_UserPolicy_175);
            startActivityByName(AppUrls.getTermsUrl(), title);
        } else if (v == binding.tvPrivacyPolicy) {
            String title = getString(R.string.buy_color_PrivacyPolicy_176);
            startActivityByName(AppUrls.getPrivacyUrl(), title);
        }
    }

    public final void startAutoScroll() {

        int run_width = DensityUtil.INSTANCE.dpToPx(this, 300f);// Width of each step of the automatic scroll
        // Scroll-position threshold that decides which indicator line is highlighted. On a 1080 px
        // wide screen it is 270 px.
        int max = ScreenUtil.getScreenWidth() / 4;
        // The first tick fires after 5 s and later ticks every 5 s, for at most 1,000,000 ticks.
        // Ticks are delivered on the main thread so they can touch the views.
        Observable.interval(5000, TimeUnit.MILLISECONDS).take(1000000).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (binding != null) {
                    // The target is (count % 2) * run_width. An even count scrolls back to 0, and
                    // an odd count scrolls to run_width, for example 300 dp, which is 900 px at
                    // density 3.
                    binding.scrollView.smoothScrollTo((int) (scrollViewMakeCur % 2 * run_width), 0);
                    // Passes the same parity that chose the scroll target. Because the call
                    // increments the counter, the next tick reads the opposite parity unless the
                    // listener below changes it again.
                    toggleScrollLine((int) (scrollViewMakeCur % 2));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Listener rules: past the threshold with an even counter, the right line is requested;
        // below it with an odd counter, the left line is requested. Each call also bumps the
        // counter that the timer reads.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 转动滑动条的样式
            if (binding != null) {
                if (scrollX > max && scrollViewMakeCur % 2 == 0) {
                    toggleScrollLine(1);
                } else if (scrollX < max && scrollViewMakeCur % 2 == 1) {
                    toggleScrollLine(0);
                }
            }
        });
    }

    /**
     * Switches which of the two scroll indicator lines is highlighted.
     *
     * @param i 1 highlights the right line, 0 the left one
     */
    public final void toggleScrollLine(int i) {
        // Incremented even when the requested side is already highlighted and nothing is restyled.
        scrollViewMakeCur++;
        // Highlighting the right side shrinks the left line to 10 dp, widens the right line to 18
        // dp and swaps their drawables. The other branch mirrors this.
        if (i % 2 == 1 && !isLineCur) {
            isLineCur = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.scrollLineLeft.getLayoutParams();
            layoutParams.width = DensityUtil.INSTANCE.dpToPx(this, 10f);
            binding.scrollLineLeft.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.scrollLineRight.getLayoutParams();
            layoutParams2.width = DensityUtil.INSTANCE.dpToPx(this, 18f);
            binding.scrollLineRight.setLayoutParams(layoutParams2);
            binding.scrollLineLeft.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line2);
            binding.scrollLineRight.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line1);

        } else if (i % 2 == 0 && isLineCur) {
            isLineCur = false;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.scrollLineLeft.getLayoutParams();
            layoutParams.width = DensityUtil.INSTANCE.dpToPx(this, 18f);
            binding.scrollLineLeft.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.scrollLineRight.getLayoutParams();
            layoutParams2.width = DensityUtil.INSTANCE.dpToPx(this, 10f);
            binding.scrollLineRight.setLayoutParams(layoutParams2);
            binding.scrollLineLeft.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line1);
            binding.scrollLineRight.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line2);
        }
    }


    /**
     * Ensure that the view width is available before starting the animation
     */
    public final void startMarqueeWhenReady() {

        if (binding == null) {
            return;
        }
        // The post queues startTranslateAnimation behind the pending layout pass, so getWidth
        // there returns measured sizes instead of 0.
        binding.ivShine.post(this::startTranslateAnimation);
    }

    @Override
    public void onDestroy() {
        // Disposing stops the ticks, so smoothScrollTo is no longer called on a destroyed page.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (binding != null) {
            binding.ivShine.clearAnimation();
            // Dropping both the background and the image drawable releases the shine bitmaps along
            // with the animation.
            binding.ivShine.setBackgroundDrawable(null);
            binding.ivShine.setImageDrawable(null);
        }
        // The animator repeats forever, so it only stops when it is cancelled here.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        super.onError(code);
        // The exit dialog follows every failed purchase, whatever the code.
        showExitDialog();
    }

    @Override
    public void updatePriceDisplay() {
        try {
            boolean enable = false;
            // The buy button is enabled only when the product map is non-null and holds at least
            // one entry. With no prices loaded, no purchase can start.
            if (skuDetailsMap != null) {
                if (skuDetailsMap.size() == 0) {
                    enable = false;
                } else {
                    enable = true;
                }
            } else {
                enable = false;
            }
            binding.tvBuy.setEnabled(enable);

            String userClause = getString(R.string.buy_color_UserPolicy_175);
            String privacy = getString(R.string.buy_color_PrivacyPolicy_176);
            String and = getString(R.string.and);
            String content = String.format(getString(R.string.buy_color_newSubscriptionTermsYoursubscript_1), userClause, and, privacy);
            SpannableString ss = new SpannableString(content);
            SpanUtils.addClickSpan(ss, content, userClause, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(AppUrls.getTermsUrl(), userClause);
                }
            });
            SpanUtils.addClickSpan(ss, content, privacy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(AppUrls.getPrivacyUrl(), privacy);
                }
            });
            SpanUtils.addUnderlineSpan(ss, content, userClause);
            SpanUtils.addUnderlineSpan(ss, content, privacy);
            SpanUtils.addColorSpan(ss, content, this, userClause, R.color.color_0095FF);
            SpanUtils.addColorSpan(ss, content, this, privacy, R.color.color_0095FF);

            // Restores the current choice: only the MONTH_09 id counts as monthly. Any other
            // value, null included, reselects the yearly plan.
            boolean isMonth = Objects.equals(selectedProductId, ProductInstance.MONTH_09.getProductId());
            selectPlan(isMonth);
            updatePrices(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set price text
     *
     * @param currentPrice      view for the current price
     * @param originalPrice     view for the original price, struck through
     * @param originalPriceText original price string
     * @param currentPriceText  current price string, as HTML
     */
    public void setPriceText(TextView currentPrice, TextView originalPrice,
                             String originalPriceText, String currentPriceText) {
        // The current price is parsed as HTML, so markup in that string is rendered. The original
        // price is set as plain text.
        currentPrice.setText(Html.fromHtml(currentPriceText));
        originalPrice.setText(originalPriceText);
        addStrikethrough(originalPrice);
    }

    /**
     * Add a strikethrough
     *
     * @param textView object
     */
    public final void addStrikethrough(TextView textView) {
        // OR keeps the existing paint flags, so calling this more than once on the same view
        // changes nothing further.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public final void updatePrices(Map<String, ProductDetails> productDetails) {

        if (binding == null) {
            return;
        }
        // Each row shows one product's price as the current price and another's, struck through,
        // as the original. Monthly uses MONTH_09 over MONTH_12, and yearly uses YEAR_23 over
        // YEAR_39.
        setPriceText(binding.tvMonthPrice, binding.tvMonthOriginalPrice, ProductInstance.MONTH_12.getPrice(productDetails, "%s"), ProductInstance.MONTH_09.getPrice(productDetails, "%s"));
        setPriceText(binding.tvYearPrice, binding.tvYearOriginalPrice, ProductInstance.YEAR_39.getPrice(productDetails, "%s"), ProductInstance.YEAR_23.getPrice(productDetails, "%s"));

        // Show the monthly equivalent price
        {
            ProductInstance yearProductInstance = ProductInstance.YEAR_23;
            // The monthly equivalent is the YEAR_23 price divided by 12, formatted with US digits
            // and at most two decimals. For example, 30 becomes 2.5 and 23.5 becomes 1.96, placed
            // between the currency unit and the per-month text.
            float yearPrice = yearProductInstance.getDescribePriceNoUnit(productDetails);
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            String description = "(" + yearProductInstance.getDescribeUnit(productDetails) +
                    nf.format(yearPrice / 12) + getString(R.string.buy_color_US999MONTH_194) + ")";
            binding.tvYearMonthlyPrice.setText(description);
            addStrikethrough(binding.tvMonthStrike);
            addStrikethrough(binding.tvMonthStrikeUnit);
            binding.tvOffTag.setText(String.format("%s " + getString(R.string.billing_off),
                    binding.tvOffTag.getResources().getString(R.string.christmas_vip_off_tag)));
        }
    }

    /**
     * Selects the monthly or the yearly plan
     */
    public final void selectPlan(boolean isOneMonth) {
        // With no binding, the method returns before storing selectedProductId, so the previous
        // selection stays in place.
        if (binding == null) {
            return;
        }
        ProductInstance instance = isOneMonth ? ProductInstance.MONTH_09 : ProductInstance.YEAR_23;
        selectedProductId = instance.getProductId(); // Remember product id
        // Month components
        binding.tvMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isOneMonth ? 16 : 14);
        binding.layoutMonth.setSelected(isOneMonth);
        binding.bgMonth.setSelected(isOneMonth);
        binding.ivMonthCheck.setSelected(isOneMonth);
        binding.tvMonthTitle.setSelected(isOneMonth);
        binding.tvMonthPrice.setSelected(isOneMonth);
        binding.tvMonthUnit.setSelected(isOneMonth);
        binding.tvMonthDesc.setSelected(isOneMonth);
        binding.tvMonthOriginalPrice.setSelected(isOneMonth);
        binding.tvMonthStrike.setSelected(isOneMonth);
        binding.tvMonthStrikeUnit.setSelected(isOneMonth);

        // Year component
        binding.tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isOneMonth ? 14 : 16);
        binding.layoutYear.setSelected(!isOneMonth);
        binding.bgYear.setSelected(!isOneMonth);
        binding.ivYearCheck.setSelected(!isOneMonth);
        binding.tvYearTitle.setSelected(!isOneMonth);
        binding.tvYearPrice.setSelected(!isOneMonth);
        binding.tvYearUnit.setSelected(!isOneMonth);
        binding.tvYearMonthlyPrice.setSelected(!isOneMonth);
        binding.tvYearTitle.setSelected(!isOneMonth);

        // The discount tag uses its selected image only while the yearly plan is chosen.
        if (isOneMonth) {
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_unselect_discount_tag);
        } else {
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_select_discount_tag);
        }

    }

    /**
     * Handles leaving the page
     */
    public final void showExitDialog() {
        // Any open dialog is dismissed first so dialogs do not stack. Pro users get the pro
        // dialog. Others get the exit dialog only when hasTargetClass holds, and otherwise leave
        // directly through finishOrGoToTarget.
        dismissDialog();
        if (isPro()) {
            DialogUtils.showProDialog(this, createDialogCallback());
        } else {
            if (hasTargetClass()) {
                DialogUtils.showExitDialog(this, createDialogCallback(), this.isPro(), "Homepage");
            } else {
                finishOrGoToTarget();
            }
        }
    }

    /**
     * With a target, the page moves on to it. Without one, pro users also get the repair page
     * opened before the page finishes.
     */
    public final void finishOrGoToTarget() {
        if (hasTargetClass()) {
            goToTargetActivity();
        } else {
            if (isPro()) {
                openRepairPage();
            }
            finish();
        }
    }

    private void handleDialogEvent(DialogEvent event) {
        // OK opens the order page with request 165, which onActivityResult routes back into
        // finishOrGoToTarget. If the router cannot resolve the class, or any other event arrives,
        // the page leaves right away.
        if (event == DialogEvent.OK) {
            try {
                startActivityForResult(VipRouter.createOrderIntent(this), 165);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finishOrGoToTarget();
            }
        } else { // finish
            finishOrGoToTarget();
        }
    }

    public final DialogCallback createDialogCallback() {
        // The event object is cast to DialogEvent, so the dialogs must pass a DialogEvent to this
        // callback.
        return evars -> {
            handleDialogEvent((DialogEvent) evars);
        };
    }

    public final boolean hasTargetClass() {
        // Both conditions must hold: billingReady from initViews and a target class from the
        // intent.
        return this.billingReady && targetClass != null;
    }

    public final void goToTargetActivity() {
        // Finishing after starting the target keeps this page out of the back stack.
        startActivity(new Intent(this, targetClass));
        finish();
    }

    public final void openRepairPage() {
        if (!this.repairPageOpened) { // 避免可能的重复进入
            // The page address carries the device language code from LanguageUtil as a query
            // parameter.
            String url = "https://www.app.example/email?os_name=android&lang="
                    + LanguageUtil.getLanguageCode(ChristmasVipIosExploreActivity.this)
                    + "&feature=repair";
            // The tracking event is sent before the web page is opened, and only on the first
            // call.
            SensorsTracker.trackActionEvent("InviteDownloadDesktopPageDisplay", "source", "Repair");
            startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", url, "xwalkview_title", " ", "JSType", "android");
        }
        // Set unconditionally, so it is already true after the first call whether or not that call
        // opened the page.
        this.repairPageOpened = true;
    }

    private void startTranslateAnimation() {
        if (binding == null) {
            return;
        }
        int drawableWidth = binding.ivIcon.getWidth();
        int contentViewWidth = binding.ivShine.getWidth();
        LogUtil.log("ivAminImg::" + drawableWidth + "----" + contentViewWidth);
        // The animation runs from -500 px to twice the summed widths of the icon and the shine.
        // For example, widths 200 and 100 give 600, so the shine travels 1100 px per 2000 ms
        // linear pass and restarts at -500.
        scrollAnimator = ObjectAnimator.ofFloat(binding.ivShine, "translationX", -500, (drawableWidth + contentViewWidth) * 2);
        scrollAnimator.setDuration((long) 2000);
        scrollAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.start();
        // The shine is made visible only once its animator is running.
        binding.ivShine.setVisibility(View.VISIBLE);
    }
}
