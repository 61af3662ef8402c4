/*
 * Detects Huawei phones on API 26 or later that have the Huawei system manager package, and opens
 * this app's details screen in system settings for a result with requestCode. openSettings returns
 * true once the screen is started, and false, after logging, if starting it throws.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util3.Logger;

/**
 * 华为 Android 8.0 及以上自启动引导。
 */
public class HuaweiOreoPermission extends ManufacturerPermission {
    public boolean hasSearched = false;
    public boolean hasShown = false;
    public boolean hasPrompted = false;
    public boolean hasOpenedSettings = false;

    public HuaweiOreoPermission(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public static boolean isHuaweiOreo(Context context) {
        boolean internalPackageInstalled = isPackageInstalled(context, huaweiManagerPackage);

        // EMUI 11 phones also match here, but AutoStartPermission tests for them first, so there
        // they never get this type.
        return "huawei".equals(Build.MANUFACTURER.toLowerCase())
                && Build.VERSION.SDK_INT >= 26
                && internalPackageInstalled ;
    }

    @Override
    public boolean openSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent,requestCode);
            return true;
        } catch (Exception e) {
            Logger.error("exception:" + e.toString());
        }
        return false;
    }
}
