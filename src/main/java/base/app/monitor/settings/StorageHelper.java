package base.app.monitor.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.PermissionStrategy;

/**
 * The storage permission the media backup reads the chat apps' files with.
 */
public final class StorageHelper extends PermissionStrategy {
    public static final int REQUEST_CODE = 10021;

    public boolean isGranted(Context context, String name) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission when it is not held; returns whether it already was.
     */
    public boolean isEnabledFor(Activity activity, String name) {
        if (isGranted(activity, name)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        return false;
    }

    @Override
    public boolean isEnabled(Context context, String packageName) {
        return isGranted(context, packageName);
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        return isEnabledFor(activity, packageName);
    }
}
