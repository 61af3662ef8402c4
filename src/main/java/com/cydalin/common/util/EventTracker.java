package com.cydalin.common.util;

import android.text.TextUtils;

import app.analytics.purchase.SensorsTracker;

/**
 * Click and page events of the tool screens, sent through the app's event tracker.
 */
public final class EventTracker {

    public static void trackEvent(String event) {
        SensorsTracker.trackEvent(event);
    }

    /**
     * An empty action sends the bare event.
     */
    public static void trackEvent(String event, String action) {
        if (TextUtils.isEmpty(action)) {
            SensorsTracker.trackEvent(event);
        } else {
            SensorsTracker.trackActionEvent(event, "Action", action);
        }
    }

    public static void trackEvent(String event, String key, String value) {
        SensorsTracker.trackActionEvent(event, key, value);
    }

    public static void trackEventWithParam(String event, String key, String value) {
        SensorsTracker.trackActionEvent(event, key, value);
    }
}
