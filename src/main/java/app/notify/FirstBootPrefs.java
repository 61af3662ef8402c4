package app.notify;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstBootPrefs {

    /**
     * True until setFirstBootDone has run, including when the preferences file does not exist yet.
     */
    public static boolean isFirstBoot(Context context) {
        SharedPreferences sp = context.getSharedPreferences("KEY_SP_FILE", Context.MODE_PRIVATE);
        return sp.getBoolean("APPS_KEY_FIRST_BOOT", true);
    }

    public static void setFirstBootDone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("KEY_SP_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("APPS_KEY_FIRST_BOOT", false);
        // apply writes to disk asynchronously, but reads in this process see false at once.
        edit.apply();
    }

}
