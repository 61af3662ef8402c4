/*
 * Shows a subscription purchase screen. A BillingManager is connected, sku prices are queried off
 * the UI thread with a bounded retry, and the prices are shown in either a sale view or a plain
 * price view, along with a terms text that has tappable links. A purchase click launches the
 * billing flow for whichever sku was last selected. Billing results come back through
 * onPurchasesUpdated, which records the product, sends analytics, submits each purchase to
 * AccountManager and closes the screen with a result. The purchasing and restoreRequested flags
 * are shared between click handlers and billing callbacks, and they decide which analytics events
 * fire.
 */
package com.cydalin.jaltalor.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.billing.BillingErrorMapper;
import com.cydalin.common.billing.BillingManager;
import com.cydalin.common.billing.pricing.PriceCatalog;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.language.WebLinks;
import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.common.util.PreferenceHelper;
import com.cydalin.common.util.SpanUtils;
import com.cydalin.common.analytics2.AppAnalytics;
import com.cydalin.common.analytics2.FirebaseEvents;
import com.cydalin.common.view.XCollapsingToolbarLayout;
import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.binding.JaltaLorVipBinding;
import com.cydalin.transmore.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JaltaLorVipActivity extends CommonBaseViewBindActivity<JaltaLorVipBinding> implements View.OnClickListener, BillingManager.BillingCallback, XCollapsingToolbarLayout.ScrimsListener {

    /**
     * Currently selected sku, starting as the active monthly one. Either price view's selection
     * listener overwrites it. At purchase time it is the key looked up in skuDetailsMap, and it is
     * also reported in analytics.
     */
    private String subscription = PriceCatalog.getActiveMonthlySku();
    /**
     * Sent as the "source" property on every analytics event here. It is static and not final, so
     * one value is shared by all instances and can be reassigned from outside.
     */
    public static String source = "HomepageEnhance";
    /**
     * Counts querySkuDetails calls and is never reset, so it caps the total number of price
     * queries for this activity.
     */
    private int retryCount;
    /**
     * Stays null until the first successful sku query. While it is null, a purchase click reports
     * a "Network" error instead of starting billing.
     */
    private Map<String, l_2> skuDetailsMap = null;
    private BillingManager billingManager;
    /**
     * Set by a restore click so the next onPurchasesUpdated sends a "Restore" event, then cleared
     * there.
     */
    private boolean restoreRequested = false;
    /**
     * Set only inside a submitPurchase callback whose JSON has code "200"; read when reporting the
     * restore outcome.
     */
    private boolean restoreSucceeded = false;

    @Override
    protected void initBinding() {
        binding = JaltaLorVipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // The immediate purchase query runs only when getResponseCode() is 0. scheduleQueryRetry
        // below always runs, and it queries purchases again after its delay.
        billingManager = new BillingManager(context, this);
        if (billingManager.getResponseCode() == 0) {
            billingManager.queryPurchases();
        }

        scheduleQueryRetry();
    }

    @Override
    protected void initListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.tvPurchase.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.ctlHomeBar.setOnScrimsListener(this);
        binding.vipSaleView.setOnSkuSelectListener(this::onSaleSkuSelected);
        // When the sale view reports its sale has ended, the screen switches to the plain price
        // view.
        binding.vipSaleView.setOnSaleSkuEndListener(this::showPlainPriceView);
        binding.vipOriginView.setOnSkuSelectListener(this::onNormalSkuSelected);
    }

    @Override
    protected void initViews() {
        AppAnalytics.trackAction("PurchaseDisplay","source", source);
        refreshPrices();
        // Posted so consBottom has been measured before its height is copied onto the spacer.
        binding.consBottom.post(this::adjustBannerHeight);

        loadBanners();

        if (PriceCatalog.isSaleActive()) {
            binding.vipSaleView.startSale();
        } else {
            showPlainPriceView();
        }
    }

    @Override
    public void onConnected() {
        // Ignore
    }

    private void onSaleSkuSelected(String sku) {
        subscription = sku;
    }

    private void onNormalSkuSelected(String sku) {
        subscription = sku;
    }

    private void showPlainPriceView() {
        binding.vipSaleView.setVisibility(View.GONE);
        binding.ivOff80.setVisibility(View.INVISIBLE);

        binding.vipOriginView.setVisibility(View.VISIBLE);
        binding.vipOriginView.refresh();
    }

    @Override
    public void onScrimsChanged(XCollapsingToolbarLayout collapsingToolbarLayout, boolean isChanged) {
        binding.ivClose.setSelected(isChanged);
        binding.toolbar.setSelected(isChanged);
        binding.tvRestore.setSelected(isChanged);
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, including a restore click; onRestoreClick sets it again
        // afterwards.
        restoreRequested = false;
        if (v == binding.ivClose) {
            finish();
        } else if (v == binding.tvPurchase) {
            onPurchaseClick();
        } else if (v == binding.tvRestore) {
            onRestoreClick();
        }
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // Null check covers the case where the activity is destroyed before initData has
            // created the manager.
            billingManager.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onResponseError(int error) {
        BillingErrorMapper.notifyError(this, error);
    }

    private void adjustBannerHeight() {
        ViewGroup.LayoutParams params = binding.spaceView.getLayoutParams();
        params.height = binding.consBottom.getMeasuredHeight();
        binding.spaceView.setLayoutParams(params);
    }

    private void bindPriceAndTerms() {
        // Any exception, such as from formatting, is only printed. Views already updated before
        // the failing step keep their new text.
        try {
            String agreement = getString(R.string.person_user_policy);
            String privacy = getString(R.string.person_privacy);
            String and = getString(R.string.and);
            // The order of arguments must match the placeholders in vip_tip_sub: monthly price,
            // agreement label, "and", privacy label.
            String desc = String.format(getString(R.string.vip_tip_sub), PriceCatalog.getStandardMonthlyPrice(skuDetailsMap), agreement, and, privacy);
            SpannableString descStr = new SpannableString(desc);
            SpanUtils.setClickableSpan(descStr, desc, agreement, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(WebLinks.getUserPolicyUrl(), agreement);
                }
            });
            SpanUtils.setClickableSpan(descStr, desc, privacy, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivityByName(WebLinks.getPrivacyUrl(), privacy);
                }
            });
            SpanUtils.setForegroundColorSpan(descStr, desc, AppContext.application, agreement, R.color.blue_b2);
            SpanUtils.setForegroundColorSpan(descStr, desc, AppContext.application, privacy, R.color.blue_b2);

            SpanUtils.setUnderlineSpan(descStr, desc, agreement);
            SpanUtils.setUnderlineSpan(descStr, desc, privacy);

            binding.tvSingleDesc.setText(descStr);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            binding.tvSingleDesc.setMovementMethod(LinkMovementMethod.getInstance());

            binding.vipSaleView.setPriceText(skuDetailsMap);
            binding.vipOriginView.setPriceText(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errMsg) {
        // A failure is logged only while a purchase click is in progress, and the flag is cleared
        // so the same attempt is not reported twice.
        if (purchasing) {
            Map<String, String> properties = new HashMap<>();
            properties.put("source", source);
            properties.put("fail_reason", errMsg);
            properties.put("subscription", subscription);
            AppAnalytics.trackEventWithProperties("PurchaseFailed", properties);
            purchasing = false;
        }
    }

    /**
     * 支付成功
     */
    @Override
    public void onPurchasesUpdated(List<j_2> purchaseList) {
        for (j_2 purchase : purchaseList) {
            // Each product id of each purchase is handled separately, so a list with two ids gives
            // two submissions.
            for (String productId : purchase.e()) {
                String subs = "";
                // For ids that are neither monthly nor yearly, subs stays empty and is sent to
                // submitPurchase as is.
                if (PriceCatalog.isMonthlySku(productId)) {
                    subs = "monthly_sub";
                } else if (PriceCatalog.isYearlySku(productId)) {
                    subs = "year_sub";
                }
                // Overwritten for each id, so the last product id processed is the one kept.
                PreferenceHelper.getInstance(this).putString("purchase_sub", productId);

                if (purchasing) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("source", source);
                    properties.put("subscription", subscription);
                    AppAnalytics.trackEventWithProperties("PurchaseSuccess", properties);
                }

                AccountManager accountManager = AccountManager.getInstance(this);
                accountManager.submitPurchase(accountManager.getUsername2(), subs,
                        purchase.d(), purchase.a(), (obj, code) -> {
                            if (obj instanceof String) {
                                String json = (String) obj;
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(json);
                                        // Only a JSON body whose "code" is the string "200" counts
                                        // as success; parse errors are swallowed.
                                        if (jsonObj.has("code") && "200".equals(jsonObj.getString("code"))) {
                                            restoreSucceeded = true;
                                            // This asynchronous chain can finish after the
                                            // finishWithResult(1) call below has already ended the
                                            // screen. When it completes, it sets the subscriber
                                            // value as the result.
                                            accountManager.loadUserInfo(new ResultCallback<UserInfoBean>() {
                                                @Override
                                                public void onSuccess(UserInfoBean userInfoBean) {
                                                    if (userInfoBean != null) {
                                                        finishWithResult(userInfoBean.getSubscriber());
                                                    }
                                                }

                                                @Override
                                                public void onError(String errMsg) {
                                                    // ignore
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        });
                finishWithResult(1);
            }
        }
        // is_success reports restoreSucceeded as it stands when the loop ends, which includes only
        // submitPurchase callbacks that have already completed.
        if (restoreRequested) {
            Map<String, String> properties = new HashMap<>();
            properties.put("source", source);
            properties.put("is_success", restoreSucceeded + "");
            properties.put("fail_reason", restoreSucceeded ? "" : "");
            AppAnalytics.trackEventWithProperties("Restore", properties);
            restoreRequested = false;
        }
        // Cleared whatever the outcome, so later billing callbacks do not log a PurchaseSuccess
        // event.
        purchasing = false;
    }

    private void refreshPrices() {
        // Query callbacks can arrive off the UI thread. runOnUiThread moves the binding there, and
        // runs it at once when already on the UI thread.
        runOnUiThread(this::bindPriceAndTerms);
    }

    /**
     * Both fields are volatile so that writes from click handlers are seen by billing callbacks
     * running on other threads.
     */
    private volatile long lastPurchaseClickTime = 0;
    private volatile boolean purchasing = false;

    private void onPurchaseClick() {
        long curTime = System.currentTimeMillis();
        // Only the analytics are debounced. For example, a second click 200 ms after a logged one
        // skips the events but still launches billing. The first click always logs, because the
        // stored time starts at 0.
        if (curTime - lastPurchaseClickTime > 300) {
            purchasing = true;
            Map<String, String> properties = new HashMap<>();
            properties.put("source", source);
            properties.put("subscription", subscription);
            AppAnalytics.trackEventWithProperties("PurchaseClick", properties);
            FirebaseEvents.logEvent("PurchaseClick");
            FirebaseEvents.logEvent("PurchaseClickV2");

            lastPurchaseClickTime = curTime;
        }
        if (skuDetailsMap != null) {
            // get returns null if the selected sku was not among the query results.
            billingManager.launchBillingFlow(this, skuDetailsMap.get(subscription), "subs");
        } else {
            showError("Network");
        }
    }

    private void querySkuDetails() {
        // The post-increment compares the old value, so calls with counts 0 to 5 proceed (six
        // queries) and the seventh returns at once.
        if (retryCount++ > 5) {
            return;
        }

        // The map is keyed by c() of each entry, and those keys must match the sku strings held in
        // subscription.
        billingManager.querySkuDetails("subs", PriceCatalog.getAllSkus(), (billingResult, skuDetailsList) -> {
            // A non-null list together with a() equal to 0 rebuilds the map from scratch; any
            // other result leads to a retry.
            if (billingResult.a() == 0 && skuDetailsList != null) {
                skuDetailsMap = new HashMap<>();
                for (l_2 skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.c(), skuDetails);
                }

                refreshPrices();
            } else if (!isFinishing()) {
                scheduleQueryRetry();
            }
        });
    }

    private void scheduleQueryRetry() {
        // Runs on a background executor so that the sleep in queryAfterDelay never blocks the UI
        // thread.
        BackgroundExecutor.execute(this::queryAfterDelay);
    }

    private void queryAfterDelay() {
        try {
            // An interrupt cuts the delay short, but the queries still run.
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        querySkuDetails();
        billingManager.queryPurchases();
    }

    private void onRestoreClick() {
        // Results of this query arrive in onPurchasesUpdated. The screen closes with result 1
        // straight away, without waiting for them.
        billingManager.queryPurchases();
        restoreRequested = true;
        finishWithResult(1);
    }

    private void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        // The extra named "UserInfoBean" carries an int: either 1 or the subscriber value from
        // loadUserInfo.
        intent.putExtra("UserInfoBean", resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadBanners() {
        List<LocalImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner1));
        imageInfos.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner2));
        imageInfos.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner3));

        // The Handler uses the looper of the calling thread, here the UI thread. The item reset at
        // 300 ms runs after the banner data is set at 200 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> setupBanner(imageInfos), 200);
        handler.postDelayed(this::resetBannerPosition, 300);
    }

    private void setupBanner(List<LocalImageInfo> imageInfos) {

        // Autoplay is on only with more than one image; with the three images added above, it is
        // on.
        binding.xbanner.setAutoPlayAble(imageInfos.size() > 1);
        binding.xbanner.setBannerData(R.layout.layout_bannder_enhance_vip, imageInfos);
        binding.xbanner.loadImage((xBanner, model, view, position) -> loadBannerImage(imageInfos, xBanner, model, view, position));
    }

    private void resetBannerPosition() {
        binding.xbanner.setBannerCurrentItem(0);
    }

    private void loadBannerImage(List<LocalImageInfo> imageInfos, XBanner xBanner, Object model, View view, int position) {
        AppCompatImageView imageView = view.findViewById(R.id.iv_banner);
        // position indexes imageInfos, the same list that was passed to setBannerData, so the
        // positions line up.
        Glide.with(context)
                .load(((BaseBannerInfo) imageInfos.get(position)).getXBannerUrl())
                .into(imageView);
    }
}
