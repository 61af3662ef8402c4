package app.recover;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecoverHistoryDao on Room's statements, in the form Room generates for the database's _Impl.
 */
public final class RecoverHistoryDaoImpl implements RecoverHistoryDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<RecoverHistoryEntity> insertionAdapter;

    public RecoverHistoryDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RecoverHistoryEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recover_history_entity` (`id`,`type`,`name`,`canonicalPath`,`createTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecoverHistoryEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.canonicalPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.canonicalPath);
                }
                stmt.bindLong(5, value.createTime);
            }
        };
    }

    @Override
    public List<RecoverHistoryEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recover_history_entity", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int pathIndex = cursor.getColumnIndexOrThrow("canonicalPath");
            int timeIndex = cursor.getColumnIndexOrThrow("createTime");
            List<RecoverHistoryEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecoverHistoryEntity entity = new RecoverHistoryEntity(cursor.getInt(typeIndex),
                        cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                        cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                entity.id = cursor.getLong(idIndex);
                entity.createTime = cursor.getLong(timeIndex);
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(RecoverHistoryEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            entity.id = insertionAdapter.insertAndReturnId(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<RecoverHistoryEntity> entities) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
