/*
 * Wraps a Play Billing client that this object also serves as purchase listener. Construction
 * connects and, once setup answers, tells the listener and queries owned subscriptions and in-app
 * items. The merged list flows through processPurchases into onPurchasesUpdated and
 * handlePurchase, which keep only signature-valid purchases in purchases, acknowledge the
 * purchased ones and report the list. Every query and purchase flow runs through runWhenConnected,
 * which runs at once when connected or otherwise starts a connection and runs the task after setup
 * answers. release clears all fields, and the async callbacks check for null, so results that
 * arrive afterwards are dropped.
 */
package billing.core;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import app.billing.verify.PurchaseVerifier;
import app.network.wsid.UserInfoRequest;
import app.analytics.purchase.PurchaseTracker;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 只保留有效支付 token
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Receives connection, message, purchase list and error events; onPurchasesLoaded gets the
     * shared purchases list itself, which the next processPurchases clears.
     */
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
    /**
     * Holds the last activity passed to launchPurchaseFlow; only release clears it.
     */
    public Activity activity;

    /**
     * Replaced for every purchase acknowledged, so each request gets its own instance.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener;
    /**
     * Only the latest querySkuDetails listener is kept; a pending query from an earlier call
     * reports to it as well, and release sets it to null so late replies are dropped.
     */
    public ProductDetailsResponseListener skuDetailsListener;

    public final String publicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";
    /**
     * Holds the signature-valid purchases from the latest query plus any added by purchase updates
     * since then; it is null after release.
     */
    public List<Purchase> purchases = new ArrayList<>();
    /**
     * True only after a setup response of 0, and false again after a disconnect.
     */
    public boolean connected;
    /**
     * Stays -1 until the first setup callback stores its response code.
     */
    public int responseCode = -1;

    public BillingClient billingClient;
    /**
     * Time of the last accepted acknowledgement, shared by all purchases.
     */
    public volatile long lastAckTime = 0;
    public final PurchaseVerifier pendingQueue = new PurchaseVerifier();

    public BillingManager(Context context, BillingListener billingListener) {
        this.context = context;
        this.listener = billingListener;

        // Without a context no client exists, startConnection does nothing, and the ready task
        // below never runs.
        if (context != null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        // Runs after setup answers, whether it succeeded or failed, and also on a disconnect.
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
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }

        startConnection(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
                queryPurchases();
                // Subscription history is checked only when the caller asks for it, after the
                // owned purchases query has been issued.
                if (autoRestore) {
                    restorePurchases();
                }
            }
        });
    }

    /**
     * Handle a result from querying purchases and report an updated list to the listener
     */
    public final void processPurchases(BillingResult billingResult, List<Purchase> list) {
        // The list is null after release, so the clear is skipped.
        if (purchases != null) {
            purchases.clear();
        }

        // A result code other than 0, or no client, reports the list empty. Otherwise each
        // purchase goes through onPurchasesUpdated, which verifies it and acknowledges it.
        if ((billingClient == null) || (billingResult.getResponseCode() != 0)) {
            if (listener != null) {
                listener.onPurchasesLoaded(purchases);
            }
        } else {
            onPurchasesUpdated(billingResult, list);
        }
    }

    /**
     * 查询订阅购买记录并刷新会员信息
     */
    public void restorePurchases() {
        // Once history has marked a re-purchase, user info is refreshed without querying history
        // again.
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
                        QueryPurchaseHistoryParams queryPurchaseHistoryAsync = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build();
                        if (billingClient != null) {
                            billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryAsync, new PurchaseHistoryResponseListener() {
                                @Override
                                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                                    // Any successful reply refreshes user info; more than one
                                    // history record, for example two past subscriptions, sets the
                                    // re_purchased mark that takes the shortcut above next time.
                                    if ((billingResult.getResponseCode() == 0) && (list != null)) {
                                        new UserInfoRequest().checkUserInfo();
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
    public void querySkuDetails(final String skuType, final List<String> skus, ProductDetailsResponseListener skuProductDetails) {
        skuDetailsListener = skuProductDetails;
        this.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                try {
                    // After release the listener is null and the query is skipped.
                    if (skuDetailsListener == null) {
                        return;
                    }
                    ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    // Each id becomes a product of the same type.
                    for (String item : skus) {
                        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType(skuType).build());
                    }

                    ImmutableList<QueryProductDetailsParams.Product> productsList = ImmutableList.copyOf(productList);
                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productsList).build();

                    if (billingClient != null) {
                        // The reply goes through deliverSkuDetails, which reads the field again,
                        // so a listener cleared in the meantime gets nothing.
                        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> deliverSkuDetails(billingResult, list));
                    } else {
                        if (skuDetailsListener != null) {
                            // With no client the listener gets response code -1 and an empty list.
                            skuDetailsListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(-1).build(), new ArrayList<>());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (skuDetailsListener != null) {
                        // Any exception while building the request reports code -3 with an empty
                        // list.
                        skuDetailsListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(-3).build(), new ArrayList<>());
                    }
                }
            }

            private void deliverSkuDetails(BillingResult resultCode, List<ProductDetails> list) {
                if (skuDetailsListener != null) {
                    skuDetailsListener.onProductDetailsResponse(resultCode, list);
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
                        // A released manager skips the query.
                        if (billingClient == null) {
                            return;
                        }
                        // 获取当前内购信息
                        final QueryPurchasesParams subscribeQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                        if (billingClient != null) {
                            billingClient.queryPurchasesAsync(subscribeQueryParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                                    // Subscriptions are queried first and in-app items inside
                                    // their reply, so both lists are merged into all before
                                    // processing.
                                    ArrayList<Purchase> all = new ArrayList<>(list);
                                    // If release ran before the first reply, the in-app query and
                                    // every callback are skipped.
                                    if (billingClient != null) {
                                        QueryPurchasesParams subscribeQueryParams1 = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                                        billingClient.queryPurchasesAsync(subscribeQueryParams1, (result1, list1) -> {
                                            all.addAll(list1);

                                            // The result passed on is the first success: an OK
                                            // subs result is used, else an OK inapp result, else
                                            // the subs failure. Example: subs code 6 and inapp
                                            // code 0 process the merged list with the inapp
                                            // result.
                                            if (result.getResponseCode() == 0) {
                                                processPurchases(result, all);
                                            } else if (result1.getResponseCode() == 0) {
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
    public void launchPurchase(Activity activity, ProductDetails skuDetails, String type) {
        launchPurchaseFlow(activity, skuDetails, null, type);       // flow async
    }

    /**
     * 启动支付流程
     */
    public void launchPurchaseFlow(final Activity activity, final ProductDetails productDetails,
                                   final ArrayList<String> tokenList, String productId) {
        this.activity = activity;
        this.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                try {
                    // Subscription
                    if ((billingClient != null) && (activity != null) && (productDetails.getSubscriptionOfferDetails() != null)) {
                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                        .build()
                        );
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParams)
                                .build();
                        // The outcome arrives later through onPurchasesUpdated, since this object
                        // is the client's listener.
                        billingClient.launchBillingFlow(activity, flowParams);

                        // One time purchase
                    } else if ((billingClient != null) && (activity != null) && (productDetails.getOneTimePurchaseOfferDetails() != null)) {
                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice())
                                        .build()
                        );

                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParams)
                                .build();

                        billingClient.launchBillingFlow(activity, flowParams);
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
        // endConnection runs only on a ready client; the fields are cleared either way.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        activity = null;
        acknowledgeListener = null;
        // With the client null, later tasks either never start or return without calling out.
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
        // No client means no connection attempt, and the task never runs.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {

                /**
                 * on service disconnected
                 */
                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect also runs the task, then clears connected, so the next
                    // runWhenConnected starts a new connection.
                    onReady.run();
                    connected = false;
                }

                /**
                 * on setup finished
                 */
                @Override
                public void onBillingSetupFinished(BillingResult code) {
                    int response = code.getResponseCode();
                    // Only a response of 0 marks the manager connected; any other code still runs
                    // the task.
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
                    // Stored after the task has run, so the task itself still sees the previous
                    // value.
                    responseCode = response;
                }
            });
        }
    }

    /**
     * Reads the code stored by the last setup callback, or -1 before any has arrived.
     */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Play Billing also calls this for purchase-flow results; on that path purchases is not
        // cleared first, so new purchases are appended to the last query's list.
        int code = billingResult.getResponseCode();
        if (code == 0) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
            if (listener != null) {
                listener.onPurchasesLoaded(purchases);
            }
        } else if (listener != null) {
            // Any non-zero code, such as 1 for a user cancel, goes to onError without touching the
            // list.
            listener.onError(code);
        }
    }

    /**
     * Handle a new purchase.
     *
     * @param purchase a new purchase of the installed.
     */
    public final void handlePurchase(Purchase purchase) {
        // Purchases that fail the check are neither kept nor acknowledged.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            return;
        }
        if (purchases != null) {
            purchases.add(purchase);
        }
        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int code = billingResult.getResponseCode();
                        if (code == 0) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // 一秒内的重复回调忽略
                            if (currentTimeMillis - lastAckTime < 1000) {
                                return;
                            }
                            // The window is shared by all purchases: acks at 1000 ms and 1500 ms,
                            // even for two different purchases, hand only the first to
                            // pendingQueue.
                            lastAckTime = currentTimeMillis;
                            pendingQueue.setPurchase(purchase).verifyIfDue();
                        }
                    }
                };
                if (billingClient != null) {
                    // Skipped after release, in which case the purchase is not acknowledged here.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
        }
    }

    public final void runWhenConnected(final Runnable executeOnSuccess) {
        // When not connected, each call starts its own connection, and the task runs once setup
        // answers even on failure, so tasks must check billingClient themselves.
        if (connected) {
            executeOnSuccess.run();
        } else {
            // 启动每个任务前的准备，连接到服务端
            startConnection(executeOnSuccess);
        }
    }

    public final boolean verifySignature(String signedData, String signedSignature) {
        // A key containing the marker text throws instead of being verified.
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
