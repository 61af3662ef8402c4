/*
 * Implements the Room database for one table, `recover_history_entity`, at schema version 1.
 * `createOpenHelper` builds a `RoomOpenHelper` whose delegate creates and drops that table and
 * checks its columns against the on-disk schema. It also records the identity hash that later
 * opens compare. `createInvalidationTracker` observes the same table, and `clearAllTables` empties
 * it. `historyDao` hands out a single lazily created `HistoryDaoImpl` bound to this database.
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

import app.recover.dao.RecoverHistoryDao;
import app.core.recover.data.dao.HistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecoverHistoryDatabase_Impl extends RecoverHistoryDatabase {
  // Volatile so that the unlocked read in `historyDao` sees a DAO fully built by whichever thread
  // created it under the lock.
  public volatile RecoverHistoryDao _historyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version, and the two hash strings after the delegate let
    // `RoomOpenHelper` decide whether the stored schema matches this one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns here must match those rebuilt in `onValidateSchema`, or validation fails
        // when an existing file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recover_history_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `canonicalPath` TEXT, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which `RoomOpenHelper` reads on later opens; it must
        // equal the first hash argument passed with the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc32e0aef402cd792b86bfa8ed98b685')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recover_history_entity`");
        // `mCallbacks` is null when no `RoomDatabase.Callback` was added to the builder, so every
        // loop over it is guarded.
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
        // `mDatabase` is assigned before the invalidation tracker starts and before user callbacks
        // run, since both work on this handle.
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
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecoverHistoryEntity = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, notNull, primary-key position and default; only `id` has
        // position 1, and `notNull` is true exactly for the `NOT NULL` columns.
        _columnsRecoverHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecoverHistoryEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRecoverHistoryEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("canonicalPath", new TableInfo.Column("canonicalPath", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecoverHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecoverHistoryEntity = new TableInfo("recover_history_entity", _columnsRecoverHistoryEntity, _foreignKeysRecoverHistoryEntity, _indicesRecoverHistoryEntity);
        final TableInfo _existingRecoverHistoryEntity = TableInfo.read(_db, "recover_history_entity");
        // `TableInfo.read` reads the real table from the file; any difference in columns, keys or
        // indices returns failure with both descriptions, and Room then refuses to open the
        // database.
        if (!_infoRecoverHistoryEntity.equals(_existingRecoverHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "recover_history_entity(com.cydalin.drfoneapp.room.entity.RecoverHistoryEntity).\n"
                  + " Expected:\n" + _infoRecoverHistoryEntity + "\n"
                  + " Found:\n" + _existingRecoverHistoryEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "dc32e0aef402cd792b86bfa8ed98b685", "63c9319c9322e6bbe3c28a8e23751800");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so only `recover_history_entity` is tracked, and writes
    // to it notify observing queries.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recover_history_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and `VACUUM` below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recover_history_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after `endTransaction` so that the WAL contents reach the main file;
      // `VACUUM` runs only when no outer transaction is still open, because SQLite rejects it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes that `HistoryDaoImpl` declares, so Room can check that
    // the builder supplied them.
    _typeConvertersMap.put(RecoverHistoryDao.class, HistoryDaoImpl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so Room receives an empty list.
    final List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public RecoverHistoryDao historyDao() {
    // Double-checked locking: once the DAO exists, no lock is taken; the repeated check inside the
    // lock makes two threads racing on the first call share one `HistoryDaoImpl`.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }
}
