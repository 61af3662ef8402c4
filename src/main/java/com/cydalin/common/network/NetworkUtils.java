package com.cydalin.common.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

    /** Bytes as they travel in a query parameter: URL-safe Base64. */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** A file path as one part of an object key or address. */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The small JPEG a task is shown with: the picture itself scaled down, or a video's frame;
     * null when the file gives no picture.
     */
    public static byte[] readCover(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap;
        if (options.outWidth > 0) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
