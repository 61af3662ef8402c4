package app.core;

import android.app.Application;
import android.content.ComponentCallbacks2;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The running application, and what it lets go of when the system runs short of memory.
 */
public class App {

    private static final App instance = new App();

    public Application application;

    public static App getInstance() {
        return instance;
    }

    public void attachApplication(Application application) {
        this.application = application;
    }

    /**
     * The decoded images in memory are dropped; they are decoded again from the disk cache.
     */
    public void clearMemory() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        }
    }
}
