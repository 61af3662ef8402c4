/*
 * Implements the task database on Room. It creates, validates and opens a version 1 SQLite schema
 * holding transfer_task_table, and hands out one shared DAO. When the file is opened, Room drives
 * createOpenHelper and the delegate callbacks: onValidateSchema checks the existing table against
 * the expected columns, and onOpen wires the invalidation tracker before user callbacks run.
 * clearAllTables and TaskDao then work through the same open helper.
 */
package com.cydalin.transfer.bean;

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

public final class TransferTaskDatabase_Impl extends TransferTaskDatabase {
  /**
   * Declared volatile so the double-checked lock in TaskDao publishes a fully built DAO to other
   * threads.
   */
  private volatile TransferTaskDao _transferTaskDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version that Room compares with the version stored in the file to decide
    // whether a migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the NOT NULL text primary key. The four long columns are NOT NULL to match the
        // Java longs that the DAO binds unconditionally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_task_table` (`id` TEXT NOT NULL, `Title` TEXT, `SubTitle` TEXT, `Icon` TEXT, `Type` TEXT, `Status` TEXT, `Size` INTEGER NOT NULL, `CreateTime` INTEGER NOT NULL, `LastUpdateTime` INTEGER NOT NULL, `Progress` INTEGER NOT NULL, `Owner` TEXT, `Content` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in room_master_table. The same string is passed to
        // RoomOpenHelper below, so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65345dc1cbbfcc62e72bdf9f62199fc9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the task table is dropped, and registered callbacks are then told of the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `transfer_task_table`");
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
        // The database handle and the invalidation tracker are ready before the user onOpen
        // callbacks run, so those callbacks see an initialized database.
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
        // Drops Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description. Each column records its type, NOT NULL flag and
        // primary key position (1 for id, 0 for the rest), and there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsTransferTaskTable = new HashMap<String, TableInfo.Column>(12);
        _columnsTransferTaskTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("SubTitle", new TableInfo.Column("SubTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Icon", new TableInfo.Column("Icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("CreateTime", new TableInfo.Column("CreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("LastUpdateTime", new TableInfo.Column("LastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Progress", new TableInfo.Column("Progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Owner", new TableInfo.Column("Owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTaskTable.put("Content", new TableInfo.Column("Content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferTaskTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferTaskTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferTaskTable = new TableInfo("transfer_task_table", _columnsTransferTaskTable, _foreignKeysTransferTaskTable, _indicesTransferTaskTable);
        // Reads the actual table from the file and compares it with the expectation. Any
        // difference fails with a message showing both the expected and the found descriptions.
        final TableInfo _existingTransferTaskTable = TableInfo.read(_db, "transfer_task_table");
        if (! _infoTransferTaskTable.equals(_existingTransferTaskTable)) {
          return new RoomOpenHelper.ValidationResult(false, "transfer_task_table(com.cydalin.transfer.bean.TransferTask).\n"
                  + " Expected:\n" + _infoTransferTaskTable + "\n"
                  + " Found:\n" + _existingTransferTaskTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "65345dc1cbbfcc62e72bdf9f62199fc9", "a7b3966df37039540a86746be78b2a1d");
    // The name and factory come from the Room configuration, so the file opened is db_transfer as
    // given in TransferTaskDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only transfer_task_table is tracked, with no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfer_task_table");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, and the DELETE sits in a transaction so a failure leaves the
    // rows intact.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `transfer_task_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed. VACUUM then shrinks the file only
      // when no outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO maps to an empty converter list, so the builder needs no added type converter for
    // it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TransferTaskDao.class, TransferTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TransferTaskDao TaskDao() {
    // Fast path without locking. The second null check inside the lock stops two threads from each
    // creating a DAO.
    if (_transferTaskDao != null) {
      return _transferTaskDao;
    } else {
      synchronized(this) {
        if(_transferTaskDao == null) {
          _transferTaskDao = new TransferTaskDao_Impl(this);
        }
        return _transferTaskDao;
      }
    }
  }
}
