package common.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydalin.mobilego.GlobalApp;

/**
 * The tool suite's stored settings, in one preferences file of the app.
 */
public class PrefUtils {

    public static SharedPreferences getPrefs() {
        return GlobalApp.getContext().getSharedPreferences("mobilego_prefs", Context.MODE_PRIVATE);
    }

    /**
     * How often the online promotion config is fetched again, as the config itself gives it.
     */
    public static void setUpdateInterval(int interval) {
        getPrefs().edit().putInt("update_interval", interval).apply();
    }

    /**
     * A flag of the tool screens; a flag never set reads true (an event not yet counted for this
     * user, a question not yet turned off).
     */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public static void putBoolean(boolean value, String key) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The white-list guide opens once, the first time the auto-start manager lists apps.
     */
    public static boolean shouldShowWhiteListGuide() {
        return getBoolean("white_list_guide");
    }

    public static void setWhiteListGuideNeeded(boolean needed) {
        putBoolean(needed, "white_list_guide");
    }
}
