package app.core.module.match;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clean.model.CacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Looks up the cache folders of packages in the clean database (table cache: package_name,
 * path_md5, title, summary, sort_order). The result holds two lists in step under "path" (the
 * MD5 of each folder path) and "cache" (a CacheItem whose path is the package name).
 */
public class PackageMatcher {

    /**
     * Mode MATCH_INSTALLED keeps only rows of installed packages; MATCH_ALL keeps every row.
     */
    public static final int MATCH_ALL = 0;
    public static final int MATCH_INSTALLED = 1;

    public static PackageMatcher instance;
    public final Context context;

    public PackageMatcher(Context context) {
        this.context = context;
    }

    public static synchronized PackageMatcher getInstance(Context context) {
        if (instance == null) {
            instance = new PackageMatcher(context);
        }
        return instance;
    }

    public HashMap<String, List<Object>> matchPackages(List<PackageInfo> packages, String dbPath, int mode) {
        HashMap<String, List<Object>> result = new HashMap<String, List<Object>>();
        List<Object> paths = new ArrayList<Object>();
        List<Object> caches = new ArrayList<Object>();
        result.put("path", paths);
        result.put("cache", caches);
        if (dbPath == null || !new File(dbPath).exists()) {
            return result;
        }
        Set<String> installed = new HashSet<String>();
        if (packages != null) {
            for (PackageInfo info : packages) {
                installed.add(info.packageName);
            }
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query("cache", new String[] { "package_name", "path_md5", "title", "summary", "sort_order" },
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(0);
                if (mode == MATCH_INSTALLED && !installed.contains(packageName)) {
                    continue;
                }
                CacheItem item = new CacheItem();
                item.setPath(packageName);
                item.setTitle(cursor.getString(2));
                item.setSummary(cursor.getString(3));
                item.setSortOrder(cursor.getInt(4));
                paths.add(cursor.getString(1));
                caches.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return result;
    }
}
