/*
 * Static helpers that send analytics events through an EventSink. Each builds a JSON payload from
 * the sink and sends it under one of the sink's three keys, or logs a payload and forwards it to
 * SensorsTracker. buildUserPayload adds the user's ads group, which can start ads initialization.
 */
package ads.core;

import android.util.Log;

import app.analytics.purchase.SensorsTracker;
import app.language.TagUtils;
import app.network.FeatureFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {

    public static void trackEvent(EventSink sink, String pEventName, String pValue) {
        // The sink's source key, not pEventName, is the name passed to sendJson; pEventName and
        // pValue only go into the payload.
        sink.sendJson(sink.getSourceKey(), sink.buildJson(pEventName, pValue));
    }

    public static void logEvent(EventSink sink, String pEventName, JSONObject pData) {
        // Logging needs both the sink's own debug switch and the global debug flag; tracking below
        // runs either way.
        if (sink.isDebug() && FeatureFlags.isDebugMode()) {
            String tag = TagUtils.getTag();
            String msg = pEventName + " " + pData;
            Log.d(tag, msg);
        }
        SensorsTracker.trackEventWithProps(pEventName, pData);
    }

    public static void trackJsonEvent(EventSink sink, String pSourcePage) {
        sink.sendJson(sink.getScreenKey(), sink.toJsonObject(pSourcePage));
    }

    public static void trackAlternateEvent(EventSink sink, String pEventName, String pValue) {
        sink.sendJson(sink.getTypeKey(), sink.buildJson(pEventName, pValue));
    }

    public static JSONObject buildEventPayload(EventSink sink, String pEventName) {
        // Builds with a null key, so only the event name feeds the payload.
        JSONObject result = sink.buildJson(pEventName, null);
        return result;
    }

    public static JSONObject buildUserPayload(EventSink sink, String pSource, String pIsSuccess) {
        JSONObject result = new JSONObject();
        try {
            if (pSource != null) {
                result.put("source", pSource);
            }
            if (pIsSuccess != null) {
                result.put("is_success", pIsSuccess);
            }
            // getGroup initializes the ads manager first if needed and yields "group_a" or
            // "group_b".
            result.put("usertype", AdsManager.INSTANCE.getGroup());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isTrackingEnabled(EventSink sink) {
        boolean result = false;
        return result;
    }
}
