package lib.core.common.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which apps may still show their notifications while the notification manager is on; the
 * notifications of all other apps are taken into the manager's list. The set is kept in memory
 * and written by save().
 */
public class NotificationAppStore {

    public static final String PREFS = "notification_manage_apps";
    public static final String KEY_ENABLED = "enabled_apps";

    public static NotificationAppStore instance;

    public final SharedPreferences prefs;
    public final Set<String> enabledApps;

    public NotificationAppStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        enabledApps = new HashSet<String>(prefs.getStringSet(KEY_ENABLED, new HashSet<String>()));
    }

    public static synchronized NotificationAppStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationAppStore(context);
        }
        return instance;
    }

    public synchronized boolean isEnabled(String packageName) {
        return enabledApps.contains(packageName);
    }

    public synchronized void enable(String packageName) {
        enabledApps.add(packageName);
    }

    public synchronized void disable(String packageName) {
        enabledApps.remove(packageName);
    }

    public synchronized int getEnabledCount() {
        return enabledApps.size();
    }

    /**
     * Apps that are no longer installed leave the set.
     */
    public synchronized void updateInstalledApps(List<PackageInfo> installed) {
        Set<String> names = new HashSet<String>();
        for (PackageInfo info : installed) {
            names.add(info.packageName);
        }
        enabledApps.retainAll(names);
    }

    public synchronized void save() {
        prefs.edit().putStringSet(KEY_ENABLED, new HashSet<String>(enabledApps)).commit();
    }
}
