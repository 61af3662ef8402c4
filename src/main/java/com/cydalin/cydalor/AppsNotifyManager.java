package com.cydalin.cydalor;

import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import java.util.List;

import app.notify.dao.MonitoredApp;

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
}
