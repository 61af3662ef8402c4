package app.util3;

import android.app.Application;

/**
 * Keeps the application for the album checks that the private album runs later.
 */
public enum AlbumChecker {
    INSTANCE;

    public Application application;

    public void init(Application application) {
        this.application = application;
    }
}
