/*
 * Records one app's package, monitoring flag and monitor time, and orders apps by newest monitor
 * time first.
 */
package app.notify.dao;

public class MonitoredApp implements Comparable<MonitoredApp> {
    public MonitoredApp(String pkg_name, long monitor_time) {
        // Id 0 is the value the insertion adapter's nullif turns into NULL, and new entries start
        // as monitored.
        this(0, pkg_name, true, monitor_time);
    }
    public MonitoredApp(int _id, String pkg_name, boolean is_monitor, long monitor_time) {
        id = _id;
        pkgName = pkg_name;
        monitored = is_monitor;
        monitorTime = monitor_time;
    }
    public int id;
    public String pkgName;
    public boolean monitored;
    public long monitorTime = 0;

    // Latest monitorTime sorts first.
    @Override
    public int compareTo(MonitoredApp o) {
        // The arguments are swapped: times 5 and 9 give compare(9, 5) = 1, so the 5 sorts after
        // the 9.
        return Long.compare(o.monitorTime, this.monitorTime);
    }

    @Override
    public String toString() {
        return "AppsEntityBean{" +
                "pkgName='" + pkgName +
                "isMonitor='" + monitored + '}';
    }
}
