/*
 * Listens for BillingManager updates; when the billing client reports that setup has finished, it
 * calls requestProductData. Purchase-flow status, consume results and purchase updates arrive
 * through the other overrides.
 */
package com.cydalin.wutsapper.billing.event;

import com.android.billingclient.api.Purchase;
import com.cydalin.wutsapper.billing.BillingManager;

import java.util.List;

public final class EventProductInfoGetter implements BillingManager.BillingUpdatesListener{

    private final void requestProductData() {
    }

    @Override
    public void purchaseFlowStatus(int resultCode) {

    }

    @Override
    public void onBillingClientSetupFinished() {
        requestProductData();
    }

    @Override
    public void onConsumeFinished(String token, int result) {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
    }
}
