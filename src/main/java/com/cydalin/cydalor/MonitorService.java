/*
 * Listens for posted notifications and hands each one off in two ways. If an outside listener is
 * registered, it receives JSON of the notification on a background task. Every notification is
 * also queued on a single-thread executor, which lazily builds the local cache and preloads
 * keywords on first use. The notification is then routed by package: WhatsApp goes to this
 * package's NotifyCache, and other apps go to the shared NotifyCache only when enabled in
 * AppsNotifyManager. In both cases the title and text are matched against stored keywords.
 */
package com.cydalin.cydalor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.common.util.ErrorReporter;
import com.cydalin.cydalor.alive.KeepAliveManager;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;
import com.cydalin.cydalor.monitor.LineHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorService extends NotificationListenerService {
    /**
     * A single thread, so notifications are processed one at a time in the order they were posted.
     */
    private static final ExecutorService notifyExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    private NotifyCache notifier;

    public interface MessageListener {
        void onMessage(String sbn, String notify);
    }

    /**
     * Static, so it is shared by every instance and is set from outside through setListener.
     */
    static MessageListener listener;

    /**
     * Returns an empty string instead of null for a missing extra, so callers can test with
     * isEmpty.
     */
    private static String getText(Bundle bundle, String key) {
        CharSequence charSequence = bundle.getCharSequence(key);
        return charSequence != null ? charSequence.toString() : "";
    }

    @SuppressLint("ObsoleteSdkInt")
    private void handleNotify(StatusBarNotification statusBarNotification) {
        Log.d("WhatsappNotify", "handleNotify");
        // Notification.extras only exists from API 19, and below that the notification is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lowercased so the package comparisons below ignore case.
            String lowerCase = statusBarNotification.getPackageName().toLowerCase();
            Notification notification = statusBarNotification.getNotification();
            String title = getText(notification.extras, Notification.EXTRA_TITLE);
            String content = getText(notification.extras, Notification.EXTRA_TEXT);
            // Notifications without a title are dropped before any cache or keyword work.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if ("com.whatsapp".equals(lowerCase)) {
                notifier.onNotificationPosted(statusBarNotification, title, content);
                KeywordsDatabase.markMatchedKeywords(getApplicationContext(), title, content);
            } else if (AppsNotifyManager.instance.isAppEnabled(lowerCase)) {
                // LINE is refreshed only if the helper reports it installed.
                if ("jp.naver.line.android".equals(lowerCase) && LineHelper.INSTANCE.isInstalled(getApplicationContext())) {
                    LineHelper.INSTANCE.init(getApplicationContext());
                    LineHelper.INSTANCE.refresh(getApplicationContext());
                }
                app.notify.NotifyCache.instance.onNotificationPosted(getApplicationContext(), lowerCase, statusBarNotification, title, content);
                KeywordsDatabase.markMatchedKeywords(getApplicationContext(), title, content);
            }
        }
    }

    private void showGuideIfNeeded() {
        try {
            SharedPreferences prefs = getSharedPreferences("whats_deleted", MODE_PRIVATE);
            // A missing preference reads as false, so the keep-alive service only starts after the flag has
            // been written as true.
            boolean showVal = prefs.getBoolean("show_first_guide", false);
            if (showVal) {
                KeepAliveManager.getInstance(getApplicationContext()).ensureServiceRunning();
            }

        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable);
        }
    }

    private void processNotification(StatusBarNotification statusBarNotification) {
        try {
            // Created on the notifyExecutor thread on first use, so only that single thread builds
            // and uses it.
            if (notifier == null) {
                notifier = new NotifyCache(getApplicationContext());
                // The keywords are matched against the cache, which is filled once here.
                KeywordsDatabase.preloadKeywords(getApplication());
            }
            handleNotify(statusBarNotification);
        } catch (Throwable mRemoveInAliveTest) {
            ErrorReporter.reportError(mRemoveInAliveTest);
        }
    }

    static public void setListener(MessageListener listener) {
        MonitorService.listener = listener;
    }


    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d("WhatsappNotify", "onListenerConnected");
        BackgroundExecutor.execute(() -> showGuideIfNeeded());
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
            if (listener != null) {
                // JSON is built on a background task, apart from the ordered processing queue
                // below.
                BackgroundExecutor.execute(() -> listener.onMessage(NotificationJson.statusBarToJson(statusBarNotification), NotificationJson.notificationToJson(statusBarNotification.getNotification())));
            }
            notifyExecutor.submit(() -> processNotification(statusBarNotification));
    }


    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        super.onStartCommand(intent, i, i2);
        Log.d("WhatsappNotify", "onStartCommand");
        return START_STICKY;
    }
}
