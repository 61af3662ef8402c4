/*
 * Stand-in for the native chat-database converter of the iPhone-to-Android transfer (a native
 * library, not rebuilt here): it reads no iPhone backup, so it counts no data in one, and it
 * describes the media files it would move with IosToAndroidFileBean. The file map the converter
 * leaves beside its output is a plain SQLite table and is read here.
 */
package com.ws.wutsandroid.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class genWsappDb {

    /** The number of kinds of data the transfer page counts: text, photo, audio, video, file, emoji, location, gif, voice. */
    private static final int COUNT_KINDS = 9;

    /** Counts of each kind of data in the backup at iosBackupPath; with no converter, none is read. */
    public static long[] geniosdbcount(String iosBackupPath) {
        return new long[COUNT_KINDS];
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
