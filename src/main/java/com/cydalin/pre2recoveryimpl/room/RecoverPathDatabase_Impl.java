/*
 * Supplies Room's concrete database. It builds the SQLite open helper for schema version 1,
 * creates and validates the single recover_path_entity table, and registers that table with the
 * invalidation tracker. It also hands out one lazily built RecoverPathDaoImpl. Room calls
 * createOpenHelper and createInvalidationTracker while building the database, and the delegate's
 * callbacks run when the file is first created or opened. No migrations or auto-migrations are
 * declared, so getAutoMigrations and getRequiredAutoMigrationSpecs both return empty results.
 */
package com.cydalin.pre2recoveryimpl.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.recover.RecoverPathDao;
import app.recover.RecoverPathDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecoverPathDatabase_Impl extends RecoverPathDatabase {

    // Volatile for the double-checked creation in getPathDao; it is null until the first DAO
    // request.
    public volatile RecoverPathDao _pathDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. A file stored at another version would need a
        // migration, and none is declared here.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is AUTOINCREMENT, so SQLite does not hand out the ids of deleted rows again;
                // path may be NULL while createTime may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recover_path_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `createTime` INTEGER NOT NULL)");
                // room_master_table holds the identity hash that Room checks on every open; the
                // same string is passed as the helper's identity hash argument below, so the two
                // must change together with the schema or Room rejects the stored file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea258f58fa905dcd3c888dbc64634c54')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only on a destructive migration; each registered callback is notified after
                // the table has been dropped.
                _db.execSQL("DROP TABLE IF EXISTS `recover_path_entity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open handle is stored before the invalidation tracker is set up and before
                // user callbacks run, so both work against the opened database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema is compared with what TableInfo.read finds in the file. Any
                // difference in column type, nullability or primary-key position fails validation,
                // and both descriptions go into the message. Key position 1 marks id, and 0 means
                // the column is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsRecoverPathEntity = new HashMap<String, TableInfo.Column>(3);
                _columnsRecoverPathEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecoverPathEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsRecoverPathEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverPathEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecoverPathEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecoverPathEntity = new TableInfo("recover_path_entity", _columnsRecoverPathEntity, _foreignKeysRecoverPathEntity, _indicesRecoverPathEntity);
                final TableInfo _existingRecoverPathEntity = TableInfo.read(_db, "recover_path_entity");
                if (!_infoRecoverPathEntity.equals(_existingRecoverPathEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "recover_path_entity(com.cydalin.pre2recoveryimpl.room.RecoverPathEntity).\n"
                            + " Expected:\n" + _infoRecoverPathEntity + "\n"
                            + " Found:\n" + _existingRecoverPathEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ea258f58fa905dcd3c888dbc64634c54", "28c76b46a72bb808db239d990cc65214");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only recover_path_entity is tracked, with no shadow or view tables, so observers hear
        // only about writes to that one table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recover_path_entity");
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Declares the converters the generated DAO needs, which Room checks against those
        // registered on its builder.
        _typeConvertersMap.put(RecoverPathDao.class, RecoverPathDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public RecoverPathDao getPathDao() {
        // Once set, the volatile read skips the lock; the recheck inside the lock stops two
        // threads from each building a DAO.
        if (_pathDao != null) {
            return _pathDao;
        } else {
            synchronized (this) {
                if (_pathDao == null) {
                    _pathDao = new RecoverPathDaoImpl(this);
                }
                return _pathDao;
            }
        }
    }
}
