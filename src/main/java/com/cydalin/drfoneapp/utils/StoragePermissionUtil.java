/*
 * Reports whether the app may use shared storage on the running Android version. Below Android 6
 * it is always true. From Android 6 through 10, both the read and write external-storage runtime
 * permissions must be granted. From Android 11 on, all-files access is required.
 */
package com.cydalin.drfoneapp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.cydalin.drfoneapp.DrfoneApplication;

public class StoragePermissionUtil {

    public static boolean hasStoragePermission() {
        final int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.M) {
            return true;
        } else if (sdk < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(DrfoneApplication.getAppContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(DrfoneApplication.getAppContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else {
            return Environment.isExternalStorageManager();
        }

    }
}
