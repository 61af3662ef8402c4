/*
 * Process-wide static store of the Application, screen metrics and build settings, filled by init.
 * Each helper goes through app, so calling one before init throws a NullPointerException.
 */
package app.shared;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AppGlobals {
    public static Application app;
    public static int longSide;
    public static boolean debugFlag;
    public static int screenWidth;
    public static int screenHeight;
    public static int shortSide;
    public static int densityDpi;
    public static int flavorId;
    public static String appVariant;

    public AppGlobals() {
    }

    public static int dipToPx(int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10 dip gives
        // 27.5 + 0.5 = 28, where plain truncation would give 27.
        return (int)((float)dip * getAppResources().getDisplayMetrics().density + 0.5F);
    }

    public static int floatDipToPx(float dip) {
        return (int)(dip * getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static Context getAppContext() {
        return app.getApplicationContext();
    }

    public static String getAppPackageName() {
        return getAppContext().getPackageName();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static String getAppString(int id) {
        String appString = getAppContext().getString(id);

        // Rewrites the name only when the Business flag is on, and only once. "Open WhatsApp"
        // becomes "Open WhatsApp Business", while text already holding "WhatsApp Business" is
        // returned unchanged.
        if (ConfigPrefs.getTransWhatsappType()&&!appString.contains("WhatsApp Business")&&appString.contains("WhatsApp")) {
            return appString.replace("WhatsApp", "WhatsApp Business");
        }else {
            return appString;
        }
    }

    public static void init(Application application, int flavor, String variant, boolean debug) {
        app = application;
        Resources resources = application.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        screenWidth = widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        screenHeight = heightPixels;
        densityDpi = displayMetrics.densityDpi;
        // The sides are the metrics sorted, so 1080x2340 and 2340x1080 both give shortSide 1080
        // and longSide 2340. screenWidth and screenHeight keep the orientation seen at init.
        if (widthPixels > heightPixels) {
            shortSide = heightPixels;
            longSide = widthPixels;
        } else {
            shortSide = widthPixels;
            longSide = heightPixels;
        }

        AppGlobals.flavorId = flavor;
        appVariant = variant;
        debugFlag = debug;
    }
}
