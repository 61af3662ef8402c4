/*
 * Static launchers for the fan tools that open other screens: the clock, the camera, location
 * settings, the calculator, a Wi-Fi scanner, an in-app quick-center settings screen and the system
 * settings app. All but the system-settings launcher add FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when an activity is started from a non-activity Context. Each closes the fan through
 * FloatWindowManager.removeFanLayout, but only after startActivity returns. Clock and calculator
 * have no fixed target: they scan installed package names for a substring and launch the first
 * match. All but the system-settings launcher log a named event through both Analytics methods.
 */
package app.fan.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cydalin.mobilego.WifiScanner;
import com.cydalin.mobilego.setting.SettingQucikCenterActivity;

import lib.core.app.util.Analytics;
import app.boost.SystemHelper;
import app.floatwindow.FloatWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TorriFenLauncher {
    /**
     * Records a package's label and name as a map entry; only the packageName entry is read back
     * by openClock.
     */
    public static void addAppEntry(PackageInfo appPackage, PackageManager packageManager, ArrayList<HashMap<String, Object>> clockApps) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("appName", appPackage.applicationInfo.loadLabel(packageManager));
        item.put("packageName", appPackage.packageName);
        clockApps.add(item);
    }

    public static void openClock(Context context) {
        PackageInfo appPackage;
        ArrayList<HashMap<String, Object>> clockApps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks only for basic package info; the whole installed list is walked once.
        List<PackageInfo> installApps = packageManager.getInstalledPackages(0);
        String deviceManufacturer = Build.MANUFACTURER;
        Iterator<PackageInfo> it = installApps.iterator();
        // The clock app's package name differs by manufacturer.
        while (true) {
            // The loop ends only when the iterator is exhausted. The manufacturer test is repeated
            // for every package, and the first branch that matches the manufacturer decides which
            // substring is looked for.
            if (it.hasNext()) {
                appPackage = it.next();
                // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
                // locale's case rules.
                if (deviceManufacturer.toLowerCase(Locale.ENGLISH).contains("samsung")) {
                    if (appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("clockpackage")) {
                        addAppEntry(appPackage, packageManager, clockApps);
                    }
                } else if (deviceManufacturer.toLowerCase(Locale.ENGLISH).contains("htc")) {
                    if (appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("worldclock")) {
                        addAppEntry(appPackage, packageManager, clockApps);
                    }
                } else if (deviceManufacturer.toLowerCase(Locale.ENGLISH).contains("lg")) {
                    // On LG any package containing clock matches, so several can be collected, and
                    // the first in installed order is used.
                    if (appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("clock")) {
                        addAppEntry(appPackage, packageManager, clockApps);
                    }
                } else if (!deviceManufacturer.toLowerCase(Locale.ENGLISH).contains("sony")) {
                    // Manufacturers matching none of samsung, htc, lg or sony use deskclock;
                    // because the tests run in that order, a name containing more than one of them
                    // takes the first.
                    if (appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("deskclock")) {
                        addAppEntry(appPackage, packageManager, clockApps);
                    }
                } else if (!appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("organizer")) {
                } else {
                    // Reached only on Sony devices for packages containing organizer; other Sony
                    // packages fall into the empty branch just above.
                    addAppEntry(appPackage, packageManager, clockApps);
                }
            } else {
                break;
            }
        }
        // Only the first collected package is tried; if none matched or it has no launch intent,
        // nothing starts and the fan stays open.
        if (clockApps.size() >= 1) {
            Intent alarmClockAppLaunchIntent = packageManager.getLaunchIntentForPackage((String) clockApps.get(0).get("packageName"));
            if (alarmClockAppLaunchIntent != null) {
                alarmClockAppLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alarmClockAppLaunchIntent);
                FloatWindowManager.removeFanLayout(context);
            }
        }
        // Unlike the camera and calculator launchers, the clock event is logged whether or not an
        // app was started.
        Analytics.getInstance().trackEvent("quick_center_panel_clock");
        Analytics.getInstance().reportEvent(context, "quick_center_panel_clock");
    }

    public static void openCamera(Context context) {
        // Without a camera nothing starts, the fan stays open and no event is logged.
        if (SystemHelper.hasCamera(context)) {
            Intent intent = new Intent();
            // Generic still-image camera action, so the system chooses which camera app handles
            // it.
            intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            FloatWindowManager.removeFanLayout(context);
            Analytics.getInstance().trackEvent("quick_center_panel_camera");
            Analytics.getInstance().reportEvent(context, "quick_center_panel_camera");
        }
    }

    public static void openLocationSettings(Context context) {
        // Opens the system location source settings screen directly by action.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FloatWindowManager.removeFanLayout(context);
        Analytics.getInstance().trackEvent("quick_center_panel_gps");
        Analytics.getInstance().reportEvent(context, "quick_center_panel_gps");
    }

    public static void openCalculator(Context context) {
        ArrayList<HashMap<String, Object>> clockApps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Same substring scan as openClock, but with one rule for all manufacturers.
        Iterator<PackageInfo> it = packageManager.getInstalledPackages(0).iterator();
        while (it.hasNext()) {
            PackageInfo appPackage = it.next();
            // Lowercasing first makes the calcul match case-insensitive, so any package name
            // containing that fragment is collected.
            if (appPackage.packageName.toLowerCase(Locale.ENGLISH).contains("calcul")) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("appName", appPackage.applicationInfo.loadLabel(packageManager));
                item.put("packageName", appPackage.packageName);
                clockApps.add(item);
            }
        }
        // As in openClock, only the first match in installed order is launched, and here the event
        // is logged only after a successful start.
        if (clockApps.size() >= 1) {
            Intent alarmClockAppLaunchIntent = packageManager.getLaunchIntentForPackage((String) ((HashMap) clockApps.get(0)).get("packageName"));
            if (alarmClockAppLaunchIntent != null) {
                alarmClockAppLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alarmClockAppLaunchIntent);
                FloatWindowManager.removeFanLayout(context);
                Analytics.getInstance().trackEvent("quick_center_panel_calculator");
                Analytics.getInstance().reportEvent(context, "quick_center_panel_calculator");
            }
        }
    }

    public static void openWifiScanner(Context context) {
        Intent intent = new Intent();
        // Explicit class target inside this app, so no package lookup is needed.
        intent.setClass(context, WifiScanner.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FloatWindowManager.removeFanLayout(context);
        Analytics.getInstance().trackEvent("quick_center_panel_scanning");
        Analytics.getInstance().reportEvent(context, "quick_center_panel_scanning");
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingQucikCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FloatWindowManager.removeFanLayout(context);
        Analytics.getInstance().trackEvent("quick_center_panel_setting");
        Analytics.getInstance().reportEvent(context, "quick_center_panel_setting");
    }

    public static void openSystemSettings(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launch activity; the
            // catch swallows the resulting failure along with any other exception, leaving the fan
            // open, and no event is logged here.
            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.android.settings");
            context.startActivity(i);
            FloatWindowManager.removeFanLayout(context);
        } catch (Exception e) {
        }
    }
}
