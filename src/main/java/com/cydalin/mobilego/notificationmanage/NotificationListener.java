/*
 * Runs as the system notification listener and, while the "enable" setting is on, takes each new
 * clearable notification from packages the store does not exclude. Each one is removed from the
 * status bar and kept in NotificationStore, and then a changed broadcast lets an open
 * NotificationContainerAct redraw. Control broadcasts with action CONTROL carry a command in the
 * CONTROL_CMD extra: CMD_UPDATE calls requestRefresh, and CMD_CLEAR_ALL cancels all notifications.
 * The control receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.cydalin.mobilego.notificationmanage;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.content.ContextCompat;

import com.cydalin.mobilego.R;

import app.mobile.core.notification.NotificationStore;

import java.text.SimpleDateFormat;

public class NotificationListener extends NotificationListenerService {
    public NotificationManager notificationManager;

    public static final int[] iconIds = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};

    public static final String CONTROL = "notification_control";
    public static final String CONTROL_CMD = "cmd";
    public static final String CMD_UPDATE = "update_notification";
    public static final String CMD_CLEAR_ALL = "clear_all";

    public NotificationStore notificationStore;
    public BroadcastReceiver controlReceiver;

    public PackageManager packageManager;
    public SimpleDateFormat timeFormat;

    public static final String simpleName = NotificationListener.class.getSimpleName();

    /**
     * Reads "enable" from the "notification_manage_settings" preferences, defaulting to false, so
     * nothing is taken until it is turned on. It is read again for each posted notification, so a
     * change applies to the next one.
     */
    public final boolean isEnabled() {
        SharedPreferences preferences = getSharedPreferences("notification_manage_settings",
                MODE_PRIVATE);
        return preferences.getBoolean("enable", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationStore = NotificationStore.getInstance(this);
        packageManager = getPackageManager();
        timeFormat = new SimpleDateFormat("hh:mm");
        controlReceiver = new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONTROL);
        // Not exported, so only this app's broadcasts, such as the update sent by
        // NotificationContainerAct, reach the control receiver.
        ContextCompat.registerReceiver(this, controlReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        super.onDestroy();
    }

    /**
     * The notification is cancelled from the status bar and added to the store. Below API 21 it is
     * cancelled by package, tag and id; on API 21 and up it is cancelled by key.
     */
    public final void dismissNotification(StatusBarNotification sbn) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        } else {
            cancelNotification(sbn.getKey());
        }
        notificationStore.add(sbn);
    }

    public final synchronized void updateState() {
    }



    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!isEnabled()) return;
        String s = sbn.getPackageName() + " : " + sbn.getNotification().flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            s = "key : " + sbn.getKey();
        }
        // Ongoing or no-clear notifications are left alone. For example, flags with
        // FLAG_ONGOING_EVENT set give a non-zero AND and return here, while flags holding only
        // FLAG_AUTO_CANCEL give zero and the notification is taken.
        if (notificationStore.isExcluded(sbn.getPackageName())
                || (sbn.getNotification().flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR)) != 0) {
            return;
        }
        dismissNotification(sbn);
        updateState();
        // Sent only after the notification is stored, so a list that redraws on this broadcast
        // already sees it.
        sendBroadcast(new Intent("com.nothing.practice.infos.changed"));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String s = "onNotificationRemoved " + sbn.toString();
        }
    }

    /**
     * Static entry point used by the control receiver; it forwards to updateState on the given
     * service.
     */
    public static void requestRefresh(NotificationListener instance) {
        instance.updateState();
    }

    public class ControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with another action, no command, or a command matching neither case do
            // nothing.
            if (CONTROL.equals(intent.getAction())) {
                String cmd = intent.getStringExtra(CONTROL_CMD);
                if (cmd == null) {
                    return;
                }
                switch (cmd) {
                    case CMD_UPDATE:
                        requestRefresh(NotificationListener.this);
                        break;
                    case CMD_CLEAR_ALL:
                        // Works on the status bar only; the notifications already kept in the
                        // store are left there.
                        cancelAllNotifications();
                        break;
                }
            }
        }
    }
}
