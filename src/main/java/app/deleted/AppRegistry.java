package app.deleted;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import app.callback.ResultCallback;
import app.model2.AppItem;
import app.notify.dao.MonitoredApp;
import app.util.ErrorLogger;
import app.util3.TaskExecutors;

/**
 * App labels by package name, read from the package manager, and the installed apps the user can
 * pick for message capture: social apps (the system's social category) apart from the others, each
 * checked when apps_tab_entity monitors it.
 */
public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();

    private List<AppItem> socialApps;
    private List<AppItem> otherApps;
    private ResultCallback<Boolean> callback;
    /**
     * Where the last selection was made ("First", "Icon", "Add").
     */
    public String source;

    public void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * Reloads both lists off the main thread and then tells the callback.
     */
    public void initWithCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
        TaskExecutors.executeGlobal(() -> {
            load();
            ResultCallback<Boolean> current = this.callback;
            if (current != null) {
                current.onResult(true);
            }
        });
    }

    public synchronized List<AppItem> getMessagingAndSocialApps() {
        if (socialApps == null) {
            load();
        }
        return new ArrayList<>(socialApps);
    }

    public synchronized List<AppItem> getOtherApps() {
        if (otherApps == null) {
            load();
        }
        return new ArrayList<>(otherApps);
    }

    /**
     * Whether the app is monitored in the table as it was last loaded.
     */
    public synchronized boolean containsApp(AppItem app) {
        if (app.appInfo == null) {
            return false;
        }
        for (AppItem item : getMessagingAndSocialApps()) {
            if (item.checked && item.appInfo.packageName.equals(app.appInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the selection and selection time of the given apps into the lists.
     */
    public synchronized void categorizeApps(List<AppItem> apps) {
        Map<String, AppItem> byPackage = new HashMap<>();
        for (AppItem app : apps) {
            if (app.appInfo != null) {
                byPackage.put(app.appInfo.packageName, app);
            }
        }
        if (socialApps == null || otherApps == null) {
            load();
        }
        socialApps = mergeInto(socialApps, byPackage);
        otherApps = mergeInto(otherApps, byPackage);
    }

    private static List<AppItem> mergeInto(List<AppItem> list, Map<String, AppItem> chosen) {
        List<AppItem> merged = new ArrayList<>();
        for (AppItem item : list) {
            AppItem update = chosen.get(item.appInfo.packageName);
            if (update != null) {
                item.checked = update.checked;
                item.sortOrder = update.sortOrder;
            }
            merged.add(item);
        }
        return merged;
    }

    /**
     * Ready means the selection is final: the checked apps are written to apps_tab_entity, which
     * the capture reads, in place of the rows there.
     */
    public synchronized void setReady(boolean ready) {
        if (!ready) {
            return;
        }
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(AppModuleApplication.instance);
        if (db == null) {
            return;
        }
        List<MonitoredApp> rows = new ArrayList<>();
        for (List<AppItem> list : new List[]{getMessagingAndSocialApps(), getOtherApps()}) {
            for (AppItem item : list) {
                if (item.checked) {
                    rows.add(new MonitoredApp(item.appInfo.packageName, item.sortOrder > 0 ? item.sortOrder : System.currentTimeMillis()));
                }
            }
        }
        try {
            // Room refuses the main thread, where the selection is confirmed.
            CompletableFuture.runAsync(() -> db.runInTransaction(() -> {
                db.getEntityDao().deleteAll();
                db.getEntityDao().insertAll(rows);
            }), db.getQueryExecutor()).get();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Records where the selection was made and drops the lists, so the next read reloads them.
     */
    public synchronized void resetData(String source) {
        this.source = source;
        socialApps = null;
        otherApps = null;
    }

    private synchronized void load() {
        List<AppItem> social = new ArrayList<>();
        List<AppItem> other = new ArrayList<>();
        Context context = AppModuleApplication.instance;
        if (context != null) {
            Map<String, MonitoredApp> monitored = new HashMap<>();
            AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(context);
            if (db != null) {
                try {
                    for (MonitoredApp row : CompletableFuture.supplyAsync(() -> db.getEntityDao().getAll(), db.getQueryExecutor()).get()) {
                        monitored.put(row.pkgName, row);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            PackageManager pm = context.getPackageManager();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                // Only apps the user can open, and not this app.
                if (info.packageName.equals(context.getPackageName()) || pm.getLaunchIntentForPackage(info.packageName) == null) {
                    continue;
                }
                AppItem item = new AppItem(pm, info);
                MonitoredApp row = monitored.get(info.packageName);
                if (row != null) {
                    item.checked = row.monitored;
                    item.sortOrder = row.monitorTime;
                }
                if (info.category == ApplicationInfo.CATEGORY_SOCIAL) {
                    social.add(item);
                } else {
                    other.add(item);
                }
            }
        }
        socialApps = social;
        otherApps = other;
    }

    /**
     * The label of an installed package, or null when it is not installed or there is no context.
     */
    public String getAppName(String packageName) {
        Context context = AppModuleApplication.instance;
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
