/*
 * Gives the concrete Room database for the history table. It creates the schema, checks the
 * on-disk schema on open, tracks changes to the one table, clears it, and hands out one shared
 * dao. `RoomOpenHelper` gets version 1 plus two hash strings, which Room compares with
 * `room_master_table` to detect schema changes. `createDao` builds a `RecoverHistoryDao_Impl` at
 * most once, using double-checked locking on a volatile field.
 */
package com.cydalin.recoverymodule.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.recovery.data.RecoverHistoryDao;
import app.core.recovery.data.RecoverHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecoverHistoryDatabase_Impl extends RecoverHistoryDatabase {
    /**
     * Volatile so the unlocked read in `createDao` sees a fully built dao.
     */
    public volatile RecoverHistoryDao dao2;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `id` autoincrements. `type` and `createTime` are NOT NULL, while `name` and
                // `canonicalPath` may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recover_history_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `canonicalPath` TEXT, `createTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42. It matches the first hash passed to
                // `RoomOpenHelper`, so the next open can compare the two.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc32e0aef402cd792b86bfa8ed98b685')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table first, then tells every registered callback that a destructive
                // migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `recover_history_entity`");
                if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        RecoverHistoryDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        RecoverHistoryDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // `mDatabase` is set before the invalidation tracker starts and before the
                // callbacks run, since both may use it.
                RecoverHistoryDatabase_Impl.this.mDatabase = _db;
                RecoverHistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        RecoverHistoryDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's FTS sync triggers are removed before migrating.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected schema. The Column arguments are name, SQL type, not-null,
                // primary-key position (1 only for `id`), default and origin. It is compared with
                // `TableInfo.read`; any difference fails validation with an Expected/Found
                // message.
                final HashMap<String, TableInfo.Column> _columnsRecoverHistoryEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsRecoverHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecoverHistoryEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsRecoverHistoryEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsRecoverHistoryEntity.put("canonicalPath", new TableInfo.Column("canonicalPath", "TEXT", false, 0, null, 1));
                _columnsRecoverHistoryEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecoverHistoryEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecoverHistoryEntity = new TableInfo("recover_history_entity", _columnsRecoverHistoryEntity, _foreignKeysRecoverHistoryEntity, _indicesRecoverHistoryEntity);
                final TableInfo _existingRecoverHistoryEntity = TableInfo.read(_db, "recover_history_entity");
                if (!_infoRecoverHistoryEntity.equals(_existingRecoverHistoryEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "recover_history_entity(com.cydalin.recoverymodule.room.RecoverHistoryEntity).\n"
                            + " Expected:\n" + _infoRecoverHistoryEntity + "\n"
                            + " Found:\n" + _existingRecoverHistoryEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "dc32e0aef402cd792b86bfa8ed98b685", "63c9319c9322e6bbe3c28a8e23751800");
        // The open helper is created by the configured factory, using the database name and the
        // `RoomOpenHelper` as callback.
        final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow or view tables, only writes to `recover_history_entity` notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recover_history_entity");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. The delete runs inside a transaction.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recover_history_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL is checkpointed. VACUUM runs only outside a
            // transaction, because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the dao class to the type converters it needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecoverHistoryDao.class, RecoverHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs exist, and `getAutoMigrations` returns an empty list.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public RecoverHistoryDao createDao() {
        // Fast path without the lock. The second null check inside the lock stops two threads from
        // each building a dao.
        if (dao2 != null) {
            return dao2;
        } else {
            synchronized (this) {
                if (dao2 == null) {
                    dao2 = new RecoverHistoryDao_Impl(this);
                }
                return dao2;
            }
        }
    }
}
