package com.cydalin.transmore.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.cydalin.common.network.UrlRequests;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * A transfer's files in the transfer service's object storage: each is put under its object key
 * (the task's prefix and the file), next to the task's thumbnail. The storage lives at
 * "storage/" on the same service as the API.
 */
public class FileUtil {

    private static String storageUrl(String key) {
        String server = System.getProperty(UrlRequests.SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            server = UrlRequests.DEFAULT_SERVER;
        }
        return server + "storage/" + key;
    }

    /** Puts the task's thumbnail; false when there is none or the storage refuses it. */
    public static boolean uploadThumb(Context context, String key, byte[] thumb) {
        if (thumb == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(storageUrl(key)).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(thumb.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(thumb);
            }
            boolean ok = connection.getResponseCode() < 300;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts the local file under key, telling progress as bytes sent of the file's size; false when
     * the file can't be read or the storage refuses it.
     */
    public static boolean uploadFile(Context context, String key, String path, OSSProgressCallback callback) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(storageUrl(key)).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (callback != null) {
                        callback.onProgress(key, sent, file.length());
                    }
                }
            }
            boolean ok = connection.getResponseCode() < 300;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * After a cancelled send: a file the send made itself (the contacts' vCard, in the app's cache)
     * goes; the user's own files stay where they are.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        File cache = com.cydalin.common.module.app.AppModuleApplication.getAppContext().getCacheDir();
        if (cache.equals(file.getParentFile())) {
            file.delete();
        }
    }

    /**
     * Once the sender has taken a key, the task behind it: the service's answer for that key, or
     * null when it can't be had.
     */
    public static String loadKeyResult(Context context, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("link_code", key);
        return HttpHelper.requestApi("transfer/get-info", params);
    }
}
