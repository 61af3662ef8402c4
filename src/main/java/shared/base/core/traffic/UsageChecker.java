package shared.base.core.traffic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.datausage.TrafficDbHelper;

/**
 * Keeps the mobile data each app used between two polls in the traffic database (in KB, as the
 * data plan screens read it) and sums it for the plan period.
 */
public class UsageChecker {

    public final Context context;

    public UsageChecker(Context context) {
        this.context = context;
    }

    /**
     * Intervals in which the app moved nothing are not stored.
     */
    public void recordUsage(long deltaTime, String appId, long rxBytes, long txBytes, long timestamp, String label) {
        long rx = rxBytes / 1024;
        long tx = txBytes / 1024;
        if (rx + tx <= 0) {
            return;
        }
        new TrafficDbHelper(context).insertTraffic(rx + tx, appId, rx, tx, rx + tx, isSystemApp(appId));
    }

    /**
     * KB used from the start of the plan period (planStart as the plan screens store it) to now.
     */
    public float getUsedSince(int planStart) {
        return new TrafficDbHelper(context).sumGprsForDay(planStart);
    }

    public final int isSystemApp(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 ? 1 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
