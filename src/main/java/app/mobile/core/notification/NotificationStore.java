package app.mobile.core.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import lib.core.common.notify.NotificationAppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the notification manager has taken in, newest first. A notification that
 * replaces an earlier one (same key) takes its place. Apps that may still show their own
 * notifications are excluded.
 */
public class NotificationStore {

    public static NotificationStore instance;

    public final NotificationAppStore appStore;
    public final List<StatusBarNotification> items = new ArrayList<StatusBarNotification>();

    public NotificationStore(Context context) {
        appStore = NotificationAppStore.getInstance(context);
    }

    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    public boolean isExcluded(String packageName) {
        return appStore.isEnabled(packageName);
    }

    public synchronized void add(StatusBarNotification sbn) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(sbn.getKey())) {
                items.remove(i);
                break;
            }
        }
        items.add(0, sbn);
    }

    public synchronized void remove(StatusBarNotification sbn) {
        items.remove(sbn);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized int getCount() {
        return items.size();
    }

    public synchronized StatusBarNotification get(int position) {
        return items.get(position);
    }
}
