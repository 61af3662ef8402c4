package com.cydalin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Small values the app keeps between runs, in one settings file.
 */
public class CacheUtil {

    private static final String PREFS_NAME = "cache_util";
    private static final String KEY_GOOGLE_AD_ID = "google_ad_id";

    private static CacheUtil instance;

    private final SharedPreferences sp;

    /** Objects the screens hand on while the process runs (the transfer config, the user). */
    private static final Map<String, Object> objects = new HashMap<>();

    private CacheUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CacheUtil(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * The advertising id, as it was stored when the ad services reported it; "" before that.
     */
    public static String getGoogleAdId() {
        if (instance == null) return "";
        return instance.sp.getString(KEY_GOOGLE_AD_ID, "");
    }

    public static synchronized void put(String key, Object value) {
        objects.put(key, value);
    }

    /** The object put under key, null when none was. */
    public static synchronized Object getObject(String key) {
        return objects.get(key);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
