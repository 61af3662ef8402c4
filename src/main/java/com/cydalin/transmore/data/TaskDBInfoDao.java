package com.cydalin.transmore.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The records table of TaskDBInfo, read and written through greenDAO; Properties names its
 * columns for queries (the records list orders by Timestamp).
 */
public class TaskDBInfoDao extends AbstractDao<TaskDBInfo, Long> {

    public static final String TABLENAME = "TASK_DBINFO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public static final Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public static final Property Info = new Property(3, String.class, "info", false, "INFO");
        public static final Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
    }

    public TaskDBInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_DBINFO\" (\"_id\" INTEGER PRIMARY KEY,"
                + "\"TYPE\" INTEGER,\"STATUS\" INTEGER,\"INFO\" TEXT,\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TaskDBInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.type != null) {
            stmt.bindLong(2, entity.type);
        }
        if (entity.status != null) {
            stmt.bindLong(3, entity.status);
        }
        if (entity.info != null) {
            stmt.bindString(4, entity.info);
        }
        stmt.bindLong(5, entity.timestamp);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskDBInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.type != null) {
            stmt.bindLong(2, entity.type);
        }
        if (entity.status != null) {
            stmt.bindLong(3, entity.status);
        }
        if (entity.info != null) {
            stmt.bindString(4, entity.info);
        }
        stmt.bindLong(5, entity.timestamp);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected TaskDBInfo readEntity(Cursor cursor, int offset) {
        TaskDBInfo entity = new TaskDBInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TaskDBInfo entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.status = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.info = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.timestamp = cursor.getLong(offset + 4);
    }

    @Override
    protected Long updateKeyAfterInsert(TaskDBInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(TaskDBInfo entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(TaskDBInfo entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
