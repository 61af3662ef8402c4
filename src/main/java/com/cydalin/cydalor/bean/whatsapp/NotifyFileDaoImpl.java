/*
 * Stores and reads ChatEntry rows in the tab_notify_file table through Room. The constructor
 * builds one adapter each for insert, delete by id and full-row update. The matching public
 * methods run these adapters inside a transaction on the shared database handle, so a batch is
 * either written whole or rolled back. The three query methods copy every matching row, column by
 * column, into new ChatEntry objects, keep nulls in the text columns and read the delete flag back
 * from its stored 0 or 1. deleteByIds builds its statement on each call because its number of
 * placeholders depends on the size of the list.
 */
package com.cydalin.cydalor.bean.whatsapp;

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

public final class NotifyFileDaoImpl implements NotifyFileDao {
    /**
     * Shared by every method for transaction control, the suspending-transaction guard and
     * queries.
     */
    private final RoomDatabase __db;
    /**
     * Binds only the id, so the other fields of the entry passed in have no effect on which row is
     * removed.
     */
    private final EntityDeletionOrUpdateAdapter<ChatEntry> __deletionAdapterOfChatEntryEntry;
    /**
     * Rewrites all eight columns of the row whose id matches the entry's id.
     */
    private final EntityDeletionOrUpdateAdapter<ChatEntry> __updateAdapterOfChatEntryEntry;
    private final EntityInsertionAdapter<ChatEntry> __insertionAdapterOfChatEntryEntry;

    /**
     * Room asks for this list. It is empty because every column here maps to an int, long, boolean
     * or String field, none of which needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Each adapter is created once here and keeps its SQL and binding rule, then is reused on
     * every call to the matching method.
     */
    public NotifyFileDaoImpl(RoomDatabase db) {
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE tab_notify_file SET `delete` = ? WHERE time = ? AND sourcePath = ? ";
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete FROM tab_notify_file";
            }
        };
        this.__db = db;
        // The binding order must follow the column list in the INSERT below: id, fileName,
        // sourcePath, originalPath, delete, time, fileType, duration.
        this.__insertionAdapterOfChatEntryEntry = new EntityInsertionAdapter<ChatEntry>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntry chatEntry) {
                // Placeholder 1 receives the raw id. The nullif in the query decides whether that
                // id is kept.
                statement.bindLong(1, chatEntry.id);
                String fileName = chatEntry.fileName;
                // A null text field is bound as SQL NULL rather than being passed to bindString.
                if (fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fileName);
                }
                String sourcePath = chatEntry.sourcePath;
                if (sourcePath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sourcePath);
                }
                String originalPath = chatEntry.originalPath;
                if (originalPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, originalPath);
                }
                // The boolean is stored as an integer, 1 for true and 0 for false, and the readers
                // turn it back with != 0.
                statement.bindLong(5, chatEntry.delete ? 1L : 0L);
                statement.bindLong(6, chatEntry.time);
                statement.bindLong(7, chatEntry.fileType);
                String duration = chatEntry.duration;
                if (duration == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, duration);
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entry whose id was never set is
                // inserted without an explicit id. OR ABORT makes a constraint conflict throw
                // instead of replacing the existing row.
                return "INSERT OR ABORT INTO `tab_notify_file` (`id`,`fileName`,`sourcePath`,`originalPath`,`delete`,`time`,`fileType`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfChatEntryEntry = new EntityDeletionOrUpdateAdapter<ChatEntry>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntry chatEntry) {
                // The only placeholder is the WHERE id, so an id with no row removes nothing.
                statement.bindLong(1, chatEntry.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tab_notify_file` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfChatEntryEntry = new EntityDeletionOrUpdateAdapter<ChatEntry>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntry chatEntry) {
                // Parameters 1 to 8 follow the SET list and parameter 9 is the WHERE id. Binding
                // the same id in both places keeps the key unchanged: an entry with id 12 rewrites
                // row 12, and the row keeps id 12.
                statement.bindLong(1, chatEntry.id);
                String fileName = chatEntry.fileName;
                if (fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fileName);
                }
                String sourcePath = chatEntry.sourcePath;
                if (sourcePath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sourcePath);
                }
                String originalPath = chatEntry.originalPath;
                if (originalPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, originalPath);
                }
                statement.bindLong(5, chatEntry.delete ? 1L : 0L);
                statement.bindLong(6, chatEntry.time);
                statement.bindLong(7, chatEntry.fileType);
                String duration = chatEntry.duration;
                if (duration == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, duration);
                }
                // This must stay the last binding because it fills the ninth placeholder, the one
                // in the WHERE clause.
                statement.bindLong(9, chatEntry.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tab_notify_file` SET `id` = ?,`fileName` = ?,`sourcePath` = ?,`originalPath` = ?,`delete` = ?,`time` = ?,`fileType` = ?,`duration` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public void insert(ChatEntry... entries) {
        // Room guard, run before the transaction starts, that rejects calls made from inside a
        // coroutine-suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All entries share one transaction. If any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the entries already written.
            this.__insertionAdapterOfChatEntryEntry.insert(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ChatEntry... entries) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each entry is deleted by its id alone, in the order given, and all of them share the
            // same transaction.
            this.__deletionAdapterOfChatEntryEntry.handleMultiple(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ChatEntry chatEntry) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An entry whose id matches no row changes nothing and raises no error.
            this.__updateAdapterOfChatEntryEntry.handle(chatEntry);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatEntry> getByDeleted(boolean deleted) {
        // The query comes from Room's pool with one argument slot. It must be released, which the
        // finally block does after closing the cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tab_notify_file WHERE `delete` = ?", 1);
        // The flag is matched in its stored 0 or 1 form, so passing true selects the rows written
        // with delete set to true.
        query.bindLong(1, deleted ? 1L : 0L);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // These eight values are worked out once, before the loop, and reused as the column
            // positions for every row.
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int sourcePathIndex = CursorUtil.e(cursor, "sourcePath");
            int originalPathIndex = CursorUtil.e(cursor, "originalPath");
            int deleteIndex = CursorUtil.e(cursor, "delete");
            int timeIndex = CursorUtil.e(cursor, "time");
            int fileTypeIndex = CursorUtil.e(cursor, "fileType");
            int durationIndex = CursorUtil.e(cursor, "duration");
            // Sized to the row count up front. A query with no matches returns an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatEntry chatEntry = new ChatEntry();
                chatEntry.id = cursor.getInt(idIndex);
                // A null column is mapped back to null explicitly, so an absent text value stays
                // absent in the entry.
                if (cursor.isNull(fileNameIndex)) {
                    chatEntry.fileName = null;
                } else {
                    chatEntry.fileName = cursor.getString(fileNameIndex);
                }
                if (cursor.isNull(sourcePathIndex)) {
                    chatEntry.sourcePath = null;
                } else {
                    chatEntry.sourcePath = cursor.getString(sourcePathIndex);
                }
                if (cursor.isNull(originalPathIndex)) {
                    chatEntry.originalPath = null;
                } else {
                    chatEntry.originalPath = cursor.getString(originalPathIndex);
                }
                // Any nonzero stored value reads as true.
                chatEntry.delete = cursor.getInt(deleteIndex) != 0;
                chatEntry.time = cursor.getLong(timeIndex);
                chatEntry.fileType = cursor.getInt(fileTypeIndex);
                if (cursor.isNull(durationIndex)) {
                    chatEntry.duration = null;
                } else {
                    chatEntry.duration = cursor.getString(durationIndex);
                }
                arrayList.add(chatEntry);
            }
            return arrayList;
        } finally {
            // Runs even if the mapping throws, so the cursor is always closed and the pooled query
            // returned. The query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatEntry> getOlderThanByDeleted(long time, boolean deleted) {
        // The comparison is strictly less-than, and both conditions must hold. With time 1000, a
        // row at 999 is returned but a row at exactly 1000 is not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tab_notify_file WHERE time < ? AND `delete` = ?", 2);
        query.bindLong(1, time);
        query.bindLong(2, deleted ? 1L : 0L);
        this.__db.assertNotSuspendingTransaction();
        // Same mapping as getByDeleted, but two parameters are bound before the query runs.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int sourcePathIndex = CursorUtil.e(cursor, "sourcePath");
            int originalPathIndex = CursorUtil.e(cursor, "originalPath");
            int deleteIndex = CursorUtil.e(cursor, "delete");
            int timeIndex = CursorUtil.e(cursor, "time");
            int fileTypeIndex = CursorUtil.e(cursor, "fileType");
            int durationIndex = CursorUtil.e(cursor, "duration");
            // An empty result gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatEntry chatEntry = new ChatEntry();
                chatEntry.id = cursor.getInt(idIndex);
                if (cursor.isNull(fileNameIndex)) {
                    chatEntry.fileName = null;
                } else {
                    chatEntry.fileName = cursor.getString(fileNameIndex);
                }
                if (cursor.isNull(sourcePathIndex)) {
                    chatEntry.sourcePath = null;
                } else {
                    chatEntry.sourcePath = cursor.getString(sourcePathIndex);
                }
                if (cursor.isNull(originalPathIndex)) {
                    chatEntry.originalPath = null;
                } else {
                    chatEntry.originalPath = cursor.getString(originalPathIndex);
                }
                // Any nonzero stored value reads as true.
                chatEntry.delete = cursor.getInt(deleteIndex) != 0;
                chatEntry.time = cursor.getLong(timeIndex);
                chatEntry.fileType = cursor.getInt(fileTypeIndex);
                if (cursor.isNull(durationIndex)) {
                    chatEntry.duration = null;
                } else {
                    chatEntry.duration = cursor.getString(durationIndex);
                }
                arrayList.add(chatEntry);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, even on failure.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatEntry> getByOriginalPath(String originalPath) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tab_notify_file WHERE originalPath = ?", 1);
        // A null path is bound as NULL. Since originalPath = NULL is never true in SQL, that call
        // returns an empty list, not the rows whose path is null.
        if (originalPath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, originalPath);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int sourcePathIndex = CursorUtil.e(cursor, "sourcePath");
            int originalPathIndex = CursorUtil.e(cursor, "originalPath");
            int deleteIndex = CursorUtil.e(cursor, "delete");
            int timeIndex = CursorUtil.e(cursor, "time");
            int fileTypeIndex = CursorUtil.e(cursor, "fileType");
            int durationIndex = CursorUtil.e(cursor, "duration");
            // A path with no matches gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatEntry chatEntry = new ChatEntry();
                chatEntry.id = cursor.getInt(idIndex);
                if (cursor.isNull(fileNameIndex)) {
                    chatEntry.fileName = null;
                } else {
                    chatEntry.fileName = cursor.getString(fileNameIndex);
                }
                if (cursor.isNull(sourcePathIndex)) {
                    chatEntry.sourcePath = null;
                } else {
                    chatEntry.sourcePath = cursor.getString(sourcePathIndex);
                }
                if (cursor.isNull(originalPathIndex)) {
                    chatEntry.originalPath = null;
                } else {
                    chatEntry.originalPath = cursor.getString(originalPathIndex);
                }
                chatEntry.delete = cursor.getInt(deleteIndex) != 0;
                chatEntry.time = cursor.getLong(timeIndex);
                chatEntry.fileType = cursor.getInt(fileTypeIndex);
                if (cursor.isNull(durationIndex)) {
                    chatEntry.duration = null;
                } else {
                    chatEntry.duration = cursor.getString(durationIndex);
                }
                arrayList.add(chatEntry);
            }
            return arrayList;
        } finally {
            // Cleanup runs on every exit path, whether the method returns or throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByIds(List<Integer> list) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is rebuilt on each call because the IN list needs one placeholder per id: [4, 7]
        // gives "IN (?,?)".
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM tab_notify_file WHERE id IN (");
        // The list must not be null, because its size is read here.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(builder.toString());
        // SQLite parameters are 1-based, so the first id goes to index 1 and i advances once per
        // element. This keeps each index aligned with its placeholder: for [4, 7], 4 binds at 1
        // and 7 at 2.
        int i = 1;
        for (Integer num : list) {
            // A null element is bound as NULL, which matches no row because id = NULL is never
            // true.
            if (num == null) {
                compileStatement.bindNull(i);
            } else {
                // The id is widened to long for binding.
                compileStatement.bindLong(i, num.intValue());
            }
            i++;
        }
        // The statement is compiled and bound before the transaction starts, and only the call on
        // the next line runs inside it. If that call throws, setTransactionSuccessful is skipped
        // and the work is rolled back.
        this.__db.beginTransaction();
        try {
            compileStatement.H();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
