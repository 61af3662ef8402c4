/*
 * Keeps a Room database of recovery save folders, mirrored by the in-memory `paths` list.
 * `getOrCreateInstance` builds the single instance and loads its rows in the background; when the
 * table is empty it is seeded with two defaults. `setSavePath` stores the chosen folder in
 * preferences and passes it to `addPath`. That method adds it to memory at once, then inserts it
 * and reloads the list in the background.
 */
package com.cydalin.recoverymodule.room;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydalin.common.module.app.AppModuleApplication;

import app.core.common.util.BackgroundExecutor;
import app.core.common.util.ErrorLogger;
import app.core.common.util.PreferenceHelper;
import app.core.common.util.track.EventTracker;
import app.core.recovery.data.RecoverPathDao;
import app.core.recovery.data.RecoverPathEntity;

import java.util.ArrayList;
import java.util.List;

//用于记录恢复path
public abstract class RecoverPathDatabase extends RoomDatabase {
    public static RecoverPathDatabase instance = null;
    /**
     * Changed under this object's lock. `getPaths` returns the live list with no lock.
     */
    public final List<RecoverPathEntity> paths = new ArrayList<>();  //数据库中的存放path

    public static RecoverPathDatabase create(Application application) {
        // Sets the static `application` that `setSavePath` and `getSavePath` depend on.
        RecoverPathDatabase.application = application;
        return Room
                .databaseBuilder(application.getApplicationContext(), RecoverPathDatabase.class, "db_recover_path")
                .build();
    }

    public static Application application;


    private synchronized void loadPaths() {
        if (instance == null) {
            return;
        }
        RecoverPathDao dao = instance.createDao();
        List<RecoverPathEntity> list = dao.getAll();

        long now = System.currentTimeMillis();

        // Timestamps `now` and `now + 10` give the two seeds distinct, ordered times.
        if (list == null || list.size() == 0) {  //创建巧妙的默认值
            list = new ArrayList<>();
            list.add(new RecoverPathEntity("DrFone", now));
            list.add(new RecoverPathEntity("DCIM", now + 10));

            dao.insertAll(list);
        }
        // Replaces memory with the rows read or seeded above.
        paths.clear();
        paths.addAll(list);
    }

    public final void loadPathsAsync() {
        BackgroundExecutor.execute(()->{
            loadPaths();
        });
    }

    /**
     * Runs on a background thread. The reload makes memory match the stored rows.
     */
    private synchronized void addPathAndReload(RecoverPathEntity p) {
        createDao().insert(p);
        int index = paths.size() - 1;
        if (index >= 0) {
            paths.remove(index);
        }

        // Whatever happened to the list before, it ends up matching `getAll()` exactly.
        paths.clear();
        paths.addAll(createDao().getAll());
    }

    public synchronized  void addPath(String path) {  //会用于不同的线程中
        // Duplicates are checked by exact string match against memory only. A path still waiting
        // for its background insert already counts.
        for (RecoverPathEntity p : paths) {
            if (p.path.equals(path)) {  //如果存在，则不保存
                return;
            }
        }
        RecoverPathEntity p1 = new RecoverPathEntity(path);
        // Added to memory before the insert, so a second call for the same path returns early.
        paths.add(p1); //记录在内存中
        BackgroundExecutor.execute(()-> {
            addPathAndReload(p1);
        });
    }

    private void removePath(RecoverPathEntity p) {
        try {
            // If the delete throws, the error is printed and swallowed and memory is left as it
            // was. Memory is updated only after a successful delete.
            createDao().delete(p);
            synchronized (this) {
                paths.remove(p);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract RecoverPathDao createDao();


    public static synchronized RecoverPathDatabase getDefaultInstance() {
        return getOrCreateInstance(AppModuleApplication.instance);
    }

    public static RecoverPathDatabase getCurrentInstance() {
        return instance;
    }

    /**
     * A null `application` falls back to the app-wide instance. If that is also null, or `create`
     * throws, the error is logged and reported and null is returned. A later call tries again.
     */
    public static synchronized RecoverPathDatabase getOrCreateInstance(Application application) {

        if (instance == null) {
            if (application == null) {
                application = AppModuleApplication.instance;
            }

            if (application != null) {
                try {
                    instance = create(application);
                    instance.loadPathsAsync();
                } catch (Exception e) {
                    EventTracker.log("Exception " + e.getMessage());
                    ErrorLogger.report(e, false);
                }
            }
        }
        return instance;
    }

    public static void setSavePath(String path) {
        if (application != null && instance != null) {
            // Null or empty becomes "DrFone". Nothing happens at all until `create` has set both
            // `application` and `instance`.
            if (path == null || path.length() == 0) {
                path = "DrFone";
            }
            PreferenceHelper.getInstance(application)
                    .putString("RecoverSavePath", path);
            instance.addPath(path); //path数据库处理
        }
    }

    public static String getSavePath() {
        // Before `create` has run, the default is returned without reading preferences.
        if (application == null) {
            return "DrFone";
        } else {
            return PreferenceHelper.getInstance(application)
                    .getString("RecoverSavePath", "DrFone");
        }
    }

    public List<RecoverPathEntity> getPaths() {
        return paths;
    }

    public void removePathAsync(RecoverPathEntity p) {
        BackgroundExecutor.execute(() -> {
            removePath(p);
        });
    }
}
