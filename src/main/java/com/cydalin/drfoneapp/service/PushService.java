/*
 * Runs a foreground service whose only visible work is posting one persistent notification that
 * opens the app's launch screen when tapped. Android calls onCreate before onStartCommand, so
 * serviceContext is set before showForegroundNotification reads it. Each start command builds the
 * notification, posting it on API 26+ through a channel it first registers. Any failure along the
 * way is logged and swallowed, so the service then runs without a notification.
 */
package com.cydalin.drfoneapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cydalin.common.base.CommonBaseService;
import com.cydalin.drfoneapp.R;

import app.util.ErrorLogger;
import app.util.PendingIntentCompat;
import app.util.ResourceUtils;

public class PushService extends CommonBaseService {
    /**
     * Set in onCreate; the notification code passes it where a Context is needed, so it must not
     * be used before onCreate runs.
     */
    public Context serviceContext;

    public final String channelId = "Amazon_channel_id";
    public final CharSequence notificationTitle;
    public final CharSequence notificationText;

    /**
     * Both strings are read once, when the instance is constructed, and reused for every
     * notification this instance posts.
     */
    public PushService() {

        notificationTitle = ResourceUtils.getString(R.string.app_one_click_root_name);
        notificationText = ResourceUtils.getString(R.string.push_content);
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        super.onBind(arg0);
        // Returning null means clients cannot bind to this service; it is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing false keeps the last notification on screen after the service is destroyed.
        stopForeground(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request re-posts the notification under the same id, replacing rather than
        // stacking it.
        showForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void createNotificationChannel2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Amazon_channel_name";
            // Registering a channel whose id already exists does not create a duplicate, so
            // calling this on every start is harmless.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            channel.setDescription("Amazon_channel_name");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void showForegroundNotification() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // If the package has no launch activity, the intent is null, and the
            // NullPointerException here is caught and logged below.
            intent.setPackage(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            int pendingFlags = 0;
            PendingIntent pendingIntent = PendingIntentCompat.getActivityPendingIntent(this, 0, intent, pendingFlags);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel2(serviceContext);
                createNotificationChannel2(this);
                // compat builder: small icon, title, text, big-text style, content intent, priority, auto-cancel
                NotificationCompat.Builder builder = new NotificationCompat.Builder(serviceContext, channelId);
                builder.setSmallIcon(2131689483);
                builder.setContentTitle(notificationTitle);
                builder.setContentText(notificationText);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
                builder.setContentIntent(pendingIntent);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setAutoCancel(true);
                notification = builder.build();
            } else {
                Notification.Builder builder = new Notification.Builder(this)
                        .setSmallIcon(2131689483)
                        .setContentTitle(notificationTitle)
                        .setAutoCancel(true)
                        .setContentText(notificationText)
                        .setContentIntent(pendingIntent);
                notification = builder.build();
            }
            // Assigning the field replaces every flag the builder set, leaving just these two; the
            // insistent flag makes the alert sound repeat until the notification is cancelled or
            // opened.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            // Both calls use id 81, so startForeground takes over the notification just posted
            // instead of showing a second one.
            NotificationManagerCompat.from(this).notify(81, notification);
            startForeground(81, notification);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }
}
