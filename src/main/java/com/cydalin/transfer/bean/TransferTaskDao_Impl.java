/*
 * Implements the task DAO on a Room database by mapping each TransferTask field to one column of
 * transfer_task_table. Inserts and updates bind fields in a fixed column order through two
 * statement adapters, and each batch runs in one transaction. Loading reads every row through a
 * cursor and rebuilds each task field by field. Type and Status are stored as their constant names
 * through the private enum converters, and Content is turned to and from text by one TaskConverter
 * kept for the life of the DAO.
 */
package com.cydalin.transfer.bean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class TransferTaskDao_Impl implements TransferTaskDao {
  private final RoomDatabase __db;

  /**
   * Owns the INSERT statement, and its bind positions must follow the column list in createQuery.
   */
  private final EntityInsertionAdapter<TransferTask> __insertionAdapterOfTransferTask;

  /**
   * One converter instance serves the insert binder, the update binder and loadAllTask, so Content
   * is written and read by the same object.
   */
  private final TaskConverter __taskConverter = new TaskConverter();

  private final EntityDeletionOrUpdateAdapter<TransferTask> __updateAdapterOfTransferTask;

  public TransferTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferTask = new EntityInsertionAdapter<TransferTask>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a task whose id already exists replaces the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `transfer_task_table` (`id`,`Title`,`SubTitle`,`Icon`,`Type`,`Status`,`Size`,`CreateTime`,`LastUpdateTime`,`Progress`,`Owner`,`Content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferTask value) {
        // Positions follow the column list, from 1 for id through 12 for Content. Null object
        // fields bind SQL NULL, while the long fields always bind their value, so an unset Size
        // stores 0.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.SubTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.SubTitle);
        }
        if (value.Icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Icon);
        }
        if (value.Type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __TransferType_enumToString(value.Type));
        }
        if (value.Status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __TransferStatus_enumToString(value.Status));
        }
        stmt.bindLong(7, value.Size);
        stmt.bindLong(8, value.CreateTime);
        stmt.bindLong(9, value.LastUpdateTime);
        stmt.bindLong(10, value.Progress);
        if (value.Owner == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Owner);
        }
        final String _tmp;
        // Content is converted first, and a null result is bound as NULL.
        _tmp = __taskConverter.objectToString(value.Content);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.__updateAdapterOfTransferTask = new EntityDeletionOrUpdateAdapter<TransferTask>(__db) {
      @Override
      public String createQuery() {
        // The row is found through the WHERE id parameter 13, and every column, id included, is
        // rewritten. OR ABORT fails the statement on a constraint violation, while a task whose id
        // matches no row changes nothing.
        return "UPDATE OR ABORT `transfer_task_table` SET `id` = ?,`Title` = ?,`SubTitle` = ?,`Icon` = ?,`Type` = ?,`Status` = ?,`Size` = ?,`CreateTime` = ?,`LastUpdateTime` = ?,`Progress` = ?,`Owner` = ?,`Content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferTask value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.SubTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.SubTitle);
        }
        if (value.Icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Icon);
        }
        if (value.Type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __TransferType_enumToString(value.Type));
        }
        if (value.Status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __TransferStatus_enumToString(value.Status));
        }
        stmt.bindLong(7, value.Size);
        stmt.bindLong(8, value.CreateTime);
        stmt.bindLong(9, value.LastUpdateTime);
        stmt.bindLong(10, value.Progress);
        if (value.Owner == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Owner);
        }
        final String _tmp;
        _tmp = __taskConverter.objectToString(value.Content);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // Parameter 13 repeats value.id, so SET id and WHERE id always carry the same value and
        // this adapter cannot move a row to a new key.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
  }

  @Override
  public void insertTasks(TransferTask... tasks) {
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every task back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferTask.insert(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTasks(TransferTask... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the UPDATE once per task inside this transaction. A task
      // with no matching row affects zero rows and raises no error.
      __updateAdapterOfTransferTask.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TransferTask[] loadAllTask() {
    // No WHERE and no ORDER BY, so every row comes back in whatever order SQLite returns.
    final String _sql = "SELECT * FROM transfer_task_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name, and a missing column throws here before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTitle");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "Icon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "Size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdateTime");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "Owner");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
      // The array is sized from the row count up front and filled in cursor order, so _index ends
      // equal to that count.
      final TransferTask[] _result = new TransferTask[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final TransferTask _item;
        // Each item starts from the no-arg constructor, so a new random id and an empty Content
        // are created and then overwritten by the row values below.
        _item = new TransferTask();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.Title = null;
        } else {
          _item.Title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item.SubTitle = null;
        } else {
          _item.SubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.Icon = null;
        } else {
          _item.Icon = _cursor.getString(_cursorIndexOfIcon);
        }
        // Type and Status skip the isNull check and go straight to the converters. These map null
        // to null but throw IllegalArgumentException for unknown text, which ends the whole load.
        _item.Type = __TransferType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        _item.Status = __TransferStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        // These four columns are NOT NULL in the schema, so they are read as plain longs.
        _item.Size = _cursor.getLong(_cursorIndexOfSize);
        _item.CreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.LastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.Progress = _cursor.getLong(_cursorIndexOfProgress);
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _item.Owner = null;
        } else {
          _item.Owner = _cursor.getString(_cursorIndexOfOwner);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContent);
        }
        // A NULL Content column reaches the converter as null.
        _item.Content = __taskConverter.stringToObject(_tmp);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Running in finally frees the cursor and the pooled query even when a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stores each status by its constant name, so Cancel is written as the text Cancel. The
   * stringToEnum partner must accept exactly these names, and renaming a constant makes existing
   * rows unreadable.
   */
  private String __TransferStatus_enumToString(TransferStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Transferring:
        return "Transferring";
        case Succeeded:
        return "Succeeded";
        case Failed:
        return "Failed";
        case Cancel:
        return "Cancel";
        default:
        // Reached only by a constant that has no case above.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  private TransferStatus __TransferStatus_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Transferring":
        return TransferStatus.Transferring;
        case "Succeeded":
        return TransferStatus.Succeeded;
        case "Failed":
        return TransferStatus.Failed;
        case "Cancel":
        return TransferStatus.Cancel;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Uses the same name mapping for TransferType, with each of the six constants stored as its own
   * name. For example, the Mixed default from the TransferTask constructor is written as Mixed.
   */
  private String __TransferType_enumToString(TransferType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Message:
        return "Message";
        case HTTPLink:
        return "HTTPLink";
        case Files:
        return "Files";
        case Mixed:
        return "Mixed";
        case DeviceInfo:
        return "DeviceInfo";
        case Notify:
        return "Notify";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  private TransferType __TransferType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      // The match is exact and case-sensitive, so text such as mixed throws instead of mapping.
      switch (_value) {
        case "Message":
        return TransferType.Message;
        case "HTTPLink":
        return TransferType.HTTPLink;
        case "Files":
        return TransferType.Files;
        case "Mixed":
        return TransferType.Mixed;
        case "DeviceInfo":
        return TransferType.DeviceInfo;
        case "Notify":
        return TransferType.Notify;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Reports no type converter that must be supplied from outside, because TaskConverter is created
   * directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
