package app.device2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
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

    /** Free bytes on shared storage, 0 when it is not mounted. */
    public static long getAvailableExternalSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Free bytes on the data partition. */
    public static long getAvailableInternalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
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
