/*
 * Loads subscription product details for the activity through the shared BillingManagerFactory and
 * publishes them as LiveData keyed by product id. Construction gets or rebuilds the factory and
 * registers under a fixed tag, and destroy removes that registration. Once billing setup finishes,
 * the year sku from EventManager is queried. Failures and bad client states reach OnPayListener as
 * response codes.
 */
package com.cydalin.wutsapper.billing.event

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingManagerFactory

class BillingViewModel(
    val activity: Activity,
    val mOnPayListener: OnPayListener?
) : BaseBillingViewModel(activity), BillingManager.BillingUpdatesListener {
    private val mBillingManager: BillingManagerFactory? =
        BillingManagerFactory.newInstance(activity)
    /**
     * Holds the last successful product map and stays null until a query returns products.
     */
    var mSkuDetailsList: HashMap<String, ProductDetails>? = null
    var productData: MutableLiveData<HashMap<String, ProductDetails>> = MutableLiveData()
    var retryNum: Int = 0

    override fun create() {

    }

    init {
        mBillingManager?.setBillingUpdatesListener(TAG, this)
    }

    override fun destroy() {
        mBillingManager?.destroy(TAG)
    }

    fun getProductLiveData(): LiveData<HashMap<String, ProductDetails>> {
        return productData
    }

    override fun requestProductData() {
        // Codes at or below SERVICE_DISCONNECTED skip the query and are reported straight to the
        // listener.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() > BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            val listSkuSubs = ArrayList<String>()
            listSkuSubs.add(EventManager.getInstance(activity).getYearSku().sku)
            addSkuRows(listSkuSubs, BillingClient.ProductType.SUBS, null)
            // The query has already been started, so a non-OK code is reported now and the async
            // result may still arrive later.
            if (mBillingManager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK) {
                onErrorResponse(mBillingManager.getBillingClientResponseCode())
            }
        } else {
            mBillingManager?.getBillingClientResponseCode()?.let { onErrorResponse(it) }
        }
    }

    override fun purchase(item: String) {
        try {
            if (mSkuDetailsList == null || TextUtils.isEmpty(item)) {
                return
            }
            val skuDetails = mSkuDetailsList!!.get(item)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Setup completion drives the product request, so products load without an explicit call.
     */
    override fun onBillingClientSetupFinished() {
        requestProductData()
    }

    override fun onConsumeFinished(token: String?, result: Int) {

    }

    override fun onPurchasesUpdated(purchaseList: List<Purchase>) {

    }

    override fun purchaseFlowStatus(code: Int) {
    }

    private fun addSkuRows(
        skuList: List<String>,
        skuType: String,
        callback: Runnable?
    ) {
        // An empty in-app list makes the factory deliver only the subscription results.
        mBillingManager?.querySkuDetailsAsync(skuList, emptyList()) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                val productList = HashMap<String, ProductDetails>()
                for (productDetails in skuDetailsList) {
                    productList[productDetails.productId] = productDetails
                }
                mSkuDetailsList = productList
                // postValue can be called from any thread, and observers receive the map on the
                // main thread.
                productData.postValue(productList)
            } else {
                onErrorResponse(billingResult.responseCode)
            }
            callback?.run()
        }
    }

    private fun onErrorResponse(code: Int) {
        mOnPayListener?.onHandleCode(code)
    }

    companion object {
        private const val TAG = "BillingViewModel"
    }
}
