/*
 * Builds a high-priority notification through the shared app context, creating its channel first
 * on API 26 and later. When an intent is given, it becomes the tap action through an activity
 * PendingIntent with request code 10010.
 */
package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.util.PendingIntentCompat;
import c.l.a.g_2;
import web.files.FileWebHandler;

public class NotificationHelper {

    /**
     * Copied once when the class initialises, so it holds whatever FileWebHandler.appContext was
     * at that moment.
     */
    public static Context context = FileWebHandler.appContext;
    public static NotificationManager notificationManager;

    public static NotificationManager getNotificationManager(){
        // Each call fetches the service again and also stores it in the static field.
        return notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Matches the code hard-coded in buildNotification.
     */
    public static int getRequestCode() {
        return 10010;
    }

    public static Notification buildNotification(Intent intent, int resId) {

        NotificationManager notificationManager = getNotificationManager();
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id and name are the same string; recreating an existing channel on every
            // build is allowed by the platform.
            NotificationChannel channel = new NotificationChannel("文件管理正在使用", "文件管理正在使用", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        // The same string as the channel id, so on API 26+ the notification is posted to that
        // channel.
        g_2.e_2 mBuilder = new g_2.e_2(context, "文件管理正在使用");

        mBuilder.G(resId);
        // The same resId is decoded as a bitmap, so it must name an image BitmapFactory can
        // decode, or decodeResource returns null.
        mBuilder.x(BitmapFactory.decodeResource(context.getResources(), resId));

        mBuilder.r("文件管理正在使用");
        mBuilder.q("点击关闭文件管理服务");
        mBuilder.D(Notification.PRIORITY_MAX);

        if (intent != null) {
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 10010 before
            // making a new one, so only the latest intent fires.
            mBuilder.p(PendingIntentCompat.getActivityPendingIntent(context, 10010, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        }

        Notification notification = mBuilder.c();

        return notification;
    }
}
