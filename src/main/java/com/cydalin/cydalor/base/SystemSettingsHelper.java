package com.cydalin.cydalor.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cydalin.common.util.ErrorLogger;

import d.g.a.a;

import java.util.List;

public class SystemSettingsHelper {

    /**
     * Returns true only if this app's own component with class name str appears among the enabled
     * notification listeners. Any exception yields false.
     */
    public static boolean isNotificationListenerEnabled(Context context, String str) {
        try {
            String packageName = context.getPackageName();
            String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            a.a("flat=" + string);
            // On API 19 a missing setting is treated as enabled.
            if (string == null && Build.VERSION.SDK_INT == 19) {
                return true;
            }
            if (!TextUtils.isEmpty(string)) {
                // The setting is a colon-separated list of flattened component names. Unparseable
                // entries are skipped.
                String[] split = string.split(":");
                for (int i = 0; i < split.length; i++) {
                    ComponentName unflattenFromString = ComponentName.unflattenFromString(split[i]);
                    if (unflattenFromString != null && TextUtils.equals(packageName, unflattenFromString.getPackageName()) && TextUtils.equals(unflattenFromString.getClassName(), str)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Throwable th) {
            a.b("exception:" + th.toString());
            ErrorLogger.logError(th);
            return false;
        }
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        PowerManager powerManager;
        // The prompt is shown only while the app is not yet exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !(powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(activity.getPackageName())) {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Checking for a handler first avoids ActivityNotFoundException on devices without
            // this settings screen.
            if (isIntentHandled(activity, intent)) {
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    a.b("exception:" + e.toString());
                    ErrorLogger.logError(e);
                }
            }
        }
    }

    public static boolean isIntentHandled(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits results to activities that startActivity can launch
        // implicitly. A null or empty list counts as unhandled.
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }
}
