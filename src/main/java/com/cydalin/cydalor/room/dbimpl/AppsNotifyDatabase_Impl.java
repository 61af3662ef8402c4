package com.cydalin.cydalor.room.dbimpl;

import a2.j_2;
import a2.k_2;

import app.db.migration2.AppNotifyAppNameMigration;
import app.notify.db.AppDao;
import app.notify.db.AppDaoImpl;
import app.notify.db.AppNotifyFileDaoImpl;
import app.notify.db.ChatDao;
import app.notify.db.ChatDaoImpl;
import app.notify.db.NotifyDao;
import app.notify.db.NotifyDaoImpl;
import app.notify.db.NotifyStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w1.f_2;
import w1.l0_2;
import w1.o_2;

/**
 * Generated subclass with four tables and one lazily built DAO per table. Table definitions here
 * and the checks in g must stay in step.
 */
public final class AppsNotifyDatabase_Impl extends AppsNotifyDatabase {
  public volatile AppDao notifyDao;

  public volatile app.notify.db.ChatDao chatDao;

  public volatile app.notify.db.NotifyDao fileDao;

  public volatile NotifyStore entityDao;

  @Override
  public k_2 h(f_2 config) {
    final l0_2 _openCallback = new l0_2(config, new l0_2.b_2(2) {
      @Override
      public void a(j_2 _db) {
        // `delete` is backquoted because DELETE is an SQL keyword. Every column and type here must
        // match the column map built in g for the same table, or g reports a mismatch.
        _db.g("CREATE TABLE IF NOT EXISTS `apps_tab_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isPreview` INTEGER NOT NULL, `dateTime` TEXT, `pkgName` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS `apps_tab_notify_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unread` INTEGER NOT NULL, `pkgName` TEXT, `chatName` TEXT, `user` TEXT, `time` INTEGER NOT NULL, `content` TEXT, `file` TEXT, `delete` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `appName` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS `apps_tab_notify_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `fileName` TEXT, `sourcePath` TEXT, `originalPath` TEXT, `delete` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `duration` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS `apps_tab_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `isMonitor` INTEGER NOT NULL, `monitorTime` INTEGER NOT NULL)");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below, or the stored
        // schema identity will not match.
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f23d7b4819cefa70065c868c8e908ae')");
      }

      @Override
      public void b(j_2 _db) {
        // All four tables are dropped before each entry of h gets b(_db). A new table must be
        // added here as well as in a.
        _db.g("DROP TABLE IF EXISTS `apps_tab_notify`");
        _db.g("DROP TABLE IF EXISTS `apps_tab_notify_chat`");
        _db.g("DROP TABLE IF EXISTS `apps_tab_notify_file`");
        _db.g("DROP TABLE IF EXISTS `apps_tab_entity`");
        if (AppsNotifyDatabase_Impl.this.h != null) {
          int _size = AppsNotifyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(j_2 _db) {
        if (AppsNotifyDatabase_Impl.this.h != null) {
          int _size = AppsNotifyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        // Field a is set before u(_db) and the h entries run, so all of them see the opened
        // database.
        AppsNotifyDatabase_Impl.this.a = _db;
        AppsNotifyDatabase_Impl.this.u(_db);
        if (AppsNotifyDatabase_Impl.this.h != null) {
          int _size = AppsNotifyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppsNotifyDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        y1.b_2.a(_db);
      }

      @Override
      public l0_2.c_2 g(j_2 _db) {
        // Capacity 12 equals the column count of apps_tab_notify. The tables are checked in order,
        // and the first mismatch returns at once, so later tables are not examined.
        final HashMap<String, y1.e_2.a_2> _columnsNotify = new HashMap<String, y1.e_2.a_2>(12);
        // Only id has 1 in the fourth argument, matching its PRIMARY KEY. The third argument is
        // true exactly for the NOT NULL columns, for example isPreview, time, delete and isGroup.
        _columnsNotify.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotify.put("isPreview", new y1.e_2.a_2("isPreview", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("dateTime", new y1.e_2.a_2("dateTime", "TEXT", false, 0, null, 1));
        _columnsNotify.put("pkgName", new y1.e_2.a_2("pkgName", "TEXT", false, 0, null, 1));
        _columnsNotify.put("chatName", new y1.e_2.a_2("chatName", "TEXT", false, 0, null, 1));
        _columnsNotify.put("user", new y1.e_2.a_2("user", "TEXT", false, 0, null, 1));
        _columnsNotify.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("content", new y1.e_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsNotify.put("file", new y1.e_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsNotify.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("isGroup", new y1.e_2.a_2("isGroup", "INTEGER", true, 0, null, 1));
        _columnsNotify.put("appName", new y1.e_2.a_2("appName", "TEXT", false, 0, null, 1));
        // The sets are empty because the CREATE statement declares no foreign keys or indices.
        // Adding an index means changing both places.
        final HashSet<y1.e_2.c_2> _foreignKeysNotify = new HashSet<y1.e_2.c_2>(0);
        final HashSet<y1.e_2.e_3> _indicesNotify = new HashSet<y1.e_2.e_3>(0);
        final y1.e_2 _infoNotify = new y1.e_2("apps_tab_notify", _columnsNotify, _foreignKeysNotify, _indicesNotify);
        final y1.e_2 _existingNotify = y1.e_2.a(_db, "apps_tab_notify");
        if (!_infoNotify.equals(_existingNotify)) {
          // The message names the bean class and prints the expected and found definitions, which
          // is what to compare when a migration leaves a column out.
          return new l0_2.c_2(false, "apps_tab_notify(com.cydalin.cydalor.room.dbbean.AppsNotifyBean).\n"
                  + " Expected:\n" + _infoNotify + "\n"
                  + " Found:\n" + _existingNotify);
        }
        // Capacity 11 matches apps_tab_notify_chat. It has unread where apps_tab_notify has
        // isPreview and dateTime.
        final HashMap<String, y1.e_2.a_2> _columnsChat = new HashMap<String, y1.e_2.a_2>(11);
        _columnsChat.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("unread", new y1.e_2.a_2("unread", "INTEGER", true, 0, null, 1));
        _columnsChat.put("pkgName", new y1.e_2.a_2("pkgName", "TEXT", false, 0, null, 1));
        _columnsChat.put("chatName", new y1.e_2.a_2("chatName", "TEXT", false, 0, null, 1));
        _columnsChat.put("user", new y1.e_2.a_2("user", "TEXT", false, 0, null, 1));
        _columnsChat.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsChat.put("content", new y1.e_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsChat.put("file", new y1.e_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsChat.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
        _columnsChat.put("isGroup", new y1.e_2.a_2("isGroup", "INTEGER", true, 0, null, 1));
        _columnsChat.put("appName", new y1.e_2.a_2("appName", "TEXT", false, 0, null, 1));
        final HashSet<y1.e_2.c_2> _foreignKeysChat = new HashSet<y1.e_2.c_2>(0);
        final HashSet<y1.e_2.e_3> _indicesChat = new HashSet<y1.e_2.e_3>(0);
        final y1.e_2 _infoChat = new y1.e_2("apps_tab_notify_chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final y1.e_2 _existingChat = y1.e_2.a(_db, "apps_tab_notify_chat");
        if (!_infoChat.equals(_existingChat)) {
          return new l0_2.c_2(false, "apps_tab_notify_chat(com.cydalin.cydalor.room.dbbean.AppsNotifyChatBean).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // Capacity 9 matches the nine columns of apps_tab_notify_file.
        final HashMap<String, y1.e_2.a_2> _columnsFile = new HashMap<String, y1.e_2.a_2>(9);
        _columnsFile.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFile.put("pkgName", new y1.e_2.a_2("pkgName", "TEXT", false, 0, null, 1));
        _columnsFile.put("fileName", new y1.e_2.a_2("fileName", "TEXT", false, 0, null, 1));
        _columnsFile.put("sourcePath", new y1.e_2.a_2("sourcePath", "TEXT", false, 0, null, 1));
        _columnsFile.put("originalPath", new y1.e_2.a_2("originalPath", "TEXT", false, 0, null, 1));
        _columnsFile.put("delete", new y1.e_2.a_2("delete", "INTEGER", true, 0, null, 1));
        _columnsFile.put("time", new y1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsFile.put("fileType", new y1.e_2.a_2("fileType", "INTEGER", true, 0, null, 1));
        _columnsFile.put("duration", new y1.e_2.a_2("duration", "TEXT", false, 0, null, 1));
        final HashSet<y1.e_2.c_2> _foreignKeysFile = new HashSet<y1.e_2.c_2>(0);
        final HashSet<y1.e_2.e_3> _indicesFile = new HashSet<y1.e_2.e_3>(0);
        final y1.e_2 _infoFile = new y1.e_2("apps_tab_notify_file", _columnsFile, _foreignKeysFile, _indicesFile);
        final y1.e_2 _existingFile = y1.e_2.a(_db, "apps_tab_notify_file");
        if (!_infoFile.equals(_existingFile)) {
          return new l0_2.c_2(false, "apps_tab_notify_file(com.cydalin.cydalor.room.dbbean.AppsNotifyFileBean).\n"
                  + " Expected:\n" + _infoFile + "\n"
                  + " Found:\n" + _existingFile);
        }
        // Capacity 4 matches apps_tab_entity.
        final HashMap<String, y1.e_2.a_2> _columnsEntity = new HashMap<String, y1.e_2.a_2>(4);
        _columnsEntity.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsEntity.put("pkgName", new y1.e_2.a_2("pkgName", "TEXT", false, 0, null, 1));
        _columnsEntity.put("isMonitor", new y1.e_2.a_2("isMonitor", "INTEGER", true, 0, null, 1));
        _columnsEntity.put("monitorTime", new y1.e_2.a_2("monitorTime", "INTEGER", true, 0, null, 1));
        final HashSet<y1.e_2.c_2> _foreignKeysEntity = new HashSet<y1.e_2.c_2>(0);
        final HashSet<y1.e_2.e_3> _indicesEntity = new HashSet<y1.e_2.e_3>(0);
        final y1.e_2 _infoEntity = new y1.e_2("apps_tab_entity", _columnsEntity, _foreignKeysEntity, _indicesEntity);
        final y1.e_2 _existingEntity = y1.e_2.a(_db, "apps_tab_entity");
        if (!_infoEntity.equals(_existingEntity)) {
          return new l0_2.c_2(false, "apps_tab_entity(com.cydalin.cydalor.room.dbbean.AppsEntityBean).\n"
                  + " Expected:\n" + _infoEntity + "\n"
                  + " Found:\n" + _existingEntity);
        }
        // Success is returned only after all four tables match.
        return new l0_2.c_2(true, null);
      }
    }
, "6f23d7b4819cefa70065c868c8e908ae", "d54bf6d6be59936535203e155c5b511e");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final k_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table in the CREATE statements must be listed here. No shadow tables or views exist,
    // so both maps stay empty.
    return new o_2(this, _shadowTablesMap, _viewTables, "apps_tab_notify","apps_tab_notify_chat","apps_tab_notify_file","apps_tab_entity");
  }

  @Override
  public Set<Class<Object>> o() {
    // The set is empty because no migration here needs a spec object.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<x1.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
    // AppNotifyAppNameMigration is always the only entry, and the autoMigrationSpecs argument is
    // not read.
    final List<x1.a_2> _autoMigrations = Arrays.asList(new x1.a_2[]{new AppNotifyAppNameMigration()});
    return _autoMigrations;
  }

  @Override
  public AppDao getNotifyDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the check repeated inside synchronized(this) keeps two threads from each creating
    // one. The other three getters follow the same pattern.
    if (notifyDao != null) {
      return notifyDao;
    } else {
      synchronized(this) {
        if(notifyDao == null) {
          notifyDao = new AppDaoImpl(this);
        }
        return notifyDao;
      }
    }
  }

  @Override
  public app.notify.db.ChatDao getChatDao() {
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new ChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  @Override
  public app.notify.db.NotifyDao getFileDao() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new NotifyDaoImpl(this);
        }
        return fileDao;
      }
    }
  }

  @Override
  public NotifyStore getEntityDao() {
    if (entityDao != null) {
      return entityDao;
    } else {
      synchronized(this) {
        if(entityDao == null) {
          entityDao = new AppNotifyFileDaoImpl(this);
        }
        return entityDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is keyed to its implementation's converter list. NotifyDao gets
    // emptyClassList instead of getRequiredConverters.
    _typeConvertersMap.put(app.notify.db.NotifyDao.class, NotifyDaoImpl.emptyClassList());
    _typeConvertersMap.put(app.notify.db.AppDao.class, AppDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(app.notify.db.ChatDao.class, ChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(app.notify.db.NotifyStore.class, AppNotifyFileDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
