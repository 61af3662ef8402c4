/*
 * Base class for the update strategies chosen by UpdateManager, plus shared helpers over one
 * preferences file that records the downloaded APK's path, version code and release notes.
 * Subclasses call needDownload before fetching and saveUpdateInfo after a successful download.
 * hasUpdate and UpdateManager.openApkInstaller later read the same keys back. UpdateNotification
 * mirrors download progress in a single system notification.
 */
package com.cydalin.mobilego.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydalin.mobilego.R$drawable;
import com.cydalin.mobilego.R$string;
import com.cydalin.mobilego.prefs.EventTracker;

import java.io.File;

public abstract class UpdateChecker {

    /**
     * 检查更新，调用callback 返回结果
     */
    public abstract void checkUpdate(Context context, UpdateCallback callback);

    /**
     * 若有新版本，返回true
     */
    public abstract boolean hasUpdate(Context context);

    protected abstract void startDownload(Context context);

    public abstract void showUpdateDialog(Context context);

    public static String getApkPath(Context context) {
        // All helpers here share this private preferences file and its keys, so renaming a key
        // stops reads of data already saved.
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.UpdateChannel", Context.MODE_PRIVATE);
        return prefs.getString("APK_PATH", "");
    }

    protected static int getApkVersionCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.UpdateChannel", Context.MODE_PRIVATE);
        // Returns 0 when no version has been saved yet.
        return prefs.getInt("APK_VERSION_CODE", 0);
    }

    protected void reportUpdateStart() {
        EventTracker.trackEvent("Event_Update", "auto_update", "update_start");
        EventTracker.logEvent("Event_Update", "auto_update", "update_start");
    }

    public static String getWhatsNew(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.UpdateChannel", Context.MODE_PRIVATE);
        return prefs.getString("WHATSNEW", "");
    }

    /**
     * When the new path differs from the stored one, the old APK file is deleted first so only one
     * downloaded package is kept; commit writes synchronously before returning.
     */
    protected void saveUpdateInfo(Context context, int versionCode, String filePath, String whatsNew) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.UpdateChannel", Context.MODE_PRIVATE);
        String oldApkPath = prefs.getString("APK_PATH", "");
        if (!oldApkPath.equals(filePath)) {
            File oldFile = new File(oldApkPath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }

        prefs.edit()
                .putInt("APK_VERSION_CODE", versionCode)
                .putString("WHATSNEW", whatsNew)
                .putString("APK_PATH", filePath)
                .commit();
    }

    /**
     * True only when the candidate is higher and the installed code is positive; e.g. new 12
     * against installed 10 gives true, and against installed 12 gives false.
     */
    protected boolean isNewerVersion(Context context, int newVersion) throws PackageManager.NameNotFoundException {
        int installedVersion = getInstalledVersionCode(context);
        return newVersion > installedVersion
                && installedVersion > 0;
    }

    protected int getInstalledVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        return pInfo.versionCode;
    }

    protected void reportUpdateSucceed() {
        EventTracker.trackEvent("Event_Update", "auto_update", "update_succeed");
        EventTracker.logEvent("Event_Update", "auto_update", "update_succeed");
    }

    /**
     * Skips the download only when a version was recorded, it equals the requested one, and the
     * stored file exists and is non-empty; e.g. stored 12 and requested 12 with a 4 MB file gives
     * false, while requested 13 gives true.
     */
    protected boolean needDownload(Context context, int versionCode) {
        Log.i("test", "checkNeedDownload");
        int oldVersionCode = getApkVersionCode(context);
        String apkPath = getApkPath(context);
        File apk = new File(apkPath);
        if (oldVersionCode > 0
                && versionCode == oldVersionCode
                && apk.exists() && apk.length() > 0) {
            Log.i("test", "checkNeedDownload exist");
            return false;
        } else {
            return true;
        }
    }

    public enum UpdateStatus {
        HAS_UPDATE,
        NO_UPDATE,
        ERROR,
        UPDATING
    }

    public interface UpdateCallback {

        public void onResult(UpdateStatus updateStatus, String message);
    }

    /**
     * Download listener that shows progress as a system notification; every call uses notification
     * id 1, so each update replaces the previous one and onComplete removes it.
     */
    public class UpdateNotification implements FileDownloader.DownloadListener {
        private final Context context;
        private final NotificationManager notificationManager;
        private final NotificationCompat.Builder builder;

        public UpdateNotification(final Context context) {
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                    new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);

            builder.b(context.getString(R$string.app_name))
                    .a(context.getString(R$string.update_notify_message))
                    .a(contentIntent)
                    .d(context.getString(R$string.update_notify_ticker))
                    .a(System.currentTimeMillis())
                    .a(true)
                    .e(R$drawable.icon);
        }

        @Override
        public void onFailure() {
            builder.a("下载失败");
            notificationManager.notify(1, builder.a());
        }

        @Override
        public void onProgress(int percent, long downloaded, long total) {
            Log.i("test", "onPercent " + percent);
            // The maximum is fixed at 100 and indeterminate is false, so percent is expected to
            // lie from 0 to 100.
            builder.setProgress(100, percent, false);
            notificationManager.notify(1, builder.a());
        }

        @Override
        public void onComplete() {
            Log.i("test", "onComplete ");
            notificationManager.cancel(1);
        }

    }
}
