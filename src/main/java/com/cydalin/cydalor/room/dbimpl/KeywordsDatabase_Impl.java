/*
 * Concrete KeywordsDatabase that Room.databaseBuilder in KeywordsDatabase.buildDatabase
 * instantiates. createOpenHelper hands Room a delegate for schema version 1 with a single table,
 * notity_keywords_entity. The delegate creates the table on a new file and validates it each time
 * an existing file is opened. It also records the database and starts invalidation tracking in
 * onOpen, and forwards each lifecycle event to any registered callbacks. keywordDao lazily builds
 * one NotifyKeywordDaoImpl per database object and returns it on every later call.
 */
package com.cydalin.cydalor.room.dbimpl;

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

import app.notify.db.NotifyKeywordDao;
import app.notify.db.NotifyKeywordDaoImpl;

public final class KeywordsDatabase_Impl extends KeywordsDatabase {
    /**
     * Volatile so the unlocked check in keywordDao never sees a half-constructed DAO.
     */
    public volatile NotifyKeywordDao _notifyKeywordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed here is the schema version. A file at another version needs a migration.
        // None is supplied, with no automatic migrations and no fallback set in buildDatabase, so
        // Room refuses to open such a file.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and nullability here must match onValidateSchema exactly, or
                // opening an existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notity_keywords_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `time` INTEGER NOT NULL, `newMsg` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, the same string passed to RoomOpenHelper below.
                // Room compares the two on open to confirm the file's schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd489c8b70fa90ac984f954f7efac7c39')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a destructive migration; registered callbacks are told after the
                // table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `notity_keywords_entity`");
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
                // Assigned before the tracker is initialised and before user callbacks run, so
                // both work against the opened database.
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
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after migrations; this schema declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes its name, SQL type, not-null flag, primary-key position (1 for
                // id, 0 for the rest) and default value (none).
                final HashMap<String, TableInfo.Column> _columnsNotityKeywordsEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsNotityKeywordsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotityKeywordsEntity.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotityKeywordsEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotityKeywordsEntity.put("newMsg", new TableInfo.Column("newMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotityKeywordsEntity.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotityKeywordsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotityKeywordsEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotityKeywordsEntity = new TableInfo("notity_keywords_entity", _columnsNotityKeywordsEntity, _foreignKeysNotityKeywordsEntity, _indicesNotityKeywordsEntity);
                final TableInfo _existingNotityKeywordsEntity = TableInfo.read(_db, "notity_keywords_entity");
                // TableInfo.read reads the table as it exists on disk. Any difference from the
                // expected description returns false with both printed, and Room then fails the
                // open.
                if (!_infoNotityKeywordsEntity.equals(_existingNotityKeywordsEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "notity_keywords_entity(com.cydalin.cydalor.room.dbbean.KeywordsEntityBean).\n"
                            + " Expected:\n" + _infoNotityKeywordsEntity + "\n"
                            + " Found:\n" + _existingNotityKeywordsEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d489c8b70fa90ac984f954f7efac7c39", "9104ece4696d716efd8dee66649123db");
        // The file name from the configuration and the open helper above go into the factory from
        // the configuration, which builds the actual SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Watches only the keyword table; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notity_keywords_entity");
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _specs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _specs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Converters the DAO needs are taken from NotifyKeywordDaoImpl and keyed by the DAO
        // interface.
        _typeConvertersMap.put(NotifyKeywordDao.class, NotifyKeywordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotifyKeywordDao keywordDao() {
        // The fast path reads without locking; the synchronized block re-checks so two threads
        // cannot create two DAOs.
        if (_notifyKeywordDao != null) {
            return _notifyKeywordDao;
        } else {
            synchronized(this) {
                if(_notifyKeywordDao == null) {
                    _notifyKeywordDao = new NotifyKeywordDaoImpl(this);
                }
                return _notifyKeywordDao;
            }
        }
    }
}
