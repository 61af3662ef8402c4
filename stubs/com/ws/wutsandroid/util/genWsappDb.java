/*
 * Stand-in for the native chat-database converter of the iPhone-to-Android transfer (a native
 * library, not rebuilt here): it converts no iPhone backup, and it describes the media files it
 * would move with IosToAndroidFileBean. The chat store in the backup and the file map the
 * converter leaves beside its output are plain SQLite and are read here.
 */
package com.ws.wutsandroid.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class genWsappDb {

    /** The number of kinds of data the transfer page counts: text, photo, audio, video, file, emoji, location, gif, voice. */
    private static final int COUNT_KINDS = 9;

    /**
     * Messages of each kind in the iPhone chat store at iosBackupPath (ZWAMESSAGE, by ZMESSAGETYPE:
     * 0 text, 1 image, 2 video, 3 audio, a voice note when its file is Opus as recorded ones are,
     * 8 document, 15 sticker, 5 location, 11 gif); zeros for a store without messages.
     */
    public static long[] geniosdbcount(String iosBackupPath) {
        long[] counts = new long[COUNT_KINDS];
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(iosBackupPath, null, SQLiteDatabase.OPEN_READONLY)) {
            if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'ZWAMESSAGE'") == 0) {
                return counts;
            }
            try (Cursor cursor = db.rawQuery("SELECT CASE m.ZMESSAGETYPE WHEN 0 THEN 0 WHEN 1 THEN 1 WHEN 2 THEN 3"
                    + " WHEN 3 THEN (CASE WHEN i.ZMEDIALOCALPATH LIKE '%.opus' THEN 8 ELSE 2 END) WHEN 8 THEN 4"
                    + " WHEN 15 THEN 5 WHEN 5 THEN 6 WHEN 11 THEN 7 END AS kind, COUNT(*) FROM ZWAMESSAGE m"
                    + " LEFT JOIN ZWAMEDIAITEM i ON i.Z_PK = m.ZMEDIAITEM GROUP BY kind", null)) {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0)) {
                        counts[cursor.getInt(0)] = cursor.getLong(1);
                    }
                }
            }
        }
        return counts;
    }

    /**
     * The media files the converter listed in its file map (table file_map: ios_path, the file
     * in the iPhone backup, and android_path, where it goes on this phone).
     */
    public static List<IosToAndroidFileBean> getAllFileInfo(String fileMapDbPath) {
        List<IosToAndroidFileBean> files = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(fileMapDbPath, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT ios_path, android_path FROM file_map", null)) {
            while (cursor.moveToNext()) {
                files.add(new IosToAndroidFileBean(cursor.getString(0), cursor.getString(1)));
            }
        }
        return files;
    }

    /**
     * The converter's fix-up of the account's own id in the converted store at dbPath. Not
     * rebuilt: a store this stand-in never filled holds no converted rows to fix; answers whether
     * the store is there.
     */
    public static boolean modifyDbJid(String dbPath) {
        return new File(dbPath).isFile();
    }

    /** One media file of the iPhone backup and where it goes on this phone. */
    public static class IosToAndroidFileBean {

        public String iosPath;
        public String androidPath;

        public IosToAndroidFileBean(String iosPath, String androidPath) {
            this.iosPath = iosPath;
            this.androidPath = androidPath;
        }
    }
}
