package com.cydalin.common.util;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import app.callback.ResponseCallback;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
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

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * The advertising id, as it was stored when the ad services reported it; "" before that.
     */
    public static String getGoogleAdId() {
        if (instance == null) return "";
        return instance.sp.getString(KEY_GOOGLE_AD_ID, "");
    }

    /**
     * Keeps a list of beans under key, as JSON.
     */
    public <T> void putListData(String key, List<T> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * A new list read from the JSON stored under key; empty when nothing is stored.
     */
    public <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) return list;
        Gson gson = new Gson();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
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

    /**
     * Brings the signed-in user kept here up to date from the account service (their links take
     * room from it); without an answer the user kept stays.
     */
    public static void update(Context context) {
        AccountManager.getInstance(context).fetchCurrentUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfo) {
                put("current_userinfo", userInfo);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
