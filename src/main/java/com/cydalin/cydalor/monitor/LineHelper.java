package com.cydalin.cydalor.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cydalin.cydalor.AppsNotifyManager;

import app.deleted.AppRegistry;

/**
 * LINE, one of the apps whose notifications are recorded: whether it is installed, and its name
 * for the rows recorded from it.
 */
public final class LineHelper {
    public static final LineHelper INSTANCE = new LineHelper();
    public static final String PACKAGE_NAME = "jp.naver.line.android";

    /**
     * LINE's label as the package manager gives it; null until init has run.
     */
    public String appName;
    public boolean enabled;

    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads LINE's label once.
     */
    public void init(Context context) {
        if (appName == null) {
            appName = AppRegistry.INSTANCE.getAppName(PACKAGE_NAME);
        }
    }

    /**
     * Reads again whether LINE is among the monitored apps.
     */
    public void refresh(Context context) {
        enabled = AppsNotifyManager.instance.isAppEnabled(PACKAGE_NAME);
    }
}
