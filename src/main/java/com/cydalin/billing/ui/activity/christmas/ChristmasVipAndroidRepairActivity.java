/*
 * Runs a subscription paywall screen. It builds a BillingManager, lets the user pick a monthly or
 * yearly plan, fills each card with a current price and a struck-through old price, and starts the
 * inherited purchase flow from the buy button. Back, the back icon and a failed purchase all go
 * through handleBackPress, which shows a dialog, redirects to a supplied target activity, or
 * finishes. Confirming a dialog opens an order screen under request code 165, and its result also
 * ends in finishOrRedirect. Meanwhile a five-second Rx interval flips a horizontal banner between
 * two pages, and an endless animator sweeps an image; onDestroy tears both down.
 */
package com.cydalin.billing.ui.activity.christmas;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.android.billingclient.api.BillingClient;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.language.LanguageUtil;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import app.analytics.purchase.SensorsTracker;
import app.core.billing.product.SaleCountdown;
import app.language.AppUrls;
import app.util3.SpanUtils;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import databinding.ActivityChristmasVipAndroidRepairBinding;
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

public class ChristmasVipAndroidRepairActivity extends BaseVipActivity<ActivityChristmasVipAndroidRepairBinding> {

    /**
     * Created in animateScrollLine once the image has been laid out and null until then, so
     * onDestroy checks it before cancelling.
     */
    public ObjectAnimator animator;
    /**
     * Set from ChannelConfig.isVip() in initViews; with targetClass it decides
     * canRedirectToTarget.
     */
    public boolean enableRedirect = false;
    /**
     * Read from the "toClass" extra; stays null when the extra is absent or the cast fails, and
     * redirecting is then off.
     */
    public Class<?> targetClass = null;
    /**
     * Stored in onSubscribe so that onDestroy can dispose the banner interval and stop ticks from
     * reaching a destroyed screen.
     */
    public Disposable scrollDisposable = null;
    /**
     * True while the right indicator bar is the wide one; updateScrollLine changes layout params
     * only when this flag has to flip.
     */
    public boolean isScrollLineWide = false;
    /**
     * Its parity picks the banner page for the next timer tick and tells onScrollChanged which
     * page counts as shown; updateScrollLine increments it on every call.
     */
    public long scrollCount = 0;
    /**
     * Lets openInvitePage fire its tracking event and open the web page at most once per activity
     * instance.
     */
    public boolean hasOpenedInvite = false;

    // --- Lifecycle Methods ---
    @Override
    public void onDestroy() {
        //取消订阅
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            // Disposing before super.onDestroy keeps onNext from touching views during teardown;
            // nulling it marks the subscription as gone.
            scrollDisposable.dispose();
            scrollDisposable = null;
        }
        if (binding != null) {
            //清除动画
            binding.ivAnimImg.clearAnimation();
            // Dropping both drawables releases the images held by the animated view.
            binding.ivAnimImg.setBackgroundDrawable(null);
            binding.ivAnimImg.setImageDrawable(null);
        }
        if (animator != null) {
            // The animator repeats without end, so it would keep running and hold the view if it
            // were not cancelled.
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initBinding() {
        binding = ActivityChristmasVipAndroidRepairBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SaleCountdown.setForceSale(false);

        sourceTag = ChannelConfig.getChannel();
        billingHelper = new BillingManager(getApplication(), this);
        // Existing purchases are queried only when the client reports OK, and
        // queryProductDetails runs in either case.
        if (billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchases();
        }
        queryProductDetails();
    }

    @Override
    public void initListeners() {
        //返回
        binding.ivBack.setOnClickListener(this);
        binding.tvBuy.setOnClickListener(this);
        //订阅期限 包月
        binding.llMonthPlan.setOnClickListener(this);
        //订阅期限 年度
        binding.llYearPlan.setOnClickListener(this);
        //用户协议
        binding.tvUserPolicy.setOnClickListener(this);
        //隐私政策
        binding.tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        enableRedirect = ChannelConfig.isVip();
        if (intent != null) {
            try {
                // getSerializableExtra returns null when the extra is absent; a value that is not
                // a Class throws, is caught here, and leaves targetClass null.
                targetClass = (Class<?>) intent.getSerializableExtra("toClass");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //默认选择年度订阅
        selectPlan(false);
        //埋点
        logEvent("PurchaseDisplay", sourceTag);
        //设置标题和按钮
        updatePriceDisplay();
        //绑定价格
        bindPrices(skuDetailsMap);
        SaleCountdown.setForceSale(false);
        //设置用户隐私文字样式
        binding.tvUserPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvUserPolicy.getPaint().setAntiAlias(true);
        binding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvPrivacyPolicy.getPaint().setAntiAlias(true);

        // The marquee and the banner timer start last, after the plan state and prices are bound.
        startScrollAnimation();
        startScrollTimer();
    }

    @Override
    public void onError(int result) {
        super.onError(result);
        // The same exit flow as back runs after a failed purchase.
        handleBackPress();
    }


    // --- UI Setup & State Management ---
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 165 is the code that onRepairDialog uses for the order screen; whatever the result code,
        // this screen then redirects or finishes.
        if (requestCode == 165) {
            finishOrRedirect();
        } else if (requestCode == 1023) {
            // For request 1023 the screen leaves only when the user is now pro, preferring the
            // redirect target; otherwise it stays open.
            if (isPro()) {
                if (canRedirectToTarget()) {
                    redirectToTarget();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same dialog-or-exit path as the back icon rather than finishing at
        // once.
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // The inherited flag is cleared on every tap, before any branch runs.
        restorePending = false;
        if (v == binding.ivBack) {
            //返回
            handleBackPress();
        } else if (v == binding.tvBuy) {
            startPurchase();
        } else if (v == binding.llMonthPlan) {
            //包月选项
            selectPlan(true);
        } else if (v == binding.llYearPlan) {
            //年度选项
            selectPlan(false);
        } else if (v == binding.tvUserPolicy) {
            //用户协议
            String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            startActivityByName(AppUrls.getTermsUrl(), userPolicy);
        } else if (v == binding.tvPrivacyPolicy) {
            //隐私政策
            String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            startActivityByName(AppUrls.getPrivacyUrl(), privacyPolicy);
        }
    }

    //设置用户协议和隐私政策的文字
    @Override
    public void updatePriceDisplay() {
        try {
            // Buy is enabled only once at least one product detail has loaded; a null or empty map
            // disables it.
            boolean isEnable = skuDetailsMap != null && skuDetailsMap.size() != 0;
            // Reapplies the current choice: monthly stays selected only when selectedProductId
            // equals MONTH_09's id, and any other value, null included, selects yearly.
            selectPlan(Objects.equals(selectedProductId, ProductInstance.MONTH_09.getProductId()));

            binding.tvBuy.setEnabled(isEnable);
            String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            String and = getString(R.string.and);
            // The format string receives the terms label, the joining word and the privacy label,
            // in that order.
            String text = String.format(getString(R.string.buy_color_newSubscriptionTermsYoursubscript_1), userPolicy, and, privacyPolicy);
            SpannableString s = new SpannableString(text);
            SpanUtils.addClickSpan(s, text, userPolicy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //用户协议
                    startActivityByName(AppUrls.getTermsUrl(), userPolicy);
                }
            });

            SpanUtils.addClickSpan(s, text, privacyPolicy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //隐私政策
                    startActivityByName(AppUrls.getPrivacyUrl(), privacyPolicy);
                }
            });

            SpanUtils.addUnderlineSpan(s, text, userPolicy);
            SpanUtils.addUnderlineSpan(s, text, privacyPolicy);
            SpanUtils.addColorSpan(s, text, this, userPolicy, R.color.color_0095FF);
            SpanUtils.addColorSpan(s, text, this, privacyPolicy, R.color.color_0095FF);
            //最终设置价格显示
            bindPrices(skuDetailsMap);
        } catch (Exception e) {
            // Any failure in formatting or binding is printed and swallowed; views updated before
            // the failure keep their new state.
            e.printStackTrace();
        }
    }

    /**
     * A pro user gets the pro dialog, a non-pro user with a redirect target gets the exit dialog,
     * and anyone else leaves at once; both dialogs report to createPurchaseCallback.
     */
    public final void handleBackPress() {
        // Any dialog already showing is dismissed before another may open.
        dismissDialog();
        if (isPro()) {
            DialogUtils.showProDialog(this, createPurchaseCallback());
        } else if (canRedirectToTarget()) {
            DialogUtils.showExitDialog(this, createPurchaseCallback(), isPro(), "Homepage");
        } else {
            finishOrRedirect();
        }
    }

    /**
     * The redirect comes first; only when none is possible does a pro user see the invite page
     * before the screen finishes.
     */
    public final void finishOrRedirect() {
        if (canRedirectToTarget()) {
            redirectToTarget();
        } else {
            if (isPro()) {
                openInvitePage();
            }
            finish();
        }
    }

    public final boolean canRedirectToTarget() {
        // Both the channel flag and a supplied target class are required.
        return enableRedirect && targetClass != null;
    }

    public final void redirectToTarget() {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
        // Finishing after starting the target means back from the target does not return to this
        // paywall.
        finish();
    }

    /**
     * Sets selectedProductId, then flips the selected state of every view on both cards so that
     * their selectors switch together. For example, true gives MONTH_09, a 16dp month title, a
     * 14dp year title and the unselected discount tag.
     */
    public final void selectPlan(boolean isMonthly) {
        // The guard lets this be called before the binding exists.
        if (binding == null) return;
        selectedProductId = (isMonthly ? ProductInstance.MONTH_09 : ProductInstance.YEAR_23).getProductId();
        binding.tvMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonthly ? 16 : 14);
        binding.llMonthPlan.setSelected(isMonthly);
        binding.vMonthPlanBg.setSelected(isMonthly);
        binding.ivMonthPlanCheck.setSelected(isMonthly);
        binding.tvMonthTitle.setSelected(isMonthly);
        binding.tvMonthPrice.setSelected(isMonthly);
        binding.tvMonthUnit.setSelected(isMonthly);
        binding.tvMonthDesc.setSelected(isMonthly);
        binding.tvMonthOldPrice.setSelected(isMonthly);
        binding.tvMonthOldLabel.setSelected(isMonthly);
        binding.tvMonthOldUnit.setSelected(isMonthly);
        binding.tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonthly ? 14 : 16);
        binding.llYearPlan.setSelected(!isMonthly);
        binding.vYearPlanBg.setSelected(!isMonthly);
        binding.ivYearPlanCheck.setSelected(!isMonthly);
        binding.tvYearTitle.setSelected(!isMonthly);
        binding.tvYearPrice.setSelected(!isMonthly);
        binding.tvYearUnit.setSelected(!isMonthly);
        binding.tvYearPerMonth.setSelected(!isMonthly);
        binding.tvYearTitle.setSelected(!isMonthly);
        if (isMonthly) {
            binding.vDiscountTag.setBackgroundResource(R.mipmap.christmas_unselect_discount_tag); //折扣标签
        } else {
            binding.vDiscountTag.setBackgroundResource(R.mipmap.christmas_select_discount_tag); //折扣标签
        }
    }

    public final void bindPrices(Map<String, ProductDetails> productDetailsMap) {
        if (this.binding == null) {
            return;
        }
        // The month card shows MONTH_09's price, with MONTH_12's price as the struck old price;
        // the year card pairs YEAR_23 with YEAR_39 in the same way.
        setPriceText(binding.tvMonthPrice, binding.tvMonthOldPrice, ProductInstance.MONTH_12.getPrice(productDetailsMap, "%s"), ProductInstance.MONTH_09.getPrice(productDetailsMap, "%s"));
        setPriceText(binding.tvYearPrice, binding.tvYearOldPrice, ProductInstance.YEAR_39.getPrice(productDetailsMap, "%s"), ProductInstance.YEAR_23.getPrice(productDetailsMap, "%s"));

        //设置每月价格
        float priceFloat = ProductInstance.YEAR_23.getDescribePriceNoUnit(productDetailsMap);
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        binding.tvYearPerMonth.setText("(" + ProductInstance.YEAR_23.getDescribeUnit(productDetailsMap) +
                numberFormat.format(priceFloat / 12) + this.getString(R.string.buy_color_US999MONTH_194) + ")");
        // The old label and unit are struck through too, so the whole old-price group reads as
        // crossed out.
        strikeThrough(binding.tvMonthOldLabel);
        strikeThrough(binding.tvMonthOldUnit);
        //设置百分比折扣
        binding.tvOffTag.setText(String.format("%s " + this.getString(R.string.billing_off), binding.tvOffTag.getResources().getString(R.string.christmas_vip_off_tag)));
    }

    public void setPriceText(TextView textView, TextView oldPriceTextView, String oldPrice, String price) {
        // The price is parsed as HTML, while the old price is set as plain text.
        textView.setText(Html.fromHtml(price));
        oldPriceTextView.setText(oldPrice);
        strikeThrough(oldPriceTextView);
    }

    public final void strikeThrough(TextView oldPriceTextView) {
        // OR-ing keeps the existing paint flags, such as anti-aliasing, and repeated calls leave
        // them unchanged.
        oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // --- Callbacks and Listeners ---
    public final DialogCallback createPurchaseCallback() {
        return event -> {
            onRepairDialog((DialogEvent) event);
        };
    }

    /**
     * OK opens the order screen under request code 165 so that onActivityResult can leave
     * afterwards. Any other event, or an order activity class that cannot be found, leaves at once
     * through finishOrRedirect.
     */
    private void onRepairDialog(DialogEvent event) {
        if (event == DialogEvent.OK) {
            try {
                startActivityForResult(VipRouter.createOrderIntent(this), 165);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finishOrRedirect();
            }
        } else {
            finishOrRedirect();
        }
    }

    public final void openInvitePage() {
        if (!hasOpenedInvite) {
            String inviteUrl = "https://www.invite.example/email?os_name=android&lang="
                    + LanguageUtil.getLanguageCode(this)
                    + "&feature=repair";
            SensorsTracker.trackActionEvent("InviteDownloadDesktopPageDisplay", "source", "Repair");
            startActivityWithArgs(CommonWebViewActivity.class,
                    "xwalkview_url", inviteUrl,
                    "xwalkview_title", " ",
                    "JSType", "android");
        }
        // The flag is set after the check on both paths, so the event and the page fire only on
        // the first call.
        hasOpenedInvite = true;
    }

    // --- 滚动 ---
    public final void startScrollTimer() {
        // The second banner page lies 300dp to the right. A drag counts as a page change past a
        // quarter of the screen width, for example 270px on a 1080px screen.
        final int scrollDistance = DensityUtil.INSTANCE.dpToPx(this, 300f);
        int screenWidth = ScreenUtil.getScreenWidth();
        final int scrollThreshold = screenWidth / 4;

        //线程定时滚动
        Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .take(1000000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable s) {
                        scrollDisposable = s;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (binding != null) {
                            // From scrollCount 0, the first tick scrolls to x=0 and the next to
                            // x=scrollDistance. Both updateScrollLine and onScrollChanged raise
                            // scrollCount, so its parity, not the tick number, picks the page.
                            binding.hsvBanner.smoothScrollTo((int) (scrollCount % 2 * (scrollDistance)), 0);
                            updateScrollLine((int) (scrollCount % 2));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //对滚动事件监听
        binding.hsvBanner.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(scrollThreshold, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    //滚动的处理
    private void onScrollChanged(int scrollThreshold, View v, int scrollX, int scrollY,
                                 int oldScrollX, int oldScrollY) {
        //判断控件是否已被销毁
        if (binding == null) {
            return;
        }

        // Strict comparisons mean that a scrollX exactly at the threshold changes nothing, and the
        // parity check stops repeated switches while a drag stays on one side.
        if (scrollX > scrollThreshold && scrollCount % 2 == 0) {
            updateScrollLine(1);
        } else if (scrollX < scrollThreshold && scrollCount % 2 == 1) {
            updateScrollLine(0);
        }
    }

    /**
     * An odd i makes the right bar 18dp and the left bar 10dp, and an even i does the reverse,
     * with the background drawables swapped to match. scrollCount rises on every call past the
     * guard, even when no bar changes.
     */
    public final void updateScrollLine(int i) {
        if (binding == null) {
            return;
        }

        scrollCount++;
        if (i % 2 == 1 && !isScrollLineWide) {
            isScrollLineWide = true;
            //第二条线变宽
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.vIndicatorLeft.getLayoutParams();
            layoutParams1.width = DensityUtil.INSTANCE.dpToPx(this, 10f);
            binding.vIndicatorLeft.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.vIndicatorRight.getLayoutParams();
            layoutParams2.width = DensityUtil.INSTANCE.dpToPx(this, 18f);
            binding.vIndicatorRight.setLayoutParams(layoutParams2);

            binding.vIndicatorLeft.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line2);
            binding.vIndicatorRight.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line1);

        } else if (i % 2 == 0 && isScrollLineWide) {
            //第一条线变宽
            isScrollLineWide = false;
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.vIndicatorLeft.getLayoutParams();
            layoutParams1.width = DensityUtil.INSTANCE.dpToPx(this, 18f);
            binding.vIndicatorLeft.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.vIndicatorRight.getLayoutParams();
            layoutParams2.width = DensityUtil.INSTANCE.dpToPx(this, 10f);
            binding.vIndicatorRight.setLayoutParams(layoutParams2);

            binding.vIndicatorLeft.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line1);
            binding.vIndicatorRight.setBackgroundResource(R.drawable.christmas_shape_view_scroll_line2);
        }
    }

    //跑马灯
    public final void startScrollAnimation() {
        if (binding == null) {
            return;
        }

        // Posting runs the setup after layout, so getWidth returns measured widths instead of 0.
        binding.ivAnimImg.post(() -> animateScrollLine());//可以获取控件的宽度
    }

    private void animateScrollLine() {
        if (binding == null) {
            return;
        }

        int ivBgWidth = binding.ivAnimBg.getWidth();
        int ivAminWidth = binding.ivAnimImg.getWidth();
        LogUtil.log("ivAminImg::" + ivBgWidth + "----" + ivAminWidth);

        // 创建属性动画
        animator = ObjectAnimator.ofFloat(binding.ivAnimImg, "translationX", -500, (ivBgWidth + ivAminWidth) * 2); // 从左向右移动
        animator.setDuration(2000); // 动画持续时间
        animator.setRepeatCount(ValueAnimator.INFINITE); // 无限次循环
        animator.setInterpolator(new LinearInterpolator()); // 保持匀速
        animator.start(); // 启动动画

        // The image is made visible only once the animation is running.
        binding.ivAnimImg.setVisibility(View.VISIBLE);
    }
}
