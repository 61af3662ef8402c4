/*
 * Wraps a Play Billing client: construction builds the client, connects, tells the listener setup
 * finished and loads owned purchases. A purchase query merges subscription and in-app results;
 * each purchased item is acknowledged if needed and then consumed, and the listener receives the
 * shared mPurchases list. Product details are cached in a static map shared by all instances, so a
 * repeated lookup can answer without a network call. Requests pass through executeServiceRequest,
 * which runs them at once when connected or after a connection attempt; after destroy the request
 * runnables return without calling the client.
 */
package com.cydalin.wutsapper.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.cydalin.billing.product.ProductSkuId;
import com.cydalin.billing.product.ProductUtil;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.util.analytics.AnalyticsHelper;
import com.cydalin.common.util.StringUtils2;
import com.cydalin.common.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Registered as the client's purchase listener in initBillClient, so results of launchBillingFlow
 * arrive in onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    private Activity mActivity;
    private BillingClient mBillingClient;
    private BillingUpdatesListener mBillingUpdatesListener;
    private Context mContext;
    /**
     * True only after setup reports code 0, and reset to false on disconnect;
     * executeServiceRequest reads it to decide whether to connect first.
     */
    private boolean mIsServiceConnected;
    private ProductDetailsResponseListener skuDetailsResponseListener;
    /**
     * Created on first use and never emptied, so each token is sent for consumption at most once
     * per instance, even if that consume fails.
     */
    private Set<String> mTokensToBeConsumed;
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    /**
     * Static, so every instance shares and fills it; keyed by product ID, a re-query replaces an
     * entry, and nothing removes entries.
     */
    public static final HashMap<String, ProductDetails> MAP_OF_SKU_DETAILS = new HashMap<>();
    /**
     * Cleared only in onQueryPurchasesFinished and appended by handlePurchase, so after purchase
     * flows it grows until the next query; the same list object is handed to the listener.
     */
    private final List<Purchase> mPurchases = new ArrayList();
    /**
     * Stays -1, the same value as BILLING_MANAGER_NOT_INITIALIZED, until the first setup callback
     * stores the real response code.
     */
    private int mBillingClientResponseCode = -1;
    /**
     * Set only by the three-argument initiatePurchaseFlow.
     */
    ProductDetails currentSku = null;

    /**
     * onBillingClientSetupFinished fires after each connection callback whether or not it
     * succeeded; onConsumeFinished gets the token and response code; onPurchasesUpdated always
     * gets mPurchases.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String str, int i);

        void onPurchasesUpdated(List<Purchase> list);

        void purchaseFlowStatus(int i);
    }

    public interface ServiceConnectedListener {
        void onServiceConnected(int i);
    }

    /**
     * Each constructor sets only one of mActivity and mContext; getContext prefers mContext and
     * falls back to mActivity.
     */
    public BillingManager(Activity activity, BillingUpdatesListener billingUpdatesListener) {
        this.mActivity = activity;
        this.mBillingUpdatesListener = billingUpdatesListener;
        initBillClient();
    }

    public BillingManager(Context context, BillingUpdatesListener billingUpdatesListener) {
        this.mContext = context;
        this.mBillingUpdatesListener = billingUpdatesListener;
        initBillClient();
    }

    private void initBillClient() {
        // The client gets the application context rather than the passed activity, and this object
        // becomes its purchase listener.
        this.mBillingClient = BillingClient.newBuilder(getContext().getApplicationContext()).setListener(this).enablePendingPurchases().build();
        // The runnable runs on setup success, setup failure and disconnect alike, so
        // onBillingClientReady can run more than once.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                onBillingClientReady();
            }
        });
    }

    private void onBillingClientReady() {
        if (this.mBillingUpdatesListener != null) {
            this.mBillingUpdatesListener.onBillingClientSetupFinished();
        }
        queryPurchases();
    }

    /**
     * Empties mPurchases first; on failure the listener gets the empty list, otherwise
     * onPurchasesUpdated refills it through handlePurchase.
     */
    private void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> list) {
        this.mPurchases.clear();
        if (this.mBillingClient == null || billingResult.getResponseCode() != 0) {
            BillingUpdatesListener billingUpdatesListener = this.mBillingUpdatesListener;
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onPurchasesUpdated(this.mPurchases);
            }
            return;
        }
        onPurchasesUpdated(billingResult, list);
    }

    /**
     * A null list is ignored, and a later entry with the same product ID overwrites the earlier
     * one.
     */
    private void setSkuDetailToStaticMap(List<ProductDetails> list) {
        if (list != null) {
            for (ProductDetails productDetails : list) {
                MAP_OF_SKU_DETAILS.put(productDetails.getProductId(), productDetails);
            }
        }
    }

    /**
     * State 2 is CONNECTED and 1 is CONNECTING in the library's ConnectionState, so when the
     * client is null, connected or connecting, the runnable runs at once instead of opening a
     * second connection.
     */
    private void startServiceConnection(final Runnable runnable) {
        BillingClient billingClient = this.mBillingClient;
        if (billingClient != null && billingClient.getConnectionState() != 2 && this.mBillingClient.getConnectionState() != 1) {
            this.mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // Clearing the flag makes the next executeServiceRequest try to connect again;
                    // the pending runnable is still run here.
                    BillingManager.this.mIsServiceConnected = false;
                    Runnable runnable2 = runnable;
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == 0) {
                        BillingManager.this.mIsServiceConnected = true;
                    }
                    // Code 0 means OK; any other code is stored too and the runnable still runs,
                    // so each request runnable must cope with an unconnected client.
                    BillingManager.this.mBillingClientResponseCode = responseCode;
                    Runnable runnable2 = runnable;
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
            });
        } else if (runnable != null) {
            runnable.run();
        }
    }

    private boolean verifyValidSignature(String str, String str2) {
        return true;
    }

    /**
     * Uses mBillingClient without a null check, so call it only before destroy.
     */
    public boolean areSubscriptionsSupported() {
        return this.mBillingClient.isFeatureSupported("subscriptions").getResponseCode() == 0;
    }

    /**
     * Duplicate tokens are dropped here before any request is made; the first call only creates
     * the set, since it cannot contain the token yet.
     */
    public void consumeAsync(final String purchaseToken) {
        if (this.mTokensToBeConsumed == null) {
            this.mTokensToBeConsumed = new HashSet();
        } else if (this.mTokensToBeConsumed.contains(purchaseToken)) {
            return;
        }
        this.mTokensToBeConsumed.add(purchaseToken);
        final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                // The listener is checked at response time because destroy may have cleared it
                // while the consume was in flight.
                if (BillingManager.this.mBillingUpdatesListener != null) {
                    BillingManager.this.mBillingUpdatesListener.onConsumeFinished(token, billingResult.getResponseCode());
                }
            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // The client may have been destroyed between scheduling this runnable and running
                // it.
                if (BillingManager.this.mBillingClient == null) {
                    return;
                }
                BillingManager.this.mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), consumeResponseListener);
            }
        });
    }

    /**
     * After this, areSubscriptionsSupported and getFeatureSupportedCode would throw a
     * NullPointerException, since they dereference the client unchecked.
     */
    public void destroy() {
        BillingClient billingClient = this.mBillingClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        this.mBillingClient = null;
        this.mActivity = null;
        this.mContext = null;
        this.mBillingUpdatesListener = null;
        this.skuDetailsResponseListener = null;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public int getBillingClientResponseCode() {
        return this.mBillingClientResponseCode;
    }

    public Context getContext() {
        Context context = this.mContext;
        return context != null ? context : this.mActivity;
    }

    public int getFeatureSupportedCode() {
        return this.mBillingClient.isFeatureSupported("subscriptions").getResponseCode();
    }

    /**
     * Records the product as currentSku and delegates with no extra list; the last string is
     * passed along but not used by the delegate.
     */
    public void initiatePurchaseFlow(Activity activity, ProductDetails productDetails, String str) {
        this.currentSku = productDetails;
        initiatePurchaseFlow(activity, productDetails, (ArrayList<String>) null, str);
    }

    /**
     * Runs inside executeServiceRequest, so a call made before connection completes waits for, or
     * triggers, a connection attempt.
     */
    public void initiatePurchaseFlow(final Activity activity, final ProductDetails productDetails, final ArrayList<String> arrayList, String str) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ImmutableList immutableList;
                if (BillingManager.this.mBillingClient != null && activity != null) {
                    // Weekly products use the offer of the matching base plan when present
                    if (ProductUtil.INSTANCE.isWeekProductId(productDetails.getProductId())) {
                        Iterator<ProductDetails.SubscriptionOfferDetails> it = productDetails.getSubscriptionOfferDetails().iterator();
                        immutableList = null;
                        while (it.hasNext()) {
                            ProductDetails.SubscriptionOfferDetails next = it.next();
                            // Later matches overwrite earlier ones, so the last offer whose base
                            // plan ID equals that ID is the one used.
                            if (next.getBasePlanId().equals(ProductSkuId.week_sku_0799.getProductId())) {
                                immutableList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(next.getOfferToken()).build());
                            }
                        }
                    } else {
                        immutableList = null;
                    }
                    // The fallback takes the first subscription offer, so productDetails must
                    // describe a subscription with at least one offer, or this line throws.
                    if (immutableList == null) {
                        immutableList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build());
                    }
                    // The account ID is the user ID and the analytics client ID joined by a colon,
                    // for example uid 42 and client id abc give "42:abc"; the profile ID is the
                    // cached advertising ID.
                    BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(immutableList)
                            .setObfuscatedAccountId(AccountManager.getInstance(StringUtils2.getApplication()).getUid() + ":" + AnalyticsHelper.getClientId())
                            .setObfuscatedProfileId(CacheUtil.getGoogleAdId()).build();
                    // The outcome comes back asynchronously through onPurchasesUpdated, not from
                    // this call.
                    BillingManager.this.mBillingClient.launchBillingFlow(activity, params);
                }
            }
        });
    }

    /**
     * Ignores the two middle strings and, unlike the three-argument overload, leaves currentSku
     * unchanged.
     */
    public void initiatePurchaseFlow(Activity activity, String str, String str2, ProductDetails productDetails, String str3) {
        initiatePurchaseFlow(activity, productDetails, (ArrayList<String>) null, str3);
    }

    public boolean isFeatureSupported() {
        return getFeatureSupportedCode() == 0;
    }

    public boolean isServiceConnected() {
        return this.mIsServiceConnected;
    }

    /**
     * Receives both live purchase-flow results and merged query results. State 1 is PURCHASED and
     * 2 is PENDING, so a list [pending, purchased] gives i = 1 and stores true; the flag is
     * written only for code 0 with a non-null list. The listener is called on every path,
     * including cancel or error, with whatever mPurchases holds.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int i = 0;
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == 1) {
                    i++;
                }
                handlePurchase(purchase);
            }
            CacheUtil.getInstance(getContext()).putBoolean("is_buy_some_sku", i > 0);
        }
        BillingUpdatesListener billingUpdatesListener = this.mBillingUpdatesListener;
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onPurchasesUpdated(this.mPurchases);
        }
    }

    /**
     * Runs the request now when connected; otherwise startServiceConnection runs it once setup or
     * disconnect is reported.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (this.mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    /**
     * Converts a micros amount to units, for example 14990000 gives 14.99.
     */
    private double getValue(long j) {
        try {
            return Double.valueOf(j).doubleValue() / 1000000.0d;
        } catch (Exception unused) {
            return 0.0d;
        }
    }

    /**
     * Purchases are added only while the client exists; pending ones are kept in the list but
     * neither acknowledged nor consumed. Purchased items are acknowledged when not yet
     * acknowledged and then consumed without waiting for the acknowledgement, and this applies to
     * subscriptions as well as in-app items.
     */
    private void handlePurchase(Purchase purchase) {
        if (this.mBillingClient != null && verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            this.mPurchases.add(purchase);
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            billingResult.getResponseCode();
                        }
                    };
                    BillingClient billingClient = this.mBillingClient;
                    if (billingClient != null) {
                        billingClient.acknowledgePurchase(params, acknowledgeListener);
                    }
                }
                if (this.mBillingClient != null) {
                    consumeAsync(purchase.getPurchaseToken());
                }
            }
        }
    }

    /**
     * Only exceptions thrown while scheduling are caught here; failures of the asynchronous query
     * arrive later as result codes.
     */
    public void queryPurchases() {
        try {
            executeServiceRequest(new Runnable() {
                @Override
                public void run() {
                    querySubsPurchases();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Subscriptions are queried first, then in-app purchases; both lists are reported together.
    private void querySubsPurchases() {
        System.currentTimeMillis();
        if (this.mBillingClient == null) {
            return;
        }
        this.mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                onSubsPurchasesQueried(billingResult, list);
            }
        });
    }

    /**
     * Copies the subscription purchases into a fresh list so the in-app results can be appended;
     * subsResult is kept for the second callback to choose from.
     */
    private void onSubsPurchasesQueried(final BillingResult subsResult, List<Purchase> subsPurchases) {
        final List<Purchase> allPurchases = new ArrayList<>();
        if (subsPurchases != null) {
            allPurchases.addAll(subsPurchases);
        }
        this.mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                onAllPurchasesQueried(allPurchases, subsResult, billingResult, list);
            }
        });
    }

    /**
     * The merged list is always processed, and the result decides success: subscription OK wins,
     * then in-app OK, else the subscription failure is reported. For example, if the subscription
     * query fails and the in-app query returns 0, the in-app result is used and the merged list is
     * handled as a success.
     */
    private void onAllPurchasesQueried(List<Purchase> allPurchases, BillingResult subsResult, BillingResult inappResult, List<Purchase> inappPurchases) {
        if (inappPurchases != null) {
            allPurchases.addAll(inappPurchases);
        }
        if (subsResult.getResponseCode() == 0) {
            onQueryPurchasesFinished(subsResult, allPurchases);
        } else if (inappResult.getResponseCode() == 0) {
            onQueryPurchasesFinished(inappResult, allPurchases);
        } else {
            onQueryPurchasesFinished(subsResult, allPurchases);
        }
    }

    /**
     * The cache answers only when every requested ID is cached, the list is non-empty and a
     * listener exists; asking for [a, b] with only a cached queries both, while [a, a] with a
     * cached returns a twice with a synthetic OK result.
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList, final ProductDetailsResponseListener productDetailsResponseListener) {
        ArrayList cachedDetails = new ArrayList();
        for (String sku : skuList) {
            ProductDetails productDetails = MAP_OF_SKU_DETAILS.get(sku);
            if (productDetails != null) {
                cachedDetails.add(productDetails);
            }
        }
        // All requested products are already cached
        if (cachedDetails.size() == skuList.size() && skuList.size() > 0 && productDetailsResponseListener != null) {
            productDetailsResponseListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), cachedDetails);
            return;
        }
        // Kept only so destroy can drop it; the callbacks below use the parameter directly.
        this.skuDetailsResponseListener = productDetailsResponseListener;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList products = new ArrayList();
                    for (String sku : skuList) {
                        // Every ID gets the same itemType, so one call cannot mix subscription and
                        // in-app products.
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(itemType).build());
                    }
                    ImmutableList productList = ImmutableList.copyOf(products);
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                    if (BillingManager.this.mBillingClient != null) {
                        BillingManager.this.mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                if (productDetailsResponseListener != null) {
                                    // The caller sees the response before the cache is updated,
                                    // and the cache is fed even on error, where an empty or null
                                    // list adds nothing.
                                    productDetailsResponseListener.onProductDetailsResponse(billingResult, list);
                                }
                                setSkuDetailToStaticMap(list);
                            }
                        });
                    } else if (productDetailsResponseListener != null) {
                        // Code -1 is the library's SERVICE_DISCONNECTED value, reported here when
                        // the client was destroyed before the runnable ran.
                        productDetailsResponseListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(-1).build(), new ArrayList());
                    }
                } catch (Exception e) {
                    if (productDetailsResponseListener != null) {
                        // Any exception while building or sending the request is reported as -3,
                        // the library's SERVICE_TIMEOUT value, with an empty list.
                        productDetailsResponseListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(-3).build(), new ArrayList());
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
