package com.cydalin.common.util.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.purchase.SensorsTracker;

/**
 * Page events with their properties, sent through the app's event tracker.
 */
public final class AnalyticsTracker {

    /** A page event without properties. */
    public static void logEvent(String event) {
        SensorsTracker.trackEvent(event);
    }

    public static void logEvent(String event, String key, String value) {
        SensorsTracker.trackActionEvent(event, key, value);
    }

    public static void logEventWithParams(String event, String key1, String value1, String key2, String value2) {
        JSONObject props = new JSONObject();
        try {
            props.put(key1, value1);
            props.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEventWithProps(event, props);
    }

    /** An event with properties the screen has already put together. */
    public static void trackJsonEvent(String event, JSONObject props) {
        SensorsTracker.trackEventWithProps(event, props);
    }
}
