/*
 * Stand-in for the ActiveAndroid ORM (served by no Maven registry): initialize opens the app's
 * database, named by the manifest meta-data AA_DB_NAME as the library reads it; Model and
 * query.Select keep and read the annotated rows in it.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private static boolean loggingEnabled;

    public static synchronized void initialize(Context context, boolean enableLogging) {
        loggingEnabled = enableLogging;
        if (database != null) {
            return;
        }
        String name = "Application.db";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("AA_DB_NAME") != null) {
                name = info.metaData.getString("AA_DB_NAME");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the default name stands
        }
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        if (loggingEnabled) {
            Log.v("ActiveAndroid", "ActiveAndroid initialized: " + name);
        }
    }

    /** The database initialize opened; Model and Select keep their tables in it. */
    static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return database;
    }
}
