/*
 * Stand-in for the native chat-database converter of the transfer to an iPhone (a native library,
 * not rebuilt here). It converts no chat store, so it counts no messages and no media in one; the
 * plain SQLite reads it offers (table names, a count query) are done for real.
 */
package com.ws.socialtransfer.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class genWsappDb {

    /** Entries of the count and size arrays: text, photo, audio, video, file, emoji, location, gif, voice. */
    private static final int COUNT_KINDS = 9;

    /** Messages of each kind in the chat store at msgStoreDbPath within the time range; no converter reads one. */
    public static long[] readMsgStoreCounts(String msgStoreDbPath, int timeRange) {
        return new long[COUNT_KINDS];
    }

    /** Media counts and sizes listed in the converted database at wssAppDbPath; with no converter it lists none. */
    public static long[] readWssAppSizes(String wssAppDbPath) {
        return new long[COUNT_KINDS];
    }

    /** The first column of the first row of a count query, 0 when it gives no row. */
    public static long queryCount(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** Names of the tables in the database at dbPath. */
    public static List<String> getTableNames(String dbPath) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return names;
    }
}
