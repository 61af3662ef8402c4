/*
 * Contract for one plain tracking call and two price-carrying ones.
 */
package app.purchase.callback;

public interface AnalyticsSink {

    void trackEvent();

    void trackAmount(String token, float price);

    void trackValue(String source, float price);
}
