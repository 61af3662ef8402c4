package com.cydalin.cydalor.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AppContext {

    public static Application app;

    public static int screenWidth;

    public static int screenHeight;

    public AppContext() {
        super();
    }

    public static void init(Application application, int hostEBaseType, String appSessionId, boolean m) {
        app = application;
        Resources res = application.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        int dpi = dm.densityDpi;

    }

    public static int dpToPx(int dp) {
        float density = getResources2().getDisplayMetrics().density;
        return (int)((float)dp * density + 0.5F);
    }

    public static int dpToPxF(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static String getLocalizedString(int stringRes) {
        String text = getContext().getString(stringRes);
        Boolean transWhatsappType = ConfigPrefs.getTransWhatsappType();
        if (transWhatsappType) {
            if (!text.contains("WhatsApp Business") && text.contains("WhatsApp")) {
                text = text.replace("WhatsApp", "WhatsApp Business");
            }
        }

        return text;
    }
}
