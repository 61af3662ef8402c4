package app.deleted;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * App labels by package name, read from the package manager.
 */
public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();

    /**
     * The label of an installed package, or null when it is not installed or there is no context.
     */
    public String getAppName(String packageName) {
        Context context = AppModuleApplication.instance;
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
