package com.cydalin.pre2recoveryimpl.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.recover.RecoverHistoryDao;
import app.recover.RecoverHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecoverHistoryDatabase_Impl extends RecoverHistoryDatabase {
  public volatile RecoverHistoryDao daoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // These columns must match the expected map built in onValidateSchema below, or validation fails on every
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recover_history_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `canonicalPath` TEXT, `createTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the callback below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc32e0aef402cd792b86bfa8ed98b685')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops the table with all its rows.
        db.execSQL("DROP TABLE IF EXISTS `recover_history_entity`");
        if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecoverHistoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecoverHistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        RecoverHistoryDatabase_Impl.this.mDatabase = db;

        RecoverHistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (RecoverHistoryDatabase_Impl.this.mCallbacks != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecoverHistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRecoverHistoryEntity =
            new HashMap<String, TableInfo.Column>(5);
        // id is not null and first in the primary key. name and canonicalPath may be null, as in
        // the CREATE statement.
        _columnsRecoverHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecoverHistoryEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRecoverHistoryEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("canonicalPath", new TableInfo.Column("canonicalPath", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecoverHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecoverHistoryEntity = new TableInfo("recover_history_entity", _columnsRecoverHistoryEntity, _foreignKeysRecoverHistoryEntity, _indicesRecoverHistoryEntity);
        final TableInfo _existingRecoverHistoryEntity = TableInfo.read(db, "recover_history_entity");
        if (! _infoRecoverHistoryEntity.equals(_existingRecoverHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "recover_history_entity(com.cydalin.pre2recoveryimpl.room.RecoverHistoryEntity).\n"
                  + " Expected:\n" + _infoRecoverHistoryEntity + "\n"
                  + " Found:\n" + _existingRecoverHistoryEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc32e0aef402cd792b86bfa8ed98b685", "63c9319c9322e6bbe3c28a8e23751800");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recover_history_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recover_history_entity");
  }

  /**
   * Double-checked locking. volatile on daoImpl makes other threads see a fully built instance.
   */
  @Override
  public RecoverHistoryDao getDao() {
    if (daoImpl != null) {
      return daoImpl;
    } else {
      synchronized(this) {
        if(daoImpl == null) {
          daoImpl = new RecoverHistoryDaoImpl(this);
        }
        return daoImpl;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are supplied.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required.
    final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecoverHistoryDao.class, RecoverHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
