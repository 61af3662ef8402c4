/*
 * Update checker for the FIR channel: it downloads the release described by its bean when the
 * stored APK is missing or older, records it in preferences, then opens the installer. hasUpdate
 * works only from that stored record and the installed version code, never from the network.
 */
package com.cydalin.mobilego.update;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class FirUpdateChecker extends UpdateChecker {

    private FirUpdateBean bean;

    @Override
    public void checkUpdate(Context context, UpdateCallback callback) {
    }

    @Override
    public boolean hasUpdate(Context context) {
        // The stored APK version and path come from the preferences written by saveUpdateInfo;
        // e.g. stored 15, installed 14 and the file present gives true.
        final int versionCode = getApkVersionCode(context);
        try {
            final int installedVersion = getInstalledVersionCode(context);
            // 1. update pack version > installed version
            // 2. update pack exists
            if (versionCode > installedVersion) {
                String apkPath = getApkPath(context);
                File apkFile = new File(apkPath);
                if (apkFile.exists()) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showUpdateDialog(Context context) {

    }

    private String stripSemicolons(String changeLog) {
        return changeLog.replace(";", "");
    }

    /**
     * Returns true when the APK is ready, either freshly downloaded or already on disk at the same
     * version; a null path from the download counts as failure and nothing is saved.
     */
    private boolean checkFirUpdate(final Context context, FileDownloader.DownloadListener listener, FirUpdateBean bean) {
        int version = Integer.valueOf(bean.getVersion());
        if (needDownload(context, version)) {
            reportUpdateStart();
            String appPath = FileDownloader.download(context, bean.getInstall_url(), listener);
            if (appPath != null) {
                reportUpdateSucceed();
                saveUpdateInfo(context, version, appPath, stripSemicolons(bean.getChangelog()));
                return true;
            } else {
                return false;
            }
        } else {
            // exists
            return true;
        }
    }

    @Override
    protected void startDownload(final Context context) {
        if (bean == null) {
            return;
        }
        UpdateNotification notification = new UpdateNotification(context);
        if (checkFirUpdate(context, notification, bean)) {
            UpdateManager.openApkInstaller(context);
        }
    }
}
