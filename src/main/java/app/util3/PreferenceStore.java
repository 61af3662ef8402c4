/*
 * Wraps one SharedPreferences file named "default" as a lazily created singleton. Both getInstance
 * overloads fill the same static instance, so whichever runs first picks the context and later
 * calls ignore their argument. Writes go through apply(), which updates memory at once and writes
 * to disk asynchronously.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import web.files.FileWebHandler;

public class PreferenceStore {

	public SharedPreferences prefs;
	public static PreferenceStore instance;

	public PreferenceStore(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public static Context getAppContext() {
		return FileWebHandler.appContext;
	}

	/*
         * Returns the store backed by the "default" preferences file
         */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			// Mode 0 is the value of Context.MODE_PRIVATE, the same mode the other overload uses.
			instance = new PreferenceStore(getAppContext(), "default", 0);
		}
		return instance;
	}

	/*
         * The same "default" store, made from the given context when none exists yet
         */
	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			// Taking the application context keeps the singleton from holding an Activity.
			instance = new PreferenceStore(context.getApplicationContext(), "default", Context.MODE_PRIVATE);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		// Returns defValue when the key is absent; a value stored under another type makes
		// SharedPreferences throw ClassCastException.
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean2(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	/*
         * A null value is stored as ""
         */
	public void putNonNullString(String key, String value) {
		prefs.edit().putString(key, value == null ? "" : value).apply();
	}

}
