/*
 * Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging): a
 * message as the extras of its delivery intent, where keys starting "gcm.notification." carry the
 * notification part and the other keys (not "google."/"gcm." ones, not "from") are its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.getString(NOTIFICATION_PREFIX + "title") == null
                && bundle.getString(NOTIFICATION_PREFIX + "body") == null) {
            return null;
        }
        return new Notification(bundle);
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String ticker;

        Notification(Bundle bundle) {
            title = bundle.getString(NOTIFICATION_PREFIX + "title");
            body = bundle.getString(NOTIFICATION_PREFIX + "body");
            ticker = bundle.getString(NOTIFICATION_PREFIX + "ticker");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTicker() {
            return ticker;
        }
    }
}
