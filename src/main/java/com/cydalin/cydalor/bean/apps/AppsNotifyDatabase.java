package com.cydalin.cydalor.bean.apps;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

public abstract class AppsNotifyDatabase extends RoomDatabase {

    private static AppsNotifyDatabase instance;

    private static AppsNotifyDatabase getDb(Context context) {

        // The application context keeps the database from holding on to an Activity.
        return Room.databaseBuilder(context.getApplicationContext(), AppsNotifyDatabase.class, "db_apps_notify").build();
    }

    /**
     * Synchronized so concurrent first calls build only one database.
     */
    public static synchronized AppsNotifyDatabase getInstance(Context context) {
        if (instance == null) {
            instance = getDb(context);
        }
        return instance;
    }

    /**
     * Uses the static instance rather than this, so getInstance must have been called first.
     */
    public List<AppsChatRecord> queryNotifications(String str) {
        return instance.getNotifyBeanDao().queryRecords(str);
    }

    public abstract AppsNotifyDao getNotifyDao();

    public abstract NotifyBeanDao getNotifyBeanDao();

    public abstract NotifyDao getStatusDao();

    public abstract NotifyStore getSettingsDao();
}
