package com.cydalin.cydalor;

import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.model2.AppItem;

import app.notify.dao.MonitoredApp;
import base.app.monitor.permission.ServiceUtils;

/**
 * Which apps besides WhatsApp have their chat notifications recorded: the rows of apps_tab_entity
 * whose monitor flag is set.
 */
public final class AppsNotifyManager {
    public static final AppsNotifyManager instance = new AppsNotifyManager();

    /**
     * Reads the table on every call, so a change made on the apps screen counts from the next
     * notification on. pkgName is compared as given; the caller lowercases it.
     */
    public boolean isAppEnabled(String pkgName) {
        Context context = AppModuleApplication.instance;
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(context);
        if (db == null || pkgName == null) {
            return false;
        }
        List<MonitoredApp> apps = db.getEntityDao().getAll();
        for (MonitoredApp app : apps) {
            if (app.monitored && pkgName.equalsIgnoreCase(app.pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The apps of apps_tab_entity that are still installed, with their label and icon: checked when
     * monitored, sortOrder the time they were added. Apps no longer installed are left out.
     */
    public List<AppItem> getAllApps() {
        List<AppItem> items = new ArrayList<>();
        Context context = AppModuleApplication.instance;
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(context);
        if (db == null) {
            return items;
        }
        PackageManager pm = context.getPackageManager();
        List<MonitoredApp> apps;
        try {
            // Room refuses queries on the main thread, where the app bars build their lists, so the
            // table is read on the database's own executor and waited for.
            apps = CompletableFuture.supplyAsync(() -> db.getEntityDao().getAll(), db.getQueryExecutor()).get();
        } catch (Exception e) {
            return items;
        }
        for (MonitoredApp app : apps) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(app.pkgName, 0);
                AppItem item = new AppItem(pm, info);
                item.checked = app.monitored;
                item.sortOrder = app.monitorTime;
                items.add(item);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return items;
    }

    /**
     * Whether the user granted notification access to the capture service.
     */
    public boolean checkNotifyEnabled(Context context) {
        return ServiceUtils.isNotificationListenerEnabled(context, MonitorService.class.getName());
    }

    public boolean isNotifyEnabled() {
        Context context = AppModuleApplication.instance;
        return context != null && checkNotifyEnabled(context);
    }
}
