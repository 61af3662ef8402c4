package app.recover;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecoverPathDao on Room's statements, in the form Room generates for the database's _Impl.
 */
public final class RecoverPathDaoImpl implements RecoverPathDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<RecoverPathEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<RecoverPathEntity> deletionAdapter;

    public RecoverPathDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RecoverPathEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recover_path_entity` (`id`,`path`,`createTime`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecoverPathEntity value) {
                stmt.bindLong(1, value.id);
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                stmt.bindLong(3, value.createTime);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecoverPathEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recover_path_entity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecoverPathEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public List<RecoverPathEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recover_path_entity", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int timeIndex = cursor.getColumnIndexOrThrow("createTime");
            List<RecoverPathEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecoverPathEntity entity = new RecoverPathEntity(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex),
                        cursor.getLong(timeIndex));
                entity.id = cursor.getLong(idIndex);
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(RecoverPathEntity entity) {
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
    public void insertAll(List<RecoverPathEntity> entities) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(RecoverPathEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletionAdapter.handle(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
