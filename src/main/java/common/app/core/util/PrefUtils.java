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
}
