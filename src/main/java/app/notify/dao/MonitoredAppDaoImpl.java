/*
 * Implements MonitoredAppDao with Room against the apps_tab_entity table, mapping each
 * MonitoredApp field to one column and the monitored flag to 0 or 1. The constructor builds every
 * statement object once against the given database, and the methods then use them through that
 * database's transaction calls. insertAll and deleteAll each run their write in a transaction that
 * is marked successful only after the write returns, so a failure rolls back the whole batch.
 * getAll copies every row from a cursor into new MonitoredApp objects, in whatever order SQLite
 * returns them.
 */
package app.notify.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MonitoredAppDaoImpl implements MonitoredAppDao {
  /**
   * Every adapter and statement below is tied to this database and shares its transactions.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MonitoredApp> __insertionAdapterOfMonitoredApp;

  public final EntityDeletionOrUpdateAdapter<MonitoredApp> __deletionAdapterOfMonitoredApp;

  public final EntityDeletionOrUpdateAdapter<MonitoredApp> __updateAdapterOfMonitoredApp;

  public final SharedSQLiteStatement __preparedStmtOfSetMonitorByPkgAdapter;

  public final SharedSQLiteStatement __preparedStmtOfSetMonitorByIdAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllAdapter;

  public MonitoredAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonitoredApp = new EntityInsertionAdapter<MonitoredApp>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so entries made with the two-argument MonitoredApp
        // constructor are not inserted with a literal 0 id; OR ABORT makes a constraint conflict
        // throw.
        return "INSERT OR ABORT INTO `apps_tab_entity` (`id`,`pkgName`,`isMonitor`,`monitorTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitoredApp value) {
        stmt.bindLong(1, value.id);
        if (value.pkgName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pkgName);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and getAll reads any non-zero value back as true.
        _tmp = value.monitored ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.monitorTime);
      }
    };
    this.__deletionAdapterOfMonitoredApp = new EntityDeletionOrUpdateAdapter<MonitoredApp>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apps_tab_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitoredApp value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMonitoredApp = new EntityDeletionOrUpdateAdapter<MonitoredApp>(__db) {
      @Override
      public String createQuery() {
        // id appears twice: parameter 1 rewrites it and parameter 5, bound to the same value,
        // selects the row, so the id itself never changes.
        return "UPDATE OR ABORT `apps_tab_entity` SET `id` = ?,`pkgName` = ?,`isMonitor` = ?,`monitorTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitoredApp value) {
        stmt.bindLong(1, value.id);
        if (value.pkgName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pkgName);
        }
        final int _tmp;
        _tmp = value.monitored ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.monitorTime);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfSetMonitorByPkgAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE apps_tab_entity SET `isMonitor` = ? WHERE pkgName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetMonitorByIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE apps_tab_entity SET `isMonitor` = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM apps_tab_entity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MonitoredApp> appsTabList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element fails, the exception skips setTransactionSuccessful, and endTransaction
      // rolls back the rows already inserted from this list.
      __insertionAdapterOfMonitoredApp.insert(appsTabList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public List<MonitoredApp> getAll() {
    final String _sql = "SELECT * FROM apps_tab_entity";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfMonitored = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
      final int _cursorIndexOfMonitorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorTime");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<MonitoredApp> _result = new ArrayList<MonitoredApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MonitoredApp _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPkgName;
        // Keeps a NULL pkgName as null instead of calling getString on it.
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final boolean _tmpMonitored;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMonitored);
        _tmpMonitored = _tmp != 0;
        final long _tmpMonitorTime;
        _tmpMonitorTime = _cursor.getLong(_cursorIndexOfMonitorTime);
        _item = new MonitoredApp(_tmpId,_tmpPkgName,_tmpMonitored,_tmpMonitorTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
