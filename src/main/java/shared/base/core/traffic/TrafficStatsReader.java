package shared.base.core.traffic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import shared.base.core.traffic.model.TrafficEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of the byte counters of every installed app that may use the network. Apps whose
 * counters the system does not report (UNSUPPORTED) are left out.
 */
public class TrafficStatsReader {

    public final PackageManager packageManager;

    public TrafficStatsReader(Context context) {
        packageManager = context.getPackageManager();
    }

    public List<TrafficEntry> readStats() {
        List<TrafficEntry> entries = new ArrayList<TrafficEntry>();
        long now = System.currentTimeMillis();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.requestedPermissions == null || info.applicationInfo == null) {
                continue;
            }
            for (String permission : info.requestedPermissions) {
                if (Manifest.permission.INTERNET.equals(permission)) {
                    int uid = info.applicationInfo.uid;
                    long rx = TrafficStats.getUidRxBytes(uid);
                    long tx = TrafficStats.getUidTxBytes(uid);
                    if (rx != TrafficStats.UNSUPPORTED && tx != TrafficStats.UNSUPPORTED) {
                        String label = info.applicationInfo.loadLabel(packageManager).toString();
                        entries.add(new TrafficEntry(info.packageName, label, rx, tx, now));
                    }
                    break;
                }
            }
        }
        return entries;
    }
}
