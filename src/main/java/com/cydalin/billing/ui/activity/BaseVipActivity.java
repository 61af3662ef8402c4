/*
 * Runs a subscription purchase screen on Google Play Billing and leaves the price display to
 * subclasses. Product details for all ProductManager ids are queried as "subs" into skuDetailsMap,
 * retried through a background pool, and passed to updatePriceDisplay on the UI thread.
 * startPurchase launches the flow for selectedProductId. The onPurchasesLoaded callback saves and
 * server-verifies every owned product and sets the activity result. purchaseInProgress ties a
 * click to the callbacks that follow it, so success and failure analytics fire once per attempt
 * and purchases loaded at other times are not counted as new.
 */
package com.cydalin.billing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.cydalin.common.account.AccountManager;
import app.analytics.purchase.PurchaseTracker;
import app.account.AccountManager2;
import app.callback.ResponseCallback;
import app.core.billing.product.ProductHandler;
import app.core.billing.product.ProductManager;
import app.core.billing.product.ProductPrice;
import app.purchase.callback.AnalyticsHelper;
import app.purchase.callback.AnalyticsSink;
import app.purchase.callback.PurchaseAnalyticsSink;
import app.purchase.callback.PurchaseEventHelper;
import app.purchase.callback.PurchaseLogHelper;
import app.purchase.callback.PurchaseLogger;
import app.util.ErrorLogger;
import app.util.ThreadPools;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import billing.core.ErrorMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.viewbinding.ViewBinding;

public abstract class BaseVipActivity<VB extends ViewBinding> extends CommonBaseViewBindActivity<VB>
        implements PurchaseLogger, PurchaseAnalyticsSink, AnalyticsSink, BillingManager.BillingListener, View.OnClickListener {

    public BillingManager billingHelper;
    /**
     * Filled only by a successful product query and replaced whole each time; while it is null,
     * startPurchase reports a "Network" failure instead of launching.
     */
    public Map<String, ProductDetails> skuDetailsMap = null;
    /**
     * Never set true here; onPurchasesLoaded logs one Restore result while it is set and then
     * clears it.
     */
    public boolean restorePending = false;
    /**
     * 是否有购买记录，订单校验成功时置为 true
     **/
    public boolean hasPurchaseRecord = false;
    public String sourceTag = "";
    /**
     * Defaults to the MONTH_09 product; startPurchase launches whichever id is held here, and the
     * failure and click logs report it.
     */
    public String selectedProductId = ProductPrice.MONTH_09.getProductId();

    // 购买进行中标志 - 防止重复触发 PurchaseFailed/Success 事件
    public volatile boolean purchaseInProgress = false;

    // 上次点击时间 - 防抖动控制
    public volatile long lastClickTime = 0;

    /**
     * Counts product queries over the activity's life and is never reset here, so once the cap in
     * queryProductDetails is reached, retries stop for good.
     */
    public int queryRetryCount;

    /**
     * Finishing is checked only before the pause. Each pass also re-queries owned purchases, even
     * after queryProductDetails has hit its cap.
     */
    private void delayedQueryProducts() {
        if (isFinishing()) {
            return;
        }

        try {
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Exceptions from either call are dropped, so a failure here ends this pass without
        // scheduling another one.
        try {
            queryProductDetails();
            billingHelper.queryPurchases();
        } catch (Exception e) {
        }
    }

    @Override
    public void trackEvent() {
        AnalyticsHelper.trackPurchaseClick(this);
    }

    @Override
    public void trackAmount(String token, float price) {
        AnalyticsHelper.trackPurchaseAmount(this, token, price);
    }

    @Override
    public void trackValue(String source, float price) {
        AnalyticsHelper.trackRefundAmount(this, source, price);
    }

    @Override
    public void onPurchaseClick() {
        PurchaseEventHelper.trackPurchaseClick(this);
    }

    @Override
    public void onPurchaseSuccessMonthly(float price) {
        PurchaseEventHelper.trackMonthlySuccess(this, price);
    }

    @Override
    public void onPurchaseSuccessUnknown(float price) {
        PurchaseEventHelper.trackUnknownSuccess(this, price);
    }

    @Override
    public void onPurchaseSuccessYearly(float price) {
        PurchaseEventHelper.trackYearlySuccess(this, price);
    }

    @Override
    public Bundle buildPurchaseBundle(float price) {
        return PurchaseEventHelper.buildSuccessBundle(this, price);
    }

    /**
     * Logs PurchaseSuccess, then passes the sku's price to a per-plan handler: monthly plans add
     * trackAmount and yearly plans add trackValue, both keyed by the order id, and each branch
     * registers its plan name with PurchaseTracker.
     */
    public final void handlePurchaseSuccess(final Purchase purchase, final String sku) {
        logPurchaseStart("PurchaseSuccess", sourceTag, sku);
        final float price = ProductManager.INSTANCE.getPrice(sku);
        new ProductHandler<Void>(sku) {
            @Override
            public void onMonthly() {
                onPurchaseSuccessMonthly(price);
                trackAmount(purchase.getOrderId(), price);
                // 月付费购买成功
                // 追踪 purchase_success event
                PurchaseTracker.registerStatus(true, "monthly");
            }

            @Override
            public void onYearly() {
                onPurchaseSuccessYearly(price);
                trackValue(purchase.getOrderId(), price);
                // 年付费购买成功
                // 追踪 purchase_success event
                PurchaseTracker.registerStatus(true, "yearly");
            }

            // A plan that is neither monthly nor yearly is registered as "quarter" and sends no
            // amount or value event.
            @Override
            public void onUnknown() {
                onPurchaseSuccessUnknown(price);
                // 季付费购买成功
                // 追踪 purchase_success event
                PurchaseTracker.registerStatus(true, "quarter");
            }
        };
    }

    /**
     * 处理订单校验结果
     *
     * @param accountManager 账户管理器
     * @param result 校验结果
     */
    private void handleSubscriptionQuery(final AccountManager accountManager, Object result, int index) {
        // Only a non-empty String result counts, and it must parse as JSON whose code reads "200".
        // hasPurchaseRecord is then set, and a fresh user-info fetch overwrites the activity
        // result with the subscriber value. Parse errors and fetch failures leave the result as it
        // was.
        if (result instanceof String) {
            String content = (String) result;
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("code") && "200".equals(jsonObject.getString("code"))) {
                        hasPurchaseRecord = true;
                        accountManager.fetchCurrentUserInfo(new ResponseCallback<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean data) {
                                if (data != null) {
                                    setUserInfoResult(data.getSubscriber());
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Ignored
                            }
                        });
                    }
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
    }

    /**
     * 处理商品详情查询结果，失败时重新安排查询
     */
    private void onSkuDetailsResult(BillingResult result, List skuDetailsList) {
        // Response code 0 is the Billing OK code. A non-OK code or an empty list keeps the old map
        // and schedules another try, unless the screen is finishing.
        if (result.getResponseCode() != 0 || skuDetailsList.size() == 0) {
            if (!isFinishing()) {
                scheduleProductQuery();
            }
            return;
        }
        // A new map keyed by product id, so products missing from this result are dropped rather
        // than carried over from an earlier one.
        skuDetailsMap = new HashMap<>();
        for (ProductDetails skuDetails : (List<ProductDetails>) skuDetailsList) {
            skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
        }
        // Posted to the UI thread so subclasses can update views whatever thread delivered the
        // result.
        runOnUiThread(this::updatePriceDisplay);
    }

    @Override
    public JSONObject buildSourceJson(final String source) throws JSONException {
        return PurchaseLogHelper.buildSourceJson(this, source);
    }

    /**
     * 记录订阅流程开始事件
     */
    @Override
    public void logSubscriptionStart(final String event, final String source, final String productId) {
        PurchaseLogHelper.logSubscription(this, event, source, productId);
    }

    /**
     * 记录订阅流程事件
     */
    @Override
    public void logSimpleEvent(final String event, final String source) {
        PurchaseLogHelper.logStart(this, event, source);
    }

    /**
     * 记录带来源的订阅流程事件
     */
    @Override
    public void logEvent(final String event, final String source) {
        PurchaseLogHelper.logCancel(this, event, source);
    }

    /**
     * 记录订阅流程失败事件
     */
    @Override
    public void logPurchaseFailure(final String event, final String source, final String productId, final String reason) {
        PurchaseLogHelper.logFailure(this, event, source, productId, reason);
    }

    /**
     * 记录订阅流程结果事件
     */
    @Override
    public void logPurchaseResult(final String event, final String source, final boolean success, final String reason) {
        PurchaseLogHelper.logResult(this, event, source, success, reason);
    }

    /**
     * 记录订阅流程完成事件
     */
    @Override
    public void logPurchaseStart(final String event, final String source, final String productId) {
        PurchaseLogHelper.logSubscriptionResult(this, event, source, productId);
    }

    /**
     * 根据产品ID确定订阅类型
     *
     * @param sku Google Play产品ID
     * @return 订阅类型 ("monthly_sub"/"year_sub"/"")
     */
    public String resolveSubscriptionType(String sku) {
        return new ProductHandler<String>(sku) {
            @Override
            public void onMonthly() {
                setValue("monthly_sub");
            }

            @Override
            public void onYearly() {
                setValue("year_sub");
            }

            @Override
            public void onUnknown() {
                setValue("");
            }
        }.getValue();
    }

    @Override
    public void onMessage(String errorMsg) {
        // 防止重复触发：只有在购买进行中才处理失败状态
        if (purchaseInProgress) {
            logPurchaseFailure("PurchaseFailed", sourceTag, selectedProductId, errorMsg);
            purchaseInProgress = false; // 重置状态，允许下次购买
        }
    }

    public abstract void updatePriceDisplay();

    /**
     * Paid features are open for this user.
     */
    public boolean isPro() {
        return AccountManager2.getInstance(this).isAvailable();
    }

    /**
     * Each call replaces the pending result, so the caller receives whatever was set last before
     * finishing: 1 from onPurchasesLoaded, or the subscriber value once verification succeeds.
     */
    public void setUserInfoResult(int subscriber) {
        Intent intent = new Intent();
        intent.putExtra("UserInfoBean", subscriber);
        setResult(RESULT_OK, intent);
    }

    public void startPurchase() {
        // 防抖动检测：使用显式时间间隔
        final long currentTime = System.currentTimeMillis();
        // Only the logging and the in-progress flag are debounced; the purchase launches on every
        // call. With clicks at 1000 and 1200 ms, the second comes 200 ms later, so it logs nothing
        // and lastClickTime stays 1000, but both clicks launch.
        if (currentTime - lastClickTime > 300) {
            //首次点击或者点击时间间隔大于300毫秒
            // 设置购买进行中标志
            purchaseInProgress = true;
            logSubscriptionStart("PurchaseClick", sourceTag, selectedProductId);
            // 购买点击事件
            onPurchaseClick();
            // 购买开始事件
            trackEvent();
            lastClickTime = currentTime;
        }
        // With no product details yet, onMessage logs a failure if the click above set the flag,
        // then clears it.
        if (skuDetailsMap != null) {
            billingHelper.launchPurchase(this, skuDetailsMap.get(selectedProductId), "subs");
        } else {
            //网络原因导致没有查询到
            onMessage("Network");
        }
    }

    public final void queryProductDetails() {
        // 最多重试若干次
        if (queryRetryCount++ > 5) {
            return;
        }

        // The result callback feeds onSkuDetailsResult, which can schedule this method again
        // through scheduleProductQuery.
        billingHelper.querySkuDetails("subs", ProductManager.INSTANCE.getProductIds(),
            (result, list) -> onSkuDetailsResult(result, list)
        );
    }

    @Override
    public void onDestroy() {
        // Billing is released and nulled before the close is logged, and the VIP channel flag is
        // cleared on every close, whether or not anything was bought.
        if (billingHelper != null) {
            billingHelper.release();
        }
        billingHelper = null;
        logSimpleEvent("PurchaseClose", sourceTag);
        ChannelConfig.setVip(false);
        super.onDestroy();
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onError(int error) {
        ErrorMessageHandler.showError(this, error);
    }

    @Override
    public void onPurchasesLoaded(List<Purchase> purchases) {
        // Throwable is caught so the in-progress flag below is cleared even when saving or
        // verifying fails; an empty list also clears it.
        try {
            // Every product of every purchase is saved and sent for server verification, including
            // acknowledged ones, along with its acknowledged state and original JSON.
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    AccountManager.savePurchaseSub(sku);
                    // Success analytics run only for purchases that arrive during a clicked flow.
                    // Purchases loaded at other times are saved and verified but not counted
                    // again.
                    if (purchaseInProgress) {
                        handlePurchaseSuccess(purchase, sku);
                    }
                    // verify google order.
                    final AccountManager accountManager = AccountManager.getInstance(this);
                    accountManager.verifyPurchase(accountManager.getUserName(), resolveSubscriptionType(sku), purchase.isAcknowledged(), purchase.getOriginalJson(),
                        (result, index) -> handleSubscriptionQuery(accountManager, result, index));
                    // Set to 1 at once, before verification answers; a verified result may later
                    // overwrite it with the account's subscriber value.
                    setUserInfoResult(1);
                }
            }
            // hasPurchaseRecord is read right after the verify calls are issued, so it reflects
            // only verifications whose callbacks have already reported code 200.
            if (restorePending) {
                logPurchaseResult("Restore", sourceTag, hasPurchaseRecord, "");
                restorePending = false;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        // 购买流程结束，重置状态
        purchaseInProgress = false;
    }

    public void scheduleProductQuery() {
        // Hands the delayed retry to ThreadPools so the 150 ms sleep happens off the calling
        // thread.
        ThreadPools.execute(() -> delayedQueryProducts()
        );
    }
}
