package base.app.monitor.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util3.CrashUtils;

public final class ServiceUtils {

    /**
     * Whether the user granted notification access to the listener service className of this app.
     */
    public static boolean isNotificationListenerEnabled(Context context, String className) {
        ComponentName component = new ComponentName(context.getPackageName(), className);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.isNotificationListenerAccessGranted(component);
    }

    /**
     * Asks the system to exempt the app from battery optimisation, so the capture service keeps
     * running.
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBattery(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Throwable e) {
            CrashUtils.reportCaughtError(e);
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }
}
