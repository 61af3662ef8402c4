/*
 * Reports whether the app may walk shared storage, using a different check for each range of
 * Android versions.
 */
package com.cydalin.drfoneapp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.cydalin.drfoneapp.DrfoneApplication;

/**
 * @Description: 遍历磁盘类的权限处理类
 */
public class StoragePermissionHelper {
    /**
     * Returns true below API 23. From API 23 to 29, both the write and the read external storage
     * permissions must be granted to the application context. From API 30 on, the app must hold
     * all-files access as reported by Environment.isExternalStorageManager.
     */
    public static boolean hasStoragePermission() {
        // Android 6.0 以下可直接遍历
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Android 6.0（API 23）到 Android 10（API 29）
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 检查是否已有外部存储权限
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(DrfoneApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(DrfoneApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Android 11 及以上（API 30+）
        else {
            return Environment.isExternalStorageManager();
        }
    }

}
