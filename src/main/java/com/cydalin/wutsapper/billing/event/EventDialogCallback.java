/*
 * Callbacks for an event dialog: closing billing, or buying the given SKU string.
 */
package com.cydalin.wutsapper.billing.event;

public interface EventDialogCallback {
    void onCloseBilling();

    void onBuy(String sku);
}
