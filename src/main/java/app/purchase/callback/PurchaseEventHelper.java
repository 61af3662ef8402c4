/*
 * Logs purchase events through FirebaseHelper: a click event, and for each success a shared
 * PaySuccessV4 event plus one naming the period, both carrying the sink's Bundle.
 */
package app.purchase.callback;

import android.os.Bundle;

import app.analytics.purchase.FirebaseHelper;

public final class PurchaseEventHelper {

    public static void trackPurchaseClick(PurchaseAnalyticsSink sink) {
        FirebaseHelper.logEvent("PurchaseClickV4");

    }

    public static void trackMonthlySuccess(PurchaseAnalyticsSink sink, float price) {
        // One Bundle is built and reused for both events, so they carry identical parameters.
        Bundle bundle = sink.buildPurchaseBundle(price);
        FirebaseHelper.logEventWithParams("PaySuccessV4", bundle);
        FirebaseHelper.logEventWithParams("PaySuccessMonthlyV4", bundle);

    }

    public static void trackUnknownSuccess(PurchaseAnalyticsSink sink, float price) {
        Bundle bundle = sink.buildPurchaseBundle(price);
        FirebaseHelper.logEventWithParams("PaySuccessV4", bundle);
        FirebaseHelper.logEventWithParams("PaySuccessUnknowV4", bundle);

    }

    public static void trackYearlySuccess(PurchaseAnalyticsSink sink, float price) {
        Bundle bundle = sink.buildPurchaseBundle(price);
        FirebaseHelper.logEventWithParams("PaySuccessV4", bundle);
        FirebaseHelper.logEventWithParams("PaySuccessYearlyV4", bundle);
    }

    public static Bundle buildSuccessBundle(PurchaseAnalyticsSink sink, float amount) {
        Bundle bundle = new Bundle();
        // The float goes through its decimal text before widening, so 4.99f is stored as 4.99;
        // currency is fixed to USD.
        bundle.putDouble("value", Double.parseDouble("" + amount));
        bundle.putString("currency", "USD");
        return bundle;
    }
}
