package com.cydalin.billing.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.analytics.PurchaseStats;
import app.billing.BillingConfig;
import app.billing.BillingErrorHandler;
import app.billing.BillingManager;
import app.callback.ResponseCallback;
import subscription.ProductHandler;
import subscription.ProductPrice;
import subscription.SubscriptionManager;
import app.util3.CrashUtils;
import app.util3.TaskExecutors;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import analytics.JsonSource;
import analytics.PayEventReporter;
import analytics.PurchaseEventContext;
import analytics.PurchaseReporter;
import reporting.ReportContext;

import viewbinding.ViewBinding;

public abstract class BaseVipActivity<VB extends ViewBinding> extends CommonBaseViewBindActivity<VB>
        implements JsonSource, PurchaseEventContext, ReportContext, BillingManager.BillingListener, View.OnClickListener {

    public BillingManager billingHelper;
    public Map<String, l_2> skuDetailsMap = null;
    public boolean restorePending = false;
    /**
     * 是否有购买记录，订单校验成功时置为 true
     **/
    public boolean hasPurchaseRecord = false;
    public String sourceTag = "";
    public String selectedProductId = ProductPrice.MONTH_09.getProductId();

    // 购买进行中标志 - 防止重复触发 PurchaseFailed/Success 事件
    public volatile boolean purchaseInProgress = false;

    // 上次点击时间 - 防抖动控制
    public volatile long lastClickTime = 0;

    public int queryRetryCount;

    private void delayedQueryProducts() {
        if (isFinishing()) {
            return;
        }

        try {
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            queryProductDetails();
            billingHelper.queryPurchases();
        } catch (Exception e) {
        }
    }

    public void reportPurchaseStart() {
        PurchaseReporter.reportPurchaseStart(this);
    }

    public void reportPaySuccess(l_2 skuDetails, Purchase purchases, float price) {
        PurchaseReporter.reportPaySuccess(this, skuDetails, purchases, price);
    }

    public void reportPayFailure(l_2 skuDetails, Purchase purchases, float price) {
        PurchaseReporter.reportPayFailure(this, skuDetails, purchases, price);
    }

    public void reportPurchaseClick() {
        PayEventReporter.reportPurchaseClick(this);
    }

    public void reportMonthlyPaySuccess(l_2 skuDetails, float price) {
        PayEventReporter.reportMonthlyPaySuccess(this, skuDetails, price);
    }

    public void reportUnknownPaySuccess(l_2 skuDetails, float price) {
        PayEventReporter.reportUnknownPaySuccess(this, skuDetails, price);
    }

    public void reportYearlyPaySuccess(l_2 skuDetails, float price) {
        PayEventReporter.reportYearlyPaySuccess(this, skuDetails, price);
    }

    public final void handlePurchaseSuccess(final Purchase purchase, final String sku) {
        logEnd("PurchaseSuccess", sourceTag, sku);
        final float price = SubscriptionManager.INSTANCE.getPriceFor(sku);
        new ProductHandler<Void>(sku) {
            @Override
            public void onMonthlyProduct() {
                reportMonthlyPaySuccess(skuDetailsMap.get(sku), price);
                reportPaySuccess(skuDetailsMap.get(sku), purchase, price);
                // 月付费购买成功
                // 追踪 purchase_success event
                PurchaseStats.registerPurchaseProperties(true, "monthly");
            }

            @Override
            public void onYearlyProduct() {
                reportYearlyPaySuccess(skuDetailsMap.get(sku), price);
                reportPayFailure(skuDetailsMap.get(sku), purchase, price);
                // 年付费购买成功
                // 追踪 purchase_success event
                PurchaseStats.registerPurchaseProperties(true, "yearly");
            }

            @Override
            public void onUnknownProduct() {
                reportUnknownPaySuccess(skuDetailsMap.get(sku), price);
                // 季付费购买成功
                // 追踪 purchase_success event
                PurchaseStats.registerPurchaseProperties(true, "quarter");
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
    private void onSkuDetailsResult(g_2 result, List skuDetailsList) {
        if (result.a() != 0 || skuDetailsList.size() == 0) {
            if (!isFinishing()) {
                scheduleProductQuery();
            }
            return;
        }
        skuDetailsMap = new HashMap<>();
        for (l_2 skuDetails : (List<l_2>) skuDetailsList) {
            skuDetailsMap.put(skuDetails.b(), skuDetails);
        }
        runOnUiThread(this::updatePriceDisplay);
    }

    @Override
    public JSONObject createEventJson(final String source) throws JSONException {
        return EventLogger.createSourceJson(this, source);
    }

    /**
     * 记录订阅流程开始事件
     */
    public void logStart(final String event, final String source, final String productId) {
        EventLogger.logSubscriptionStart(this, event, source, productId);
    }

    /**
     * 记录订阅流程事件
     */
    public void logReport(final String event, final String source) {
        EventLogger.logReport(this, event, source);
    }

    /**
     * 记录带来源的订阅流程事件
     */
    public void logReportWithSource(final String event, final String source) {
        EventLogger.logReportWithSource(this, event, source);
    }

    /**
     * 记录订阅流程失败事件
     */
    public void logFailure(final String event, final String source, final String productId, final String reason) {
        EventLogger.logSubscriptionFailure(this, event, source, productId, reason);
    }

    /**
     * 记录订阅流程结果事件
     */
    public void logResult(final String event, final String source, final boolean success, final String reason) {
        EventLogger.logSubscriptionResult(this, event, source, success, reason);
    }

    /**
     * 记录订阅流程完成事件
     */
    public void logEnd(final String event, final String source, final String productId) {
        EventLogger.logSubscriptionEnd(this, event, source, productId);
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
            public void onMonthlyProduct() {
                setValue("monthly_sub");
            }

            @Override
            public void onYearlyProduct() {
                setValue("year_sub");
            }

            @Override
            public void onUnknownProduct() {
                setValue("");
            }
        }.getValue();
    }

    @Override
    public void onPurchaseFailed(String errorMsg) {
        // 防止重复触发：只有在购买进行中才处理失败状态
        if (purchaseInProgress) {
            logFailure("PurchaseFailed", sourceTag, selectedProductId, errorMsg);
            purchaseInProgress = false; // 重置状态，允许下次购买
        }
    }

    public abstract void updatePriceDisplay();

    public void setUserInfoResult(int subscriber) {
        Intent intent = new Intent();
        intent.putExtra("UserInfoBean", subscriber);
        setResult(RESULT_OK, intent);
    }

    public void startPurchase() {
        // 防抖动检测：使用显式时间间隔
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 300) {
            //首次点击或者点击时间间隔大于300毫秒
            // 设置购买进行中标志
            purchaseInProgress = true;
            logStart("PurchaseClick", sourceTag, selectedProductId);
            // 购买点击事件
            reportPurchaseClick();
            // 购买开始事件
            reportPurchaseStart();
            lastClickTime = currentTime;
        }
        if (skuDetailsMap != null) {
            billingHelper.launchPurchaseFlow(this, skuDetailsMap.get(selectedProductId), "subs");
        } else {
            //网络原因导致没有查询到
            onPurchaseFailed("Network");
        }
    }

    public final void queryProductDetails() {
        // 最多重试若干次
        if (queryRetryCount++ > 5) {
            return;
        }

        billingHelper.querySkuDetails("subs", SubscriptionManager.INSTANCE.getProductIds(),
            (result, list) -> onSkuDetailsResult(result, list)
        );
    }

    @Override
    public void onDestroy() {
        if (billingHelper != null) {
            billingHelper.destroy();
        }
        billingHelper = null;
        logReport("PurchaseClose", sourceTag);
        BillingConfig.setVip(false);
        super.onDestroy();
    }

    @Override
    public void onSetupFinished() {

    }

    @Override
    public void onBillingError(int error) {
        BillingErrorHandler.notifyError(this, error);
    }

    @Override
    public void onPurchasesChanged(List<Purchase> purchases) {
        try {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.c()) {
                    AccountManager.savePurchaseSub(sku);
                    if (purchaseInProgress) {
                        handlePurchaseSuccess(purchase, sku);
                    }
                    // verify google order.
                    final AccountManager accountManager = AccountManager.getInstance(this);
                    accountManager.verifyPurchase(accountManager.getUserName(), resolveSubscriptionType(sku), purchase.g(), purchase.b(),
                        (result, index) -> handleSubscriptionQuery(accountManager, result, index));
                    setUserInfoResult(1);
                }
            }
            if (restorePending) {
                logResult("Restore", sourceTag, hasPurchaseRecord, "");
                restorePending = false;
            }
        } catch (Throwable e) {
            CrashUtils.reportCrash(e);
        }
        // 购买流程结束，重置状态
        purchaseInProgress = false;
    }

    public void scheduleProductQuery() {
        TaskExecutors.executeGlobal(() -> delayedQueryProducts()
        );
    }
}
