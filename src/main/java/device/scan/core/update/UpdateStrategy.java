/*
 * Base class of the update strategies, which also keeps the shared record of the downloaded APK in
 * the "com.cydalin.update.UpdateChannel" preferences. Subclasses implement the four abstract
 * steps. They use isDownloadNeeded, saveUpdateInfo and the static getters to skip repeat downloads
 * and find the saved APK. UpdateManager.installApk reads the same APK_PATH. NotificationProgress
 * turns download callbacks into one progress notification.
 */
package device.scan.core.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydalin.mobilego.R;
import app.boost.LogUtil;
import androidx.core.app.NotificationCompat;

import app.util.intent.IntentUtils;

import java.io.File;

public abstract class UpdateStrategy {
    /**
     * Status passed to UpdateResultListener.onResult by checkUpdate. The Error, No and Updating
     * strategies each report a fixed value. WsUpdateStrategy reports HAS_UPDATE or NO_UPDATE, and
     * FirUpdateStrategy reports nothing.
     */
    public enum UpdateStatus {
        HAS_UPDATE,
        NO_UPDATE,
        ERROR,
        UPDATING,
    }

    public abstract void checkUpdate(Context context, UpdateResultListener listener);

    public abstract void startUpdate(Context context);

    public abstract boolean isReadyToInstall(Context context);

    public abstract void promptUser(Context context);

    public interface UpdateResultListener {
        void onResult(UpdateStatus status, String info);
    }

    public static String getApkPath(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.UpdateChannel",
                Context.MODE_PRIVATE);
        return pref.getString("APK_PATH", "");
    }

    public static int getApkVersionCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.UpdateChannel",
                Context.MODE_PRIVATE);
        return pref.getInt("APK_VERSION_CODE", 0);
    }

    public static String getWhatsNew(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.UpdateChannel",
                Context.MODE_PRIVATE);
        return pref.getString("WHATSNEW", "");
    }

    /**
     * A version counts as newer only when the code exceeds the installed versionCode and that
     * versionCode is positive. With 12 installed, code 13 gives true and 12 gives false.
     */
    public boolean isNewerThanInstalled(Context context, int code) throws PackageManager.NameNotFoundException {
        int installedVersion = getInstalledVersionCode(context);
        return code > installedVersion && installedVersion > 0;
    }

    public int getInstalledVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * Skips the download only if a saved APK has the requested positive version code and is a
     * non-empty file. With 13 saved and 14 requested, a new download is needed.
     */
    public boolean isDownloadNeeded(Context context, int code) {
        Log.i("test", "checkNeedDownload");
        int savedVersion = UpdateStrategy.getApkVersionCode(context);
        String savePath = UpdateStrategy.getApkPath(context);
        File file = new File(savePath);
        if (savedVersion > 0 && code == savedVersion && file.exists() && file.length() > 0) {
            //有已下载的文件
            Log.i("test", "checkNeedDownload exist");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Deletes the previous APK when the new path differs, such as after a switch from external
     * storage to the cache directory. Then it records the version, changelog and path in one
     * commit.
     */
    public void saveUpdateInfo(Context context, int code, String apkPath, String whatsnew) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.UpdateChannel",
                Context.MODE_PRIVATE);

        String oldPath = pref.getString("APK_PATH", "");
        if (!oldPath.equals(apkPath)) {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        pref.edit().putInt("APK_VERSION_CODE", code).
                putString("WHATSNEW", whatsnew).
                putString("APK_PATH", apkPath).commit();
    }

    /**
     * Logs the event at both warning and info levels through LogUtil.
     */
    public void reportUpdateStart() {
        LogUtil.logWarning("Event_Update", "auto_update", "update_start");
        LogUtil.logInfo("Event_Update", "auto_update", "update_start");
    }

    public void reportUpdateSucceed() {
        LogUtil.logWarning("Event_Update", "auto_update", "update_succeed");
        LogUtil.logInfo("Event_Update", "auto_update", "update_succeed");
    }

    /**
     * Inner class tied to a strategy instance. Every call posts with notification id 1, so each
     * progress update replaces the same notification.
     */
    public class NotificationProgress implements ApkDownloader.DownloadListener {
        public final int notificationId = 1;

        public final Context context;
        public final NotificationManager notificationManager;
        public final NotificationCompat.Builder builder;

        public NotificationProgress(Context context) {
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);

            PendingIntent pending = IntentUtils.getContentIntent(context, 1, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            // The builder is set up once; later callbacks change only the text or progress and
            // post it again.
            builder
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.update_notify_message))
                    .setContentIntent(pending)
                    .setTicker(context.getString(R.string.update_notify_ticker))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon);
        }

        @Override
        public void onError() {
            builder.setContentText("下载失败");
            notificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void onProgress(int percent, long completed, long total) {
            Log.i("test", "onPercent " + percent);
            // Shows a determinate bar from 0 to 100, set to the reported percent.
            builder.setProgress(100, percent, false);
            notificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void onComplete() {
            Log.i("test", "onComplete ");
            // Removes the notification on success, whereas onError keeps it and changes its text.
            notificationManager.cancel(notificationId);
        }
    }
}
