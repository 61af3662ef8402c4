/*
 * Reports whether the app may use shared external storage, with a different check for each Android
 * version range. It always returns true below Marshmallow, where storage permissions are granted
 * at install time.
 */
package com.cydalin.drfoneapp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.cydalin.common.module.app.AppModuleApplication;

public class StoragePermissions {

    public static boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // From Android 11 on, the legacy read and write permissions no longer give broad access,
        // so the all-files-access state is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // Between Marshmallow and Android 10, both runtime permissions must be granted,
            // checked against the application context.
            return ContextCompat.checkSelfPermission(AppModuleApplication.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(AppModuleApplication.getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

    }
}
