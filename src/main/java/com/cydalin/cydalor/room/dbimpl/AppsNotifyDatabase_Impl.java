package com.cydalin.cydalor.room.dbimpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.db.migration2.AppNotifyAppNameMigration;
import app.notify.dao.FileNotifyDaoImpl;
import app.notify.dao.MonitoredAppDao;
import app.notify.dao.MonitoredAppDaoImpl;
import app.notify.dao.NotifyChatDao;
import app.notify.dao.NotifyChatDaoImpl;
import app.notify.dao.NotifyDaoImpl;
import app.notify.dao.NotifyDataSource;
import app.notify.dao.NotifyPreviewDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

/**
 * Generated subclass with four tables and one lazily built DAO per table. Table definitions here
 * and the checks in g must stay in step.
 */
public final class AppsNotifyDatabase_Impl extends AppsNotifyDatabase {
  public volatile NotifyPreviewDao notifyDao;

  public volatile NotifyChatDao chatDao;

  public volatile NotifyDataSource fileDao;

  public volatile MonitoredAppDao entityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `delete` is backquoted because DELETE is an SQL keyword. Every column and type here must
        // match the column map built in g for the same table, or g reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps_tab_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isPreview` INTEGER NOT NULL, `dateTime` TEXT, `pkgName` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps_tab_notify_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unread` INTEGER NOT NULL, `pkgName` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps_tab_notify_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `fileName` TEXT, `sourcePath` TEXT, `originalPath` TEXT, `delete` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `duration` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps_tab_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `isMonitor` INTEGER NOT NULL, `monitorTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below, or the stored
        // schema identity will not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f23d7b4819cefa70065c868c8e908ae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All four tables are dropped before each entry of h gets b(_db). A new table must be
        // added here as well as in a.
        _db.execSQL("DROP TABLE IF EXISTS `apps_tab_notify`");
        _db.execSQL("DROP TABLE IF EXISTS `apps_tab_notify_chat`");
        _db.execSQL("DROP TABLE IF EXISTS `apps_tab_notify_file`");
        _db.execSQL("DROP TABLE IF EXISTS `apps_tab_entity`");
        if (AppsNotifyDatabase_Impl.this.mCallbacks != null) {
          int _size = AppsNotifyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppsNotifyDatabase_Impl.this.mCallbacks != null) {
          int _size = AppsNotifyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Field a is set before u(_db) and the h entries run, so all of them see the opened
        // database.
        AppsNotifyDatabase_Impl.this.mDatabase = _db;
        AppsNotifyDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppsNotifyDatabase_Impl.this.mCallbacks != null) {
          int _size = AppsNotifyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 12 equals the column count of apps_tab_notify. The tables are checked in order,
        // and the first mismatch returns at once, so later tables are not examined.
        final HashMap<String, TableInfo.Column> _columnsNotify = new HashMap<String, TableInfo.Column>(12);
        // Only id has 1 in the fourth argument, matching its PRIMARY KEY. The third argument is
        // true exactly for the NOT NULL columns, for example isPreview, time, delete and isGroup.
        _columnsNotify.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotify.put("isPreview", new TableInfo.Column("isPreview", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, 1));
        _columnsNotify.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, 1));
        _columnsNotify.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
        _columnsNotify.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsNotify.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsNotify.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsNotify.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        // The sets are empty because the CREATE statement declares no foreign keys or indices.
        // Adding an index means changing both places.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotify = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotify = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotify = new TableInfo("apps_tab_notify", _columnsNotify, _foreignKeysNotify, _indicesNotify);
        final TableInfo _existingNotify = TableInfo.read(_db, "apps_tab_notify");
        if (!_infoNotify.equals(_existingNotify)) {
          // The message names the bean class and prints the expected and found definitions, which
          // is what to compare when a migration leaves a column out.
          return new RoomOpenHelper.ValidationResult(false, "apps_tab_notify(com.cydalin.cydalor.room.dbbean.AppsNotifyBean).\n"
                  + " Expected:\n" + _infoNotify + "\n"
                  + " Found:\n" + _existingNotify);
        }
        // Capacity 11 matches apps_tab_notify_chat. It has unread where apps_tab_notify has
        // isPreview and dateTime.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(11);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
        _columnsChat.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, 1));
        _columnsChat.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
        _columnsChat.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsChat.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsChat.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsChat.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsChat.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
        _columnsChat.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
        _columnsChat.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("apps_tab_notify_chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "apps_tab_notify_chat");
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "apps_tab_notify_chat(com.cydalin.cydalor.room.dbbean.AppsNotifyChatBean).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // Capacity 9 matches the nine columns of apps_tab_notify_file.
        final HashMap<String, TableInfo.Column> _columnsFile = new HashMap<String, TableInfo.Column>(9);
        _columnsFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFile.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, 1));
        _columnsFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFile.put("sourcePath", new TableInfo.Column("sourcePath", "TEXT", false, 0, null, 1));
        _columnsFile.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, 1));
        _columnsFile.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
        _columnsFile.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsFile.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFile = new TableInfo("apps_tab_notify_file", _columnsFile, _foreignKeysFile, _indicesFile);
        final TableInfo _existingFile = TableInfo.read(_db, "apps_tab_notify_file");
        if (!_infoFile.equals(_existingFile)) {
          return new RoomOpenHelper.ValidationResult(false, "apps_tab_notify_file(com.cydalin.cydalor.room.dbbean.AppsNotifyFileBean).\n"
                  + " Expected:\n" + _infoFile + "\n"
                  + " Found:\n" + _existingFile);
        }
        // Capacity 4 matches apps_tab_entity.
        final HashMap<String, TableInfo.Column> _columnsEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntity.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, 1));
        _columnsEntity.put("isMonitor", new TableInfo.Column("isMonitor", "INTEGER", true, 0, null, 1));
        _columnsEntity.put("monitorTime", new TableInfo.Column("monitorTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntity = new TableInfo("apps_tab_entity", _columnsEntity, _foreignKeysEntity, _indicesEntity);
        final TableInfo _existingEntity = TableInfo.read(_db, "apps_tab_entity");
        if (!_infoEntity.equals(_existingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "apps_tab_entity(com.cydalin.cydalor.room.dbbean.AppsEntityBean).\n"
                  + " Expected:\n" + _infoEntity + "\n"
                  + " Found:\n" + _existingEntity);
        }
        // Success is returned only after all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }
, "6f23d7b4819cefa70065c868c8e908ae", "d54bf6d6be59936535203e155c5b511e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table in the CREATE statements must be listed here. No shadow tables or views exist,
    // so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps_tab_notify","apps_tab_notify_chat","apps_tab_notify_file","apps_tab_entity");
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no migration here needs a spec object.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // AppNotifyAppNameMigration is always the only entry, and the autoMigrationSpecs argument is
    // not read.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new AppNotifyAppNameMigration()});
    return _autoMigrations;
  }

  @Override
  public NotifyPreviewDao getNotifyDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the check repeated inside synchronized(this) keeps two threads from each creating
    // one. The other three getters follow the same pattern.
    if (notifyDao != null) {
      return notifyDao;
    } else {
      synchronized(this) {
        if(notifyDao == null) {
          notifyDao = new NotifyDaoImpl(this);
        }
        return notifyDao;
      }
    }
  }

  @Override
  public NotifyChatDao getChatDao() {
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new NotifyChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  @Override
  public NotifyDataSource getFileDao() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new FileNotifyDaoImpl(this);
        }
        return fileDao;
      }
    }
  }

  @Override
  public MonitoredAppDao getEntityDao() {
    if (entityDao != null) {
      return entityDao;
    } else {
      synchronized(this) {
        if(entityDao == null) {
          entityDao = new MonitoredAppDaoImpl(this);
        }
        return entityDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is keyed to its implementation's converter list.
    _typeConvertersMap.put(NotifyDataSource.class, FileNotifyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotifyPreviewDao.class, NotifyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotifyChatDao.class, NotifyChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MonitoredAppDao.class, MonitoredAppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `apps_tab_notify`");
            _db.execSQL("DELETE FROM `apps_tab_notify_chat`");
            _db.execSQL("DELETE FROM `apps_tab_notify_file`");
            _db.execSQL("DELETE FROM `apps_tab_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
