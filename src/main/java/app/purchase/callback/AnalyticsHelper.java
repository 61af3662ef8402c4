/*
 * Forwards purchase events to AdjustTracker: a click as its first event, plus purchase and refund
 * amounts. Amounts are converted from float through their decimal text, so 0.99f arrives as 0.99
 * rather than 0.9900000095367432.
 */
package app.purchase.callback;

import app.analytics.purchase.AdjustTracker;

public final class AnalyticsHelper {

    public static void trackPurchaseClick(AnalyticsSink sink) {
        AdjustTracker.trackFirstEvent();
    }

    public static void trackPurchaseAmount(AnalyticsSink sink, String eventId, float amount) {
        AdjustTracker.trackRevenue(Double.parseDouble("" + amount), eventId);
    }

    public static void trackRefundAmount(AnalyticsSink sink, String eventId, float amount) {
        AdjustTracker.trackPurchase(Double.parseDouble("" + amount), eventId);
    }
}
