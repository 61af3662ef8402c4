/*
 * Subscription paywall: the user picks a monthly or yearly plan, then buys it or asks to restore
 * through BillingHelper. initData connects and starts a retry loop that queries both
 * subscriptions' details until they load, up to six attempts; the loaded map feeds the price text
 * and the purchase flow. Purchase results arrive in onPurchasesUpdated, which stores the SKU,
 * sends each purchase to UserManager for verification and closes the screen with a result; a
 * pending restore only logs a Restore event when that callback runs. The layout work covers a
 * collapsing header, a delayed image banner and clickable agreement text.
 */
package com.cydalin.drfoneapp.ui.jaltalor.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.common.billing.BillingHelper;
import com.cydalin.common.billing.SkuPriceFormatter;
import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.CommonUtils;
import com.cydalin.common.utils.SpanUtils;
import com.cydalin.common.utils.ThreadUtils;
import com.cydalin.common.view.XCollapsingToolbarLayout;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.ActivityJaltaLorVipBinding;
import com.cydalin.transmore.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JaltaLorVipActivity extends DFBaseViewBindActivity<ActivityJaltaLorVipBinding>
        implements View.OnClickListener, BillingHelper.PurchaseListener, XCollapsingToolbarLayout.OnScrimsListener {

    /**
     * Shared static tag added to the analytics events of this screen.
     */
    public static String pageSource = "HomepageEnhance";

    /**
     * The plan id set by selectPlan; initViews clicks the yearly row, so the yearly id replaces
     * this monthly default before any purchase.
     */
    private String selectedSku = "drfonekit_subscribe_monthly_9.99notrial";
    private BillingHelper billingHelper;
    private final String failReason = "";
    /**
     * Set only by restorePurchases; cleared by every onClick and after the Restore event is
     * logged.
     */
    private boolean restoreRequested = false;
    /**
     * Set only when a verification reply carries code "200"; read when logging a restore.
     */
    private boolean purchaseSucceeded = false;
    /**
     * Null until a query succeeds; while it is null, purchaseSubscription only logs, and the price
     * text is built from null.
     */
    private Map<String, SkuDetails> skuDetailsMap = null;
    /**
     * Counts query attempts; querySkuDetails stops once the count passes five.
     */
    private int retryCount;

    @Override
    protected void initData() {
        billingHelper = new BillingHelper(activity, this);
        // Connects here only when the helper reports state 0; scheduleRetry also calls
        // startConnection after each query attempt.
        if(billingHelper.getConnectionState() == 0){
            billingHelper.startConnection();
        }
        scheduleRetry();
    }

    @Override
    protected void initListeners() {

        binding.ivBack.setOnClickListener(this);
        binding.layoutMonthly.setOnClickListener(this);
        binding.btnPurchase.setOnClickListener(this);
        binding.btnRestore.setOnClickListener(this);
        binding.layoutMonthly.setOnClickListener(this);
        binding.layoutYearly.setOnClickListener(this);

        binding.collapsingToolbar.setOnScrimsListener(this);
    }

    @Override
    protected void initViews() {
        Analytics.logEventParam("PurchaseDisplay", "source", pageSource);
        setupAgreementText();

        // The simulated click goes through onClick and selectPlan, so the yearly plan is the
        // default.
        binding.layoutYearly.performClick();
        // Posted so it runs after layout, when headerContent has a measured height; the
        // placeholder is then given the same height.
        binding.headerContent.post(() -> {
            ViewGroup.LayoutParams tempLp = binding.headerPlaceholder.getLayoutParams();
            tempLp.height = binding.headerContent.getMeasuredHeight();
            binding.headerPlaceholder.setLayoutParams(tempLp);
        });

        setupBanner();
    }

    @Override
    protected void initBinding() {
        binding = ActivityJaltaLorVipBinding.inflate(getLayoutInflater());
    }

    private void setupBanner() {

        List<BaseBannerInfo> bannerList = new ArrayList<>();
        bannerList.add(new LocalImageInfo(2131231847));
        bannerList.add(new LocalImageInfo(2131231848));
        bannerList.add(new LocalImageInfo(2131231849));

        // Both delays share one Handler: the data is set after 200 ms and the first page is
        // selected after 300 ms, so the reset follows the data load.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Auto play needs more than one image; three are added, so it is always on here.
            binding.banner.setAutoPlayAble(bannerList.size() > 1);
            binding.banner.setBannerData(2131558815, bannerList);
            binding.banner.loadImage((banner, model, view, position) -> {
                AppCompatImageView iv = view.findViewById(2131362707);
                Glide.d(activity)
                        .a(bannerList.get(position).getXBannerUrl())
                        .a(iv);
            });
        }, 200);
        handler.postDelayed(() -> binding.banner.setBannerCurrentItem(0), 300);
    }

    private void setupAgreementText() {
        // Also called from the SKU query callback, so the work is posted to the UI thread; any
        // exception is printed and leaves the previous text in place.
        runOnUiThread( () -> {
            try {
                final String privacy = getString(2131953174);
                final String terms = getString(2131953168);
                final String appName = getString(2131951813);
                String text = String.format(getString(2131953991), SkuPriceFormatter.formatAgreementPrice(skuDetailsMap), privacy, appName, terms);
                SpannableString clickableText = new SpannableString(text);
                // Click, colour and style spans go on the privacy and terms words inside the
                // formatted text; LinkMovementMethod below makes the click spans respond to taps.
                SpanUtils.applyClickSpan(clickableText, text, privacy, new PrivacyClickSpan(this, privacy));
                SpanUtils.applyClickSpan(clickableText, text, terms, new TermsClickSpan(this, terms));
                SpanUtils.applyColorSpan(clickableText, text, App.appContext, privacy, 2131099722);
                SpanUtils.applyColorSpan(clickableText, text, App.appContext, terms, 2131099722);
                SpanUtils.applyTextStyle(clickableText, text, privacy);
                SpanUtils.applyTextStyle(clickableText, text, terms);
                binding.tvAgreement.setText(clickableText);
                binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                binding.tvPlanPrimary.setText(SkuPriceFormatter.formatPrimaryPlan(skuDetailsMap, getString(2131953989)));
                binding.tvPlanSecondary.setText(SkuPriceFormatter.formatSecondaryPlan(skuDetailsMap, getString(2131953990)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click clears a pending restore flag; restorePurchases then sets it again.
        restoreRequested = false;
        if (v == binding.ivBack) {
            finish();
        } else if (v == binding.layoutMonthly) {
            selectPlan(v, binding.ivMonthlyCheck, binding.tvMonthlyTip);
        } else if (v == binding.layoutYearly) {
            selectPlan(v, binding.ivYearlyCheck, binding.tvYearlyTip);
        } else if (v == binding.btnPurchase) {
            purchaseSubscription();
        } else if (v == binding.btnRestore) {
            restorePurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onDestroy() {
        if(billingHelper != null){
            billingHelper.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {
        // Each SKU of each purchase is handled on its own, so a purchase with several SKUs is
        // logged, verified and finished once per SKU.
        for (Purchase me : purchaseList) {
            for (String sku : me.e()) {
                // planName stays empty for an SKU that matches neither helper id.
                String  planName ="";
                if (sku.equalsIgnoreCase(billingHelper.monthlySkuId)) {
                    planName = "monthly_sub";
                } else if (sku.equalsIgnoreCase(billingHelper.yearSkuId)) {
                    planName = "year_sub";
                }
                // Overwritten for each SKU, so the last one processed is kept.
                CommonUtils.getInstance(this).putString("purchase_sub", sku);
                final Map<String, String> param = new HashMap<>();
                param.put("source", pageSource);
                // Logs the plan selected on screen rather than the loop's sku.
                param.put("subscription", selectedSku);
                Analytics.logEvent("PurchaseSuccess", param);

                UserManager userManager = UserManager.getInstance(this);
                // The reply is parsed as JSON and counts as a success only when code is "200"; a
                // success registers a VipRefreshListener, and parse errors are ignored.
                userManager.verifyPurchase(userManager.getUserId(), planName, me.d(), me.a(),
                        (obj, stateCode) -> {
                            if (obj instanceof String) {
                                String rsp = (String) obj;
                                if (!TextUtils.isEmpty(rsp)) {
                                    try {
                                        JSONObject jObj = new JSONObject(rsp);
                                        if (jObj.has("code") && "200".equals(jObj.getString("code"))) {
                                            purchaseSucceeded = true;
                                            userManager.addListener(new VipRefreshListener(this));
                                        }
                                    } catch (Exception e) {}
                                }
                            }
                        });

                // Called once verifyPurchase returns, whatever the verification reply turns out to
                // be.
                finishWithResult(1);
            }
        }

        // The Restore event uses purchaseSucceeded as it stands at this point; on failure the
        // reason logged is failReason, which is an empty final string.
        if (restoreRequested) {
            final Map<String, String> param = new HashMap<>();
            param.put("source", pageSource);
            param.put("is_success", purchaseSucceeded + "");
            param.put("fail_reason", purchaseSucceeded ? "" : failReason);
            Analytics.logEvent("Restore", param);

            restoreRequested = false;
        }
    }

    @Override
    public void onScrimsStateChanged(XCollapsingToolbarLayout toolbar, boolean shown) {
        // The header controls switch to their selected look while the scrim is shown.
        binding.ivBack.setSelected(shown);
        binding.tvTitle.setSelected(shown);
        binding.btnRestore.setSelected(shown);
    }

    /**
     * Selects the clicked row, its check icon and its tip, and clears the other row so that
     * exactly one plan is selected; e.g. tapping the monthly row hides the yearly tip and sets the
     * monthly id.
     */
    private void selectPlan(View v, AppCompatImageView iv, View tip) {
        v.setSelected(true);
        iv.setSelected(true);
        tip.setVisibility(View.VISIBLE);
        if (v == binding.layoutMonthly) {
            binding.layoutYearly.setSelected(false);
            binding.ivYearlyCheck.setSelected(false);
            binding.tvYearlyTip.setVisibility(View.GONE);
            selectedSku = "drfonekit_subscribe_monthly_9.99notrial";
        } else {
            binding.layoutMonthly.setSelected(false);
            binding.ivMonthlyCheck.setSelected(false);
            binding.tvMonthlyTip.setVisibility(View.GONE);
            selectedSku = "drfonekit_subscribe_yearly_29.99usd";
        }
    }

    private void purchaseSubscription() {
        final Map<String, String> param = new HashMap<>();
        param.put("source", pageSource);
        param.put("subscription", selectedSku);
        Analytics.logEvent("PurchaseClick", param);

        reportEvent("PurchaseClick");
        // Without loaded details the click is only logged; otherwise the purchase flow opens for
        // whatever the map holds under selectedSku.
        if(skuDetailsMap != null) {
            billingHelper.launchPurchaseFlow(this,
                    skuDetailsMap.get(selectedSku), "subs");
        }
    }

    private void querySkuDetails() {
        // Post-increment: calls made with counts 0 to 5 run a query, so there are at most six
        // attempts, and the seventh call returns.
        if (retryCount++ > 5) {
            return;
        }
        billingHelper.querySkuDetailsAsync("subs",
                new ArrayList<>(Arrays.asList(billingHelper.monthlySkuId, billingHelper.yearSkuId)),
                (billingResult, list) -> {
                    // Code 0 with a non-null list fills the map, refreshes the price text and ends
                    // the retries; a null list falls through to another retry.
                    if (billingResult.a() == 0) {
                        if(list != null){
                            skuDetailsMap = new HashMap<>();
                            for (SkuDetails skuDetails : list) {
                                skuDetailsMap.put(skuDetails.c(), skuDetails);
                            }
                            setupAgreementText();
                            return;
                        }
                    } else {
                        // The failure event is logged only for the first attempt, whose increment
                        // left the count at 1.
                        if (retryCount == 1) {
                            final Map<String, String> param = new HashMap<>();
                            param.put("source", pageSource);
                            param.put("fail_reason", "querySkuDetailsAsync errorcode:" + billingResult.a());
                            Analytics.logEvent("PurchaseFailed", param);
                        }
                    }
                    // Retries stop once the activity is finishing.
                    if (!isFinishing()) {
                        scheduleRetry();
                    }
                });
    }

    private void scheduleRetry() {
        // Waits 150 ms on a worker thread, then queries and calls startConnection again.
        ThreadUtils.execute( () -> {
            try {
                TimeUnit.MILLISECONDS.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            querySkuDetails();
            billingHelper.startConnection();
        });
    }

    /**
     * Returns RESULT_OK with the int stored under the key "UserInfoBean"; every caller here passes
     * 1.
     */
    final void finishWithResult(int is_pay_success) {
        Intent it = new Intent();
        it.putExtra("UserInfoBean", is_pay_success);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Starts the connection, marks a restore as pending and closes at once with result 1; the
     * Restore event is logged only if onPurchasesUpdated runs afterwards.
     */
    private void restorePurchases() {
        billingHelper.startConnection();
        restoreRequested = true;
        finishWithResult(1);
    }
}
