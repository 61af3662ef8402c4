package app.core.main.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.recover.data.dao.PathDao;
import app.model.StampedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for `recover_path_entity`. The record's rank is the row id, label the path and
 * timestamp the creation time.
 */
public final class PathDao_Impl implements PathDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StampedRecord> __insertionAdapterOfStampedRecord;

  public final EntityDeletionOrUpdateAdapter<StampedRecord> __deletionAdapterOfStampedRecord;

  public PathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStampedRecord = new EntityInsertionAdapter<StampedRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `recover_path_entity` (`id`,`path`,`createTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StampedRecord value) {
        stmt.bindLong(1, value.rank);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        stmt.bindLong(3, value.timestamp);
      }
    };
    this.__deletionAdapterOfStampedRecord = new EntityDeletionOrUpdateAdapter<StampedRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recover_path_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StampedRecord value) {
        stmt.bindLong(1, value.rank);
      }
    };
  }

  @Override
  public List<StampedRecord> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recover_path_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<StampedRecord> _result = new ArrayList<StampedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new StampedRecord(_cursor.getInt(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath),
            _cursor.getLong(_cursorIndexOfCreateTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<StampedRecord> paths) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStampedRecord.insert(paths);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(StampedRecord path) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStampedRecord.insert(path);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StampedRecord path) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStampedRecord.handle(path);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getConverters() {
    return Collections.emptyList();
  }
}
