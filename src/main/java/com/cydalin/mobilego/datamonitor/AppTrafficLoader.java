/*
 * Builds a list of traffic records for installed packages that request the INTERNET permission,
 * then fills in their per-uid received and sent kilobytes on demand. The constructor builds the
 * list through loadInstalledApps, which nothing else calls. refreshTraffic reads fresh counts from
 * the shared TrafficStatsProvider instance and writes them into the same record objects. Records
 * start with zero counts until refreshTraffic runs.
 */
package com.cydalin.mobilego.datamonitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cydalin.mobilego.datamonitor.model.AppTrafficInfo;
import com.cydalin.mobilego.datamonitor.stats.TrafficStatsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppTrafficLoader {
    /**
     * Filled by the constructor and returned directly by refreshTraffic, whose updates change
     * these same objects in place.
     */
    List<AppTrafficInfo> installedApps = new ArrayList<AppTrafficInfo>();
    PackageManager packageManager;
    TrafficStatsProvider trafficStats;

    public AppTrafficLoader(Context context) {
        this.packageManager = context.getPackageManager();

        // 专门记录每个app流量情况的类
        trafficStats = TrafficStatsProvider.getInstance();

        loadInstalledApps();

    }

    private List<AppTrafficInfo> loadInstalledApps() {

        // 获得安装的包
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS
                + PackageManager.GET_UNINSTALLED_PACKAGES);

        HashMap<Integer, TrafficStatsProvider.UidTraffic> uidTraffics = trafficStats.getUidTrafficMap();

        // If the provider gives no uid map when the object is constructed, the list stays empty
        // and later refreshes return it empty.
        if (uidTraffics != null)
            for (PackageInfo pid : packages) {
                String[] permissions = pid.requestedPermissions;

                if ((permissions != null) && (permissions.length > 0)) {
                    // The loop does not stop at a match, so each INTERNET entry in a package's
                    // requested list adds one record.
                    for (String perm : permissions) {
                        if ("android.permission.INTERNET".equals(perm)) {

                            ApplicationInfo info = pid.applicationInfo;

                            // generate a app traffic info object
                            String packageName = info.packageName;
                            String title = info.loadLabel(packageManager).toString();
                            int uid = info.uid;

                            AppTrafficInfo appTraffic = new AppTrafficInfo(title, packageName, null, getAppType(info), uid, 0, 0, 0);

                            installedApps.add(appTraffic);
                        }
                    }
                }
            }
        return installedApps;
    }

    public List<AppTrafficInfo> refreshTraffic() {
        HashMap<Integer, TrafficStatsProvider.UidTraffic> uidTraffics = trafficStats.getUidTrafficMap();

        if ((installedApps != null) && (installedApps.size() > 0)) {
            for (AppTrafficInfo traffic : installedApps) {

                // A uid missing from the map leaves that record's earlier counts untouched.
                TrafficStatsProvider.UidTraffic uidTraffic = uidTraffics.get(traffic.getUid());

                if (uidTraffic != null) {
                    long received = uidTraffic.rxBytes;
                    long transmited = uidTraffic.txBytes;
                    // Integer division keeps whole kilobytes only, so 1536 bytes becomes 1 and
                    // anything under 1024 becomes 0.
                    received /= 1024;
                    transmited /= 1024;
                    long total = received + transmited;

                    // 总流量为负时全部清零
                    if (total < 0) {
                        traffic.setReceived(0);
                        traffic.setSent(0);
                        traffic.setTotal(0);
                    } else {

                        traffic.setReceived(received);
                        traffic.setSent(transmited);
                        traffic.setTotal(total);

                    }
                }
            }
        }
        return installedApps;
    }

    /**
     * Returns 0 for non-system apps and for system apps that have been updated, and 1 only for
     * system apps that have not been updated.
     */
    protected int getAppType(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 0;
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return 0;

        }
        return 1;
    }

}
