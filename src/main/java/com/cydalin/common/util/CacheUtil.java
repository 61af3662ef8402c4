package com.cydalin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the app keeps between runs, in one settings file.
 */
public class CacheUtil {

    private static final String PREFS_NAME = "cache_util";
    private static final String KEY_GOOGLE_AD_ID = "google_ad_id";

    private static CacheUtil instance;

    private final SharedPreferences sp;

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
}
