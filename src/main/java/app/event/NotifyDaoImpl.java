/*
 * Stores and reads NotifyBean rows in the SQLite table tab_notify through Room, converting each
 * bean field to a column and back by fixed position. The constructor builds an insertion adapter,
 * a delete adapter, an update adapter and three shared prepared statements on the given database,
 * and every method here runs against that same database. Write methods run their statement inside
 * a transaction that commits only after setTransactionSuccessful. Read methods bind their
 * arguments, run a query and copy each cursor row into a new NotifyBean. Several bean fields are
 * stored under other column names, for example packageName in chatName and isClearable in isGroup.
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

/**
 * Implements NotifyBeanDao over one RoomDatabase that is passed in once. Every adapter and shared
 * statement is bound to that database when the object is built.
 */
public final class NotifyDaoImpl implements NotifyBeanDao {
  /**
   * The database that every query, statement and transaction in this class uses.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor. It compiles the INSERT text from createQuery and fills it for
   * each bean through bind.
   */
  public final EntityInsertionAdapter<NotifyBean> __insertionAdapterOfNotifyBean;

  public final EntityDeletionOrUpdateAdapter<NotifyBean> __deletionAdapterOfNotifyBean;

  /**
   * Writes every column of a bean over the row whose id matches the bean's id.
   */
  public final EntityDeletionOrUpdateAdapter<NotifyBean> __updateAdapterOfNotifyBean;

  /**
   * Shared statements are compiled once and handed out by acquire. Each user must call release so
   * that later callers can reuse the statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateFlagsByTimeAndChat;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public NotifyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotifyBean = new EntityInsertionAdapter<NotifyBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bean id of 0 into NULL, so 0 is never written as an explicit id,
        // and any other id is inserted as given. OR ABORT makes a constraint conflict fail the
        // statement with an exception.
        return "INSERT OR ABORT INTO `tab_notify` (`id`,`isPreview`,`dateTime`,`chatName`,`user`,`time`,`content`,`file`,`delete`,`isGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyBean value) {
        // Bind positions follow the column list in createQuery: 1 id, 2 isPreview, 3 dateTime, 4
        // chatName from packageName, 5 user from title, 6 time from timestamp, 7 content from
        // text, 8 file from tag, 9 delete from isOngoing, 10 isGroup from isClearable. Reordering
        // either side moves data into the wrong columns.
        stmt.bindLong(1, value.id);
        // Booleans are stored as integers, 1 for true and 0 for false. The read paths turn any
        // nonzero value back into true.
        final int _tmp = value.isPreview ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // bindString is never handed null here. A null field is bound as SQL NULL instead, and the
        // same pattern covers every nullable string below.
        if (value.dateTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dateTime);
        }
        if (value.packageName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.packageName);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        stmt.bindLong(6, value.timestamp);
        if (value.text == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.text);
        }
        if (value.tag == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tag);
        }
        final int _tmp_1 = value.isOngoing ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isClearable ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__deletionAdapterOfNotifyBean = new EntityDeletionOrUpdateAdapter<NotifyBean>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so the bean's other fields play no part in which row goes.
        return "DELETE FROM `tab_notify` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNotifyBean = new EntityDeletionOrUpdateAdapter<NotifyBean>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes ten values, including id itself. The eleventh placeholder in the
        // WHERE clause selects the row by that same id, so an update never changes a row's id.
        return "UPDATE OR ABORT `tab_notify` SET `id` = ?,`isPreview` = ?,`dateTime` = ?,`chatName` = ?,`user` = ?,`time` = ?,`content` = ?,`file` = ?,`delete` = ?,`isGroup` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyBean value) {
        // Positions 1 to 10 mirror the insertion adapter's binding, field for column.
        stmt.bindLong(1, value.id);
        final int _tmp = value.isPreview ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.dateTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dateTime);
        }
        if (value.packageName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.packageName);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        stmt.bindLong(6, value.timestamp);
        if (value.text == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.text);
        }
        if (value.tag == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tag);
        }
        final int _tmp_1 = value.isOngoing ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isClearable ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // The WHERE id is the same value.id as position 1. A bean whose id matches no row changes
        // nothing and raises no error.
        stmt.bindLong(11, value.id);
      }
    };
    this.__preparedStmtOfUpdateFlagsByTimeAndChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets two flag columns on every row that has the given time and chatName. The values are
        // bound in updateDisplayState.
        final String _query = "UPDATE tab_notify SET `delete` = ?,isPreview=? WHERE time = ? AND chatName = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, with no condition.
        final String _query = "delete FROM tab_notify";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows whose time is strictly below the bound value. A row exactly at the bound
        // stays.
        final String _query = "delete FROM tab_notify WHERE time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NotifyBean... files) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All beans are written under one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the beans already inserted in this
    // call.
    __db.beginTransaction();
    try {
      // With zero beans no insert runs, and an empty transaction is committed.
      __insertionAdapterOfNotifyBean.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotify(final NotifyBean file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is ignored here.
      __updateAdapterOfNotifyBean.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the two flag columns on rows that match a time and a chatName. top is bound to
   * placeholder 1, the `delete` column, and delete to placeholder 2, isPreview. time and file fill
   * the WHERE clause. A null file binds NULL, and chatName = NULL matches no row, so nothing
   * changes.
   */
  @Override
  public void updateDisplayState(final boolean top, final boolean delete, final long time,
      final String file) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in the finally block returns it
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagsByTimeAndChat.acquire();
    int _argIndex = 1;
    final int _tmp = top ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = delete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 4;
    if (file == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file);
    }
    // Arguments are bound before the transaction opens, so only the execution runs inside it.
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFlagsByTimeAndChat.release(_stmt);
    }
  }

  /**
   * Returns every row whose chatName equals the argument, in whatever order SQLite yields them. A
   * null argument matches nothing and gives an empty list.
   */
  @Override
  public List<NotifyBean> getByChatName(final String file) {
    final String _sql = "SELECT * FROM tab_notify WHERE chatName = ? ";
    // The 1 is the placeholder count and must match the question marks in _sql. The release in
    // finally returns the query object to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal. The cursor is
    // closed in finally even if reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, but a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      // getCount only sizes the list up front. Rows are added as the loop reads them.
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        // Each row fills a fresh bean by the reverse of the insert mapping: chatName to
        // packageName, user to title, time to timestamp, content to text, file to tag, delete to
        // isOngoing, isGroup to isClearable.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp != 0;
        // A SQL NULL in a string column is copied as Java null, not as an empty string.
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one chatName whose `delete` column equals the flag, which is stored as 1 for
   * true and 0 for false. A null name yields an empty list.
   */
  @Override
  public List<NotifyBean> getByChatNameAndFlag(final String file, final boolean delete) {
    final String _sql = "SELECT * FROM tab_notify WHERE chatName = ? AND `delete`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    _argIndex = 2;
    final int _tmp = delete ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds rows with the given `delete` flag whose time lies within 15000 of the given time, both
   * ends inclusive because BETWEEN is inclusive. For time 100000 the window is 85000 to 115000, so
   * a row at 115000 matches and one at 115001 does not.
   */
  @Override
  public List<NotifyBean> getByTimeAndFlag(final long time, final boolean delete) {
    final String _sql = "SELECT * FROM tab_notify WHERE time BETWEEN ?-15000 AND ?+15000 AND `delete`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same time fills both placeholders, once for the lower bound and once for the upper
    // bound.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    final int _tmp = delete ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The string argument is matched as a substring of the content column, and chatName is not
   * filtered at all. The time window runs from time minus 60*60*1000 (3600000) to time plus 15000.
   * For time 10000000 that is 6400000 to 10015000, inclusive.
   */
  @Override
  public List<NotifyBean> getByTimeAndChatName(final long time, final String file) {
    // '%' || ? || '%' wraps the argument in wildcards, so any % or _ inside the argument also acts
    // as a wildcard. A NULL argument makes the whole LIKE NULL, so no row matches.
    final String _sql = "SELECT * FROM tab_notify WHERE time BETWEEN ?-60*60*1000 AND ?+15000 AND content LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most ten rows, those with the highest ids, highest first. An empty table gives an
   * empty list.
   */
  @Override
  public List<NotifyBean> getAll() {
    final String _sql = "SELECT * FROM tab_notify ORDER BY id DESC LIMIT 10";
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches content for a substring and returns one row per distinct chatName, with the groups
   * ordered by time, newest first. The query does not fix which matching row stands for a group,
   * so that row's other columns can come from any match within the same chatName.
   */
  @Override
  public List<NotifyBean> searchByContent(final String content) {
    final String _sql = "SELECT * FROM tab_notify WHERE content LIKE '%' || ? || '%' GROUP BY chatName ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search string makes the LIKE expression NULL, so the result is empty.
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreview");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyBean> _result = new ArrayList<NotifyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotifyBean _item;
        _item = new NotifyBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
        _item.isPreview = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _item.dateTime = null;
        } else {
          _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfChatName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfChatName);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfUser);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDelete);
        _item.isOngoing = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isClearable = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows whose id is in the list. The SQL is built with one placeholder per element
   * because the count changes from call to call.
   */
  @Override
  public void deleteByIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tab_notify WHERE id IN (");
    // For ids [3, 7, 9] the SQL becomes DELETE FROM tab_notify WHERE id IN (?,?,?), with 3, 7 and
    // 9 bound at positions 1 to 3.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call because its text depends on the list size. It
    // is not a shared statement, so no release follows.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which IN never matches, so that element deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The single DELETE runs in its own transaction and is committed only if it does not throw.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same scheme as deleteByIds, but matches the chatName column against the given
   * strings.
   */
  @Override
  public void deleteByPaths(final List<String> paths) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tab_notify WHERE chatName IN (");
    final int _inputSize = paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : paths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each bean by its id inside one transaction, so an exception on any bean rolls back the
   * updates already made in this call.
   */
  @Override
  public void updateList(final List<NotifyBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotifyBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because this class converts booleans and strings inline and needs no
   * type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
