/*
 * Keeps a Room table of recovery save paths plus an in-memory list that mirrors its rows, so
 * callers read paths without querying. One shared instance is built by initialize, which fills the
 * list on the calling thread, or by getOrCreateInstance, which fills it in a background task.
 * saveSavePath only acts once that instance exists. New paths are added to the list at once,
 * written to the table in the background, and the list is then reloaded from the table. The
 * currently chosen save path is kept apart from the table, in PreferenceStore under the key
 * RecoverSavePath.
 */
package com.cydalin.pre2recoveryimpl.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydalin.common.module.app.AppModuleApplication;

import app.recover.RecoverPathDao;
import app.recover.RecoverPathEntity;

import app.util3.PreferenceStore;
import app.util3.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

public abstract class RecoverPathDatabase extends RoomDatabase {

    /**
     * Volatile so the unlocked null checks in initialize and getOrCreateInstance see an instance
     * published by another thread; it stays null until one of them succeeds, so getInstance and
     * getDatabaseInstance may return null.
     */
    public static volatile RecoverPathDatabase instance;
    /**
     * 保存保存路径的缓冲区，访问时从这里获取而不需要实时的读数据库
     */
    public final List<RecoverPathEntity> paths = new ArrayList<>();

    public static RecoverPathDatabase getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        if (instance != null) {
            return;
        }
        // A null argument falls back to AppModuleApplication.a; if that is null too, nothing is
        // built and instance stays null.
        Context context2 = context == null ? AppModuleApplication.a : context;

        if (context2 == null) {
            return;
        }
        // Double-checked: a thread that passed the first check but lost the race finds instance
        // already set here and builds nothing. The list is loaded before instance is published, so
        // this path does database reads on the calling thread, and the builder does not enable
        // main-thread queries.
        synchronized (RecoverPathDatabase.class) {
            if (instance == null) {
                RecoverPathDatabase database = buildDatabase(context2);
                database.loadPathsFrom();
                instance = database;
            }
        }
    }

    public static RecoverPathDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), RecoverPathDatabase.class, "db_recover_path")
                .build();
    }

    public static RecoverPathDatabase getDatabaseInstance() {
        return instance;
    }

    public static String getDefaultSavePath() {
        return "DrFone";
    }

    public static String getSavedSavePath(Context context) {
        return PreferenceStore.getInstance(context).getString("RecoverSavePath", "DrFone");
    }

    public abstract RecoverPathDao getPathDao();

    /**
     * Unlike initialize, this publishes instance before its path list is loaded, so getPaths can
     * return an empty list until the background task has run.
     */
    public static RecoverPathDatabase getOrCreateInstance() {
        Context context = AppModuleApplication.a;
        if (instance == null && context != null) {
            synchronized (RecoverPathDatabase.class) {
                if (instance == null) {
                    instance = RecoverPathDatabase.buildDatabase(context);
                    // 在后台线程加载路径缓冲区
                    TaskExecutors.executeGlobal(new Runnable() {
                        @Override
                        public void run() {
                            if (RecoverPathDatabase.getInstance() != null) {
                                RecoverPathDatabase.getInstance().loadPathsFrom();
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    public static void saveSavePath(Context context, String path) {
        if (context == null || instance == null) {
            return;
        }
        // Null or empty input becomes "DrFone", so the preference never holds an empty path.
        if (path == null || path.length() == 0) {
            path = getDefaultSavePath();
        }
        PreferenceStore.getInstance(context).putNonNullString("RecoverSavePath", path);
        // 若保存路径不在缓冲区内，则加入缓冲区
        RecoverPathDatabase.instance.addPath(path);
    }

    /**
     * Duplicates are found by exact string equality in a linear scan, e.g. "DCIM" and "DCIM/"
     * count as two paths; the lock is shared with the loader and the reload.
     */
    public synchronized void addPath(String path) {
        for (RecoverPathEntity entity : this.paths) {
            if (entity.path.equals(path)) {
                // 该路径已经保存了，不再重复存储
                return;
            }
        }
        final RecoverPathEntity entity = new RecoverPathEntity(path);
        this.paths.add(entity);
        TaskExecutors.executeGlobal(() -> insertPathAndReload(entity));
    }

    /**
     * Runs in a background task under the same lock; after the insert the whole list is replaced
     * by the table's rows, so the entity added by addPath is swapped for the stored row.
     */
    private synchronized void insertPathAndReload(RecoverPathEntity entity) {
        getPathDao().insert(entity);
        // 重新加载
        if (!this.paths.isEmpty()) {
            this.paths.remove(this.paths.size() - 1);
        }
        this.paths.clear();
        this.paths.addAll(getPathDao().getAll());
    }

    /**
     * 从数据库加载保存的路径，数据库为空时写入默认路径
     */
    public final synchronized void loadPathsFrom() {

        // Reads through this object's DAO. A null result is treated like an empty table.
        final RecoverPathDatabase database2 = this;
        if (null == database2) {
            return;
        }
        final RecoverPathDao dao = database2.getPathDao();
        List<RecoverPathEntity> allEntities = dao.getAll();
        long createTime = System.currentTimeMillis();
        // On first use the empty table is seeded with "DrFone" and "DCIM", the second stamped 10
        // ms later (e.g. t and t+10), so the two rows never share a createTime.
        if (null == allEntities || allEntities.size() == 0) {
            // 添加默认路径
            allEntities = new ArrayList<>();
            allEntities.add(new RecoverPathEntity(getDefaultSavePath(), createTime));
            allEntities.add(new RecoverPathEntity("DCIM", createTime + 10));
            dao.insertAll(allEntities);
        }

        this.paths.clear();
        this.paths.addAll(allEntities);
    }

    public List<RecoverPathEntity> getPaths() {
        return paths;
    }

    /**
     * Returns at once; the row and its list entry are removed later in a background task.
     */
    public void deletePath(final RecoverPathEntity entity) {
        TaskExecutors.executeGlobal(() -> deletePathInternal(entity));
    }

    /**
     * Deletes from the table first and only then from the list under the lock, which matches
     * entries by RecoverPathEntity.equals; if the delete throws, the error is printed and the list
     * is left as it was.
     */
    private void deletePathInternal(RecoverPathEntity entity) {

        try {
            getPathDao().delete(entity);
            synchronized (this) {
                this.paths.remove(entity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
