package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.shared.UriPermissionHelper;
import app.line.media.LineMediaScanner;
import app.line.media.WhatsappStorage;

/**
 * 存储读取权限。
 */
public class AppUriPermission extends PermissionStrategy {
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @Override
    public boolean isEnabled(Context context, String packageName) {
        // WhatsApp folder access is always required; storage access is needed only below SDK 33.
        return WhatsappStorage.hasWhatsappPermission(context)
                && (Build.VERSION.SDK_INT >= 33 || LineMediaScanner.INSTANCE.hasStorageAccess(context));
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        // Asks for one thing per call: folder access first, and storage access only once folder
        // access is held. Always returns false.
        if (!WhatsappStorage.hasWhatsappPermission(activity)) {
            UriPermissionHelper uriPermissionHelper = new UriPermissionHelper();
            uriPermissionHelper.requestFolderAccess(activity,"app_whatsapp_uri", (requestCode, requestData) -> {
                uriPermissionHelper.onActivityResult(9011, requestCode, requestData, activity);
            });
            return false;
        }
        LineMediaScanner scanner = LineMediaScanner.INSTANCE;
        if (!scanner.hasStorageAccess(activity)) {
            scanner.requestStorageAccess(activity);
        }
        return false;
    }
}
