package lib.shared.base.util;

import android.content.Context;

/**
 * The app's data for one screen, kept on the application context so it outlives the screen.
 */
public class AppDataManager {
    public final Context context;

    public AppDataManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
