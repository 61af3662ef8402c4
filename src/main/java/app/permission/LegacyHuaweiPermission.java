/*
 * Detects Huawei phones below API 26 that have the Huawei system manager package, and opens this
 * app's details screen in system settings for a result with requestCode. openSettings returns true
 * once the screen is started, and false, after logging, when starting it throws.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.util3.Logger;

/**
 * 低版本华为 EMUI 引导。
 */
public class LegacyHuaweiPermission extends ManufacturerPermission {
    public Handler handler = new Handler(Looper.getMainLooper());
    public long startTime = 0;

    public LegacyHuaweiPermission(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public static boolean isHuaweiLegacy(Context context) {
        boolean internalPackageInstalled = isPackageInstalled(context, huaweiManagerPackage);

        // Below 26 is the exact complement of HuaweiOreoPermission's API check, so a Huawei phone
        // with the system manager matches one of the two.
        return "huawei".equals(Build.MANUFACTURER.toLowerCase())
                && Build.VERSION.SDK_INT < 26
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
