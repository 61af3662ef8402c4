/*
 * Callbacks for a purchase click, success by billing period, and building the event Bundle for a
 * price.
 */
package app.purchase.callback;

import android.os.Bundle;

public interface PurchaseAnalyticsSink {

    void onPurchaseClick();

    void onPurchaseSuccessMonthly(float price);

    void onPurchaseSuccessYearly(float price);

    void onPurchaseSuccessUnknown(float price);

    Bundle buildPurchaseBundle(float price);
}
