/*
 * Keeps one AppsSelectFragment reference for the whole process behind a lazily created singleton;
 * setCache stores it, getCache returns it, and clear drops it so getCache returns null.
 */
package app.chat2;

import com.cydalin.cydalor.notify.fragment.AppsSelectFragment;

public class SharedCache {

    public static SharedCache instance;

    public AppsSelectFragment cache;

    public static SharedCache getInstance() {
        if (instance == null) {
            instance = new SharedCache();
        }
        return instance;
    }

    public void clear() {
        cache = null;
    }

    public AppsSelectFragment getCache() {
        return cache;
    }

    public void setCache(AppsSelectFragment cache) {
        this.cache = cache;
    }
}
