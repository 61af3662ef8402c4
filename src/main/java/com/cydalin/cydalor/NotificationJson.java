package com.cydalin.cydalor;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A posted notification as JSON text, for MonitorService's message listener.
 */
public final class NotificationJson {

    public static String statusBarToJson(StatusBarNotification sbn) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", sbn.getPackageName());
            json.put("id", sbn.getId());
            json.put("tag", sbn.getTag());
            json.put("key", sbn.getKey());
            json.put("postTime", sbn.getPostTime());
            json.put("ongoing", sbn.isOngoing());
            json.put("clearable", sbn.isClearable());
        } catch (JSONException ignore) {
        }
        return json.toString();
    }

    public static String notificationToJson(Notification notification) {
        JSONObject json = new JSONObject();
        try {
            json.put("when", notification.when);
            json.put("category", notification.category);
            json.put("channelId", notification.getChannelId());
            Bundle extras = notification.extras;
            if (extras != null) {
                json.put("title", String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
                json.put("text", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
                json.put("subText", String.valueOf(extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
            }
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
