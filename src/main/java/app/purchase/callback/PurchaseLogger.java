/*
 * Contract for purchase logging; buildSourceJson supplies the base JSON that PurchaseLogHelper
 * extends, and may throw JSONException, which the helpers catch.
 */
package app.purchase.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface PurchaseLogger {

    void logSimpleEvent(String type, String subscription);

    JSONObject buildSourceJson(String from) throws JSONException;

    void logEvent(String eventName, String value);

    void logSubscriptionStart(String type, String from, String subscription);

    void logPurchaseFailure(String type, String from, String subscription, String reason);

    void logPurchaseStart(String type, String from, String subscription);

    void logPurchaseResult(String type, String from, boolean success, String reason);

}
