/*
 * Checks storage access to a WhatsApp folder: it counts as enabled when SafUriHelper returns a
 * folder URI and, below API 33, StorageHelper also reports access for the package.
 * requestPermission asks for folder access first when no URI is found, otherwise hands over to
 * StorageHelper, and returns false in both cases.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.shared.SafUriHelper;
import app.shared.UriPermissionHelper;
import base.app.monitor.settings.StorageHelper;

/**
 * 存储读取权限。
 */
public class AppUriPermission extends PermissionStrategy {
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @Override
    public boolean isEnabled(Context context, String packageName) {
        return SafUriHelper.INSTANCE.findNewWhatsAppUri(context) != null
                && (Build.VERSION.SDK_INT >= 33 || new StorageHelper().isGranted(context, packageName));
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        if (SafUriHelper.INSTANCE.findNewWhatsAppUri(activity) == null) {
            UriPermissionHelper uriPermissionHelper = new UriPermissionHelper();
            // The picker result is handed to onActivityResult together with the fixed code 9011
            // and the activity.
            uriPermissionHelper.requestFolderAccess(activity,"app_whatsapp_uri", (requestCode, requestData) -> {
                uriPermissionHelper.onActivityResult(9011, requestCode, requestData, activity);
            });
            return false;
        }
        // Asks for storage access only when it is not held yet.
        new StorageHelper().isEnabledFor(activity, packageName);
        return false;
    }
}
