/*
 * Concrete Room database behind NotifyDatabase, holding notifications, chats and files in
 * tab_notify, tab_notify_chat and tab_notify_file. createOpenHelper wraps a RoomOpenHelper
 * delegate at schema version 1 whose hooks create, drop, open and validate those tables. The
 * invalidation tracker watches the same three tables, so writes made through the DAOs can reach
 * observers. Each DAO getter creates its object once and caches it for all threads, and
 * clearAllTables empties the tables in one transaction.
 */
package com.cydalin.cydalor.bean;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyDatabase_Impl extends NotifyDatabase {
    /**
     * Cached DAOs are volatile so the unlocked fast-path read in each getter sees a fully
     * constructed object.
     */
    private volatile NotifyChatDao _notifyChatDao;
    private volatile NotifyDao _notifyDao;
    private volatile FileDao _fileDao;

    @Override
    public NotifyDao getNotifyDao() {
        NotifyDao notifyDao;
        if (this._notifyDao != null) {
            return this._notifyDao;
        }
        // Double-checked locking: the field is rechecked under the lock so two racing callers
        // cannot each construct a NotifyDao_Impl. Both then receive the same instance.
        synchronized (this) {
            if (this._notifyDao == null) {
                this._notifyDao = new NotifyDao_Impl(this);
            }
            notifyDao = this._notifyDao;
        }
        return notifyDao;
    }

    @Override
    public NotifyChatDao getNotifyChatDao() {
        NotifyChatDao notifyChatDao;
        if (this._notifyChatDao != null) {
            return this._notifyChatDao;
        }
        // Same once-only creation as getNotifyDao, guarded by the same lock on this.
        synchronized (this) {
            if (this._notifyChatDao == null) {
                this._notifyChatDao = new NotifyChatDao_Impl(this);
            }
            notifyChatDao = this._notifyChatDao;
        }
        return notifyChatDao;
    }

    @Override
    public FileDao getFileDao() {
        FileDao fileDao;
        if (this._fileDao != null) {
            return this._fileDao;
        }
        // Same once-only creation as the other getters; all three share one monitor.
        synchronized (this) {
            if (this._fileDao == null) {
                this._fileDao = new FileDao_Impl(this);
            }
            fileDao = this._fileDao;
        }
        return fileDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together or not at all; an exception skips
            // setTransactionSuccessful, so endTransaction rolls them back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `tab_notify`");
            writableDatabase.execSQL("DELETE FROM `tab_notify_chat`");
            writableDatabase.execSQL("DELETE FROM `tab_notify_file`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            writableDatabase.d("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction does not close it, so VACUUM is skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean there are no FTS shadow tables or views to map onto base tables.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "tab_notify", "tab_notify_chat", "tab_notify_file");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. The first hash after the delegate must equal
        // the identity_hash written into room_master_table, or opening the file fails the identity
        // check.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The backticks let the column named delete, an SQL keyword, be used as a name.
                // The NOT NULL INTEGER columns match the entries marked not-null in
                // onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isPreview` INTEGER NOT NULL, `dateTime` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unread` INTEGER NOT NULL, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `sourcePath` TEXT, `originalPath` TEXT, `delete` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `duration` TEXT)");
                // Row id 42 in room_master_table stores the schema identity hash that is compared
                // on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f632c7ed27916db5c858d2a958bf696')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the three app tables are dropped here; room_master_table is not touched.
                db.execSQL("DROP TABLE IF EXISTS `tab_notify`");
                db.execSQL("DROP TABLE IF EXISTS `tab_notify_chat`");
                db.execSQL("DROP TABLE IF EXISTS `tab_notify_file`");
                // mCallbacks can be null when no callbacks were registered, so it is checked
                // before the loop, as in onCreate and onOpen.
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyDatabase_Impl.this.mCallbacks.get(i).b(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyDatabase_Impl.this.mCallbacks.get(i).a(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker initialised before the
                // callbacks run, so callbacks see a ready tracker.
                NotifyDatabase_Impl.this.mDatabase = db;
                NotifyDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        NotifyDatabase_Impl.this.mCallbacks.get(i).c(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration; none of the tables here are FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, affinity, not-null flag, primary-key position (1 only
                // for id), default value and origin. An unexpected column type or nullability
                // makes the equals check below fail.
                HashMap notifyColumns = new HashMap(10);
                notifyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                notifyColumns.put("isPreview", new TableInfo.Column("isPreview", "INTEGER", true, 0, null, 1));
                notifyColumns.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, 1));
                notifyColumns.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
                notifyColumns.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                notifyColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                notifyColumns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                notifyColumns.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
                notifyColumns.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                notifyColumns.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
                // The empty sets declare no foreign keys and no indices, so any extra index or
                // foreign key on disk also counts as a mismatch.
                TableInfo notifyExpected = new TableInfo("tab_notify", notifyColumns, new HashSet(0), new HashSet(0));
                TableInfo notifyFound = TableInfo.read(db, "tab_notify");
                // The tables are checked in order, and the first mismatch returns failure with the
                // expected and found descriptions. Later tables are not checked.
                if (!notifyExpected.equals(notifyFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify(com.cydalin.cydalor.bean.NotifyBean).\n Expected:\n" + notifyExpected + "\n Found:\n" + notifyFound);
                }
                HashMap chatColumns = new HashMap(9);
                chatColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                chatColumns.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
                chatColumns.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
                chatColumns.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                chatColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                chatColumns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                chatColumns.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
                chatColumns.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                chatColumns.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
                TableInfo chatExpected = new TableInfo("tab_notify_chat", chatColumns, new HashSet(0), new HashSet(0));
                TableInfo chatFound = TableInfo.read(db, "tab_notify_chat");
                if (!chatExpected.equals(chatFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify_chat(com.cydalin.cydalor.bean.NotifyChatBean).\n Expected:\n" + chatExpected + "\n Found:\n" + chatFound);
                }
                HashMap fileColumns = new HashMap(8);
                fileColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                fileColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                fileColumns.put("sourcePath", new TableInfo.Column("sourcePath", "TEXT", false, 0, null, 1));
                fileColumns.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, 1));
                fileColumns.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                fileColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                fileColumns.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
                fileColumns.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                TableInfo fileExpected = new TableInfo("tab_notify_file", fileColumns, new HashSet(0), new HashSet(0));
                TableInfo fileFound = TableInfo.read(db, "tab_notify_file");
                if (!fileExpected.equals(fileFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify_file(com.cydalin.cydalor.bean.FileBean).\n Expected:\n" + fileExpected + "\n Found:\n" + fileFound);
                }
                // Reached only when all three tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9f632c7ed27916db5c858d2a958bf696", "a53e34645f358b0b4a6a35071c802039");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.b);
        builder.a(configuration.c);
        // Registering the RoomOpenHelper as the callback is what makes its create, open and
        // validate hooks run when the file is opened.
        builder.callback(openHelper);
        return configuration.a.a(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no auto-migrations; moving past version 1 would need migrations supplied
        // through the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations, so none require a spec class.
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation declares, so Room can
        // check that they were supplied.
        HashMap map = new HashMap();
        map.put(NotifyChatDao.class, NotifyChatDao_Impl.getRequiredConverters());
        map.put(NotifyDao.class, NotifyDao_Impl.getRequiredConverters());
        map.put(FileDao.class, FileDao_Impl.getRequiredConverters());
        return map;
    }
}
