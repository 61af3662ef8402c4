package app.notify.dao;

import android.database.Cursor;

import c.c0.b1.b_2;
import c.c0.b1.c_2;
import c.c0.b1.f_2;
import c.c0.e0;
import c.c0.f0;
import c.c0.s0;
import c.c0.v0;
import c.c0.y0;
import c.e0.a.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes rows of apps_tab_notify_file for FileNotifyBean. Every write runs in its own
 * transaction, and every read closes its cursor in finally.
 */
public final class FileNotifyDaoImpl implements NotifyDataSource {
    public final s0 __db;

    public final f0<FileNotifyBean> __insertionAdapterOfFileNotifyBean;

    public final e0<FileNotifyBean> __deletionAdapterOfFileNotifyBean;

    public final e0<FileNotifyBean> __updateAdapterOfFileNotifyBean;

    public final y0 __preparedStmtOfMarkDeletedByTimeAndSourceStatus;

    public final y0 __preparedStmtOfMarkDeletedByPath;

    public final y0 __preparedStmtOfDeleteAll;

    public FileNotifyDaoImpl(final s0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileNotifyBean = new f0<FileNotifyBean>(__db) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL rather than the key 0. OR ABORT makes a
                // constraint conflict fail the statement, and insert() then skips
                // setTransactionSuccessful for the whole batch.
                return "INSERT OR ABORT INTO `apps_tab_notify_file` (`id`,`pkgName`,`fileName`,`sourcePath`,`originalPath`,`delete`,`time`,`fileType`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final k_2 statement, final FileNotifyBean entity) {
                // Placeholders follow the column list above: 1 id, 2 pkgName, 3 fileName, 4
                // sourcePath, 5 originalPath, 6 delete, 7 time, 8 fileType, 9 duration. Reordering
                // either side writes values into the wrong columns.
                statement.f(1, entity.id);
                // The field name is written to the pkgName column, and getSummaries reads pkgName
                // back into the same constructor slot.
                if (entity.name == null) {
                    statement.w(2);
                } else {
                    statement.e(2, entity.name);
                }
                if (entity.fileName == null) {
                    statement.w(3);
                } else {
                    statement.e(3, entity.fileName);
                }
                if (entity.sourcePath == null) {
                    statement.w(4);
                } else {
                    statement.e(4, entity.sourcePath);
                }
                if (entity.originalPath == null) {
                    statement.w(5);
                } else {
                    statement.e(5, entity.originalPath);
                }
                // delete is stored as 1 or 0; readers treat any non-zero value as true.
                final int _tmp = entity.delete ? 1 : 0;
                statement.f(6, _tmp);
                statement.f(7, entity.time);
                statement.f(8, entity.fileType);
                if (entity.duration == null) {
                    statement.w(9);
                } else {
                    statement.e(9, entity.duration);
                }
            }
        };
        this.__deletionAdapterOfFileNotifyBean = new e0<FileNotifyBean>(__db) {
            @Override
            public String createQuery() {
                // Matches by id only; the other fields of the bean play no part.
                return "DELETE FROM `apps_tab_notify_file` WHERE `id` = ?";
            }

            @Override
            public void bind(final k_2 statement, final FileNotifyBean entity) {
                statement.f(1, entity.id);
            }
        };
        this.__updateAdapterOfFileNotifyBean = new e0<FileNotifyBean>(__db) {
            @Override
            public String createQuery() {
                // id is bound twice from the same field: placeholder 1 sets it and placeholder 10
                // selects the row, so the key never changes through this update. OR ABORT fails on
                // a constraint conflict instead of replacing the row.
                return "UPDATE OR ABORT `apps_tab_notify_file` SET `id` = ?,`pkgName` = ?,`fileName` = ?,`sourcePath` = ?,`originalPath` = ?,`delete` = ?,`time` = ?,`fileType` = ?,`duration` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final k_2 statement, final FileNotifyBean entity) {
                statement.f(1, entity.id);
                if (entity.name == null) {
                    statement.w(2);
                } else {
                    statement.e(2, entity.name);
                }
                if (entity.fileName == null) {
                    statement.w(3);
                } else {
                    statement.e(3, entity.fileName);
                }
                if (entity.sourcePath == null) {
                    statement.w(4);
                } else {
                    statement.e(4, entity.sourcePath);
                }
                if (entity.originalPath == null) {
                    statement.w(5);
                } else {
                    statement.e(5, entity.originalPath);
                }
                final int _tmp = entity.delete ? 1 : 0;
                statement.f(6, _tmp);
                statement.f(7, entity.time);
                statement.f(8, entity.fileType);
                if (entity.duration == null) {
                    statement.w(9);
                } else {
                    statement.e(9, entity.duration);
                }
                // Must stay last, since it fills the WHERE id placeholder.
                statement.f(10, entity.id);
            }
        };
        this.__preparedStmtOfMarkDeletedByTimeAndSourceStatus = new y0(__db) {
            @Override
            public String createQuery() {
                // Both time and sourcePath must match exactly; a row whose time differs by even
                // one unit keeps its flag.
                final String _query = "UPDATE apps_tab_notify_file SET `delete` = ? WHERE time = ? AND sourcePath = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDeletedByPath = new y0(__db) {
            @Override
            public String createQuery() {
                // Flags every row with this originalPath, not just one, because the adapters use
                // id as the key.
                final String _query = "UPDATE apps_tab_notify_file SET `delete` = ? WHERE originalPath = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new y0(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this empties the table in one statement.
                final String _query = "delete FROM apps_tab_notify_file";
                return _query;
            }
        };
    }

    @Override
    public void insert(final FileNotifyBean... bean) {
        // All beans go through one transaction, so a failure on any of them skips
        // setTransactionSuccessful for the whole batch.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFileNotifyBean.insert(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    @Override
    public List<FileNotifyBean> getSummaries() {
        // Rows with fileType -1 are left out; the rest come newest first by time.
        final String _sql = "SELECT * FROM apps_tab_notify_file WHERE fileType != -1  ORDER BY time DESC";
        final v0 _statement = v0.c(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Indices are looked up by name once, before the loop, so the column order of SELECT *
            // does not matter.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfName = b_2.e(_cursor, "pkgName");
            final int _cursorIndexOfFileName = b_2.e(_cursor, "fileName");
            final int _cursorIndexOfSourcePath = b_2.e(_cursor, "sourcePath");
            final int _cursorIndexOfOriginalPath = b_2.e(_cursor, "originalPath");
            final int _cursorIndexOfDelete = b_2.e(_cursor, "delete");
            final int _cursorIndexOfTime = b_2.e(_cursor, "time");
            final int _cursorIndexOfFileType = b_2.e(_cursor, "fileType");
            final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
            // Sized to the row count; with no matching rows the result is an empty list, never
            // null.
            final List<FileNotifyBean> _result = new ArrayList<FileNotifyBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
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
                // The constructor takes no id, so the key is set afterwards; without the next line
                // every item would lack its row id.
                final FileNotifyBean _item = new FileNotifyBean(_tmpName, _tmpFileName, _tmpSourcePath, _tmpOriginalPath, _tmpDelete, _tmpTime, _tmpFileType, _tmpDuration);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor and statement even when reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The IN list is built per call because its placeholder count must equal ids.size(); the
        // loop below binds exactly that many arguments, from 1 upward.
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("DELETE FROM apps_tab_notify_file WHERE id IN (");
        final int _inputSize = ids.size();
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.w(_argIndex);
            } else {
                _stmt.f(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound outside the transaction; only execution sits inside
        // it.
        this.__db.beginTransaction();
        try {
            _stmt.H();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    @Override
    public void updateDeleteFlag(final boolean flag, final String path) {
        // Sets delete to flag on every row whose originalPath equals path. The statement from
        // acquire() is handed back with release() in finally, after endTransaction, so it returns
        // even when execution throws.
        this.__db.assertNotSuspendingTransaction();
        final k_2 _stmt = this.__preparedStmtOfMarkDeletedByPath.acquire();
        int _argIndex = 1;
        // flag is written as 1 or 0, matching how rows are read back.
        final int _tmp = flag ? 1 : 0;
        _stmt.f(_argIndex, _tmp);
        _argIndex = 2;
        if (path == null) {
            _stmt.w(_argIndex);
        } else {
            _stmt.e(_argIndex, path);
        }
        this.__db.beginTransaction();
        try {
            _stmt.H();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkDeletedByPath.release(_stmt);
        }
    }

    /**
     * No type converters are needed: every column maps to a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
