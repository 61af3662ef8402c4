/*
 * Room database code for one table, recover_path_entity, which also hands out a single lazily
 * created PathDao. createOpenHelper builds a RoomOpenHelper delegate at schema version 1. Its
 * hooks create, drop and validate the table, and they forward lifecycle events to any registered
 * callbacks. The finished helper comes from the configured sqliteOpenHelperFactory.
 * createInvalidationTracker registers the same table so observers learn of changes, and
 * clearAllTables empties it. The identity hash written into room_master_table is the same string
 * passed to RoomOpenHelper, and Room compares the two when an existing file is opened.
 */
package com.cydalin.drfoneapp.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.recover.data.dao.PathDao;
import app.core.main.data.dao.PathDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public final class RecoverPathDatabase_Impl extends RecoverPathDatabase {
  /**
   * Cached DAO. It is volatile so the unlocked null check in getPathDao sees an instance that
   * another thread published inside the synchronized block.
   */
  public volatile PathDao _pathDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The two strings after the delegate are the identity hash and
    // the legacy hash that Room checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id autoincrements and is non-null, path may be null, and createTime is a non-null
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recover_path_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps a single row if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea258f58fa905dcd3c888dbc64634c54')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped. Callbacks are then told that a destructive migration
        // happened.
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
        // The open database is stored before the invalidation tracker and the callbacks run, so
        // both see a usable mDatabase.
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
        // Runs before any migration step. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns. The arguments are name, type, not-null flag, primary-key position (1
        // for id, 0 otherwise), default value and creation source.
        final HashMap<String, TableInfo.Column> _columnsRecoverPathEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRecoverPathEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecoverPathEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsRecoverPathEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverPathEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecoverPathEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecoverPathEntity = new TableInfo("recover_path_entity", _columnsRecoverPathEntity, _foreignKeysRecoverPathEntity, _indicesRecoverPathEntity);
        final TableInfo _existingRecoverPathEntity = TableInfo.read(_db, "recover_path_entity");
        // Any difference between the expected table and the on-disk table fails validation. This
        // covers columns, foreign keys and indices, and the message prints both versions.
        if (! _infoRecoverPathEntity.equals(_existingRecoverPathEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "recover_path_entity(com.cydalin.drfoneapp.room.entity.RecoverPathEntity).\n"
                  + " Expected:\n" + _infoRecoverPathEntity + "\n"
                  + " Found:\n" + _existingRecoverPathEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea258f58fa905dcd3c888dbc64634c54", "28c76b46a72bb808db239d990cc65214");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty and only
    // recover_path_entity is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recover_path_entity");
  }

  @Override
  public void clearAllTables() {
    // Main-thread calls are rejected here, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recover_path_entity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws. The checkpoint and VACUUM that follow
      // compact the file. VACUUM is skipped while a transaction is still open, because SQLite
      // cannot vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list comes from PathDao_Impl.getConverters and is keyed by the DAO interface.
    _typeConvertersMap.put(PathDao.class, PathDao_Impl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public PathDao getPathDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from both constructing one.
    if (_pathDao != null) {
      return _pathDao;
    } else {
      synchronized(this) {
        if(_pathDao == null) {
          _pathDao = new PathDao_Impl(this);
        }
        return _pathDao;
      }
    }
  }
}
