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

import mt.cydalin.baselibrary.utils.DocumentFileHelper;
import mt.cydalin.baselibrary.utils.klog.KLog;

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

    /** The media files the converted database at wssAppDbPath names; with no converter it names none. */
    public static List<DocumentFileHelper.DocumentFileBean> getFileList(String wssAppDbPath) {
        return new ArrayList<>();
    }

    /**
     * Points the media paths of the converted database from rootDir to newDir, where they were
     * copied; with no converter the database holds no such paths.
     */
    public static void mergeDbInfo(String wssAppDbPath, String rootDir, String newDir) {
        KLog.d("genWsappDb", "mergeDbInfo " + wssAppDbPath + ": " + rootDir + " -> " + newDir + ", no converter");
    }

    /**
     * The sticker packages the converter's sticker database at stickerDbPath lists, each with its
     * sticker file names; with no converter there is no such database and it lists none.
     */
    public static List<com.ws.socialtransfer.bean.StickerPackageBean> queryStickerPackages(String stickerDbPath) {
        KLog.d("genWsappDb", "queryStickerPackages " + stickerDbPath + ": no converter");
        return new ArrayList<>();
    }

    /** Closes the converted database the converter keeps open; with no converter none is open. */
    public static void closeWssDb() {
        KLog.d("genWsappDb", "closeWssDb: no converter, no database open");
    }
}
