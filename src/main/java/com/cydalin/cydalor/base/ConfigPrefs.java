package com.cydalin.cydalor.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydalin.common.util.ErrorReporter;

import org.jetbrains.annotations.Nullable;

public class ConfigPrefs {
    private static ConfigPrefs instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private ConfigPrefs(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static ConfigPrefs getInstance(Context context) {
        try {
            if (instance == null) {
                synchronized(ConfigPrefs.class) {
                    if (instance == null) {
                        instance = new ConfigPrefs(context);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

        return instance;
    }

    public boolean getBoolean(@Nullable String key, @Nullable Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(@Nullable String key, @Nullable String defaultValue) {
        return preferences.getString(key, defaultValue);
    }


    public void putBoolean(@Nullable String key, @Nullable Boolean valueObj) {
        editor.putBoolean(key, valueObj);
        editor.apply();
    }

    public static boolean isAppRunningToIos() {
        return getInstance(AppContext.getContext()).getBoolean("app_is_running_to_ios", Boolean.TRUE);
    }

    public static Boolean getTransWhatsappType() {
        return getInstance(AppContext.getContext()).getBoolean("trans_whatsapp_type", Boolean.FALSE);
    }

    public static void setStoragePath(boolean isRequestExternal) {
        getInstance(AppContext.getContext()).putBoolean("is_storage_path", isRequestExternal);
    }
}
