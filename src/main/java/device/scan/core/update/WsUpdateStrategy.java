/*
 * Update strategy for the WS channel, built from a valid WsConfig. checkUpdate compares the
 * config's version with the installed one, and promptUser downloads a newer APK silently.
 * startUpdate downloads with a notification, then opens the installer. downloadAndInstall does the
 * shared work: it reuses a matching saved APK, or downloads, checks the MD5 and records the file
 * through saveUpdateInfo, which isReadyToInstall later reads.
 */
package device.scan.core.update;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WsUpdateStrategy extends UpdateStrategy {
    public final WsConfig wsConfig;
    public final int versionCode;

    public WsUpdateStrategy(WsConfig wsConfig) {
        this.wsConfig = wsConfig;
        // The config's version must be a decimal string, or Integer.valueOf throws
        // NumberFormatException.
        this.versionCode = Integer.valueOf(wsConfig.version);
    }

    @Override
    public void checkUpdate(Context context, UpdateResultListener listener) {
        boolean isNewer = false;
        try {
            isNewer = isNewerThanInstalled(context, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (isNewer) {
            listener.onResult(UpdateStatus.HAS_UPDATE, wsConfig.changelog);
        } else {
            listener.onResult(UpdateStatus.NO_UPDATE, wsConfig.changelog);
        }
    }

    @Override
    public void startUpdate(Context context) {
        if (downloadAndInstall(context, new NotificationProgress(context))) {
            //if download succeed, install it
            UpdateManager.installApk(context);
        }
    }

    @Override
    public boolean isReadyToInstall(Context context) {
        int apkVersion = getApkVersionCode(context);
        try {
            int version = getInstalledVersionCode(context);
            // The APK is ready only when it is newer than the installed app and is exactly the
            // version this config names, so an APK from an older config is not offered.
            if (apkVersion > version && apkVersion == versionCode) {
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
        try {
            //if there is a new version, download it in the background
            if (isNewerThanInstalled(context, versionCode)) {
                // No listener is passed, so the background download shows no notification, and the
                // result is only recorded, not installed.
                downloadAndInstall(context, null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * download the ws update apk file, then store its path and version to shared preference
     */
    public final boolean downloadAndInstall(Context context, ApkDownloader.DownloadListener downloadListener) {
        if (isDownloadNeeded(context, versionCode)) {
            reportUpdateStart();
            String savePath = ApkDownloader.downloadApk(context, wsConfig.url, downloadListener);
            // A file whose MD5 differs from the config's is deleted and reported through onError,
            // so it is never recorded or installed.
            if (savePath != null && !matchesMd5(savePath, wsConfig.md5)) {
                new File(savePath).delete();
                savePath = null;
                if (downloadListener != null) {
                    downloadListener.onError();
                }
            }
            if (savePath != null) {
                reportUpdateSucceed();
                saveUpdateInfo(context, versionCode, savePath, wsConfig.changelog);
                return true;
            } else {
                return false;
            }
        } else {
            // The APK is already downloaded, so this returns true without using the network.
            return true;
        }
    }

    /**
     * Hashes the file in 8 KB chunks and compares the lowercase hex digest with the trimmed
     * expected value, ignoring case. Each byte becomes two digits, so 0x0A gives "0a". Returns
     * false when expected is null or the file can't be read.
     */
    private static boolean matchesMd5(String path, String expected) {
        if (expected == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
