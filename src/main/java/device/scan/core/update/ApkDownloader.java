/*
 * Downloads an update APK over HTTP GET into a directory chosen by free space, reports progress to
 * an optional listener, and returns the saved file's path or null. downloadApk calls
 * openConnection, streams the body into a temporary file, then renames it to update.apk. The
 * strategies pass the returned path to saveUpdateInfo. The listener gets onProgress in steps,
 * onComplete when the stream ends, and onError when no path results.
 */
package device.scan.core.update;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.device2.DeviceInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    public static String downloadApk(final Context context, String urlString, DownloadListener listener) {
        InputStream in = null;
        FileOutputStream out = null;
        String savePath = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        long progress = 0;
        long contentLength = 0;
        File downloadfile = null;
        File saveFile = null;
        String path = null;

        try {
            HttpURLConnection conn = openConnection(urlString);
            in = conn.getInputStream();
            // 获取文件大小
            contentLength = conn.getContentLength();

            // Free space is compared with the Content-Length header. External storage is preferred
            // and the app cache directory is the fallback. If neither has room, the method returns
            // null at once, without calling onError.
            if (DeviceInfo2.getAvailableExternalSize() > contentLength) {
                path = Environment.getExternalStorageDirectory() + "/MobileGoUpdate";
            } else if (DeviceInfo2.getAvailableInternalSize() > contentLength) {
                path = context.getCacheDir() + "/MobileGoUpdate";
            } else {
                return null;
            }

            File file = new File(path);
            // 判断文件目录是否存在
            if (!file.exists()) {
                // A failure to create the directory surfaces as an IOException when the
                // FileOutputStream below opens, and the catch handles it.
                file.mkdir();
            }

            Log.i("test", "downLoad  = " + path);
            String apkFile = path + "/update.apk";
            String apkTempFile = path + "/updateTemp";
            int lastPercent = 0;
            downloadfile = new File(apkTempFile);
            // Bytes go to updateTemp first, so update.apk only appears through the rename after
            // the whole stream has been read.
            out = new FileOutputStream(downloadfile);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress += len;
                int percent = (int) (progress * 100 / contentLength);
                // Progress is reported only when the percentage rises by more than 5 points. With
                // 1,000,000 bytes, the first report comes at 6% (60,000 bytes) and the next at
                // 12%.
                if ((percent - lastPercent) > 5) {
                    if (listener != null) {
                        listener.onProgress(percent, progress, contentLength);
                    }
                    lastPercent = percent;
                }
            }
            // 下载完了
            if (listener != null)
                listener.onComplete();
            saveFile = new File(apkFile);
            if (downloadfile.renameTo(saveFile)) {
                savePath = apkFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("test", "downLoad  error");
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 下载失败
        if (savePath == null) {
            if (listener != null)
                listener.onError();
        }


        return savePath;
    }

    /**
     * Opens a GET connection with a 15-second connect timeout and a 10-second read timeout, and
     * connects before returning. The caller reads and closes the stream.
     */
    public static HttpURLConnection openConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        return conn;
    }

    /**
     * 下载进度监听
     */
    public interface DownloadListener {
        /**
         * 进度(百分比)监听
         * @param percent 进度百分比
         */
        void onProgress(int percent, long completedSize, long totalSize);

        /**
         * 下载完成
         */
        void onComplete();

        /**
         * 下载失败
         */
        void onError();
    }


}
