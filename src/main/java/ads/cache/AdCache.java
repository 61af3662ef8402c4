/*
 * Reads two lookup tables from the local SQLite file cache_5.db and returns each as a string map.
 * loadPaths decrypts every stored path blob with AesDecryptor and uses the result as the key,
 * while loadTitles filters rows by a language code. Each method opens the database, walks a
 * cursor, closes the cursor and then the database. getInstance hands out one shared object.
 */
package ads.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class AdCache {

    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    public static AdCache instance;
    public final SQLiteOpenHelper dbHelper;
    public final Context appContext;

    public AdCache(Context context) {
        appContext = context.getApplicationContext();
        dbHelper = new CacheDbHelper(appContext, "cache_5.db", null, 5);
    }

    /**
     * Builds the object on the first call only; a context passed on a later call is ignored and
     * the same object is returned.
     */
    public static AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache(context.getApplicationContext());
        }
        return instance;
    }

    public HashMap<String, String> loadPaths() {
        HashMap<String, String> result = new HashMap<String, String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("ad_path_table", null, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Each blob is decrypted, then decoded as UTF-8 to form the map key; a failure
                // here leaves the loop, so the map holds only rows read before it.
                byte[] path = AesDecryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("path")));
                String value = cursor.getString(cursor.getColumnIndex(""));
                result.put(new String(path, StandardCharsets.UTF_8), value);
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
        // Closed after the cursor, so the connection opened at the top is released even when the
        // loop ended early.
        db.close();
        return result;
    }

    public HashMap<String, String> loadTitles() {
        HashMap<String, String> result = new HashMap<String, String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String langCode = "";
        try {
            // Country part of the current locale, upper-cased; any failure while reading it keeps
            // the empty default.
            langCode = appContext.getResources().getConfiguration().locale.getCountry().toUpperCase();
        } catch (Exception e) {
        }
        Cursor cursor = db.query("ad_lang_table", null, "lang_code=?", new String[]{"".equals(langCode) ? "" : ""}, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex(""));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                result.put(key, title);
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
     * Opens the database file by name and version; onCreate and onUpgrade do nothing, so the
     * queried tables must already be in the file.
     */
    public class CacheDbHelper extends SQLiteOpenHelper {

        public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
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
