/*
 * Builds the list of junk-file records from the local SQLite file junkappfile.db. loadFileInfos
 * first loads two id-to-name maps, from appinfo and filetype. It then reads every fileinfo row
 * whose repeat column is not 1 and attaches the matching package and type names. Each loader
 * closes the database when done and prints errors instead of throwing, so callers get whatever
 * rows were read before a failure.
 */
package junk.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 垃圾文件数据库存储管理
 */
public class JunkFileStore {

    public final SQLiteOpenHelper dbHelper;
    public final Context appContext;

    public JunkFileStore(Context context) {
        appContext = context.getApplicationContext();
        dbHelper = new JunkDbHelper(appContext, "junkappfile.db", null, 1);
    }


    /**
     * The two maps are built first, each on a connection that is closed before this method opens
     * its own for fileinfo.
     */
    public List<FileInfo> loadFileInfos() {
        HashMap<String, String> appNameMap = loadAppNames();
        HashMap<String, String> typeNameMap = loadFileTypes();
        List<FileInfo> result = new ArrayList<FileInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows with repeat equal to 1 are skipped; the value is bound as the string "1".
        Cursor cursor = db.rawQuery("select * from fileinfo where repeat != ?", new String[]{"1"});
        try {
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFolderName(cursor.getString(cursor.getColumnIndex("foldername")));
                fileInfo.setPathId(cursor.getInt(cursor.getColumnIndex("pathid")));
                fileInfo.setAppId(cursor.getInt(cursor.getColumnIndex("appid")));
                fileInfo.setTypeId(cursor.getInt(cursor.getColumnIndex("typeid")));
                // Ids are keyed as strings to match the maps, so appid 12 looks up "12"; an id
                // with no appinfo or filetype row leaves the name null.
                fileInfo.setPackageName(appNameMap.get(String.valueOf(fileInfo.getAppId())));
                fileInfo.setTypeName(typeNameMap.get(String.valueOf(fileInfo.getTypeId())));
                result.add(fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return result;
    }

    public HashMap<String, String> loadAppNames() {
        HashMap<String, String> result = new HashMap<String, String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from appinfo", null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("appid"));
                String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                // A repeated appid overwrites the earlier package name, so the last row read wins.
                result.put(String.valueOf(id), packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return result;
    }


    public HashMap<String, String> loadFileTypes() {
        HashMap<String, String> result = new HashMap<String, String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from filetype", null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("typeid"));
                String typeName = cursor.getString(cursor.getColumnIndex("typename"));
                // Same string keying as loadAppNames, so loadFileInfos looks up typeid values the
                // same way.
                result.put(String.valueOf(id), typeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return result;
    }

    /**
     * Opens junkappfile.db at version 1; both callbacks are empty, so the three queried tables
     * must already be present in the file.
     */
    public class JunkDbHelper extends SQLiteOpenHelper {

        public JunkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
