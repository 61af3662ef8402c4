/*
 * Wraps one shared BillingManager behind a singleton and passes each of its billing callbacks on
 * to every listener registered under a tag. Callers get the instance from newInstance, which
 * rebuilds the manager when it is disconnected or its response code is non-zero. They then
 * register a tagged listener and drop it with destroy. Product queries cover subscriptions alone,
 * or subscriptions then in-app products, and the combined list is delivered once.
 */
package com.cydalin.wutsapper.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase

class BillingManagerFactory(context: Context) :
    BillingManager.BillingUpdatesListener {

    companion object {
        var instance: BillingManagerFactory? = null
        /**
         * Lives in the companion, so registrations outlive any manager rebuilt by resetInit; a
         * second listener with the same tag replaces the first.
         */
        private val listenerMap = HashMap<String, BillingManager.BillingUpdatesListener>()

        fun newInstance(context: Context): BillingManagerFactory {
            // An existing instance is reused, and a context passed later only matters when the
            // manager has to be rebuilt.
            if (instance == null) {
                instance = BillingManagerFactory(context)
            } else if (instance != null && (!instance!!.isServiceConnected() || instance!!.getBillingClientResponseCode() != 0)) {
                instance!!.resetInit(context)
            }
            return instance!!
        }
    }

    private var mBillingManager: BillingManager = BillingManager(context, this)

    fun setBillingUpdatesListener(
        tag: String,
        listener: BillingManager.BillingUpdatesListener
    ) {
        listenerMap[tag] = listener
    }


    fun destroy(tag: String) {
        listenerMap.remove(tag)
    }

    override fun onBillingClientSetupFinished() {
        for (listener in listenerMap.values) {
            listener.onBillingClientSetupFinished()
        }
    }


    override fun onConsumeFinished(token: String?, result: Int) {
        for (listener in listenerMap.values) {
            listener.onConsumeFinished(token, result)
        }
    }


    override fun onPurchasesUpdated(purchaseList: List<Purchase>?) {
        for (listener in listenerMap.values) {
            // A null list from the manager is swapped for an empty one, so listeners always
            // receive a list.
            listener.onPurchasesUpdated(purchaseList ?: ArrayList())
        }
    }


    override fun purchaseFlowStatus(code: Int) {
        for (listener in listenerMap.values) {
            listener.purchaseFlowStatus(code)
        }
    }


    fun resetInit(context: Context) {
        // The old manager is destroyed before its replacement is created, and the factory stays
        // the callback target for both.
        mBillingManager.destroy()
        mBillingManager = BillingManager(context, this)
    }


    fun getBillingClientResponseCode(): Int {
        return mBillingManager.billingClientResponseCode
    }


    fun isServiceConnected(): Boolean {
        return mBillingManager.isServiceConnected
    }


    fun initiatePurchaseFlow(activity: Activity, sku: ProductDetails) {
        mBillingManager.initiatePurchaseFlow(activity, sku, BillingClient.ProductType.SUBS)
    }


    fun querySkuDetailsAsync(
        skuSubsList: List<String>, listener: ProductDetailsResponseListener
    ) {
        mBillingManager.querySkuDetailsAsync(BillingClient.ProductType.SUBS, skuSubsList)
        { billingResult, skuDetailsList ->
            listener.onProductDetailsResponse(
                billingResult,
                skuDetailsList
            )
        }
    }


    fun querySkuDetailsAsync(
        skuSubsList: List<String>, skuInAppList: List<String>, listener: ProductDetailsResponseListener
    ) {
        mBillingManager.querySkuDetailsAsync(BillingClient.ProductType.SUBS, skuSubsList)
        { skuSubsResult, skuSubsDetailsList ->
            if (skuInAppList.isNotEmpty()) {
                val skuListResult = arrayListOf<ProductDetails>()
                skuListResult.addAll(skuSubsDetailsList)

                mBillingManager.querySkuDetailsAsync(BillingClient.ProductType.INAPP, skuInAppList)
                { _, skuInAppDetailsList ->
                    skuListResult.addAll(skuInAppDetailsList)
                    // The response passed on is the subscription query's result; the in-app
                    // query's result is ignored and only its products are appended.
                    listener.onProductDetailsResponse(skuSubsResult, skuListResult)
                }
            } else {
                listener.onProductDetailsResponse(skuSubsResult, skuSubsDetailsList)
            }
        }
    }


    fun consumeAsync(purchaseToken: String) {
        mBillingManager.consumeAsync(purchaseToken)
    }


    fun queryPurchases() {
        mBillingManager.queryPurchases()
    }
}
