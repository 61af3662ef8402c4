/*
 * Stand-in for the ActiveAndroid ORM (served by no Maven registry): lets query.Select read a
 * model's table through Model's package-private table access.
 */
package com.activeandroid;

import android.database.Cursor;

public final class QueryAccess {

    public static Cursor query(Class<? extends Model> type, String where, String[] args, String orderBy) {
        return Model.table(type).query(Model.tableName(type), null, where, args, null, null, orderBy);
    }

    public static <T extends Model> T read(Class<T> type, Cursor cursor) {
        return Model.fromCursor(type, cursor);
    }
}
