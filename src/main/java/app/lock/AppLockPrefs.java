/*
 * Reads and writes the app-lock settings kept in two SharedPreferences files. One holds lock
 * options such as type, secret and hints and is opened per instance; the other, reached through
 * static helpers, keeps the locked app ids as its keys. Keys and defaults come from string and
 * bool resource ids, so each getter first resolves the id to its key text. Writes go through one
 * lazily created editor that putValue and putStringRes share; nothing is saved until applyChanges
 * applies it and drops it, so the next write starts a fresh one.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.cydalin.mobilego.R;

import java.util.HashSet;
import java.util.Set;

public class AppLockPrefs {
    public final SharedPreferences prefs;
    public final Context context;
    /**
     * Lazily created by getEditor and reset to null by applyChanges.
     */
    public Editor editor;

    public AppLockPrefs(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("com.cydalin.mobilego.appslock.default", 0);
    }

    /**
     * On API 9 and above apply writes to disk in the background; on older platforms commit blocks
     * until the write is done.
     */
    public static void applyEditor(Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static SharedPreferences getAppsPrefs(Context context) {
        return context.getSharedPreferences("com.cydalin.mobilego.appslock.apps", 0);
    }

    /**
     * Every key present counts as a locked app, whatever its value; the returned set is a copy, so
     * changing it does not touch the preferences.
     */
    public static Set<String> getLockedApps(Context context) {
        SharedPreferences prefs = getAppsPrefs(context);
        return new HashSet<String>(prefs.getAll().keySet());
    }

    /**
     * Returns null for a null name or context, and for a package that is not installed.
     */
    public static ApplicationInfo getAppInfo(String packageName, Context context) {
        if (!(packageName == null || context == null)) {
            try {
                return context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * setBackground exists only from API 16, so older platforms use setBackgroundDrawable. A null
     * view is ignored.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

    /**
     * Must be called for putValue and putStringRes changes to persist.
     */
    public void applyChanges() {
        applyEditor(getEditor());
        editor = null;
    }

    public Editor getEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Falls back to the bool resource only when the key is absent, so a stored false is kept.
     */
    public boolean getBooleanPref(int keyResId, int defResId) {
        Boolean result = getStoredBoolean(keyResId);
        if (result == null) {
            return context.getResources().getBoolean(defResId);
        }
        return result.booleanValue();
    }

    public final Boolean getStoredBoolean(int keyResId) {
        String key = context.getString(keyResId);
        // Returns null when the key is absent, which lets callers tell a missing value from false.
        return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key, false)) : null;
    }

    public String getLockType() {
        return getStringPrefOrDefault(R.string.pref_key_lock_type, R.string.pref_def_lock_type);
    }

    /**
     * Compares the stored text with the resource values. Any unknown text maps to 0; the default
     * type is the password, so a new lock has a lock view to set up.
     */
    public int getLockTypeId() {
        String type = getLockType();
        if (type.equals(context.getString(R.string.pref_val_lock_type_password))) {
            return 1;
        }
        if (type.equals(context.getString(R.string.pref_val_lock_type_pattern))) {
            return 2;
        }
        return 0;
    }

    public String getSecret() {
        // Picks the password or pattern entry by lock type; type 0 yields null, which
        // isSecretEmpty counts as empty.
        switch (getLockTypeId()) {
            case 1:
                return getStringPref(R.string.pref_key_password);
            case 2:
                return getStringPref(R.string.pref_key_pattern);
            default:
                return null;
        }
    }

    public String getPasswordHint() {
        return getStringPref(R.string.pref_key_pswhint);
    }

    public String getHintQuestion() {
        return getStringPref(R.string.pref_key_pswhint_question);
    }

    public String getStringPref(int keyResId) {
        // Null when the key is missing; a key stored as a non-string value makes getString throw
        // ClassCastException.
        return prefs.getString(context.getString(keyResId), null);
    }

    public String getStringPrefOrDefault(int keyResId, int defResId) {
        String key = context.getString(keyResId);
        // The resource default is used only when the key is absent, not when the stored text is
        // empty.
        return prefs.contains(key) ? prefs.getString(key, null) : context.getString(defResId);
    }

    public boolean isSecretEmpty() {
        String secret = getSecret();
        return secret == null || TextUtils.isEmpty(secret);
    }

    public boolean isHintEmpty() {
        String hint = getPasswordHint();
        return hint == null || TextUtils.isEmpty(hint);
    }

    /**
     * Ints stored natively are returned as they are; any other value is read as a string. A
     * missing key (null) or text that isn't numeric makes parseInt throw, and the method returns
     * null.
     */
    public Integer getIntPref(int keyResId) {
        // A value stored as another type, such as a Long, makes getString throw
        // ClassCastException, which the catch also turns into null.
        Object stored = prefs.getAll().get(context.getString(keyResId));
        if (stored instanceof Integer) {
            return (Integer) stored;
        }
        try {
            return Integer.parseInt(getStringPref(keyResId));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The default resource is text parsed as an int, so a non-numeric default throws
     * NumberFormatException here.
     */
    public Integer getIntPrefOrDefault(int keyResId, int defResId) {
        Integer val = getIntPref(keyResId);
        return val != null ? val : Integer.parseInt(context.getString(defResId));
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long on the shared editor and returns it for
     * chaining; any other type, including null, throws IllegalArgumentException.
     */
    public Editor putValue(int keyResId, Object value) {
        String key = context.getString(keyResId);
        if (key != null) {
            String str = "putting (key=" + key + ",value=" + value + ")";
            Editor editor = getEditor();
            if (value instanceof String) {
                editor.putString(key, (String) value);
                return editor;
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
                return editor;
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
                return editor;
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
                return editor;
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
                return editor;
            } else {
                throw new IllegalArgumentException("Unknown data type");
            }
        }
        throw new IllegalArgumentException("No resource matched key resource id");
    }

    /**
     * Resolves the value resource to its text now and stores that text under the key.
     */
    public Editor putStringRes(int keyResId, int valResId) {
        Editor editor = getEditor();
        editor.putString(context.getString(keyResId), context.getString(valResId));
        return editor;
    }
}
