/*
 * Declares a Room database with three DAO accessors and hands out one process-wide instance, built
 * lazily under the class lock from the application context.
 */
package com.cydalin.cydalor.bean;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class NotifyDatabase extends RoomDatabase {

    /**
     * Shared by every caller after the first getInstance call; the Context passed to later calls
     * is ignored.
     */
    private static NotifyDatabase instance;

    private static NotifyDatabase getDb(Context context){
        return (NotifyDatabase) Room.databaseBuilder(context.getApplicationContext(), NotifyDatabase.class,"db_notify").a();
    }

    public abstract NotifyDao getNotifyDao();
    public abstract NotifyChatDao getNotifyChatDao();
    public abstract FileDao getFileDao();

    public static synchronized NotifyDatabase getInstance(Context context) {
        if (instance == null) {
            instance = getDb(context);
        }
        return instance;
    }
}
