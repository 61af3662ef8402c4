package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import base.app.monitor.permission.ServiceUtils;

/**
 * 忽略电池优化权限。
 */
public class BatteryPermission extends PermissionStrategy {
    /**
     * Battery optimisation exists from Android 6 on.
     */
    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean isEnabled(Context context, String packageName) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        ServiceUtils.requestIgnoreBattery(activity);
        return false;
    }
}
