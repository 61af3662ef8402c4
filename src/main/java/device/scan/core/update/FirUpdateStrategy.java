/*
 * Update strategy for the FIR channel, driven by the public bean field, which must be set before
 * startUpdate does anything. startUpdate downloads through tryUpdate with a notification listener
 * and opens the installer on success. isReadyToInstall checks the recorded APK against the
 * installed version. checkUpdate and promptUser do nothing.
 */
package device.scan.core.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cydalin.mobilego.update.FirUpdateBean;

import java.io.File;

public class FirUpdateStrategy extends UpdateStrategy {
    public FirUpdateBean bean;

    @Override
    public void checkUpdate(Context context, UpdateResultListener listener) {

    }

    @Override
    public void startUpdate(Context context) {
        if (bean == null) {
            return;
        }
        if (tryUpdate(context, new NotificationProgress(context), bean)) {
            UpdateManager.installApk(context);
        }
    }

    @Override
    public boolean isReadyToInstall(Context context) {
        // This check compares the recorded APK only with the installed version, not with the
        // bean's version.
        int apkVersion = getApkVersionCode(context);
        try {
            int version = getInstalledVersionCode(context);
            if (apkVersion > version) {
                String savePath = getApkPath(context);
                if (new File(savePath).exists()) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void promptUser(Context context) {

    }

    public final boolean tryUpdate(Context context, ApkDownloader.DownloadListener downloadListener, FirUpdateBean wsConfig) {
        // The bean's version must be a decimal string, or Integer.valueOf throws
        // NumberFormatException. When the matching APK is already saved, no download runs and true
        // is returned.
        int apk_version_code = Integer.valueOf(wsConfig.getVersion());
        if (isDownloadNeeded(context, apk_version_code)) {
            reportUpdateStart();
            String savePath = ApkDownloader.downloadApk(context, wsConfig.getInstall_url(), downloadListener);
            if (savePath != null) {
                reportUpdateSucceed();
                // Semicolons are stripped from the changelog before it is stored as WHATSNEW.
                saveUpdateInfo(context, apk_version_code, savePath, removeSemicolons(wsConfig.getChangelog()));
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final String removeSemicolons(String content) {
        return content.replace(";", "");
    }
}
