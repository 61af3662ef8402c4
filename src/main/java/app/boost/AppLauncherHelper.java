/*
 * Finds which installed apps act as the home screen and whether one of them owns the top running
 * task. isHomeOnTop takes the most recent running task from the ActivityManager and checks its top
 * activity's package against the list that getHomeLauncherPackages builds from a CATEGORY_HOME
 * query.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cydalin.mobilego.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class AppLauncherHelper {

    /**
     * Read once when the class loads, so GlobalApp must already hold its context before any method
     * here runs.
     */
    public static final Context context = GlobalApp.getContext();

    public static List<String> getHomeLauncherPackages() {
        List<String> result = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that also accept the default category.
        List<ResolveInfo> resolve = packageManager.queryIntentActivities(homeIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // One entry per matching activity, so a package with two home activities is listed twice.
        for (ResolveInfo r : resolve)
            result.add(r.activityInfo.packageName);
        return result;
    }

    /**
     * 是否在HomeActivity，即位于桌面
     */
    public static boolean isHomeOnTop() {
        ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for 1 returns at most the single most recent task, whose top activity is checked
        // below.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        String packageName = runningTaskInfo.topActivity.getPackageName();
        List<String> homeLp = getHomeLauncherPackages();
        return homeLp.contains(packageName);
    }
}
