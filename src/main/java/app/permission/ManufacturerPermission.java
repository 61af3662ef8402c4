/*
 * Base for the vendor auto-start helpers: it holds the activity and the request code that
 * subclasses pass to startActivityForResult, and offers a package lookup used by the Huawei
 * checks.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public abstract class ManufacturerPermission {
    public static String huaweiManagerPackage = "com.huawei.systemmanager";
    public Activity activity;
    public int requestCode = 0;
    public abstract boolean openSettings(Activity activity);

    public ManufacturerPermission(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    /**
     * Scans the full installed package list one entry at a time and stops at the first exact name
     * match; an empty list gives false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(pkgName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }
}
