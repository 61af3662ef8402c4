/*
 * Static helpers around system settings. They check that an intent has a handler, send the user to
 * the battery-optimization exemption screen, and read whether one of this app's notification
 * listeners is enabled. requestIgnoreBatteryOptimization relies on canResolveIntent, so an intent
 * that no activity can handle is never started.
 */
package app.shared;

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

import app.util.ErrorLogger;

import java.util.List;

public class SystemSettingsHelper {
    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the check to activities that would receive an implicit
        // startActivity call.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (list != null && list.size() > 0);
    }

    public static void requestIgnoreBatteryOptimization(Activity activity) {
        // On SDK levels below 24 the method does nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            final boolean mIgnoringBatteryOptimizations =
                    pm.isIgnoringBatteryOptimizations(activity.getPackageName());

            if (!mIgnoringBatteryOptimizations) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // Skips devices that have no screen for this action. Any exception from starting
                // the screen is reported, not thrown.
                if (SystemSettingsHelper.canResolveIntent(activity, intent)) {
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.report(e);
                    }
                }
            }
        }
    }

    public static boolean isNotificationListenerEnabled(Context context, String serviceName) {
        try {
            final String pkgName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners");
            // On SDK 19 a missing setting counts as enabled, so the method returns true without
            // checking serviceName.
            if (flat == null && Build.VERSION.SDK_INT == 19) {
                return true;
            }
            if (!TextUtils.isEmpty(flat)) {
                // The setting is a colon-separated list of flattened component names, e.g.
                // "pkg/.Svc:other/.X". Entries that do not parse are skipped.
                final String[] names = flat.split(":");
                for (int i = 0; i < names.length; i++) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            // unflattenFromString expands a leading dot, so serviceName must be
                            // the fully qualified class name, e.g. "com.a.Svc" rather than ".Svc".
                            if (TextUtils.equals(cn.getClassName(), serviceName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any error is reported, and the method falls through to false.
            ErrorLogger.report(e);
        }
        return false;
    }
}
