package app.feedback.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entity.FeedbackEntity;

/**
 * FeedbackDao on Room's statements, in the form Room generates for the database's _Impl.
 */
public final class FeedbackDaoImpl implements FeedbackDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<FeedbackEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;

    public FeedbackDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<FeedbackEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `feedback_entity` (`id`,`email`,`content`,`stars`,`subTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FeedbackEntity value) {
                stmt.bindLong(1, value.id);
                if (value.email == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.email);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
                stmt.bindLong(4, value.stars);
                stmt.bindLong(5, value.subTime);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM feedback_entity WHERE id = ?";
            }
        };
    }

    @Override
    public List<FeedbackEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM feedback_entity", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int contentIndex = cursor.getColumnIndexOrThrow("content");
            int starsIndex = cursor.getColumnIndexOrThrow("stars");
            int timeIndex = cursor.getColumnIndexOrThrow("subTime");
            List<FeedbackEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FeedbackEntity entity = new FeedbackEntity(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex),
                        cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getInt(starsIndex));
                entity.id = cursor.getInt(idIndex);
                entity.subTime = cursor.getLong(timeIndex);
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insert(FeedbackEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(entity);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        stmt.bindLong(1, id);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
