/*
 * Keeps a history of recovered files in the db_recover_history database and mirrors it in the
 * records list, which the history queries and containsFile read. initialize builds the one
 * instance, fetches the DAO and loads all rows, flagging those whose file is gone.
 * addRecoveredFile writes an entry at once, while addFile queues entries in the static
 * pendingRecords until flushPendingRecords inserts them in one batch. Both also push an identifier
 * onto pendingPaths, which hasPendingPaths and containsPath read and clearPendingPaths drops.
 * Query results are grouped by creation day as yyyy/MM/dd.
 */
package com.cydalin.pre2recoveryimpl.room;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import app.cursor.Item;
import app.recover.RecoverHistoryDao;
import app.recover.RecoverHistoryEntity;
import app.util3.DateFormats;
import recoverylist.DateGroup;
import recoverylist.FileItem;

import w1.i0_2;
import w1.j0_2;

public abstract class RecoverHistoryDatabase extends j0_2 {
    /**
     * volatile lets the unlocked first check in initialize see a fully built instance, since it is
     * published only after setup.
     */
    public static volatile RecoverHistoryDatabase instance;

    /**
     * Static, so addFile can queue before initialize; flushPendingRecords discards the queue if no
     * instance exists by then.
     */
    public static LinkedList<RecoverHistoryEntity> pendingRecords;
    public LinkedList<String> pendingPaths;

    /**
     * In-memory copy of every loaded row plus later additions; readers copy it or hold the class
     * lock before iterating.
     */
    public final LinkedList<RecoverHistoryEntity> records = new LinkedList<>();
    public final SimpleDateFormat dateFormat = DateFormats.create("yyyy/MM/dd");
    public RecoverHistoryDao dao;

    public static void initialize(Application app) {
        // A null app is ignored and later calls do nothing; the locked recheck stops two threads
        // from building two databases.
        if (instance == null && app != null) {
            synchronized (RecoverHistoryDatabase.class) {
                if (instance == null) {
                    RecoverHistoryDatabase db = buildDatabase(app);
                    db.dao = db.getDao();
                    db.loadRecords();
                    // Published last, so no caller sees an instance without a DAO or loaded
                    // records.
                    instance = db;
                }
            }
        }
    }

    public abstract RecoverHistoryDao getDao();

    public static RecoverHistoryDatabase buildDatabase(Application app) {
        return i0_2.a(app.getApplicationContext(), RecoverHistoryDatabase.class, "db_recover_history").a();
    }

    /**
     * Needs a non-null item; a null or missing file is ignored. The entry is only queued, and
     * pendingPaths gets item.getId() only if an instance exists.
     */
    public static void addFile(File file, Item item) {
        if (null != file && file.exists()) {
            String canonicalPath = null;
            // Created before the path is checked, so an empty queue can remain when nothing is
            // added.
            if (pendingRecords == null) {
                pendingRecords = new LinkedList<>();
            }
            try {
                String tmp = file.getCanonicalPath();
                if(TextUtils.isEmpty(tmp))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    return;
                }
                canonicalPath = tmp;
            } catch(Exception e){
                e.printStackTrace();
                // If canonical resolution throws, the plain path is used instead, so the file is
                // still recorded.
                String tmp = file.getPath();
                if(TextUtils.isEmpty(tmp))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    return;
                }
                canonicalPath = tmp;
            } finally {
                // finally also runs after the early returns above; canonicalPath is still null
                // then, so nothing is queued on those paths.
                if(TextUtils.isEmpty(canonicalPath))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                }
                else {
                    String filename = file.getName();
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    RecoverHistoryEntity entity = new RecoverHistoryEntity(item.getType(), filename, canonicalPath);
                    pendingRecords.add(entity);
                    addPath(item.getId());
                }
            }
        }
    }

    public static void addPath(String path) {
        if (null != instance) {
            if (null == instance.pendingPaths) {
                instance.pendingPaths = new LinkedList<>();
            }
            instance.pendingPaths.add(path);
        }
    }

    /**
     * Holds the class lock that containsFile, containsPath and initialize also take, so records
     * and pendingPaths do not change while they read them.
     */
    public static synchronized void addRecoveredFile(File file, FileItem item) {
        if (null != instance) {
            if (!file.exists()) {
                return;
            }
            String canonicalPath = null;
            try {
                String tmp = file.getCanonicalPath();
                if(TextUtils.isEmpty(tmp))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    return;
                }
                canonicalPath = tmp;
            } catch(Exception e){
                e.printStackTrace();
                String tmp = file.getPath();
                if(TextUtils.isEmpty(tmp))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    return;
                }
                canonicalPath = tmp;
            } finally {
                if(TextUtils.isEmpty(canonicalPath))
                {
                    WeakReference<File> fileRef = new WeakReference<>(file);
                }
                else {
                    String filename = file.getName();
                    WeakReference<File> fileRef = new WeakReference<>(file);
                    RecoverHistoryEntity entity = new RecoverHistoryEntity(item.type, filename, canonicalPath);
                    // Written to the database on the calling thread before being mirrored in
                    // records.
                    instance.dao.insert(entity);
                    instance.records.add(entity);
                    addPath(item.name);
                }
            }
        }
    }

    /**
     * Drops the list rather than emptying it; addPath creates a new one on the next add.
     */
    public static void clearPendingPaths() {
        if (null != instance) {
            instance.pendingPaths = null;
        }
    }

    /**
     * Run once by initialize, after dao is set. Rows are sorted by the entity's own ordering; a
     * flagged row stays in records, but containsFile skips it.
     */
    public final void loadRecords() {
        List<RecoverHistoryEntity> list = dao.getAll();
        Collections.sort(list);
        for (RecoverHistoryEntity entity : list) {
            final File file = new File(entity.canonicalPath);
            boolean exists = file.exists();
            WeakReference<File> fileRef = new WeakReference<>(file);
            // mark records whose file no longer exists
            if (!exists)
                entity.flag = true;
            records.add(entity);
        }
    }

    public static ArrayMap<String, DateGroup> getGroupedHistory() {
        if (null != instance) {
            LinkedList<RecoverHistoryEntity> temp = new LinkedList<>(instance.records);
            if (temp.size() == 0) {
                return new ArrayMap<>();
            }
            ArrayMap<String, DateGroup> groups = new ArrayMap<>();
            for (RecoverHistoryEntity entity : temp) {
                instance.groupRecord(groups, entity);
            }
            return groups;
        } else {
            return new ArrayMap<>();
        }
    }

    /**
     * Within a day each later record goes to index 0: if a group starts with A, adding B and then
     * C leaves it as C, B, A.
     */
    public final void groupRecord(ArrayMap<String, DateGroup> groups, RecoverHistoryEntity entity) {
        // Date reads createTime as milliseconds since the epoch.
        String date = DateFormats.format(dateFormat, new Date(entity.createTime));
        DateGroup group = groups.get(date);
        if (null != group) {
            group.items.add(0, entity);
        } else {
            groups.put(date, new DateGroup(date, entity));
        }
    }

    /**
     * Same grouping as getGroupedHistory restricted to one type; with no match the map is empty.
     */
    public static ArrayMap<String, DateGroup> getGroupedHistoryByType(int type) {
        if (null != instance) {
            LinkedList<RecoverHistoryEntity> temp = new LinkedList<>(instance.records);
            ArrayMap<String, DateGroup> groups = new ArrayMap<>();
            for (RecoverHistoryEntity entity : temp) {
                if (entity.type == type) {
                    instance.groupRecord(groups, entity);
                }
            }
            return groups;
        } else {
            return new ArrayMap<>();
        }
    }

    public static boolean hasPendingPaths() {
        return (null != instance) && (null != instance.pendingPaths && instance.pendingPaths.size() != 0);
    }

    public static void flushPendingRecords() {
        if (null != pendingRecords) {
            if (null != instance) {
                // One batch insert, then the same entries are mirrored in records.
                instance.dao.insertAll(pendingRecords);
                instance.records.addAll(pendingRecords);
            }
            // Cleared even without an instance, so entries queued before initialize are lost.
            pendingRecords = null;
        }
    }

    /**
     * Matches the argument's canonical path against records not flagged as missing; an IOException
     * while resolving it yields false.
     */
    public static boolean containsFile(String path) {
        if (instance != null) {
            boolean recycled = false;
            synchronized (RecoverHistoryDatabase.class) {
                final LinkedList<RecoverHistoryEntity> list = instance.records;
                if (list.size() == 0)
                    return false;
                try {
                    String canonicalPath = new File(path).getCanonicalPath();
                    for (RecoverHistoryEntity entity : list) {
                        if (!entity.flag && canonicalPath.equals(entity.canonicalPath)) {
                            recycled = true;
                            break;
                        }
                    }
                } catch (IOException ignore) {

                }
            }
            return recycled;
        }
        return false;
    }

    public static boolean containsPath(String path) {
        if (instance != null) {
            synchronized (RecoverHistoryDatabase.class) {
                LinkedList<String> paths = instance.pendingPaths;
                return paths != null && paths.size() != 0 && paths.contains(path);
            }
        }
        return false;
    }

    /**
     * Sorts in place into reverse natural string order, so [a, c, b] becomes [c, b, a]; a null
     * element throws NullPointerException.
     */
    public static void sortDescending(List<String> paths) {
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });
    }
}
