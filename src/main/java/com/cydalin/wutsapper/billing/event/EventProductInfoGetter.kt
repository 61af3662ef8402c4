/*
 * Receives BillingManager's setup and purchase callbacks; only completion of billing client setup
 * triggers work, by calling requestProductData.
 */
package com.cydalin.wutsapper.billing.event

import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillingManager

class EventProductInfoGetter: BillingManager.BillingUpdatesListener {

    override fun onBillingClientSetupFinished() {
        requestProductData()
    }

    private fun requestProductData() {

    }

    override fun onConsumeFinished(token: String, responseCode: Int) {

    }

    override fun onPurchasesUpdated(purchases: MutableList<Purchase>) {

    }

    override fun purchaseFlowStatus(status: Int) {

    }
}
