/*
 * Provides a Room database of path records together with an in-memory list that mirrors the table.
 * `getOrCreate` or `getDefault` builds a single static instance and starts a background load that
 * fills the list from `PathDao`, seeding two default entries when the table is empty. `addPath`
 * and `setSavePath` put an entry in the list at once and persist it on `ThreadPools`, after which
 * the list is reloaded from the table, while `removePath` deletes on the pool. The chosen save
 * path itself is kept in an `SpHelper` preference, apart from the table.
 */
package com.cydalin.drfoneapp.room;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydalin.common.module.app.AppModuleApplication;

import app.util.SpHelper;
import app.util.ThreadPools;
import app.core.recover.data.dao.PathDao;
import app.model.StampedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Database
 * <p>
 * Used to store Path, Read Path
 *
 */
abstract public class RecoverPathDatabase extends RoomDatabase {

    abstract public PathDao getPathDao();
    /**
     * Set only by `getOrCreate`; `setSavePath` and `loadPaths` do nothing while it is null.
     */
    public static RecoverPathDatabase instance;
    /**
     * `getPaths` returns this same list object, and pool tasks change it under the instance lock.
     */
    public final List<StampedRecord> paths = new ArrayList<>();
    public static Application appContext;
    /**
     * Stores the application for preference access but does not set `instance`.
     */
    public static RecoverPathDatabase createDatabase(Application application) {
        appContext = application;
        return Room.databaseBuilder(application.getApplicationContext(), RecoverPathDatabase.class, "db_recover_path").build();
    }

    public static RecoverPathDatabase getInstance() {
        return instance;
    }

    /**
     * Returns the default name when no application is known or the preference is absent.
     */
    public static String getSavePath() {
        if (appContext == null) {
            return "DrFone";
        }
        SpHelper helper = SpHelper.getInstance(appContext);
        String rootPath = helper.getString("RecoverSavePath", "DrFone");
        return rootPath;
    }

    private synchronized void loadPaths() {
        if (null == instance) {
            return;
        }
        PathDao pathDao = instance.getPathDao();
        List<StampedRecord> all = pathDao.getAll();
        long now = System.currentTimeMillis();
        // An empty table is seeded with two records; the second is stamped 10 ms later, so with
        // now=1000 the stamps are 1000 and 1010.
        if ((null == all || all.size() == 0)) {
            all = new ArrayList<>();
            all.add(new StampedRecord("DrFone", now));
            all.add(new StampedRecord("DCIM", now + 10));
            pathDao.insertAll(all);
        }
        this.paths.clear();
        this.paths.addAll(all);
    }

    public synchronized static RecoverPathDatabase getDefault() {
        return getOrCreate(AppModuleApplication.currentApp);
    }

    /**
     * The static lock ensures concurrent first calls build only one database; if both applications
     * are null, it returns null and a later call tries again.
     */
    public synchronized static RecoverPathDatabase getOrCreate(Application application) {
        if (null == instance) {
            Application application1 = application;
            if (application1 == null) {
                application1 = AppModuleApplication.currentApp;
            }
            if (application1 != null) {
                instance = RecoverPathDatabase.createDatabase(application1);
                instance.startLoading();
            }
        }
        return instance;
    }

    public static void setSavePath(String newPath) {
        if (appContext != null && instance != null) {
            // A null or empty path is stored as the default name.
            if (newPath == null || newPath.length() == 0) {
                newPath = "DrFone";
            }
            SpHelper helper = SpHelper.getInstance(appContext);
            helper.putString("RecoverSavePath", newPath);
            instance.addPath(newPath);
        }
    }

    /**
     * 添加Path
     *
     * @param newPath
     */
    public synchronized void addPath(String newPath) {
        // Skips labels already in the list by exact, case-sensitive string equality.
        for (StampedRecord n : paths) {
            if (n.label.equals(newPath)) {
                return;
            }
        }
        // Added to the list immediately, so readers see it before the background insert completes.
        StampedRecord pathEntity = new StampedRecord(newPath);
        paths.add(pathEntity);
        ThreadPools.execute(() -> {
            insertPath(pathEntity);
        });

    }

    private synchronized void insertPath(StampedRecord pathEntity) {
        getPathDao().insert(pathEntity);
        int last = paths.size() - 1;
        if (last >= 0) {
            paths.remove(last);
        }
        // The list is rebuilt from the table, so it ends up holding the stored rows.
        paths.clear();
        paths.addAll(getPathDao().getAll());
    }

    public List<StampedRecord> getPaths() {
        return paths;

    }

    public final void startLoading() {
        ThreadPools.execute(() -> {
            loadPaths();
        });
    }

    public void removePath(StampedRecord pathEntity) {
        ThreadPools.execute(()->{
            deletePathSync(pathEntity);
        });
    }

    /**
     * DAO errors are caught and printed; the list entry is removed only after the delete returns,
     * matched through `StampedRecord` equality.
     */
    private void deletePathSync(StampedRecord pathEntity) {
        try {
            PathDao pathDao = getPathDao();
            pathDao.delete(pathEntity);
            synchronized (this) {
                paths.remove(pathEntity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
