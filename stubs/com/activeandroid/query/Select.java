/*
 * Stand-in for the ActiveAndroid ORM (served by no Maven registry): a query over one model's
 * table, new Select().from(Type.class).where(clause, args).orderBy(order).execute(); the values
 * of the where clause are bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.QueryAccess;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static final class From<T extends Model> {
        private final Class<T> type;
        private String where;
        private String[] args;
        private String orderBy;

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> where(String clause, Object... values) {
            where = clause;
            args = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                args[i] = String.valueOf(values[i]);
            }
            return this;
        }

        public From<T> orderBy(String order) {
            orderBy = order;
            return this;
        }

        public List<T> execute() {
            List<T> rows = new ArrayList<>();
            try (Cursor cursor = QueryAccess.query(type, where, args, orderBy)) {
                while (cursor.moveToNext()) {
                    rows.add(QueryAccess.read(type, cursor));
                }
            }
            return rows;
        }
    }
}
