/*
 * Room DAO for tab_notify_chat that maps ChatNotifyBean fields onto columns by position:
 * packageName to chatName, title to user, timestamp to time, text to content, tag to file,
 * isOngoing to delete and isClearable to isGroup. The constructor builds reusable insert, update
 * and delete adapters plus shared statements once, all tied to one RoomDatabase, and the methods
 * below run through them. Reads acquire a pooled query, bind the argument and walk a cursor into
 * new beans, then close the cursor and release the query in finally. Writes run inside a
 * transaction that commits only when the statement finishes without throwing.
 */
package app.event;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatNotifyDaoImpl implements ChatNotifyDao {
    /**
     * Database that every adapter, shared statement and query in this class runs against.
     */
    public final RoomDatabase __db;

    /**
     * Inserts beans with OR ABORT; an id of 0 is sent as NULL through nullif, and any other id is
     * written as given.
     */
    public final EntityInsertionAdapter<ChatNotifyBean> __insertionAdapterOfChatNotifyBean;

    /**
     * Deletes the single row whose id equals the bean's id.
     */
    public final EntityDeletionOrUpdateAdapter<ChatNotifyBean> __deletionAdapterOfChatNotifyBean;

    /**
     * Rewrites every column of the row whose id equals the bean's id.
     */
    public final EntityDeletionOrUpdateAdapter<ChatNotifyBean> __updateAdapterOfChatNotifyBean;

    /**
     * Shared statement that sets the delete column for rows matching both an exact time and an
     * exact chat name; its three placeholders take the flag, the time and the name in that order.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByTimeAndChatNameStatus;

    /**
     * Shared statement that removes every row of the table.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared statement that removes rows whose time is strictly below its single argument; a row
     * whose time equals the cutoff stays.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    /**
     * Shared statement that deleteByChatName reuses for exact chat name matches.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByChatName;

    /**
     * Only stores the database and builds the adapters and statements; no SQL runs here, because
     * shared statements compile on their first acquire.
     */
    public ChatNotifyDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatNotifyBean = new EntityInsertionAdapter<ChatNotifyBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw, so insertAll never reaches
                // setTransactionSuccessful and its batch does not commit.
                return "INSERT OR ABORT INTO `tab_notify_chat` (`id`,`unread`,`chatName`,`user`,`time`,`content`,`file`,`delete`,`isGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChatNotifyBean entity) {
                // Placeholder 1 is the nullif argument, so an id of 0 turns into NULL.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.unread);
                // Placeholder positions must follow the column list in createQuery: packageName
                // fills chatName and title fills user.
                if (entity.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.packageName);
                }
                if (entity.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.title);
                }
                statement.bindLong(5, entity.timestamp);
                // text goes to content and tag goes to file; every read method reverses this same
                // pairing.
                if (entity.text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.text);
                }
                if (entity.tag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.tag);
                }
                // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
                final int _tmp = entity.isOngoing ? 1 : 0;
                statement.bindLong(8, _tmp);
                final int _tmp_1 = entity.isClearable ? 1 : 0;
                statement.bindLong(9, _tmp_1);
            }
        };
        this.__deletionAdapterOfChatNotifyBean = new EntityDeletionOrUpdateAdapter<ChatNotifyBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab_notify_chat` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChatNotifyBean entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfChatNotifyBean = new EntityDeletionOrUpdateAdapter<ChatNotifyBean>(__db) {
            @Override
            public String createQuery() {
                // SET id = ? and WHERE id = ? both receive entity.id, so the id never changes. A
                // bean whose id has no row updates nothing and raises no error.
                return "UPDATE OR ABORT `tab_notify_chat` SET `id` = ?,`unread` = ?,`chatName` = ?,`user` = ?,`time` = ?,`content` = ?,`file` = ?,`delete` = ?,`isGroup` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChatNotifyBean entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.unread);
                if (entity.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.packageName);
                }
                if (entity.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.title);
                }
                statement.bindLong(5, entity.timestamp);
                if (entity.text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.text);
                }
                if (entity.tag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.tag);
                }
                final int _tmp = entity.isOngoing ? 1 : 0;
                statement.bindLong(8, _tmp);
                final int _tmp_1 = entity.isClearable ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                // Placeholder 10 is the WHERE key, bound from the same id as placeholder 1.
                statement.bindLong(10, entity.id);
            }
        };
        this.__preparedStmtOfMarkDeletedByTimeAndChatNameStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tab_notify_chat SET `delete` = ? WHERE time = ? AND chatName = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM tab_notify_chat";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM tab_notify_chat WHERE time < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByChatName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tab_notify_chat WHERE chatName =?";
                return _query;
            }
        };
    }


    @Override
    public List<ChatNotifyBean> getAllChats() {
        // There is no WHERE or ORDER BY, so every row comes back in whatever order SQLite returns
        // it.
        final String _sql = "SELECT * FROM tab_notify_chat";
        // Pooled query with zero arguments; it must be released in finally so the pool can reuse
        // it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks for no copied cursor and null passes no cancellation signal, so the live
        // cursor is read directly and must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once, before the loop; getColumnIndexOrThrow throws if a
            // column is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            // The index named for text points at the file column and fills tag, while the index
            // named for tag points at content and fills text. The bean fields therefore end up
            // matching the insert binding.
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
            final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
            // Sized to the row count; an empty table yields an empty list, not null.
            final List<ChatNotifyBean> _result = new ArrayList<ChatNotifyBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatNotifyBean _item;
                _item = new ChatNotifyBean();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.unread = _cursor.getInt(_cursorIndexOfUnread);
                // A NULL column is checked first and becomes a null field.
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfTag);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
                // Any nonzero stored value becomes true; only 0 reads as false.
                _item.isOngoing = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
                _item.isClearable = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is returned to the pool on the normal path and
            // after an exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The IN list gets one placeholder per element of ids. For ids [3, 7] the SQL becomes
        // DELETE FROM tab_notify_chat WHERE id IN (?,?), with 3 bound at index 1 and 7 at index 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM tab_notify_chat WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call because the number of placeholders changes with the list
        // size.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null element binds NULL, which never compares equal inside IN, so it deletes
            // nothing. The index still advances so that later ids keep their positions.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete commits only if executeUpdateDelete returns without throwing.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatNotifyBean> getByChatName(final String chatName) {
        // Exact equality with no ordering; a null name binds NULL, and = NULL matches no row, so
        // the list comes back empty.
        final String _sql = "SELECT * FROM tab_notify_chat WHERE chatName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (chatName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatName);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same column-to-field mapping as getAllChats; a change to one read method has to be
            // copied to the others.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
            final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
            final List<ChatNotifyBean> _result = new ArrayList<ChatNotifyBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatNotifyBean _item;
                _item = new ChatNotifyBean();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.unread = _cursor.getInt(_cursorIndexOfUnread);
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfTag);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
                _item.isOngoing = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
                _item.isClearable = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByChatName(final String chatName) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the one shared compiled statement. The release in finally returns it,
        // even when the delete throws, so the next call can rebind it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByChatName.acquire();
        int _argIndex = 1;
        // A null name binds NULL and deletes nothing.
        if (chatName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chatName);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByChatName.release(_stmt);
        }
    }

    @Override
    public void insertAll(final ChatNotifyBean... messages) {
        this.__db.assertNotSuspendingTransaction();
        // All beans insert in one transaction, so a conflict on any of them rolls back the ones
        // already inserted in this call.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatNotifyBean.insert(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateChat(final ChatNotifyBean chatNotifyBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the bean into the update statement and runs it; only the row with the
            // bean's id changes.
            this.__updateAdapterOfChatNotifyBean.handle(chatNotifyBean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatNotifyBean> searchByChatName(final String chatName) {
        // Substring match built in SQL: the argument is wrapped in % on both sides, so ann matches
        // Joanna, and by SQLite default ASCII letters match regardless of case. A % or _ inside
        // the argument acts as a wildcard too. A null argument makes the pattern NULL and yields
        // no rows. Results come newest first by time.
        final String _sql = "SELECT * FROM tab_notify_chat WHERE chatName LIKE '%' || ? || '%' ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (chatName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatName);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
            final int _cursorIndexOfIsClearable = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
            final List<ChatNotifyBean> _result = new ArrayList<ChatNotifyBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatNotifyBean _item;
                _item = new ChatNotifyBean();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.unread = _cursor.getInt(_cursorIndexOfUnread);
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfTag);
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOngoing);
                _item.isOngoing = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsClearable);
                _item.isClearable = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateAll(final List<ChatNotifyBean> chats) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per bean inside this single transaction, so a
            // conflict on any bean rolls back the whole list.
            this.__updateAdapterOfChatNotifyBean.handleMultiple(chats);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatNotifyBean> searchByContent(final String content) {
        // Same substring rule as searchByChatName, applied to the content column, which is read
        // back into the bean's text field.
        final String _sql = "SELECT * FROM tab_notify_chat WHERE content LIKE '%' || ? || '%' ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (content == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, content);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<ChatNotifyBean> _result = new ArrayList<ChatNotifyBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatNotifyBean _item = new ChatNotifyBean();
                // Here the column indexes are looked up again on every row, and strings are read
                // without the isNull checks the other read methods use.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _item.unread = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "unread"));
                _item.packageName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "chatName"));
                _item.title = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user"));
                _item.timestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time"));
                _item.text = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content"));
                _item.tag = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file"));
                // The delete column fills isOngoing and isGroup fills isClearable, the same
                // pairing the insert binding uses.
                _item.isOngoing = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "delete")) != 0;
                _item.isClearable = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup")) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room's list of type converters for this DAO; it is empty since every column maps to a
     * primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
