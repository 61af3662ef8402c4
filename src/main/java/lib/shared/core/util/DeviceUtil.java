package lib.shared.core.util;

import android.app.ActivityManager;
import android.content.Context;

import com.cydalin.mobilego.GlobalApp;

import app.boost.SystemHelper;

import java.util.List;

public class DeviceUtil {

    /**
     * True while the default home app's activity is on top, the place where a launcher-only float
     * window may show.
     */
    public static boolean isOnLauncher() {
        Context context = GlobalApp.getContext();
        String home = SystemHelper.getHomePackageName(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (home.length() == 0 || tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        return home.equals(tasks.get(0).topActivity.getPackageName());
    }
}
