package app.calendar.sync.provider;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Frees the cache of every app at once: the package manager is asked to free as much storage as
 * it can, which it takes from app caches.
 */
public class CacheClearer {

    public final Context context;
    /**
     * The root request dispatcher of the APK mover; clearing caches needs none and gets null.
     */
    public final Object dispatcher;

    public CacheClearer(Context context, Object dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The call is hidden API, so it goes through reflection; false when the platform refuses it.
     */
    public boolean clearCache() {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getClass().getMethod("freeStorageAndNotify", long.class,
                    Class.forName("android.content.pm.IPackageDataObserver"))
                    .invoke(pm, Long.MAX_VALUE, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
