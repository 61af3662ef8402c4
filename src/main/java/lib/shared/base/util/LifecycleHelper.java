package lib.shared.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are open, in the order they opened: a screen is added when its helper is
 * made and removed on release.
 */
public class LifecycleHelper {
    public static final List<Activity> openActivities = new ArrayList<>();

    private Activity activity;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
        synchronized (openActivities) {
            openActivities.add(activity);
        }
    }

    /**
     * Safe to call more than once; only the first call removes the screen.
     */
    public void release() {
        if (activity == null) {
            return;
        }
        synchronized (openActivities) {
            openActivities.remove(activity);
        }
        activity = null;
    }
}
