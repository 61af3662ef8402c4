package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.clean.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The app lists the tools keep (apps the user picked, apps left alone by cleaning, apps never
 * offered, the boost white list), one table with a list type per row.
 */
public class AppCleaner extends SQLiteOpenHelper {

    public static final int SELECTED_APPS = 1;
    public static final int IGNORED_APPS = 2;
    public static final int EXCLUDED_APPS = 3;
    public static final int WHITE_LIST = 4;
    /** The apps boost list, and the apps taken off it into the launcher folder. */
    public static final int LIST_TYPE = 5;
    public static final int FOLDER_TYPE = 6;

    public static final String TABLE = "app_list";

    public static AppCleaner instance;

    public AppCleaner(Context context) {
        super(context, "app_list.db", null, 1);
    }

    public static synchronized AppCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new AppCleaner(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT, app_name TEXT, type INTEGER, "
                + "UNIQUE(package_name, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isInList(String packageName, int type) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "package_name" },
                "package_name = ? AND type = ?", new String[] { packageName, String.valueOf(type) },
                null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public List<String> getNamesByType(int type) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "package_name" }, "type = ?",
                new String[] { String.valueOf(type) }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public List<String> getList(int type) {
        return getNamesByType(type);
    }

    public List<AppDetail> getAppsByType(int type) {
        List<AppDetail> apps = new ArrayList<AppDetail>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "package_name", "app_name" },
                "type = ?", new String[] { String.valueOf(type) }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AppDetail app = new AppDetail();
                app.packageName = cursor.getString(0);
                app.appName = cursor.getString(1);
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /**
     * An app already in the list stays once. False when the row could not be written.
     */
    public boolean addApp(AppDetail app, int type) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        values.put("app_name", app.getAppName());
        values.put("type", type);
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Takes the package off the list of that type.
     */
    public void cleanPackage(String packageName, int type) {
        getWritableDatabase().delete(TABLE, "package_name = ? AND type = ?",
                new String[] { packageName, String.valueOf(type) });
    }
}
