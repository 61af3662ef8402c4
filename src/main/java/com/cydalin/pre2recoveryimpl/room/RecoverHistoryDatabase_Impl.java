/*
 * Concrete database behind RecoverHistoryDatabase. h builds a k_2 from the given configuration
 * with a callback that creates the recover_history_entity table, drops it, passes the opened
 * database on, and checks the table on disk against the expected columns. getDao hands out one
 * lazily created RecoverHistoryDaoImpl, and p lists that DAO's required converters. j and o return
 * empty collections.
 */
package com.cydalin.pre2recoveryimpl.room;

import a2.j_2;
import a2.k_2;

import app.recover.RecoverHistoryDao;
import app.recover.RecoverHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w1.j0_2;
import w1.l0_2;
import w1.o_2;

public final class RecoverHistoryDatabase_Impl extends RecoverHistoryDatabase {
  /**
   * volatile pairs with the synchronized recheck in getDao so every caller gets the same DAO.
   */
  public volatile RecoverHistoryDao daoImpl;

  @Override
  public k_2 h(final w1.f_2 configuration) {
    final l0_2 _openCallback = new l0_2(configuration, new l0_2.b_2(1) {
      @Override
      public void a(final j_2 db) {
        // IF NOT EXISTS makes this harmless on an existing table; type and createTime are NOT
        // NULL, while name and canonicalPath may be null.
        db.g("CREATE TABLE IF NOT EXISTS `recover_history_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `canonicalPath` TEXT, `createTime` INTEGER NOT NULL)");
        db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs.
        db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc32e0aef402cd792b86bfa8ed98b685')");
      }

      @Override
      public void b(final j_2 db) {
        // Deletes every stored history row before each j0_2.b_2 in h gets b(db).
        db.g("DROP TABLE IF EXISTS `recover_history_entity`");
        if (RecoverHistoryDatabase_Impl.this.h != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j0_2.b_2) RecoverHistoryDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(final j_2 db) {
        if (RecoverHistoryDatabase_Impl.this.h != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j0_2.b_2) RecoverHistoryDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(final j_2 db) {
        RecoverHistoryDatabase_Impl.this.a = db;

        RecoverHistoryDatabase_Impl.this.u(db);
        if (RecoverHistoryDatabase_Impl.this.h != null) {
          final int _size = RecoverHistoryDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j0_2.b_2) RecoverHistoryDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(final j_2 db) {
      }

      @Override
      public void f(final j_2 db) {
        y1.b_2.a(db);
      }

      @Override
      public l0_2.c_2 g(final j_2 db) {
        final HashMap<String, y1.e_2.a_2> _columnsRecoverHistoryEntity =
            new HashMap<String, y1.e_2.a_2>(5);
        // The third argument is true exactly for the NOT NULL columns in the CREATE TABLE, and
        // only id has 1 as the fourth, matching its PRIMARY KEY.
        _columnsRecoverHistoryEntity.put("id", new y1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRecoverHistoryEntity.put("type", new y1.e_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsRecoverHistoryEntity.put("name", new y1.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("canonicalPath", new y1.e_2.a_2("canonicalPath", "TEXT", false, 0, null, 1));
        _columnsRecoverHistoryEntity.put("createTime", new y1.e_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        // Empty sets: the expected table declares no foreign keys or indices.
        final HashSet<y1.e_2.c_2> _foreignKeysRecoverHistoryEntity = new HashSet<y1.e_2.c_2>(0);
        final HashSet<y1.e_2.e_3> _indicesRecoverHistoryEntity = new HashSet<y1.e_2.e_3>(0);
        final y1.e_2 _infoRecoverHistoryEntity = new y1.e_2("recover_history_entity", _columnsRecoverHistoryEntity, _foreignKeysRecoverHistoryEntity, _indicesRecoverHistoryEntity);
        final y1.e_2 _existingRecoverHistoryEntity = y1.e_2.a(db, "recover_history_entity");
        // Any difference gives a failed result whose message names the table and entity class and
        // prints both descriptions; a match gives true with no message.
        if (! _infoRecoverHistoryEntity.equals(_existingRecoverHistoryEntity)) {
          return new l0_2.c_2(false, "recover_history_entity(com.cydalin.pre2recoveryimpl.room.RecoverHistoryEntity).\n"
                  + " Expected:\n" + _infoRecoverHistoryEntity + "\n"
                  + " Found:\n" + _existingRecoverHistoryEntity);
        }
        return new l0_2.c_2(true, null);
      }
    }, "dc32e0aef402cd792b86bfa8ed98b685", "63c9319c9322e6bbe3c28a8e23751800");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    // configuration.c creates the helper from the configuration's a and b values and
    // _openCallback.
    final k_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Passes this database, empty shadow-table and view maps, and the one table name.
    return new o_2(this, _shadowTablesMap, _viewTables, "recover_history_entity");
  }

  @Override
  public RecoverHistoryDao getDao() {
    // Fast path without the lock once daoImpl is set.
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
  public List<x1.a_2> j(
      final Map<Class<Object>, Object> autoMigrationSpecs) {
    // Arrays.asList with no arguments is an empty fixed-size list, returned whatever specs are
    // passed.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> o() {
    final Set<Class<Object>> _requiredAutoMigrationSpecs = new HashSet<Class<Object>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecoverHistoryDao is the only key; its value comes from
    // RecoverHistoryDaoImpl.getRequiredConverters.
    _typeConvertersMap.put(RecoverHistoryDao.class, RecoverHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
