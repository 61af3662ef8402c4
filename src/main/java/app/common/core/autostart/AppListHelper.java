package app.common.core.autostart;

import android.content.Context;

import app.clean.AppManager;

/**
 * Readies the app lists of the auto-start manager: the app repository is set up with the
 * application's context before the screen loads its lists off the main thread.
 */
public class AppListHelper {

    public final Context context;
    public AppManager appManager;

    public AppListHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        appManager = AppManager.getInstance(context);
    }
}
