/*
 * Stand-in for the native chat-database converter of the transfer to an iPhone (a native library,
 * not rebuilt here). It converts no chat store: the converted database it makes beside the
 * decrypted one holds no rows, so it lists no media of it; the plain SQLite reads it offers (the
 * messages of each kind in the decrypted chat store, table names, a count query) are done for real.
 */
package com.ws.socialtransfer.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mt.cydalin.baselibrary.utils.DocumentFileHelper;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class genWsappDb {

    /** Entries of the count and size arrays: text, photo, audio, video, file, emoji, location, gif, voice. */
    private static final int COUNT_KINDS = 9;

    /**
     * The kind (index of the count array) of a message of the chat store by its type: 0 text,
     * 1 image, 2 audio (a voice note when it is Ogg, as recorded ones are), 3 video, 9 document,
     * 20 sticker, 5 and 16 location, 13 gif. %1$s is the type column, %2$s the media's mime type.
     */
    private static final String KIND = "CASE WHEN %1$s = 0 THEN 0 WHEN %1$s = 1 THEN 1"
            + " WHEN %1$s = 2 AND %2$s LIKE 'audio/ogg%%' THEN 8 WHEN %1$s = 2 THEN 2 WHEN %1$s = 3 THEN 3"
            + " WHEN %1$s = 9 THEN 4 WHEN %1$s = 20 THEN 5 WHEN %1$s IN (5, 16) THEN 6 WHEN %1$s = 13 THEN 7 END";

    /**
     * Messages of each kind in the decrypted chat store at msgStoreDbPath, sent since the start of
     * the time range (0 all, 1 three years, 2 one year, 3 three months); read from its message
     * table, or from the messages table of stores made before it; zeros for a store with neither.
     */
    public static long[] readMsgStoreCounts(String msgStoreDbPath, int timeRange) {
        long[] counts = new long[COUNT_KINDS];
        List<String> tables = getTableNames(msgStoreDbPath);
        String sql;
        if (tables.contains("message")) {
            sql = "SELECT " + String.format(KIND, "m.message_type", "mm.mime_type") + " AS kind, COUNT(*) FROM message m"
                    + " LEFT JOIN message_media mm ON mm.message_row_id = m._id WHERE m.timestamp >= ? GROUP BY kind";
        } else if (tables.contains("messages")) {
            sql = "SELECT " + String.format(KIND, "media_wa_type", "media_mime_type") + " AS kind, COUNT(*) FROM messages"
                    + " WHERE timestamp >= ? GROUP BY kind";
        } else {
            return counts;
        }
        Calendar since = Calendar.getInstance();
        switch (timeRange) {
            case 1: since.add(Calendar.YEAR, -3); break;
            case 2: since.add(Calendar.YEAR, -1); break;
            case 3: since.add(Calendar.MONTH, -3); break;
            default: since.setTimeInMillis(0);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(msgStoreDbPath, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(since.getTimeInMillis())})) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    counts[cursor.getInt(0)] = cursor.getLong(1);
                }
            }
        } finally {
            db.close();
        }
        return counts;
    }

    /**
     * Makes the media database at wssAppDbPath that the converter makes from the decrypted chat
     * store at msgStoreDbPath: with no converter it holds no rows, and it is made only when the
     * chat store is there.
     */
    public static void genWssAppDb(String msgStoreDbPath, String wssAppDbPath) {
        if (new File(msgStoreDbPath).isFile()) {
            SQLiteDatabase.openOrCreateDatabase(wssAppDbPath, null).close();
        }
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
