/*
 * Maps file records onto apps_tab_notify_file columns in a fixed order: name to pkgName, then
 * fileName, sourcePath, originalPath, delete, time, fileType and duration. The constructor
 * prepares insert, update and delete adapters and shared statements once against one RoomDatabase,
 * and the data source methods reuse them. All three read methods build each bean through the
 * eight-argument constructor, set its id afterwards, and return rows newest first. Summaries leave
 * out rows whose fileType is -1, while the package and name lookups keep them.
 */
package app.notify.dao;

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

/**
 * Reads and writes rows of apps_tab_notify_file for FileBean2. Every write runs in its own
 * transaction, and every read closes its cursor in finally.
 */
public final class FileNotifyDaoImpl implements NotifyDataSource {
    /**
     * Database that every adapter and statement here is bound to.
     */
    public final RoomDatabase __db;

    /**
     * Inserts beans with OR ABORT; an id of 0 is sent as NULL through nullif, and any other id is
     * stored as given.
     */
    public final EntityInsertionAdapter<FileBean2> __insertionAdapterOfFileNotifyBean;

    /**
     * Deletes one row by the bean's id.
     */
    public final EntityDeletionOrUpdateAdapter<FileBean2> __deletionAdapterOfFileNotifyBean;

    /**
     * Rewrites all nine columns of the row whose id equals the bean's id.
     */
    public final EntityDeletionOrUpdateAdapter<FileBean2> __updateAdapterOfFileNotifyBean;

    /**
     * Shared statement that sets delete for rows matching an exact time and sourcePath; its
     * placeholders are the flag, the time and the path in that order.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByTimeAndSourceStatus;

    /**
     * Shared statement used by updateDeleteFlag; it flags every row that shares the originalPath,
     * not just one.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPath;

    /**
     * Shared statement that removes every row of the table.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and statements; nothing runs against the database until a method is
     * called.
     */
    public FileNotifyDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileNotifyBean = new EntityInsertionAdapter<FileBean2>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `apps_tab_notify_file` (`id`,`pkgName`,`fileName`,`sourcePath`,`originalPath`,`delete`,`time`,`fileType`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FileBean2 entity) {
                // Placeholder 1 feeds nullif, so an unsaved bean with id 0 does not store 0 as its
                // id.
                statement.bindLong(1, entity.id);
                // The bean's name field fills the pkgName column, which getByPkg later filters on.
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileName);
                }
                if (entity.sourcePath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.sourcePath);
                }
                if (entity.originalPath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.originalPath);
                }
                // delete is stored as 1 or 0, and reads turn any nonzero value back into true.
                final int _tmp = entity.delete ? 1 : 0;
                statement.bindLong(6, _tmp);
                // time is stored as given and drives the newest-first order of every read here.
                statement.bindLong(7, entity.time);
                statement.bindLong(8, entity.fileType);
                if (entity.duration == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.duration);
                }
            }
        };
        this.__deletionAdapterOfFileNotifyBean = new EntityDeletionOrUpdateAdapter<FileBean2>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apps_tab_notify_file` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FileBean2 entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfFileNotifyBean = new EntityDeletionOrUpdateAdapter<FileBean2>(__db) {
            @Override
            public String createQuery() {
                // id is both set and matched from the same bean value, so it never changes; if no
                // row has that id, the update changes nothing.
                return "UPDATE OR ABORT `apps_tab_notify_file` SET `id` = ?,`pkgName` = ?,`fileName` = ?,`sourcePath` = ?,`originalPath` = ?,`delete` = ?,`time` = ?,`fileType` = ?,`duration` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FileBean2 entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileName);
                }
                if (entity.sourcePath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.sourcePath);
                }
                if (entity.originalPath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.originalPath);
                }
                final int _tmp = entity.delete ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.time);
                statement.bindLong(8, entity.fileType);
                if (entity.duration == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.duration);
                }
                // Placeholder 10 binds the WHERE key.
                statement.bindLong(10, entity.id);
            }
        };
        this.__preparedStmtOfMarkDeletedByTimeAndSourceStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE apps_tab_notify_file SET `delete` = ? WHERE time = ? AND sourcePath = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDeletedByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE apps_tab_notify_file SET `delete` = ? WHERE originalPath = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM apps_tab_notify_file";
                return _query;
            }
        };
    }

    @Override
    public void insert(final FileBean2... bean) {
        this.__db.assertNotSuspendingTransaction();
        // All beans go in one transaction. An OR ABORT conflict on any bean throws before
        // setTransactionSuccessful, so the earlier beans of the same call roll back too.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFileNotifyBean.insert(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    @Override
    public List<FileBean2> getSummaries() {
        // Leaves out rows whose fileType is -1 and orders by time, descending; for times 300, 100
        // and 200 the list comes back as 300, 200, 100.
        final String _sql = "SELECT * FROM apps_tab_notify_file WHERE fileType != -1  ORDER BY time DESC";
        // Pooled query with no arguments, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The live cursor is read directly, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved once, before the loop; getColumnIndexOrThrow throws if a column
            // is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
            final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
            final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                // NULL string columns become null fields.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpSourcePath;
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null;
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath);
                }
                final String _tmpOriginalPath;
                if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
                    _tmpOriginalPath = null;
                } else {
                    _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
                }
                final boolean _tmpDelete;
                final int _tmp = _cursor.getInt(_cursorIndexOfDelete);
                // Any nonzero delete value reads as true.
                _tmpDelete = _tmp != 0;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                final String _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                }
                // The constructor takes the eight column values in table order without the id, so
                // the id is assigned right after. Without that step the bean would lack the row id
                // that the update and delete adapters use as their key.
                final FileBean2 _item = new FileBean2(_tmpName, _tmpFileName, _tmpSourcePath, _tmpOriginalPath, _tmpDelete, _tmpTime, _tmpFileType, _tmpDuration);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();
        // One placeholder per id; for ids [5, 9, 12] the statement becomes DELETE FROM
        // apps_tab_notify_file WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM apps_tab_notify_file WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call because its text depends on the list size.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null id binds NULL, which matches no row; the index still advances to keep later
            // ids aligned.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete commits only if it returns without throwing.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    @Override
    public void updateDeleteFlag(final boolean flag, final String path) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkDeletedByPath.acquire();
        int _argIndex = 1;
        // true is written as 1 and false as 0 into the first placeholder.
        final int _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null path binds NULL, and originalPath = NULL matches nothing, so no row changes.
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The shared statement is returned in finally so later calls can rebind it, even after
            // a failure.
            this.__preparedStmtOfMarkDeletedByPath.release(_stmt);
        }
    }

    @Override
    public void updateAll(final List<FileBean2> files) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Updates each bean in turn inside one transaction; one failing bean rolls back the
            // whole list.
            this.__updateAdapterOfFileNotifyBean.handleMultiple(files);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<FileBean2> getByPkg(final String pkgName) {
        // Exact pkgName match, newest first; unlike getSummaries, it includes rows whose fileType
        // is -1.
        final String _sql = "SELECT * FROM apps_tab_notify_file WHERE pkgName = ? ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (pkgName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pkgName);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column indexes are looked up on each row, and strings are read with getString
                // directly, without the isNull checks that getSummaries performs.
                final FileBean2 _item = new FileBean2(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fileName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "delete")) != 0,
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "fileType")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "duration")));
                // id is set after construction, as in getSummaries.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileBean2> searchByFileName(final String name) {
        // Substring match on fileName: the argument is wrapped in %, so the argument clip matches
        // video_clip.mp4. A % or _ inside the argument acts as a wildcard, a null argument matches
        // nothing, and rows whose fileType is -1 are kept.
        final String _sql = "SELECT * FROM apps_tab_notify_file WHERE fileName LIKE '%' || ? || '%' ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<FileBean2> _result = new ArrayList<FileBean2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileBean2 _item = new FileBean2(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fileName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "delete")) != 0,
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "fileType")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "duration")));
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty since every column is a primitive or a String, so Room needs no type converter here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
