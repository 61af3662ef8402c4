package billing.core;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.common.collect.ImmutableList;

import app.billing.verify.PurchaseVerifier;
import app.network.wsid.UserInfoRequest;
import app.analytics.purchase.PurchaseTracker;

import d.b.a.a.a;
import d.b.a.a.b_2;
import d.b.a.a.c_2;
import d.b.a.a.e_2;
import d.b.a.a.f_2;
import d.b.a.a.g_2;
import d.b.a.a.l_2;
import d.b.a.a.m_2;
import d.b.a.a.n_2;
import d.b.a.a.o_2;
import d.b.a.a.p_2;
import d.b.a.a.q;
import d.b.a.a.r;
import d.b.a.a.s;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 只保留有效支付 token
 */
public class BillingManager implements p_2 {

    public interface BillingListener {
        /**
         * 计费连接结束后回调
         */
        void onReady();

        /**
         * 打印一些支付调用信息
         */
        void onMessage(String message);

        /**
         * 返回通过签名校验的购买列表
         */
        void onPurchasesLoaded(List<Purchase> purchases);

        /**
         * 支付错误回调
         *
         * @param code 响应码
         */
        void onError(int code);
    }

    public Context context;
    public BillingListener listener;
    public Activity activity;

    public b_2 acknowledgeListener;
    public m_2 skuDetailsListener;

    public final String publicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";
    public List<Purchase> purchases = new ArrayList<>();
    public boolean connected;
    public int responseCode = -1;

    public c_2 billingClient;
    public volatile long lastAckTime = 0;
    public final PurchaseVerifier pendingQueue = new PurchaseVerifier();

    public BillingManager(Context context, BillingListener billingListener) {
        this.context = context;
        this.listener = billingListener;

        // With a null context no client is built, startConnection does nothing, and the ready
        // callback never runs.
        if (context != null) {
            billingClient = c_2.e(context)
                    .c(this)
                    .b()
                    .a();
        }
        // Both constructors connect at once. After setup, whatever its result, the listener gets
        // onReady and purchases are queried. The other constructor also restores when autoRestore
        // is true.
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
                queryPurchases();
            }
        });
    }

    public BillingManager(Context context, BillingListener billingListener, boolean autoRestore) {
        this.context = context;
        this.listener = billingListener;

        if (context != null) {
            billingClient = c_2.e(context)
                    .c(this)
                    .b()
                    .a();
        }

        startConnection(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
                queryPurchases();
                if (autoRestore) {
                    restorePurchases();
                }
            }
        });
    }

    /**
     * Handle a result from querying purchases and report an updated list to the listener
     */
    public final void processPurchases(g_2 billingResult, List<Purchase> list) {
        // The shared list is cleared first, so the listener sees only this query's purchases.
        // After release() it is null and the listener receives null.
        if (purchases != null) {
            purchases.clear();
        }

        // A result code other than 0, or no client, reports the list empty. Otherwise each
        // purchase goes through a(), which verifies it and acknowledges it.
        if ((billingClient == null) || (billingResult.a() != 0)) {
            if (listener != null) {
                listener.onPurchasesLoaded(purchases);
            }
        } else {
            a(billingResult, list);
        }
    }

    /**
     * 查询订阅购买记录并刷新会员信息
     */
    public void restorePurchases() {
        // Once a repurchase is recorded, the history query is skipped and only user info is
        // refreshed.
        if (PurchaseTracker.isRepurchased()) {
            new UserInfoRequest().checkUserInfo();
            return;
        }
        try {
            this.runWhenConnected(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (billingClient == null) {
                            return;
                        }
                        r queryPurchaseHistoryAsync = r.a().b("subs").a();
                        if (billingClient != null) {
                            billingClient.g(queryPurchaseHistoryAsync, new n_2() {
                                @Override
                                public void a(g_2 billingResult, List<PurchaseHistoryRecord> list) {
                                    if ((billingResult.a() == 0) && (list != null)) {
                                        new UserInfoRequest().checkUserInfo();
                                        // More than one subscription record marks the user
                                        // re_purchased, so later calls take the short path above.
                                        if (list.size() > 1) {
                                            PurchaseTracker.setPurchased("re_purchased");
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable thr) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is an asynchronous call that will query inventory.
     *
     * @param skuProductDetails 查询结果回调
     */
    public void querySkuDetails(final String skuType, final List<String> skus, m_2 skuProductDetails) {
        // The listener is a field read when results arrive. If a second call comes before the
        // first completes, both results go to the newer listener.
        skuDetailsListener = skuProductDetails;
        this.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                try {
                    if (skuDetailsListener == null) {
                        return;
                    }
                    ArrayList<q.b_2> productList = new ArrayList<>();
                    for (String item : skus) {
                        productList.add(q.b_2.a().b(item).c(skuType).a());
                    }

                    ImmutableList<q.b_2> productsList = ImmutableList.copyOf(productList);
                    q queryProductDetailsParams = q.a().b(productsList).a();

                    if (billingClient != null) {
                        billingClient.f(queryProductDetailsParams, (billingResult, list) -> deliverSkuDetails(billingResult, list));
                    } else {
                        if (skuDetailsListener != null) {
                            // No client gives code -1 with an empty list. An exception gives -3,
                            // which ErrorMessageHandler shows as "Network".
                            skuDetailsListener.a(g_2.b().c(-1).a(), new ArrayList<>());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (skuDetailsListener != null) {
                        skuDetailsListener.a(g_2.b().c(-3).a(), new ArrayList<>());
                    }
                }
            }

            private void deliverSkuDetails(g_2 resultCode, List<l_2> list) {
                if (skuDetailsListener != null) {
                    skuDetailsListener.a(resultCode, list);
                }
            }
        });
    }

    /**
     * Call getPurchases() and handle any new purchases as necessary.
     */
    public void queryPurchases() {
        try {
            runWhenConnected(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (billingClient == null) {
                            return;
                        }
                        // 获取当前内购信息
                        final s subscribeQueryParams = s.a().b("subs").a();
                        if (billingClient != null) {
                            billingClient.h(subscribeQueryParams, new o_2() {
                                @Override
                                public void a(g_2 result, List<Purchase> list) {
                                    // Subscriptions are queried first, then in-app items, and both
                                    // lists are merged before processing.
                                    ArrayList<Purchase> all = new ArrayList<>(list);
                                    if (billingClient != null) {
                                        s subscribeQueryParams1 = s.a().b("inapp").a();
                                        billingClient.h(subscribeQueryParams1, (result1, list1) -> {
                                            all.addAll(list1);

                                            // The merged list is processed with the first result
                                            // whose code is 0, subs before inapp. If neither is 0,
                                            // the subs result is used and an empty list is
                                            // reported.
                                            if (result.a() == 0) {
                                                processPurchases(result, all);
                                            } else if (result1.a() == 0) {
                                                processPurchases(result1, all);
                                            } else {
                                                processPurchases(result, all);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } catch (Throwable thr) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start a purchase flow
     *
     * @param skuDetails 获取到的内购 productDetails 信息
     */
    public void launchPurchase(Activity activity, l_2 skuDetails, String type) {
        launchPurchaseFlow(activity, skuDetails, null, type);       // flow async
    }

    /**
     * 启动支付流程
     */
    public void launchPurchaseFlow(final Activity activity, final l_2 productDetails,
                                   final ArrayList<String> tokenList, String productId) {
        // The activity is kept until release() clears it.
        this.activity = activity;
        this.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                try {
                    // Subscription
                    if ((billingClient != null) && (activity != null) && (productDetails.d() != null)) {
                        ImmutableList<f_2.b_2> productDetailsParams = ImmutableList.of(
                                f_2.b_2.a()
                                        .c(productDetails)
                                        .b(productDetails.d().get(0).a())
                                        .a()
                        );
                        f_2 flowParams = f_2.a()
                                .b(productDetailsParams)
                                .a();
                        billingClient.d(activity, flowParams);

                        // One time purchase
                    } else if ((billingClient != null) && (activity != null) && (productDetails.a() != null)) {
                        ImmutableList<f_2.b_2> productDetailsParams = ImmutableList.of(
                                f_2.b_2.a()
                                        .c(productDetails)
                                        .b(productDetails.a().a())
                                        .a()
                        );

                        f_2 flowParams = f_2.a()
                                .b(productDetailsParams)
                                .a();

                        billingClient.d(activity, flowParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clean up
     */
    public void release() {
        if (activity != null) {
            new WeakReference<>(activity);
        }
        if (billingClient != null && billingClient.c()) {
            billingClient.b();
        }
        // After release every field is null, so callbacks that check the client or listener do
        // nothing and this manager cannot be reused.
        activity = null;
        acknowledgeListener = null;
        billingClient = null;
        listener = null;
        skuDetailsListener = null;
        context = null;
        purchases = null;
    }

    /**
     * Connect to play billing call backs.Run a runnable once the billing finishes connecting.
     */
    public void startConnection(Runnable onReady) {
        if (billingClient != null) {
            billingClient.i(new e_2() {

                /**
                 * on service disconnected
                 */
                @Override
                public void b() {
                    onReady.run();
                    connected = false;
                }

                /**
                 * on setup finished
                 */
                @Override
                public void a(g_2 code) {
                    int response = code.a();
                    // connected becomes true only for code 0, but onReady runs either way, so
                    // queued tasks must handle a missing connection.
                    if (response == 0) {
                        connected = true;
                        if (onReady != null) {
                            onReady.run();
                        }
                    } else {
                        if (onReady != null) {
                            onReady.run();
                        }
                    }
                    // responseCode is stored after onReady runs, so onReady still sees the
                    // previous value, -1 at first.
                    responseCode = response;
                }
            });
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void a(g_2 billingResult, List<Purchase> list) {
        int code = billingResult.a();
        if (code == 0) {
            // Each purchase is verified and appended. The list is not cleared here, so it grows
            // until the next processPurchases.
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
            if (listener != null) {
                listener.onPurchasesLoaded(purchases);
            }
        } else if (listener != null) {
            // Any code other than 0 goes to onError, and the stored purchases are left untouched.
            listener.onError(code);
        }
    }

    /**
     * Handle a new purchase.
     *
     * @param purchase a new purchase of the installed.
     */
    public final void handlePurchase(Purchase purchase) {
        // Purchases whose signature fails are dropped without notice.
        if (!verifySignature(purchase.b(), purchase.f())) {
            return;
        }
        if (purchases != null) {
            purchases.add(purchase);
        }
        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (purchase.d() == 1) {
            if (!purchase.g()) {
                d.b.a.a.a acknowledgePurchaseParams = a.b()
                        .b(purchase.e())
                        .a();
                // The field holds only the latest listener. Each listener keeps its own purchase.
                acknowledgeListener = new b_2() {
                    @Override
                    public void a(g_2 billingResult) {
                        int code = billingResult.a();
                        if (code == 0) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // 一秒内的重复回调忽略
                            if (currentTimeMillis - lastAckTime < 1000) {
                                return;
                            }
                            lastAckTime = currentTimeMillis;
                            pendingQueue.setPurchase(purchase).verifyIfDue();
                        }
                    }
                };
                if (billingClient != null) {
                    billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
        }
    }

    public final void runWhenConnected(final Runnable executeOnSuccess) {
        // While not connected, each call starts a new connection attempt, and the task runs in its
        // setup callback whatever the result.
        if (connected) {
            executeOnSuccess.run();
        } else {
            // 启动每个任务前的准备，连接到服务端
            startConnection(executeOnSuccess);
        }
    }

    public final boolean verifySignature(String signedData, String signedSignature) {
        // Throws when the key still contains the marker text. A key that fails to decode yields
        // false.
        if (this.publicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: " + "BASE_64_ENCODED_PUBLIC_KEY");
        }
        boolean signatureValid;
        try {
            signatureValid = SignatureVerifier.verifyPurchase(this.publicKey, signedData, signedSignature);
        } catch (IOException e) {
            return false;
        }
        return signatureValid;
    }

}
