/*
 * Wraps the private "config" SharedPreferences in a double-checked singleton and adds static
 * shortcuts for a few flags, each resolving through the application context from AppGlobals. prefs
 * and editor are static and set only by the constructor, so instance methods rely on getInstance
 * having built the object.
 */
package app.shared;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ErrorLogger;

public class ConfigPrefs {
	public static volatile ConfigPrefs instance;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	public Context context;

	public ConfigPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static ConfigPrefs getInstance(Context context) {
		try {
			// The volatile field and the second check inside the lock mean concurrent first
			// callers build one instance. If construction throws, the error is logged and null is
			// returned.
			if (instance == null) {
				synchronized (ConfigPrefs.class) {
					if (instance == null) {
						instance = new ConfigPrefs(context);
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return instance;
	}

	public boolean getBoolean(String key, Boolean val) {
		return prefs.getBoolean(key, val);
	}

	public static boolean isAppRunningToIos() {
		return ConfigPrefs.getInstance(AppGlobals.getAppContext()).getBoolean("app_is_running_to_ios", true);
	}

	public static Boolean getTransWhatsappType() {
		return ConfigPrefs.getInstance(AppGlobals.getAppContext()).getBoolean("trans_whatsapp_type", Boolean.FALSE);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putBoolean(String key, Boolean val) {
		// The same static editor serves every put. apply updates the in-memory values at once and
		// writes to disk in the background.
		editor.putBoolean(key, val);
		editor.apply();
	}

	/**
	 * Reads false when unset: the WhatsApp folder granted last was not the old top-level one.
	 */
	public static boolean isStoragePathEnabled() {
		return ConfigPrefs.getInstance(AppGlobals.getAppContext()).getBoolean("is_storage_path", Boolean.FALSE);
	}

	public static void setStoragePathEnabled(boolean settingEnabled){
		ConfigPrefs.getInstance(AppGlobals.getAppContext()).putBoolean("is_storage_path",settingEnabled);
	}
}
