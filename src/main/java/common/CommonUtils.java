package common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cydalin.common.network.NetworkUtils;

import java.nio.charset.StandardCharsets;

/**
 * What the phone's transfer server reads from a request: parameters that travel as URL-safe
 * Base64 (paths, device names), the picture of the task, and where a received file goes.
 */
public class CommonUtils {

    /** A Base64 parameter as the bytes it carries; empty when there is none. */
    public static byte[] readFileBytes(String param) {
        if (TextUtils.isEmpty(param)) {
            return new byte[0];
        }
        return Base64.decode(param, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** A Base64 parameter as the text it carries. */
    public static String sanitize(String param) {
        return new String(readFileBytes(param), StandardCharsets.UTF_8);
    }

    /** The task's picture as JPEG bytes. */
    public static byte[] readBytes(String coverPath) {
        return NetworkUtils.readCover(coverPath);
    }

    public static String resolveSavePath(Context context, String fileName, String fileType) {
        return NetworkUtils.getSavePath(fileName, TextUtils.isEmpty(fileType) ? 6 : Integer.parseInt(fileType));
    }
}
