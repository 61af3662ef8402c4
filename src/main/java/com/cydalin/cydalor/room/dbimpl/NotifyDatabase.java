/*
 * NotifyDatabase lazily opens the "db_notify" database, which exposes three DAOs.
 * collectNotifications searches two tables by content for a key and fills in missing app names
 * through AppRegistry. It writes back only the rows whose name changed and returns all matches.
 * KeywordsDatabase.loadNotifications calls it on a worker thread and sorts the combined result.
 */
package com.cydalin.cydalor.room.dbimpl;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.LinkedList;
import java.util.List;

import app.event.ChatNotifyDao;
import app.event.NotifyBeanDao;
import app.event.NotifyStore;
import entry.KeywordNotify;
import entry.NotifyListUtils;
import app.deleted.AppRegistry;
import app.util3.ListUtils;

public abstract class NotifyDatabase extends RoomDatabase {
    /**
     * Not volatile; it is read and written only inside the synchronized getInstance.
     */
    public static NotifyDatabase INSTANCE;

    public abstract ChatNotifyDao notifyDao();

    public abstract NotifyBeanDao notifyRecordDao();

    public abstract NotifyStore notifyAuxDao();

    public static NotifyDatabase buildDatabase(Context context) {
        Context context_ = context.getApplicationContext();
        return Room.databaseBuilder(context_, NotifyDatabase.class, "db_notify").build();
    }

    /**
     * A null context before the first build returns null and caches nothing, so a later call with
     * a context can succeed.
     */
    public static synchronized NotifyDatabase getInstance(Context context) {
        if (INSTANCE == null && context != null) {
            INSTANCE = buildDatabase(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public List<KeywordNotify> collectNotifications(String key) {
        LinkedList notifyMatches = new LinkedList();
        List notifyRows = notifyDao().searchByContent(key);
        if (!ListUtils.isEmpty(notifyRows)) {
            notifyMatches.addAll(notifyRows);
            // The search result, already copied, is emptied and reused to collect the rows
            // fillEmptyTexts changed, so only those are updated.
            notifyRows.clear();
            fillEmptyTexts(notifyMatches, notifyRows);
            if (notifyRows.size() != 0) {
                notifyDao().updateAll(notifyRows);
            }
        }
        LinkedList recordMatches = new LinkedList();
        List recordRows = notifyRecordDao().searchByContent(key);
        if (!ListUtils.isEmpty(recordRows)) {
            NotifyListUtils.mergeInto(notifyMatches, recordRows);
            recordMatches.addAll(recordRows);
            recordRows.clear();
            fillEmptyTexts(recordMatches, recordRows);
            if (recordRows.size() != 0) {
                notifyRecordDao().updateList(recordRows);
            }
        }
        // Returns notify-table matches first, then record matches.
        LinkedList total = new LinkedList(notifyMatches);
        total.addAll(recordMatches);
        return total;
    }

    // Looks up missing app names by package and collects the entries that got one.
    public final <T extends KeywordNotify> void fillEmptyTexts(List<KeywordNotify> list, List<T> changed) {
        // Entries that already have a name are skipped. An entry whose package gets an empty name
        // from AppRegistry is left unchanged and not collected, so it is not written back.
        for (KeywordNotify notify : list) {
            if (TextUtils.isEmpty(notify.getAppName())) {
                String appName = AppRegistry.INSTANCE.getAppName(notify.getPackageName());
                if (!TextUtils.isEmpty(appName)) {
                    notify.setAppName(appName);
                    ((List) changed).add((Object) notify);
                }
            }
        }
    }
}
