/*
 * Room database implementation behind three notification tables: tab_notify, tab_notify_chat and
 * tab_notify_file. It hands out three DAO objects, each built lazily and passed this database. It
 * builds the SQLite open helper whose delegate creates, drops and validates the schema and passes
 * lifecycle events on to registered callbacks. It also reports the auto migration, type converters
 * and observed table names that Room's base class asks for when it initializes. clearAllTables
 * wipes all three tables through the open helper's writable connection.
 */
package com.cydalin.cydalor.room.dbimpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.event.ChatNotifyDao;
import app.event.ChatNotifyDaoImpl;
import app.event.NotifyBeanDao;
import app.event.NotifyDaoImpl;
import app.event.NotifyFileDaoImpl;
import app.event.NotifyStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.migration2.NotifyAppNameMigration;

import androidx.room.RoomDatabase;

public final class NotifyDatabase_Impl extends NotifyDatabase {
    /**
     * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
     * instance published by another thread; each stays null until its getter first runs.
     */
    public volatile ChatNotifyDao _notifyChatDao;
    public volatile NotifyStore _notifyFileDao;
    public volatile NotifyBeanDao _notifyNotifyDao;

    /**
     * Double-checked locking: the fast path returns an existing instance without locking;
     * otherwise the lock on this database ensures only one ChatNotifyDaoImpl is created, even when
     * two threads miss the first check at once.
     */
    @Override
    public ChatNotifyDao notifyDao() {
        ChatNotifyDao notifyChatDao;
        if (this._notifyChatDao != null) {
            return this._notifyChatDao;
        }
        synchronized (this) {
            if (this._notifyChatDao == null) {
                this._notifyChatDao = new ChatNotifyDaoImpl(this);
            }
            notifyChatDao = this._notifyChatDao;
        }
        return notifyChatDao;
    }

    /**
     * Same pattern as notifyDao, building one NotifyDaoImpl per database instance.
     */
    @Override
    public NotifyBeanDao notifyRecordDao() {
        NotifyBeanDao notifyDao2;
        if (this._notifyNotifyDao != null) {
            return this._notifyNotifyDao;
        }
        synchronized (this) {
            if (this._notifyNotifyDao == null) {
                this._notifyNotifyDao = new NotifyDaoImpl(this);
            }
            notifyDao2 = this._notifyNotifyDao;
        }
        return notifyDao2;
    }

    /**
     * Same pattern, building one NotifyFileDaoImpl per database instance.
     */
    @Override
    public NotifyStore notifyAuxDao() {
        NotifyStore chatDao2;
        if (this._notifyFileDao != null) {
            return this._notifyFileDao;
        }
        synchronized (this) {
            if (this._notifyFileDao == null) {
                this._notifyFileDao = new NotifyFileDaoImpl(this);
            }
            chatDao2 = this._notifyFileDao;
        }
        return chatDao2;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so the tracker is built over
        // exactly the three table names listed.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "tab_notify", "tab_notify_chat", "tab_notify_file");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2: creates, drops and validates the three notification tables
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // CREATE TABLE IF NOT EXISTS leaves existing tables and rows untouched; each
                // column list and NOT NULL flag here must match the Column entries in
                // onValidateSchema, or validation after a migration fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isPreview` INTEGER NOT NULL, `dateTime` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unread` INTEGER NOT NULL, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tab_notify_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `sourcePath` TEXT, `originalPath` TEXT, `delete` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `duration` TEXT, `appName` TEXT)");
                // room_master_table keeps a single row with the fixed id 42, replaced on each
                // insert, holding the schema identity hash; RoomOpenHelper compares it on open
                // with the first hash passed to its constructor, so both strings must change
                // together.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8dc7a4ec92d66945d8dd26ae11d8a08a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs for a destructive migration; every registered callback hears of it only
                // after all three drops.
                db.execSQL("DROP TABLE IF EXISTS `tab_notify`");
                db.execSQL("DROP TABLE IF EXISTS `tab_notify_chat`");
                db.execSQL("DROP TABLE IF EXISTS `tab_notify_file`");
                // mCallbacks may be null, so each callback loop in this delegate is guarded.
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotifyDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file is first created, after createAllTables has
                // made the tables.
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotifyDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker initialized on it before
                // user callbacks run, so callbacks find the database ready to observe changes.
                NotifyDatabase_Impl.this.mDatabase = db;
                NotifyDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (NotifyDatabase_Impl.this.mCallbacks != null) {
                    int size = NotifyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotifyDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Called before migrations run; removes any triggers Room created to keep FTS
                // tables in sync, so migrations can alter tables freely.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column is name, type affinity, notNull, primary key position, default value
                // and created-from; only id has primary key position 1, and notNull is true
                // exactly for the INTEGER NOT NULL columns. The two empty sets mean no foreign
                // keys and no indices are expected.
                HashMap hashMap = new HashMap(11);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("isPreview", new TableInfo.Column("isPreview", "INTEGER", true, 0, null, 1));
                hashMap.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, 1));
                hashMap.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
                hashMap.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
                hashMap.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                hashMap.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
                hashMap.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expectedNotify = new TableInfo("tab_notify", hashMap, hashSet, hashSet2);
                // TableInfo.read inspects the live table; equality compares column names, types,
                // nullability and primary key positions, so one differing column fails the check.
                TableInfo existingNotify = TableInfo.read(db, "tab_notify");
                // Tables are checked in order and the first mismatch is returned without
                // inspecting the rest; the message carries the expected and found shapes.
                if (!expectedNotify.equals(existingNotify)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify(com.cydalin.cydalor.room.dbbean.NotifyBean).\n Expected:\n" + expectedNotify + "\n Found:\n" + existingNotify);
                }
                HashMap hashMap2 = new HashMap(10);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
                hashMap2.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
                hashMap2.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                hashMap2.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap2.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap2.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
                hashMap2.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                hashMap2.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
                hashMap2.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo expectedChat = new TableInfo("tab_notify_chat", hashMap2, hashSet3, hashSet4);
                TableInfo existingChat = TableInfo.read(db, "tab_notify_chat");
                if (!expectedChat.equals(existingChat)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify_chat(com.cydalin.cydalor.room.dbbean.NotifyChatBean).\n Expected:\n" + expectedChat + "\n Found:\n" + existingChat);
                }
                HashMap hashMap3 = new HashMap(9);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap3.put("sourcePath", new TableInfo.Column("sourcePath", "TEXT", false, 0, null, 1));
                hashMap3.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, 1));
                hashMap3.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
                hashMap3.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap3.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
                hashMap3.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                hashMap3.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo expectedFile = new TableInfo("tab_notify_file", hashMap3, hashSet5, hashSet6);
                TableInfo existingFile = TableInfo.read(db, "tab_notify_file");
                if (!expectedFile.equals(existingFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_notify_file(com.cydalin.cydalor.room.dbbean.NotifyFileBean).\n Expected:\n" + expectedFile + "\n Found:\n" + existingFile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8dc7a4ec92d66945d8dd26ae11d8a08a", "0a7f5dc15927ffc4dc6a78f331c3d5b8");
        // The helper gets the database name from the builder configuration; a null name gives an
        // in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // The spec map is not consulted; NotifyAppNameMigration is always the one auto migration
        // Room merges with the migrations given to the builder.
        return Arrays.asList(new Migration[]{new NotifyAppNameMigration()});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so no AutoMigrationSpec instance has to be passed to the builder.
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by DAO type; Room checks that every converter class listed by an implementation
        // was supplied to the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(NotifyBeanDao.class, NotifyDaoImpl.getRequiredConverters());
        hashMap.put(ChatNotifyDao.class, ChatNotifyDaoImpl.getRequiredConverters());
        hashMap.put(NotifyStore.class, NotifyFileDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either all rows go or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tab_notify`");
            _db.execSQL("DELETE FROM `tab_notify_chat`");
            _db.execSQL("DELETE FROM `tab_notify_file`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint folds the WAL into the main file before VACUUM rebuilds it to release
            // freed pages; the inTransaction check skips VACUUM when a caller still holds an outer
            // transaction, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
