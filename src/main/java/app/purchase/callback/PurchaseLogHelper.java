/*
 * Sends purchase funnel events to SensorsTracker, each under the caller's action name. Every
 * method starts from the logger's source JSON and adds its own fields. On JSONException it prints
 * the trace and drops that event.
 */
package app.purchase.callback;

import app.analytics.purchase.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseLogHelper {

    public static void logSubscription(PurchaseLogger logger, String action, String source, String subscription) {
        try {
            JSONObject json = logger.buildSourceJson(source);
            json.put("subscription", subscription);
            // The event name is the action argument, so one helper serves several actions.
            SensorsTracker.trackEventWithProps(action, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logStart(PurchaseLogger logger, String action, String source) {
        try {
            // Start and cancel events carry only the source field.
            SensorsTracker.trackEventWithProps(action, logger.buildSourceJson(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logCancel(PurchaseLogger logger, String action, String source) {
        try {
            SensorsTracker.trackEventWithProps(action, logger.buildSourceJson(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logFailure(PurchaseLogger logger, String action, String source, String subscription, String reason) {
        try {
            JSONObject json = logger.buildSourceJson(source);
            // Failures carry both the reason and the subscription alongside the source.
            json.put("fail_reason", reason);
            json.put("subscription", subscription);
            SensorsTracker.trackEventWithProps(action, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logResult(PurchaseLogger logger, String action, String source, boolean success, String reason) {
        try {
            JSONObject json = logger.buildSourceJson(source);
            // is_success is sent as the text true or false, not a JSON boolean.
            json.put("is_success", "" + success);
            // fail_reason is always present: empty on success, the given reason otherwise.
            json.put("fail_reason", success ? "" : reason);
            SensorsTracker.trackEventWithProps(action, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logSubscriptionResult(PurchaseLogger logger, String action, String source, String subscription) {
        try {
            JSONObject json = logger.buildSourceJson(source);
            json.put("subscription", subscription);
            SensorsTracker.trackEventWithProps(action, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject buildSourceJson(PurchaseLogger logger, String from) throws JSONException {
        // Builds a fresh object holding only source, e.g. {"source":"home"}.
        JSONObject json = new JSONObject();
        json.put("source", from);
        return json;
    }
}
