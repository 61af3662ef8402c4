/*
 * Keeps one Room keyword database plus two in-memory lists. cacheKeyword mirrors the stored rows.
 * cachePendingKeyword holds new keywords until flushPendingKeywords writes them. Most reads and
 * writes run on TaskExecutors.executeGlobal workers and report through ResultCallback, often on
 * that worker thread. Each write path reloads cacheKeyword from getAll while holding the list's
 * own lock. markMatchedKeywords scans message text against that cache. loadNotifications merges
 * keyword matches from AppsNotifyDatabase and NotifyDatabase into one list ordered by time.
 */
package com.cydalin.cydalor.room.dbimpl;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.ui.activity.MsgKeywordActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import app.adapters.KeywordsEditAdapter;
import app.model.KeywordBean;
import app.callback.ResultCallback;
import app.notify.db.NotifyKeywordDao;
import entry.KeywordNotify;
import navigation.Navigator;
import app.util3.ListUtils;
import app.util3.TaskExecutors;

public abstract class KeywordsDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built database or null,
     * never a half-built one.
     */
    public static volatile KeywordsDatabase INSTANCE;
    /**
     * Code that iterates or replaces this list locks on the list object itself.
     */
    public static final LinkedList<KeywordBean> cacheKeyword = new LinkedList<>();
    /**
     * Emptied only after flushPendingKeywords has inserted every entry and reloaded the cache.
     */
    public static final LinkedList<KeywordBean> cachePendingKeyword = new LinkedList<>();

    public abstract NotifyKeywordDao keywordDao();

    /**
     * Each call opens a new database object on the file "db_notify_keys"; share one through
     * getInstance instead.
     */
    public static KeywordsDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, KeywordsDatabase.class, "db_notify_keys").build();
    }

    /**
     * When context is null, it falls back to AppModuleApplication.instance. If both are null, it
     * returns null and caches nothing, so a later call can retry. An exception while building is
     * printed and swallowed, leaving INSTANCE null, so every caller checks for null.
     */
    public static KeywordsDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KeywordsDatabase.class) {
                try {
                    if (INSTANCE == null) {
                        if (context == null) {
                            context = AppModuleApplication.instance;
                        }
                        if (context == null) {
                            return null;
                        }
                        // The application context is used so the singleton does not hold on to an
                        // Activity.
                        INSTANCE = buildDatabase(context.getApplicationContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the live raw list, not a copy; lock on it before iterating.
     */
    public static LinkedList getKeywordCache() {
        return cacheKeyword;
    }

    public static LinkedList getPendingKeywords() {
        return cachePendingKeyword;
    }

    /**
     * Takes the same monitor flushPendingKeywords holds while inserting, so a keyword added during
     * a flush waits until the clear and then stays for the next flush.
     */
    public static void addPendingKeyword(String keyword) {
        synchronized (getPendingKeywords()) {
            getPendingKeywords().addLast(new KeywordBean(keyword));
        }
    }

    /**
     * The static synchronized method locks the class monitor. saveCheckedKeywords and
     * deleteAllKeywords hold that monitor too, so this waits while they run.
     */
    public static synchronized LinkedList<KeywordBean> getKeywords() {
        return cacheKeyword;
    }

    /**
     * Queries on the calling thread, and Room rejects queries on the main thread unless
     * main-thread queries were allowed. An empty or null result leaves the existing cache as it
     * was.
     */
    public static void preloadKeywords(Application application) {
        KeywordsDatabase db = getInstance(application);
        if (db != null) {
            List list = db.keywordDao().getAll();
            if (!ListUtils.isEmpty(list)) {
                synchronized (cacheKeyword) {
                    cacheKeyword.clear();
                    cacheKeyword.addAll(list);
                }
            }
        }
    }

    /**
     * With no database nothing runs and the callback never fires. Otherwise the callback gets the
     * rows on a worker thread.
     */
    public static void loadKeywords(Context context, ResultCallback<List<KeywordBean>> resultCallback) {
        KeywordsDatabase db = getInstance(context);
        if (db != null) {
            TaskExecutors.executeGlobal(new Runnable() {
                public void run() {
                    List all = db.keywordDao().getAll();
                    if (resultCallback != null) {
                        // The callback runs before the cache is replaced, so reading getKeywords
                        // inside it can still show the old content.
                        resultCallback.onResult(all);
                    }
                    if (all != null) {
                        synchronized (KeywordsDatabase.cacheKeyword) {
                            KeywordsDatabase.cacheKeyword.clear();
                            KeywordsDatabase.cacheKeyword.addAll(all);
                        }
                    }
                }
            });
        }
    }

    /**
     * resultCallback must be non-null; it is always called on the worker thread, with an empty
     * list when nothing matches.
     */
    public static void loadNotifications(Context context, String key, final ResultCallback<List<KeywordNotify>> resultCallback) {
        TaskExecutors.executeGlobal(new Runnable() {
            public void run() {
                List arrayList = new LinkedList();
                AppsNotifyDatabase appsDb = AppsNotifyDatabase.getInstance(context);
                if (appsDb != null) {
                    arrayList.addAll(appsDb.drainNotifications(key));
                }
                NotifyDatabase notifyDb = NotifyDatabase.getInstance(context);
                if (notifyDb != null) {
                    arrayList.addAll(notifyDb.collectNotifications(key));
                }
                // Sorts ascending by getTime, so times 30, 10, 20 come back as 10, 20, 30. The
                // sort is stable, so equal times keep the apps-database-first order.
                if (arrayList.size() != 0) {
                    Collections.sort(arrayList, new Comparator<KeywordNotify>() {
                        public int compare(KeywordNotify keywordNotify, KeywordNotify keywordNotify2) {
                            return Long.compare(keywordNotify.getTime(), keywordNotify2.getTime());
                        }
                    });
                }
                resultCallback.onResult(arrayList);
            }
        });
    }

    // Flags every cached keyword found in the message, stores the flags and shows a notice listing them.
    public static void markMatchedKeywords(Context context, String title, String content) {
        // Empty content, an empty cache or a missing database ends the call without writing
        // anything.
        if (content.length() != 0) {
            KeywordsDatabase db = getInstance(context);
            if (cacheKeyword.size() != 0 && db != null) {
                synchronized (cacheKeyword) {
                    StringBuilder sb = new StringBuilder();
                    LinkedList linkedList = new LinkedList();
                    for (KeywordBean next : cacheKeyword) {
                        // Plain case-sensitive substring test: the keyword "sale" matches the
                        // content "wholesale" but not "Sale".
                        if (content.contains(next.keyword)) {
                            // The flag is set on the cached objects themselves, so the cache shows
                            // it even before updateAll stores it.
                            next.pinned = true;
                            linkedList.add(next);
                            sb.append(next.keyword);
                            sb.append(",");
                        }
                    }
                    if (linkedList.size() != 0) {
                        // Writes on the calling thread while the cache lock is held.
                        db.keywordDao().updateAll(linkedList);
                        // Drops the trailing separator, turning "a,b," into "a,b" for the notice.
                        sb.deleteCharAt(sb.lastIndexOf(","));
                        Navigator.instance.launch(context, sb.toString(), MsgKeywordActivity.class);
                    }
                }
                return;
            }
        }
    }

    /**
     * resultCallback must be non-null. It gets FALSE on the caller's thread when nothing is
     * pending or there is no database. Otherwise it gets TRUE or FALSE on a worker thread.
     */
    public static void flushPendingKeywords(Context context, final ResultCallback<Boolean> resultCallback) {
        // This size check runs without the lock, so it only skips the worker when nothing is
        // queued.
        if (cachePendingKeyword.size() == 0) {
            resultCallback.onResult(Boolean.FALSE);
            return;
        }
        final KeywordsDatabase db = getInstance(context);
        if (db == null) {
            resultCallback.onResult(Boolean.FALSE);
        } else {
            TaskExecutors.executeGlobal(new Runnable() {
                public void run() {
                    // The pending lock is held through insert, reload and clear, so nothing can be
                    // queued and lost in between. On an exception the pending entries stay for a
                    // retry and the callback gets FALSE.
                    synchronized (KeywordsDatabase.cachePendingKeyword) {
                        try {
                            db.keywordDao().insertAll(KeywordsDatabase.getPendingKeywords());
                            synchronized (KeywordsDatabase.cacheKeyword) {
                                KeywordsDatabase.cacheKeyword.clear();
                                // The cache is rebuilt from the stored rows, not by appending the
                                // pending entries, so it picks up ids the database assigned.
                                List<KeywordBean> all = db.keywordDao().getAll();
                                if (all != null) {
                                    KeywordsDatabase.cacheKeyword.addAll(all);
                                }
                            }
                            KeywordsDatabase.cachePendingKeyword.clear();
                            resultCallback.onResult(Boolean.TRUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onResult(Boolean.FALSE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Calls the DAO's update on a worker and gives no callback, so a caller cannot tell when the
     * row is written.
     */
    public static void insertKeyword(Context context, KeywordBean keywordBean) {
        final KeywordsDatabase db = getInstance(context);
        if (db != null) {
            TaskExecutors.executeGlobal(new Runnable() {
                public void run() {
                    db.keywordDao().update(keywordBean);
                }
            });
        }
    }

    /**
     * Deletes the beans of the selected items, reloads the cache and reports TRUE. If no item is
     * selected, nothing is written and the callback is not called. The class monitor keeps this
     * from interleaving with deleteAllKeywords.
     */
    public static void saveCheckedKeywords(Context context, List<KeywordsEditAdapter.KeywordItem> list, ResultCallback<Boolean> resultCallback) {
        final KeywordsDatabase db = getInstance(context);
        if (db == null) {
            resultCallback.onResult(Boolean.FALSE);
        } else {
            TaskExecutors.executeGlobal(new Runnable() {
                public void run() {
                    synchronized (KeywordsDatabase.class) {
                        LinkedList linkedList = new LinkedList();
                        for (KeywordsEditAdapter.KeywordItem keywordItem : list) {
                            if (keywordItem.isSelected()) {
                                linkedList.add(keywordItem.getBean());
                            }
                        }
                        if (linkedList.size() != 0) {
                            NotifyKeywordDao keywordDao = db.keywordDao();
                            keywordDao.deleteKeywords(linkedList);
                            List all = keywordDao.getAll();
                            if (all != null) {
                                synchronized (KeywordsDatabase.cacheKeyword) {
                                    KeywordsDatabase.getKeywordCache().clear();
                                    KeywordsDatabase.getKeywordCache().addAll(all);
                                }
                            }
                            resultCallback.onResult(Boolean.TRUE);
                        }
                    }
                }
            });
        }
    }

    public static void deleteAllKeywords(Context context, final ResultCallback<Boolean> resultCallback) {
        final KeywordsDatabase db = getInstance(context);
        if (db == null) {
            resultCallback.onResult(Boolean.FALSE);
        } else {
            TaskExecutors.executeGlobal(new Runnable() {
                public void run() {
                    synchronized (KeywordsDatabase.class) {
                        // The rows are deleted before the cache is emptied, and both happen under
                        // the class monitor.
                        db.keywordDao().deleteAll();
                        synchronized (KeywordsDatabase.cacheKeyword) {
                            KeywordsDatabase.cacheKeyword.clear();
                        }
                        resultCallback.onResult(Boolean.TRUE);
                    }
                }
            });
        }
    }
}
