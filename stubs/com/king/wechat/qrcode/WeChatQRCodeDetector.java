/*
 * Stand-in for the QR-code library's detector set-up (its models and detector are native code,
 * served from no registry this build reaches). The analyzer stand-in decodes with ZXing, so set-up
 * keeps only the application context the detector would load its models through.
 */
package com.king.wechat.qrcode;

import android.content.Context;

public final class WeChatQRCodeDetector {
    private static Context appContext;

    private WeChatQRCodeDetector() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
