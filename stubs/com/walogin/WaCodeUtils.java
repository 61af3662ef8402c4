/*
 * Stand-in for the WhatsApp account login library (a sign-in service, not rebuilt): it keeps the
 * client code versions the app's config names, per app (WhatsApp or WhatsApp Business).
 */
package com.walogin;

import android.content.Context;
import android.content.SharedPreferences;

public class WaCodeUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("walogin_code", Context.MODE_PRIVATE);
    }

    public static void saveCodeConfig(Context context, String waMd5Base64, String wbMd5Base64,
                                      String waVersion, String wbVersion) {
        prefs(context).edit()
                .putString("wa_md5_base64", waMd5Base64)
                .putString("wb_md5_base64", wbMd5Base64)
                .putString("wa_version", waVersion)
                .putString("wb_version", wbVersion)
                .apply();
    }

    public static String getVersionCode(Context context, boolean isWb) {
        return prefs(context).getString(isWb ? "wb_version" : "wa_version", "");
    }

    public static String getBase64Code(Context context, boolean isWb) {
        return prefs(context).getString(isWb ? "wb_md5_base64" : "wa_md5_base64", "");
    }
}
