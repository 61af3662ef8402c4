/*
 * Maps NotifyPreviewBean objects to and from rows of the apps_tab_notify table through Room's
 * statement and cursor helpers. The constructor builds an insert adapter, a delete-by-id adapter,
 * an update adapter and three shared statements, all tied to one RoomDatabase. The public methods
 * run inserts and variable-length IN deletions inside a transaction. The selects bind their
 * parameters, walk a cursor and copy each row into a new bean. Bean fields and column names
 * differ: key is stored in pkgName, packageName in chatName, title in user, text in content, tag
 * in file, isOngoing in delete and isClearable in isGroup, and every writer and reader below uses
 * that same pairing.
 */
package app.notify.dao;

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

// Room DAO implementation for the apps_tab_notify table
public final class NotifyDaoImpl implements NotifyPreviewDao {
    /**
     * Database that every adapter and statement compiles against; it also supplies the transaction
     * and query calls used by each method.
     */
    public final RoomDatabase database;

    /**
     * Writes whole beans with INSERT OR ABORT, so a constraint clash throws instead of replacing
     * an existing row.
     */
    public final EntityInsertionAdapter<NotifyPreviewBean> insertAdapter;

    /**
     * Deletes one row per bean, matched on its id alone.
     */
    public final EntityDeletionOrUpdateAdapter<NotifyPreviewBean> deleteAdapter;

    /**
     * Rewrites all eleven columns of the row whose id equals the bean's id, id included.
     */
    public final EntityDeletionOrUpdateAdapter<NotifyPreviewBean> updateAdapter;

    /**
     * Sets the delete and isPreview columns for rows matching a time and chatName pair;
     * SharedSQLiteStatement compiles the SQL once and lends out the same statement between acquire
     * and release calls.
     */
    public final SharedSQLiteStatement updateDeleteFlagQuery;

    /**
     * Empties the whole table, since the SQL has no WHERE clause.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    /**
     * Removes rows whose time is strictly below the bound value, e.g. a bound of 1000 keeps a row
     * at 1000 and drops one at 999.
     */
    public final SharedSQLiteStatement deleteOlderThanQuery;


    /**
     * Only builds the adapters and statements; each SQL string is compiled when its adapter or
     * statement is first used, so no query runs here.
     */
    public NotifyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NotifyPreviewBean>(database){

            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL and passes any other id through, e.g. 0
                // becomes NULL and 7 stays 7; the column order here fixes bind indexes 1 to 11
                // used in bind.
                return "INSERT OR ABORT INTO `apps_tab_notify` (`id`,`isPreview`,`dateTime`,`pkgName`,`chatName`,`user`,`time`,`content`,`file`,`delete`,`isGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotifyPreviewBean value) {
                statement.bindLong(1, (long)value.id);
                statement.bindLong(2, (long)(value.isPreview ? 1 : 0));
                if (value.dateTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.dateTime);
                }
                // key is written to the pkgName column.
                if (value.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.key);
                }
                // packageName is written to chatName, not to pkgName.
                if (value.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.packageName);
                }
                // title is stored in the user column.
                if (value.title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.title);
                }
                // timestamp fills the time column that the older-than deletion and the ordered
                // search compare.
                statement.bindLong(7, value.timestamp);
                // text is stored in content, the column the LIKE search scans.
                if (value.text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.text);
                }
                // tag is stored in the file column.
                if (value.tag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.tag);
                }
                // isOngoing and isClearable land in the delete and isGroup columns as 1 or 0.
                statement.bindLong(10, value.isOngoing ? 1L : 0L);
                statement.bindLong(11, value.isClearable ? 1L : 0L);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NotifyPreviewBean>(database){

            @Override
            public String createQuery() {
                return "DELETE FROM `apps_tab_notify` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotifyPreviewBean value) {
                // Only the id is read; every other field of the bean is ignored.
                statement.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotifyPreviewBean>(database){

            @Override
            public String createQuery() {
                // Twelve placeholders: 1 to 11 set the columns in insert order and 12 selects the
                // row, and both 1 and 12 take the bean's id, so the id itself never changes; OR
                // ABORT makes a constraint clash throw.
                return "UPDATE OR ABORT `apps_tab_notify` SET `id` = ?,`isPreview` = ?,`dateTime` = ?,`pkgName` = ?,`chatName` = ?,`user` = ?,`time` = ?,`content` = ?,`file` = ?,`delete` = ?,`isGroup` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotifyPreviewBean value) {
                statement.bindLong(1, (long)value.id);
                statement.bindLong(2, (long)(value.isPreview ? 1 : 0));
                if (value.dateTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.dateTime);
                }
                if (value.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.key);
                }
                if (value.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.packageName);
                }
                if (value.title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.title);
                }
                statement.bindLong(7, value.timestamp);
                if (value.text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.text);
                }
                if (value.tag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.tag);
                }
                statement.bindLong(10, value.isOngoing ? 1L : 0L);
                statement.bindLong(11, value.isClearable ? 1L : 0L);
                // The WHERE id uses the same value as placeholder 1.
                statement.bindLong(12, (long)value.id);
            }
        };
        this.updateDeleteFlagQuery = new SharedSQLiteStatement(database){

            @Override
            public String createQuery() {
                // `delete` is backquoted because DELETE is an SQL keyword; the bind order is
                // delete flag, isPreview, time, then chatName.
                String sql = "UPDATE apps_tab_notify SET `delete` = ?,isPreview=? WHERE time = ? AND chatName = ? ";
                return sql;
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database){

            @Override
            public String createQuery() {
                String sql = "delete FROM apps_tab_notify";
                return sql;
            }
        };
        this.deleteOlderThanQuery = new SharedSQLiteStatement(database){

            @Override
            public String createQuery() {
                return "delete FROM apps_tab_notify WHERE time < ?";
            }
        };
    }

    // Type converters needed by this DAO: none
    public static List<Class<?>> getRequiredConverters() {
        // Empty because every column holds a plain long or string bound directly, so no type
        // converter is involved.
        return Collections.emptyList();
    }

    @Override
    public void insertEach(NotifyPreviewBean... ssChatEntityArr) {
        // Room's check that throws if this blocking call is made from inside a suspending
        // (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All beans go in one transaction: if any insert aborts, the exception skips
            // setTransactionSuccessful and endTransaction rolls back the earlier inserts too.
            this.insertAdapter.insert(ssChatEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction always ends, committing only when it was marked
            // successful.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<NotifyPreviewBean> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same all-or-nothing rule as insertEach, for a List; an empty list commits an empty
            // transaction.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<Integer> list) {
        this.database.assertNotSuspendingTransaction();
        // The IN list length depends on the argument, so the SQL is built on each call instead of
        // being held in a shared statement.
        StringBuilder acquire = StringUtil.newStringBuilder();
        acquire.append("DELETE FROM apps_tab_notify WHERE id IN (");
        // Adds one comma-separated ? per id, e.g. three ids give IN (?,?,?); an empty list gives
        // IN (), which SQLite accepts and which matches nothing.
        StringUtil.appendPlaceholders(acquire, list.size());
        acquire.append(")");
        // Compiled before the transaction begins; only the execution is wrapped in it.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(acquire.toString());
        int index = 1;
        // Placeholders are 1-based, so index starts at 1 and advances once per element, in list
        // order.
        for (Integer num : list) {
            // A null id binds NULL, and id IN (NULL) matches no row.
            if (num == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindLong(index, (long)num);
            }
            index += 1;
        }
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded.
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByPkgNames(List<String> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder acquire = StringUtil.newStringBuilder();
        // Each list entry is compared with the chatName column.
        acquire.append("DELETE FROM apps_tab_notify WHERE chatName IN (");
        StringUtil.appendPlaceholders(acquire, list.size());
        acquire.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(acquire.toString());
        int index = 1;
        // Bound by position as in deleteByIds, with null strings bound as NULL.
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindString(index, str);
            }
            index += 1;
        }
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Varargs form of the chatName deletion; deleteByPkgNames builds the same SQL from a List.
     */
    @Override
    public void deleteByChatNames(String... strArr) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder acquire = StringUtil.newStringBuilder();
        acquire.append("DELETE FROM apps_tab_notify WHERE chatName IN (");
        // A call with no arguments gives IN () and deletes nothing.
        StringUtil.appendPlaceholders(acquire, strArr.length);
        acquire.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(acquire.toString());
        int index = 1;
        for (String str : strArr) {
            if (str == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindString(index, str);
            }
            index += 1;
        }
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    //region Select
    @Override
    public List<NotifyPreviewBean> getByChatNameAndPkg(String str, String str2) {
        // acquire takes the placeholder count, 2, and draws a query object from Room's pool; the
        // release in the finally block returns it.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM apps_tab_notify WHERE pkgName = ? AND chatName = ?", 2);
        // The first argument is matched against pkgName, the second against chatName.
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str) ;
        }
        if (str2 == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, str2);
        }

        this.database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null passes no cancellation signal; the cursor
        // stays open until the finally block closes it.
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int isPreviewIndex = CursorUtil.getColumnIndexOrThrow(query, "isPreview");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "dateTime");
            int pkgNameIndex = CursorUtil.getColumnIndexOrThrow(query, "pkgName");
            int chatNameIndex = CursorUtil.getColumnIndexOrThrow(query, "chatName");
            int userIndex = CursorUtil.getColumnIndexOrThrow(query, "user");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
            int fileIndex = CursorUtil.getColumnIndexOrThrow(query, "file");
            int deleteIndex = CursorUtil.getColumnIndexOrThrow(query, "delete");
            int isGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "isGroup");
            // Sized by the row count so the list does not need to grow.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotifyPreviewBean bean = new NotifyPreviewBean();
                // Each column is read back into the field the insert adapter took it from, and a
                // stored 0 or 1 becomes false or true through != 0.
                bean.id = query.getInt(idIndex);
                bean.isPreview = query.getInt(isPreviewIndex) != 0;
                boolean isNull = query.isNull(dateTimeIndex);
                String noValue = null;
                if (isNull) {
                    bean.dateTime = null;
                } else {
                    bean.dateTime = query.getString(dateTimeIndex);
                }
                if (query.isNull(pkgNameIndex)) {
                    bean.key = null;
                } else {
                    bean.key = query.getString(pkgNameIndex);
                }
                if (query.isNull(chatNameIndex)) {
                    bean.packageName = null;
                } else {
                    bean.packageName = query.getString(chatNameIndex);
                }
                if (query.isNull(userIndex)) {
                    bean.title = null;
                } else {
                    bean.title = query.getString(userIndex);
                }
                // time is read without a null check, unlike the string columns.
                bean.timestamp = query.getLong(timeIndex);
                if (query.isNull(contentIndex)) {
                    bean.text = noValue;
                } else {
                    bean.text = query.getString(contentIndex);
                }
                if (query.isNull(fileIndex)) {
                    bean.tag = null;
                } else {
                    bean.tag = query.getString(fileIndex);
                }
                bean.isOngoing = query.getInt(deleteIndex) != 0;
                bean.isClearable = query.getInt(isGroupIndex) != 0;
                arrayList.add(bean);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<NotifyPreviewBean> getByChatName(String str) {
        // Every row whose chatName equals the argument; with no ORDER BY, the row order is
        // whatever SQLite returns.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM apps_tab_notify WHERE chatName = ? ", 1);
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Same column lookup and row copy as getByChatNameAndPkg.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int isPreviewIndex = CursorUtil.getColumnIndexOrThrow(query, "isPreview");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "dateTime");
            int pkgNameIndex = CursorUtil.getColumnIndexOrThrow(query, "pkgName");
            int chatNameIndex = CursorUtil.getColumnIndexOrThrow(query, "chatName");
            int userIndex = CursorUtil.getColumnIndexOrThrow(query, "user");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
            int fileIndex = CursorUtil.getColumnIndexOrThrow(query, "file");
            int deleteIndex = CursorUtil.getColumnIndexOrThrow(query, "delete");
            int isGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "isGroup");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotifyPreviewBean bean = new NotifyPreviewBean();
                bean.id = query.getInt(idIndex);
                bean.isPreview = query.getInt(isPreviewIndex) != 0;
                boolean isNull = query.isNull(dateTimeIndex);
                String noValue = null;
                if (isNull) {
                    bean.dateTime = null;
                } else {
                    bean.dateTime = query.getString(dateTimeIndex);
                }
                if (query.isNull(pkgNameIndex)) {
                    bean.key = null;
                } else {
                    bean.key = query.getString(pkgNameIndex);
                }
                if (query.isNull(chatNameIndex)) {
                    bean.packageName = null;
                } else {
                    bean.packageName = query.getString(chatNameIndex);
                }
                if (query.isNull(userIndex)) {
                    bean.title = null;
                } else {
                    bean.title = query.getString(userIndex);
                }
                bean.timestamp = query.getLong(timeIndex);
                if (query.isNull(contentIndex)) {
                    bean.text = noValue;
                } else {
                    bean.text = query.getString(contentIndex);
                }
                if (query.isNull(fileIndex)) {
                    bean.tag = null;
                } else {
                    bean.tag = query.getString(fileIndex);
                }
                bean.isOngoing = query.getInt(deleteIndex) != 0;
                bean.isClearable = query.getInt(isGroupIndex) != 0;
                arrayList.add(bean);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<NotifyPreviewBean> getByPkgAndDeleted(String str, boolean z) {
        // Filters on chatName and on the delete column, which holds each bean's isOngoing flag.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM apps_tab_notify WHERE chatName = ? AND `delete`=?", 2);
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        // z is bound as 1 or 0 to match how the adapters write the flag.
        roomQuery.bindLong(2, z ? 1 : 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int isPreviewIndex = CursorUtil.getColumnIndexOrThrow(query, "isPreview");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "dateTime");
            int pkgNameIndex = CursorUtil.getColumnIndexOrThrow(query, "pkgName");
            int chatNameIndex = CursorUtil.getColumnIndexOrThrow(query, "chatName");
            int userIndex = CursorUtil.getColumnIndexOrThrow(query, "user");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
            int fileIndex = CursorUtil.getColumnIndexOrThrow(query, "file");
            int deleteIndex = CursorUtil.getColumnIndexOrThrow(query, "delete");
            int isGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "isGroup");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotifyPreviewBean bean = new NotifyPreviewBean();
                bean.id = query.getInt(idIndex);
                bean.isPreview = query.getInt(isPreviewIndex) != 0;
                boolean isNull = query.isNull(dateTimeIndex);
                String noValue = null;
                if (isNull) {
                    bean.dateTime = null;
                } else {
                    bean.dateTime = query.getString(dateTimeIndex);
                }
                if (query.isNull(pkgNameIndex)) {
                    bean.key = null;
                } else {
                    bean.key = query.getString(pkgNameIndex);
                }
                if (query.isNull(chatNameIndex)) {
                    bean.packageName = null;
                } else {
                    bean.packageName = query.getString(chatNameIndex);
                }
                if (query.isNull(userIndex)) {
                    bean.title = null;
                } else {
                    bean.title = query.getString(userIndex);
                }
                bean.timestamp = query.getLong(timeIndex);
                if (query.isNull(contentIndex)) {
                    bean.text = noValue;
                } else {
                    bean.text = query.getString(contentIndex);
                }
                if (query.isNull(fileIndex)) {
                    bean.tag = null;
                } else {
                    bean.tag = query.getString(fileIndex);
                }
                // isOngoing is read from the same delete column the WHERE clause tested, so each
                // returned bean has isOngoing equal to z.
                bean.isOngoing = query.getInt(deleteIndex) != 0;
                bean.isClearable = query.getInt(isGroupIndex) != 0;
                arrayList.add(bean);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<NotifyPreviewBean> getByChatAndPkg(String str, String str2) {
        // '%' || ? || '%' wraps the bound text in wildcards, so it matches anywhere in content,
        // e.g. 'hi' matches 'oh hi there'; a % or _ inside the text also acts as a wildcard, and
        // SQLite's LIKE ignores ASCII case. GROUP BY chatName keeps one row per chat, with SELECT
        // * columns taken from an arbitrary row of that group, and ORDER BY time DESC puts the
        // largest time first.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM apps_tab_notify WHERE content LIKE '%' || ? || '%' AND pkgName =? GROUP BY chatName ORDER BY time DESC", 2);
        // Placeholder 1 is the LIKE text, taken from the second argument str2; placeholder 2 is
        // pkgName, taken from str.
        if (str2 == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str2);
        }
        // A null pkgName binds NULL, and pkgName = NULL is never true, so the result is then
        // empty.
        if (str == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int isPreviewIndex = CursorUtil.getColumnIndexOrThrow(query, "isPreview");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "dateTime");
            int pkgNameIndex = CursorUtil.getColumnIndexOrThrow(query, "pkgName");
            int chatNameIndex = CursorUtil.getColumnIndexOrThrow(query, "chatName");
            int userIndex = CursorUtil.getColumnIndexOrThrow(query, "user");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
            int fileIndex = CursorUtil.getColumnIndexOrThrow(query, "file");
            int deleteIndex = CursorUtil.getColumnIndexOrThrow(query, "delete");
            int isGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "isGroup");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotifyPreviewBean bean = new NotifyPreviewBean();
                bean.id = query.getInt(idIndex);
                bean.isPreview = query.getInt(isPreviewIndex) != 0;
                boolean isNull = query.isNull(dateTimeIndex);
                String noValue = null;
                if (isNull) {
                    bean.dateTime = null;
                } else {
                    bean.dateTime = query.getString(dateTimeIndex);
                }
                if (query.isNull(pkgNameIndex)) {
                    bean.key = null;
                } else {
                    bean.key = query.getString(pkgNameIndex);
                }
                if (query.isNull(chatNameIndex)) {
                    bean.packageName = null;
                } else {
                    bean.packageName = query.getString(chatNameIndex);
                }
                if (query.isNull(userIndex)) {
                    bean.title = null;
                } else {
                    bean.title = query.getString(userIndex);
                }
                bean.timestamp = query.getLong(timeIndex);
                if (query.isNull(contentIndex)) {
                    bean.text = noValue;
                } else {
                    bean.text = query.getString(contentIndex);
                }
                if (query.isNull(fileIndex)) {
                    bean.tag = null;
                } else {
                    bean.tag = query.getString(fileIndex);
                }
                bean.isOngoing = query.getInt(deleteIndex) != 0;
                bean.isClearable = query.getInt(isGroupIndex) != 0;
                arrayList.add(bean);
            }
            // Empty when no row matches; each select returns a list and never null.
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
    //endregion
}
