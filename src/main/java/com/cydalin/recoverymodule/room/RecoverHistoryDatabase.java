/*
 * Keeps a Room database of recovery-history rows together with three in-memory indexes: by parent
 * path, by day, and by type then day. `getInstance` builds the single instance, sets its dao and
 * starts a background load, which indexes only rows whose files still exist. `recordFile` inserts
 * a row and updates the same indexes right away. The static methods read through `instance`, so
 * `getInstance` must run first. `getInstance`, `recordFile`, `containsPath` and `loadRecords` all
 * hold the class lock.
 */
package com.cydalin.recoverymodule.room;

import android.app.Application;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.common.util.BackgroundExecutor;
import app.core.common.util.TimeUtils;
import app.core.recovery.data.RecoverHistoryDao;
import app.core.recovery.data.RecoverHistoryEntity;
import app.core.recovery.model.RecordGroup;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecoverHistoryDatabase extends RoomDatabase {
    /**
     * Null until `getInstance` assigns it from `createDao`.
     */
    public RecoverHistoryDao dao;

    public abstract RecoverHistoryDao createDao();

    public static RecoverHistoryDatabase instance = null;


    /**
     * Maps parent path to its records. Each add goes to position 0, so the newest added record
     * comes first.
     */
    public final Map<String, List<RecoverHistoryEntity>> recordsByParent = new ConcurrentHashMap<>();

    //这个不区分类型
    public final Map<String, RecordGroup> recordsByDate = new ConcurrentHashMap<>();

    //按类型, 再按日期(yyyy/MM/dd)
    public final Map<Integer, Map<String, RecordGroup>> recordsByType = new ConcurrentHashMap<>();

    //记录数据库
    public static RecoverHistoryDatabase buildDatabase(Application application) {
        return Room.databaseBuilder(application.getApplicationContext(), RecoverHistoryDatabase.class,
                "db_recover_history").build();
    }

    /**
     * The dao must be set before the load starts, because `loadRecords` reads `instance.dao`. The
     * load takes the same class lock, so it waits until this method returns.
     */
    public static synchronized RecoverHistoryDatabase getInstance(Application application){
        if(instance == null){
            instance = buildDatabase(application);
            instance.dao = instance.createDao();

            instance.loadInBackground();
        }
        return instance;
    }


    /**
     * With no instance yet, the NullPointerException is caught and an unrelated empty map is
     * returned.
     */
    public static Map<String, RecordGroup> getRecordsByDate() {
        try {
            return instance.recordsByDate;
        } catch (Exception e) {
            return new ConcurrentHashMap<>();
        }
    }

    /**
     * Reads `instance` with no guard, so it needs `getInstance` first. Types above 3 are stored
     * under 3. A type with no records gets a new empty map that is not kept.
     */
    public static Map<String, RecordGroup> getRecordsByType(int type) {
        Map<String, RecordGroup> list = instance.recordsByType.get(type);
        if (list == null) {
            list = new ConcurrentHashMap<>();
        }
        return list;

    }

    /**
     * Does nothing when there is no instance or the file is null or missing. If canonicalisation
     * fails, the plain path is used instead.
     */
    public static synchronized void recordFile(File file, int type) {
        if (instance != null) {
            if (file != null && file.exists()) {
                String canonical ="";
                try {
                    canonical = file.getCanonicalPath();
                } catch (Exception e) {
                    e.printStackTrace();
                    canonical = file.getPath();
                }

                // A file with an empty path is not recorded.
                if (TextUtils.isEmpty(canonical)) {
                    WeakReference<File> ref = new WeakReference<>(file);
                    return;
                }

                String name = file.getName();
                WeakReference<File> ref = new WeakReference<>(file);
                RecoverHistoryEntity record = new RecoverHistoryEntity(type, name, canonical);
                instance.dao.insert(record);

                // Updates the indexes in the same way `loadRecords` does, so a newly recorded file
                // shows up without a reload.
                instance.addToList(instance.recordsByParent, record, record.parentPath);  //父目录
                instance.putByDate(instance.recordsByDate, record);

                instance.putByType(record, record.type);
            }
        }
    }


    //当前路径中是否包含相应的文件
    public static synchronized boolean containsPath(String targetPath, String parentPath) {
        // The parent key is looked up exactly as passed, while `targetPath` is canonicalised.
        // Records flagged missing never match.
        List<RecoverHistoryEntity> records = instance.recordsByParent.get(parentPath);
        if (records == null) {
            return false;
        }

        File tmpFile = new File(targetPath);
        String canonicalPath = "";
        try {
            // A path that cannot be canonicalised counts as not contained.
            canonicalPath = tmpFile.getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        WeakReference<File> ref = new WeakReference<>(tmpFile);

        boolean result = false;
        for (RecoverHistoryEntity fileInfo : records) {
            if (!fileInfo.missing && canonicalPath.equals(fileInfo.canonicalPath)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Records are sorted by their natural order and then each is inserted at position 0, so every
     * list ends up in the reverse of that order.
     */
    private void loadRecords() {
        synchronized (RecoverHistoryDatabase.class) {
            List<RecoverHistoryEntity> list = instance.dao.getAll();
            Collections.sort(list);
            File file;
            for (RecoverHistoryEntity record : list) {
                file = new File(record.canonicalPath);
                boolean exists = file.exists();
                WeakReference<File> ref = new WeakReference<>(file);
                // A row whose file is gone is flagged missing and left out of the indexes. The
                // database row itself stays.
                if (!exists) {
                    record.missing = true;
                    continue;
                }
                addToList(recordsByParent, record, record.parentPath);
                putByDate(recordsByDate, record);
                putByType(record, record.type);
            }
        }
    }

    public final void putByType(RecoverHistoryEntity record, int type) {
        // Types above 3 share one bucket: type 5 is filed under key 3, but `record.type` keeps the
        // value 5.
        if (type > 3) {
            type = 3;
        }
        Map<String, RecordGroup> map = recordsByType.get(type);
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        putByDate(map, record);
        // Putting the map back registers it when it was just created. For an existing map this
        // changes nothing.
        recordsByType.put(type, map);
    }

    public final void putByDate(Map<String, RecordGroup> map, RecoverHistoryEntity record) {
        // The key is the day string (yyyy/MM/dd) of `createTime` in milliseconds, whatever the
        // variable name says. An existing group gets the record at its front; otherwise a new
        // group starts with it.
        String yyyyMM = TimeUtils.format(dateFormat, new Date(record.createTime));
        RecordGroup temp = map.get(yyyyMM);
        if (temp != null) {
            temp.records.add(0, record);
        } else {
            map.put(yyyyMM, new RecordGroup(yyyyMM, record));
        }
    }

    /**
     * Creates the list when the key is absent and always writes it back.
     */
    public final <K> void addToList(Map<K, List<RecoverHistoryEntity>> map, RecoverHistoryEntity record, K key) {
        List<RecoverHistoryEntity> temp = map.get(key);
        if (temp == null) {
            temp = new ArrayList<>();
        }
        temp.add(0, record);
        map.put(key, temp);
    }

    public final void loadInBackground() {
        BackgroundExecutor.execute(() -> {
            loadRecords();
        });
    }

    /**
     * SimpleDateFormat is not thread-safe. The shown paths into `putByDate` run under the class
     * lock, so they never use it at the same time.
     */
    public final SimpleDateFormat dateFormat = TimeUtils.newDateFormat("yyyy/MM/dd");

    //降序排列
    public static void sortDescending(List<String> list) {
        // The date keys have zero-padded fields, so descending string order is also
        // newest-day-first order.
        Collections.sort(list, (lhs, rhs) -> rhs.compareTo(lhs));
    }
}
