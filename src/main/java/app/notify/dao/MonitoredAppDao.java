/*
 * Reads, bulk-inserts and clears the stored list of monitored apps.
 */
package app.notify.dao;

import java.util.List;

public interface MonitoredAppDao {
    List<MonitoredApp> getAll();
    void insertAll(List<MonitoredApp> appsTabList);
    void deleteAll();
}
