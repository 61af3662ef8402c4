/*
 * Detects Huawei phones with EMUI 11 or later and opens this app's details screen in system
 * settings for a result. The EMUI version is read through reflection on the SystemProperties
 * class. isEmuiSupported also requires API 29 or higher and the Huawei system manager package to
 * be installed.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.util3.Logger;

/**
 * EMUI 11+ 自启动引导。
 */
public class EmuiAutoStartPermission extends ManufacturerPermission {
    public EmuiAutoStartPermission(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public static int getEmuiVersion() {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String manufacturer = (String) method.invoke(spClz, "ro.build.version.emui");
            Logger.info("buildVersion = " + manufacturer);
            if (!TextUtils.isEmpty(manufacturer)) {
                // Takes the part before the first dot, then the text after its first underscore;
                // e.g. ab_11.0.0 gives ab_11 and then 11. A value with no underscore or no number
                // throws, and the method returns 0.
                String[] split=manufacturer.split("\\.");
                String versionStr=split[0].split("_")[1];
                int version=Integer.parseInt(versionStr);
                return version ;
            }
        } catch (Exception e) {
            Logger.error("exception:" + e.toString());
        }
        return 0;
    }

    public static boolean isEmuiSupported(Context context) {

        // The package scan runs even when the manufacturer is not Huawei, because it happens
        // before the && chain.
        boolean internalPackageInstalled = isPackageInstalled(context, huaweiManagerPackage);

        return "huawei".equals(Build.MANUFACTURER.toLowerCase())
                && Build.VERSION.SDK_INT >= 29
                && internalPackageInstalled
                && getEmuiVersion() >= 11;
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
