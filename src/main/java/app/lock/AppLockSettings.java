/*
 * Takes a one-time snapshot of the lock settings through AppLockPrefs when constructed, so later
 * preference changes do not reach an existing instance. It is Serializable, so the snapshot can be
 * passed around as one object. Missing values come back as null or, where a default resource is
 * given, as that default.
 */
package app.lock;

import android.content.Context;

import com.cydalin.mobilego.R;

import java.io.Serializable;

public class AppLockSettings implements Serializable {
    private static final long serialVersionUID = 2334826883469805015L;
    public final String background;
    public int lockType;
    public final String lockMessage;
    public final String orientation;
    public String password;
    public String pattern;
    public final boolean patternHideError;
    public boolean patternStealth;
    public int patternSize;
    /**
     * Boxed from getBooleanPref's primitive result, so it is never null here.
     */
    public final Boolean vibrate;
    public boolean enabled;

    public AppLockSettings(Context context) {
        enabled = true;
        AppLockPrefs prefs = new AppLockPrefs(context);
        lockType = prefs.getLockTypeId();
        orientation = prefs.getStringPref(R.string.pref_key_orientation);
        vibrate = prefs.getBooleanPref(R.string.pref_key_vibrate, R.bool.pref_def_vibrate);
        lockMessage = prefs.getStringPref(R.string.pref_key_lock_message);
        background = prefs.getStringPrefOrDefault(R.string.pref_key_background, R.string.pref_def_background);
        password = prefs.getStringPref(R.string.pref_key_password);
        pattern = prefs.getStringPref(R.string.pref_key_pattern);
        patternStealth = prefs.getBooleanPref(R.string.pref_key_pattern_stealth, R.bool.pref_def_pattern_stealth);
        patternHideError = prefs.getBooleanPref(R.string.pref_key_pattern_hide_error, R.bool.pref_def_pattern_error_stealth);
        // The default is a string resource parsed as an int by getIntPrefOrDefault.
        patternSize = prefs.getIntPrefOrDefault(R.string.pref_key_pattern_size, R.string.pref_def_pattern_size);
    }
}
