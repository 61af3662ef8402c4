/*
 * Implements NotifyChatDao with Room over the apps_tab_notify_chat table. Field names and column
 * names do not line up: key is stored in pkgName, packageName in chatName, title in user,
 * timestamp in time, text in content, tag in file, isOngoing in delete and isClearable in isGroup.
 * Every reader undoes that mapping when it rebuilds a NotifyChatEntity. The constructor prepares
 * the shared adapters and statements, and writes go through them inside a transaction that is
 * committed only after the write returns. deleteByIds compiles its own statement on each call
 * because its placeholder count varies. Readers bind their arguments, run the query, copy each row
 * and always close the cursor.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotifyChatDaoImpl implements NotifyChatDao {
  /**
   * Every adapter and statement below is built on this database and joins its transactions.
   */
  public final RoomDatabase __db;

  /**
   * Writes a new row from each mapped field of an entity.
   */
  public final EntityInsertionAdapter<NotifyChatEntity> __insertionAdapterOfNotifyChatEntity;

  public final EntityDeletionOrUpdateAdapter<NotifyChatEntity> __deletionAdapterOfNotifyChatEntity;

  /**
   * Rewrites a whole existing row matched by id; update, updateAll and deleteEntity all call it.
   */
  public final EntityDeletionOrUpdateAdapter<NotifyChatEntity> __updateAdapterOfNotifyChatEntity;

  public final SharedSQLiteStatement __preparedStmtOfSetDeleteAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByChatNameAdapter;

  /**
   * Only builds the statement objects here; Room compiles each query when the statement is first
   * acquired.
   */
  public NotifyChatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotifyChatEntity = new EntityInsertionAdapter<NotifyChatEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten columns in a fixed order. nullif binds NULL in place of an id of 0, and OR ABORT
        // makes a conflicting row throw.
        return "INSERT OR ABORT INTO `apps_tab_notify_chat` (`id`,`unread`,`pkgName`,`chatName`,`user`,`time`,`content`,`file`,`delete`,`isGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyChatEntity value) {
        stmt.bindLong(1, value.id);
        // unread is written as a plain number, and the bindings that follow use the column
        // mapping, starting with key into pkgName.
        stmt.bindLong(2, value.unread);
        if (value.key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.key);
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
        // timestamp is a primitive long, so it needs no null branch.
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
        final int _tmp;
        // Both flags become 1 or 0, and readers treat any non-zero value as true.
        _tmp = value.isOngoing ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isClearable ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfNotifyChatEntity = new EntityDeletionOrUpdateAdapter<NotifyChatEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apps_tab_notify_chat` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyChatEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNotifyChatEntity = new EntityDeletionOrUpdateAdapter<NotifyChatEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all ten columns of the row whose id equals parameter 11. Parameters 1 and 11
        // get the same id, so the id itself stays put, and an id not in the table updates nothing
        // without an error.
        return "UPDATE OR ABORT `apps_tab_notify_chat` SET `id` = ?,`unread` = ?,`pkgName` = ?,`chatName` = ?,`user` = ?,`time` = ?,`content` = ?,`file` = ?,`delete` = ?,`isGroup` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyChatEntity value) {
        // The bindings match the insertion adapter position for position, with the id bound again
        // at position 11.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.unread);
        if (value.key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.key);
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
        final int _tmp;
        _tmp = value.isOngoing ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isClearable ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.id);
      }
    };
    this.__preparedStmtOfSetDeleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE apps_tab_notify_chat SET `delete` = ? WHERE time = ? AND chatName = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM apps_tab_notify_chat";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM apps_tab_notify_chat WHERE time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChatNameAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apps_tab_notify_chat WHERE chatName =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NotifyChatEntity... apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the varargs in order within one transaction, so a failure on any element leaves
      // none of them stored; passing no entities commits an empty transaction.
      __insertionAdapterOfNotifyChatEntity.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(NotifyChatEntity apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotifyChatEntity.handle(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // StringUtil builds the IN list text, and the ids themselves are only bound, never
    // concatenated into the SQL.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM apps_tab_notify_chat WHERE id IN (");
    // For ids [3, 7] the SQL becomes DELETE ... WHERE id IN (?,?), with 3 bound at position 1 and
    // 7 at position 2; an empty list gives IN (), which SQLite accepts and which matches nothing.
    final int _inputSize = ids.size();
    // one "?" per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the list size, so it
    // cannot be a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions are 1-based and follow the list order.
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        // A null id binds NULL, which equals nothing inside IN, so that entry deletes no row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The delete runs in a transaction, so either every listed row is removed or, on failure,
      // none is.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotifyChatEntity> getByChatName(String name) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM apps_tab_notify_chat WHERE chatName = ?";
    // Acquires a pooled query object sized for one argument, which is returned to the pool in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      // With a null name the query compares chatName = NULL, which is never true, so the result is
      // empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // key is read from pkgName and packageName from chatName, undoing how the insertion adapter
      // bound them; the other indexes follow the same mapping.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      // The delete and isGroup columns hold 0 or 1 and are turned back into isOngoing and
      // isClearable.
      final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      // Pre-sized to the row count, so no matches give an empty list rather than null.
      final List<NotifyChatEntity> _result = new ArrayList<NotifyChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotifyChatEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final String _tmpKey;
        // NULL text columns stay null instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final boolean _tmpIsOngoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
        _tmpIsOngoing = _tmp != 0;
        final boolean _tmpIsClearable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
        _tmpIsClearable = _tmp_1 != 0;
        // The argument order is key, id, unread, then the fields passed up to BaseNotifyBean; the
        // string arguments here are all String, so swapping chatName and user would still compile
        // and would silently swap the stored values.
        _item = new NotifyChatEntity(_tmpKey,_tmpId,_tmpUnread,_tmpPackageName,_tmpTitle,_tmpTimestamp,_tmpText,_tmpTag,_tmpIsOngoing,_tmpIsClearable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotifyChatEntity> getByPkgName(String pkg) {
    // The pkgName column holds each entity's key, so this lists one app's chats, newest time
    // first.
    final String _sql = "SELECT * FROM apps_tab_notify_chat WHERE pkgName =? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      // A null pkg compares pkgName = NULL, which matches no row.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // Uses the same column mapping as getByChatName: the pkgName column feeds key and the
      // chatName column feeds packageName.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyChatEntity> _result = new ArrayList<NotifyChatEntity>(_cursor.getCount());
      // Rows arrive newest first from the ORDER BY and keep that order in the list.
      while(_cursor.moveToNext()) {
        final NotifyChatEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final boolean _tmpIsOngoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
        // Any non-zero delete value reads back as true, not only 1.
        _tmpIsOngoing = _tmp != 0;
        final boolean _tmpIsClearable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
        _tmpIsClearable = _tmp_1 != 0;
        _item = new NotifyChatEntity(_tmpKey,_tmpId,_tmpUnread,_tmpPackageName,_tmpTitle,_tmpTimestamp,_tmpText,_tmpTag,_tmpIsOngoing,_tmpIsClearable);
        _result.add(_item);
      }
      // Empty when the app has no stored chats.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotifyChatEntity> getByChatAndPkg(String pkgName, String name) {
    // name fills the first placeholder and pkgName the second, the reverse of the method's
    // parameter order. The LIKE pattern wraps name in %, so "team" matches "Team Chat" under
    // SQLite's default ASCII case folding. An empty name matches every non-null chatName, a % or _
    // inside name acts as a wildcard, and a null name makes the pattern NULL, so nothing matches.
    final String _sql = "SELECT * FROM apps_tab_notify_chat WHERE chatName LIKE '%' || ? || '%' AND pkgName =? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // pkgName is compared with =, so case and spelling must match exactly, unlike the chat name.
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      // Rows stay in the descending time order returned by the query.
      final List<NotifyChatEntity> _result = new ArrayList<NotifyChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotifyChatEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final boolean _tmpIsOngoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
        _tmpIsOngoing = _tmp != 0;
        final boolean _tmpIsClearable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
        _tmpIsClearable = _tmp_1 != 0;
        // Each row becomes a detached entity, so changing it does not touch the database until it
        // is passed to update.
        _item = new NotifyChatEntity(_tmpKey,_tmpId,_tmpUnread,_tmpPackageName,_tmpTitle,_tmpTimestamp,_tmpText,_tmpTag,_tmpIsOngoing,_tmpIsClearable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(NotifyChatEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by id: an entity whose id is not in the table changes nothing, and an OR ABORT
      // conflict throws and rolls back.
      __updateAdapterOfNotifyChatEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<NotifyChatEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are updated in one transaction, so a failure on any of them also rolls back
      // the earlier ones; each row is matched by its id.
      __updateAdapterOfNotifyChatEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotifyChatEntity> searchByContent(String content) {
    // Follows the same LIKE rules as getByChatAndPkg: it is a substring match, % and _ act as
    // wildcards, and a null content matches no row.
    final String _sql = "SELECT * FROM apps_tab_notify_chat WHERE content LIKE '%' || ? || '%' ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (content == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, content);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final List<NotifyChatEntity> _result = new ArrayList<NotifyChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Builds each entity in one call, with the same column-to-argument order as the other
        // readers: pkgName, id, unread, chatName, user, time, content, file, delete, isGroup.
        _result.add(new NotifyChatEntity(_cursor.getString(_cursorIndexOfKey), _cursor.getInt(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfUnread), _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfTimestamp),
            _cursor.getString(_cursorIndexOfText), _cursor.getString(_cursorIndexOfTag),
            _cursor.getInt(_cursorIndexOfIsOngoing) != 0, _cursor.getInt(_cursorIndexOfIsClearable) != 0));
      }
      // Empty when no row contains the text; never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
