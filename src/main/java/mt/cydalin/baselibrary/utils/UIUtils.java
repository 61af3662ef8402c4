package mt.cydalin.baselibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getBaseInstance().getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getContext().getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static int dip2Px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * A debuggable build counts as debug.
     */
    public static boolean isDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the user-center menu shows even without a wsid, as stored in the settings.
     */
    public static boolean isIsShowUserCenterMenu() {
        return SaveUtils.getInstance(getContext()).getBoolean("is_show_user_center_menu", false);
    }

    /**
     * Opens the screen registered for the given action; an action no screen answers is logged.
     */
    public static void launchActivity(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            KLog.e("UIUtils", "launchActivity: no screen for " + action);
        }
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }
}
