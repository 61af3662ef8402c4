package com.cydalin.common.util;

import android.content.Context;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Shared helpers of the transfer requests.
 */
public class CommonUtil {

    /** Packs a JSON text for a form field: Base64 of its UTF-8 bytes, so no character needs escaping. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The app's version name, as the about screen shows it; "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
