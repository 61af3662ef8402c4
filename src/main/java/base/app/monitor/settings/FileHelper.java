package base.app.monitor.settings;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util3.CrashUtils;

/**
 * Access to all files, which from Android 11 on the media backup needs to read the chat apps'
 * folders.
 */
public final class FileHelper {

    /**
     * Reads the app op behind Environment.isExternalStorageManager for this app.
     */
    public boolean isGranted(Context context, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public void openSettings(Activity activity, String name) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Throwable e) {
            CrashUtils.reportCaughtError(e);
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
    }
}
