package app.device2;

import android.content.Context;
import android.util.DisplayMetrics;

import app.network.FeatureFlags;

/**
 * Facts about this device and this install: build kind, screen size, first install time.
 */
public class DeviceInfo2 {

    public static int screenWidth;
    public static int screenHeight;

    public static boolean isDebugBuild() {
        return FeatureFlags.isDebugMode();
    }

    /**
     * Read once at start-up, from the application's display metrics.
     */
    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
