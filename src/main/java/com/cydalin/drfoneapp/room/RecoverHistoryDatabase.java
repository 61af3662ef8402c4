/*
 * Keeps a Room-backed history of recovered files and mirrors it in three in-memory indexes: by
 * path key, by creation date formatted as yyyy/MM/dd, and by level (capped at 3) and then date.
 * getInstance builds the singleton once and starts a background load. The load reads every stored
 * record, sorts them, marks records whose owner file is gone, and indexes the rest. addRecord
 * inserts a new row through the DAO and updates the same indexes. setCache, getEntrieMap,
 * getPathList and getEntriesByLevel read the instance field directly, so getInstance must have run
 * before any of them.
 */
package com.cydalin.drfoneapp.room;

import android.app.Application;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.util.DateUtil;
import app.util.ThreadPools;
import app.recover.model.DateGroup;
import app.recover.dao.RecoverHistoryDao;
import app.model.MessageRecord;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecoverHistoryDatabase extends RoomDatabase {
    public static RecoverHistoryDatabase instance;

    public Map<String, DateGroup> cachedEntries;
    public List<String> pathList;

    public RecoverHistoryDao dao;
    /**
     * Each key is a day string. Its DateGroup holds that day's records, with the most recently
     * indexed record first.
     */
    public final Map<String, DateGroup> entriesByDate = new ConcurrentHashMap<>();
    /**
     * The outer key is the record state capped at 3, so every state above 3 shares bucket 3.
     */
    public final Map<Integer, Map<String, DateGroup>> entriesByLevel = new ConcurrentHashMap<>();
    /**
     * Keyed by record.path. Each list is kept newest-indexed first.
     */
    public final Map<String, List<MessageRecord>> recordsByKey = new ConcurrentHashMap<>();
    public final SimpleDateFormat dateFormat = DateUtil.createFormat("yyyy/MM/dd");

    public static RecoverHistoryDatabase build(Application application) {
        return (RecoverHistoryDatabase) Room.databaseBuilder(application.getApplicationContext(), RecoverHistoryDatabase.class, "db_recover_history")
                .build();
    }

    public abstract RecoverHistoryDao historyDao();

    /**
     * Synchronized so that concurrent first calls build only one database. dao is assigned before
     * startLoad so the background load can query it.
     */
    public static synchronized RecoverHistoryDatabase getInstance(Application application) {
        if (instance == null) {
            instance = build(application);
            instance.dao = instance.historyDao();
            instance.startLoad();
        }
        return instance;
    }

    public static void setCache(Map<String, DateGroup> map, List<String> list) {
        instance.cachedEntries = map;
        instance.pathList = list;
    }

    public static Map<String, DateGroup> getEntrieMap() {
        if (instance.cachedEntries == null) {
            instance.cachedEntries = new HashMap<>();
        }
        return instance.cachedEntries;
    }

    public static Collection<String> getPathList() {
        if (instance.pathList == null) {
            instance.pathList = new ArrayList<>();
        }
        return instance.pathList;
    }

    public static Map<String, DateGroup> getEntries() {
        try {
            return instance.entriesByDate;
        } catch (Exception e) {
            return new ConcurrentHashMap<>();
        }
    }

    /**
     * A level never indexed yields a fresh empty map that is not stored, so anything put into it
     * is not kept.
     */
    public static Map<String, DateGroup> getEntriesByLevel(int level) {
        Map<String, DateGroup> map = instance.entriesByLevel.get(level);
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        return map;
    }

    /**
     * Returns silently when there is no instance or the file is missing. The owner is the
     * canonical path, or the raw path if canonicalization throws. The DAO insert runs on the
     * caller's thread, and the level index uses record.state rather than the level argument
     * directly.
     */
    public static synchronized void addRecord(File file, int level) {
        if (instance == null || file == null || !file.exists()) {
            return;
        }
        String ownerPath;
        try {
            ownerPath = file.getCanonicalPath();
            if (TextUtils.isEmpty(ownerPath)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 取规范路径失败时退回原始路径
            ownerPath = file.getPath();
            if (TextUtils.isEmpty(ownerPath)) {
                return;
            }
        } finally {
            new WeakReference<>(file);
        }
        MessageRecord record = new MessageRecord(level, file.getName(), ownerPath);
        instance.dao.insert(record);
        instance.indexByKey(instance.recordsByKey, record, record.path);
        instance.indexByDate(instance.entriesByDate, record);
        instance.indexByLevel(record, record.state);
    }

    /**
     * True only when a record under path is not flagged selected and its owner equals the
     * canonical form of ownerPath. If canonicalization fails, the result is false.
     */
    public static boolean containsRecord(String ownerPath, String path) {
        synchronized (RecoverHistoryDatabase.class) {
            List<MessageRecord> list = instance.recordsByKey.get(path);
            if (list == null) {
                return false;
            }
            File file = new File(ownerPath);
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                return false;
            } finally {
                new WeakReference<>(file);
            }
            for (MessageRecord record : list) {
                if (!record.selected && canonicalPath.equals(record.owner)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final void startLoad() {
        ThreadPools.execute(this::loadRecords);
    }

    private void loadRecords() {
        synchronized (RecoverHistoryDatabase.class) {
            List<MessageRecord> all = instance.dao.getAll();
            // Each index inserts at position 0, so the record that sorts last ends up first in its
            // list or group.
            Collections.sort(all);
            for (MessageRecord record : all) {
                File file = new File(record.owner);
                boolean exist;
                try {
                    exist = file.exists();
                } finally {
                    new WeakReference<>(file);
                }
                // 文件已不存在的记录只做标记，不加入索引
                if (!exist) {
                    record.selected = true;
                    continue;
                }
                indexByKey(recordsByKey, record, record.path);
                indexByDate(entriesByDate, record);
                indexByLevel(record, record.state);
            }
        }
    }

    /**
     * Two records created on the same day produce the same key. The second one goes to index 0 of
     * the existing group instead of creating a new one.
     */
    public final void indexByDate(Map<String, DateGroup> map, MessageRecord record) {
        String dateString = DateUtil.format(dateFormat, new Date(record.createdAt));
        DateGroup group = map.get(dateString);
        if (group != null) {
            group.records.add(0, record);
        } else {
            map.put(dateString, new DateGroup(dateString, record));
        }
    }

    public final void indexByLevel(MessageRecord record, int level) {
        // A level of 5 is stored under 3, while 0 through 3 keep their own buckets.
        if (level > 3) {
            level = 3;
        }
        Map<String, DateGroup> map = entriesByLevel.get(level);
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        indexByDate(map, record);
        // The put is required because a newly created map would otherwise never be attached to
        // entriesByLevel.
        entriesByLevel.put(level, map);
    }

    public final <K> void indexByKey(Map<K, List<MessageRecord>> map, MessageRecord record, K key) {
        List<MessageRecord> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, record);
        // The put stores the list the first time a key is seen. For an existing key it puts back
        // the same list.
        map.put(key, list);
    }

    /**
     * Sorts in place in reverse string order, for example ["a","c","b"] becomes ["c","b","a"].
     */
    public static void sortDescending(List<String> list) {
        Collections.sort(list, (p1, p2) -> p2.compareTo(p1));
    }
}
