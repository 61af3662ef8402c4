/*
 * Remembers purchase order ids in shared preferences so each order is recorded once, and hands new
 * orders to a PurchaseVerifier.
 */
package app.purchase.order;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.cydalin.common.module.app.AppModuleApplication;

import app.billing.verify.PurchaseVerifier;
import app.util.SpHelper;

import java.util.List;

public enum PurchaseOrderRecorder {

    INSTANCE;

    public final String orderIdKey = "keyOrderId";
    public final List<String> recordedOrderIds;
    public final PurchaseVerifier orderStore;

    PurchaseOrderRecorder() {
        // Loaded once, when INSTANCE is first used, from AppModuleApplication.currentApp; later
        // additions go through this same list.
        this.recordedOrderIds = SpHelper.getInstance(AppModuleApplication.currentApp).getList("keyOrderId", String.class);
        this.orderStore = new PurchaseVerifier();
    }

    public void recordPurchase(Purchase purchase) {
        if (purchase == null) return;
        final String orderId = purchase.getOrderId();
        // Duplicates stop here; the whole list is rewritten to preferences after each new id.
        if (recordedOrderIds.contains(orderId)) return;
        recordedOrderIds.add(orderId);
        final SpHelper sp = SpHelper.getInstance(AppModuleApplication.currentApp);
        sp.putList(orderIdKey, recordedOrderIds);
    }

    public void recordPurchaseIfNew(Purchase purchase) {
        if (purchase == null) return;
        String orderId = purchase.getOrderId();
        if (TextUtils.isEmpty(orderId))
            return;

        if (recordedOrderIds.contains(orderId))
            return;

        // Unlike recordPurchase, this does not add the id to the list; it only passes the purchase
        // to the verifier.
        orderStore.setPurchase(purchase)
                .verifyIfDue();
    }

}
