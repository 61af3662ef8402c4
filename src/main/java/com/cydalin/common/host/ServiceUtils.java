package com.cydalin.common.host;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.cydalin.common.util.ErrorReporter;

import java.util.List;

public class ServiceUtils {

    /**
     * From Android O on a background app may only start a service that goes to the foreground,
     * which the keep-alive service does at once.
     */
    public static void startService(ServiceHost host, Class<?> service) {
        Context context = host.getContext();
        Intent intent = new Intent(context, service);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isUnsupported(ServiceHost host) {
        return (host.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isServiceRunning(ServiceHost host, Class<?> service) {
        ActivityManager am = (ActivityManager) host.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
