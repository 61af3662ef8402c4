package com.cydalin.common.network;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import io.reactivex.disposables.Disposable;

/**
 * Values the transfer requests carry about this phone and its files.
 */
public class NetworkUtils {

    /** The phone as the other side of a transfer sees it, e.g. "Google Pixel 7". */
    public static String getPhoneDisplayName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A file key as the service takes it in a status list: URL-safe Base64 of its UTF-8 text. */
    public static String encodeKey(String key) {
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** Ends a running request's subscription; one already ended or never made is left alone. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
