/*
 * Reads and writes FileBean2 rows of the tab_notify_file table through a RoomDatabase, as the
 * NotifyStore implementation. The constructor builds the insert, update and delete adapters and
 * two shared statements once, and each write method reuses them inside its own transaction, which
 * commits only when the work returns without throwing. The three query methods bind their
 * arguments and run a pooled RoomSQLiteQuery. Each then maps every cursor row into a new FileBean2
 * with the same column-by-column code, turning the integer delete column back into a boolean.
 */
package app.event;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NotifyFileDaoImpl implements NotifyStore {
  /**
   * Database that every adapter and statement below is bound to; it also opens the transactions
   * and runs the queries.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter; its SQL aborts on a constraint conflict instead of replacing or ignoring the
   * row.
   */
  public final EntityInsertionAdapter<FileBean2> __insertionAdapterOfFileBean2;

  /**
   * Deletes a row matched only by id; the bean's other fields play no part.
   */
  public final EntityDeletionOrUpdateAdapter<FileBean2> __deletionAdapterOfFileBean2;

  /**
   * Rewrites all eight columns of the row whose id equals the bean's id.
   */
  public final EntityDeletionOrUpdateAdapter<FileBean2> __updateAdapterOfFileBean2;

  /**
   * Reusable statement that sets the delete flag on rows matching both a time and a sourcePath.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  /**
   * Reusable statement that removes every row of the table at once.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public NotifyFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileBean2 = new EntityInsertionAdapter<FileBean2>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a bean with id 0 stores NULL in the id column
        // rather than 0; any other id is written as given.
        return "INSERT OR ABORT INTO `tab_notify_file` (`id`,`fileName`,`sourcePath`,`originalPath`,`delete`,`time`,`fileType`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileBean2 value) {
        // Placeholder order must match the column list in createQuery: id, fileName, sourcePath,
        // originalPath, delete, time, fileType, duration.
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL explicitly because bindString does not accept null.
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.sourcePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourcePath);
        }
        if (value.originalPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originalPath);
        }
        final int _tmp;
        // The table stores the boolean as an integer: true becomes 1 and false becomes 0.
        _tmp = value.delete ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.fileType);
        if (value.duration == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.duration);
        }
      }
    };
    this.__deletionAdapterOfFileBean2 = new EntityDeletionOrUpdateAdapter<FileBean2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_notify_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileBean2 value) {
        // Only the key is bound, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFileBean2 = new EntityDeletionOrUpdateAdapter<FileBean2>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_notify_file` SET `id` = ?,`fileName` = ?,`sourcePath` = ?,`originalPath` = ?,`delete` = ?,`time` = ?,`fileType` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileBean2 value) {
        // Parameters 1 to 8 fill the SET list in the same order as the insert; parameter 9 is the
        // WHERE key.
        stmt.bindLong(1, value.id);
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.sourcePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourcePath);
        }
        if (value.originalPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originalPath);
        }
        final int _tmp;
        _tmp = value.delete ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.fileType);
        if (value.duration == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.duration);
        }
        // The same id is bound again for the WHERE clause, so the row is found by the bean's id
        // and its id column is rewritten to that same value.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tab_notify_file SET `delete` = ? WHERE time = ? AND sourcePath = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM tab_notify_file";
        return _query;
      }
    };
  }

  @Override
  public void insert(FileBean2... files) {
    // Rejects a call made from inside a coroutine-based transaction on this database before a
    // blocking one is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go in under one transaction; if any insert aborts on a conflict, the exception
      // skips setTransactionSuccessful, so endTransaction rolls back the rows this call already
      // inserted.
      __insertionAdapterOfFileBean2.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the work threw; without the success flag it rolls the transaction
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(FileBean2 file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; a bean whose id matches
      // no row changes nothing and raises no error.
      __updateAdapterOfFileBean2.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FileBean2... files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each bean is deleted by its id inside the single transaction; an id with no matching row
      // is skipped without error.
      __deletionAdapterOfFileBean2.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list length differs per call, so the SQL is built fresh each time instead of coming
    // from a shared statement: three ids give DELETE FROM tab_notify_file WHERE id IN (?,?,?).
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM tab_notify_file WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // Compiled and bound before the transaction opens; only the execution runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the first id in the list binds to index 1, the second
    // to 2, and so on.
    for (Integer _item : ids) {
      // A null element is bound as NULL, which equals no id, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileBean2> getByDeleted(boolean deleted) {
    final String _sql = "SELECT * FROM tab_notify_file WHERE `delete` = ?";
    // acquire takes a statement from a shared pool sized for one argument; the finally block must
    // release it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true selects rows storing 1 and false selects rows storing 0.
    _tmp = deleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // rather than letting a wrong field be read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // Presized to the cursor's row count, so the list does not grow while rows are added.
      final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
      // Each row becomes a new bean; nullable text columns are checked with isNull so a stored
      // NULL stays null in the bean.
      while (_cursor.moveToNext()) {
        final FileBean2 _item;
        _item = new FileBean2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfSourcePath)) {
          _item.sourcePath = null;
        } else {
          _item.sourcePath = _cursor.getString(_cursorIndexOfSourcePath);
        }
        if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
          _item.originalPath = null;
        } else {
          _item.originalPath = _cursor.getString(_cursorIndexOfOriginalPath);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        // Any non-zero stored value reads back as true.
        _item.delete = _tmp_1 != 0;
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileBean2> search(String name) {
    // Matches originalPath exactly, whatever the parameter is called; no wildcard or partial match
    // is made.
    final String _sql = "SELECT * FROM tab_notify_file WHERE originalPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and since NULL = NULL is not true in SQL, the result is then empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileBean2 _item;
        _item = new FileBean2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfSourcePath)) {
          _item.sourcePath = null;
        } else {
          _item.sourcePath = _cursor.getString(_cursorIndexOfSourcePath);
        }
        if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
          _item.originalPath = null;
        } else {
          _item.originalPath = _cursor.getString(_cursorIndexOfOriginalPath);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDelete);
        _item.delete = _tmp != 0;
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileBean2> getNearTimeByDeleted(long timeMillis, boolean isEnableFiles) {
    // time must be strictly earlier: with timeMillis 1000, a row at 999 is returned and a row at
    // 1000 is not.
    final String _sql = "SELECT * FROM tab_notify_file WHERE time < ? AND `delete` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeMillis);
    _argIndex = 2;
    final int _tmp;
    // The second argument filters on the delete column, 1 for true and 0 for false.
    _tmp = isEnableFiles ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileBean2 _item;
        _item = new FileBean2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfSourcePath)) {
          _item.sourcePath = null;
        } else {
          _item.sourcePath = _cursor.getString(_cursorIndexOfSourcePath);
        }
        if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
          _item.originalPath = null;
        } else {
          _item.originalPath = _cursor.getString(_cursorIndexOfOriginalPath);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        _item.delete = _tmp_1 != 0;
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since the boolean delete column is converted inline in each
   * method.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
