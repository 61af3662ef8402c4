package app.notify.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.KeywordBean;

public final class NotifyKeywordDaoImpl implements NotifyKeywordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<KeywordBean> __insertionAdapterOfKeywordBean;
    private final EntityDeletionOrUpdateAdapter<KeywordBean> __deletionAdapterOfKeywordBean;
    private final EntityDeletionOrUpdateAdapter<KeywordBean> __updateAdapterOfKeywordBean;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NotifyKeywordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeywordBean = new EntityInsertionAdapter<KeywordBean>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notity_keywords_entity` (`id`,`keyword`,`time`,`newMsg`,`lastTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KeywordBean value) {
                bindKeyword(stmt, value);
            }
        };
        this.__deletionAdapterOfKeywordBean = new EntityDeletionOrUpdateAdapter<KeywordBean>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `notity_keywords_entity` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KeywordBean value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfKeywordBean = new EntityDeletionOrUpdateAdapter<KeywordBean>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `notity_keywords_entity` SET `id` = ?,`keyword` = ?,`time` = ?,`newMsg` = ?,`lastTime` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KeywordBean value) {
                bindKeyword(stmt, value);
                stmt.bindLong(6, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM notity_keywords_entity";
            }
        };
    }

    static void bindKeyword(SupportSQLiteStatement stmt, KeywordBean value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.keyword);
        }
        stmt.bindLong(3, value.time);
        stmt.bindLong(4, value.pinned ? 1 : 0);
        stmt.bindLong(5, value.lastTime);
    }

    @Override
    public List<KeywordBean> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notity_keywords_entity ORDER BY time", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<KeywordBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                KeywordBean item = new KeywordBean();
                item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                item.keyword = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "keyword"));
                item.time = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time"));
                item.pinned = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg")) != 0;
                item.lastTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime"));
                _result.add(item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<KeywordBean> keywords) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKeywordBean.insert(keywords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(KeywordBean keyword) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKeywordBean.handle(keyword);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<KeywordBean> keywords) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKeywordBean.handleMultiple(keywords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteKeywords(List<KeywordBean> keywords) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKeywordBean.handleMultiple(keywords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
