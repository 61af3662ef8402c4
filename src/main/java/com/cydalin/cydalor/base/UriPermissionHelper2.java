package com.cydalin.cydalor.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cydalin.common.util.ErrorLogger;
import com.cydalin.cydalor.R;

import java.io.File;

/**
 * Asks the user through the system folder picker for access to WhatsApp storage folders and
 * persists whatever tree they grant.
 */
public final class UriPermissionHelper2 {

    static {
        new Companion();
    }

    /**
     * Bit 4 of mask means the caller left out the callback, so null is passed on. The other
     * arguments are forwarded unchanged.
     */
    public static /* synthetic */ boolean requestUriPermission$default(UriPermissionHelper2 uriPermissionHelper2, Activity activity, String reqType, ActivityResultCallback activityResultCallback, int mask, Object unused) {
        if ((mask & 4) != 0) {
            activityResultCallback = null;
        }
        return uriPermissionHelper2.requestUriPermission(activity, reqType, activityResultCallback);
    }

    /**
     * Always returns true, even below API 30 where nothing is requested. reqType picks a specific
     * folder, but only while that grant is still missing. Any other value falls through to
     * choosing by which grants are absent.
     */
    public final boolean requestUriPermission(Activity activity, String reqType, ActivityResultCallback activityResultCallback) {
        Uri newWhatsAppUri = UriPermissionHelper.INSTANCE.getNewWhatsAppUri(activity);
        Uri oldWhatsAppUri = UriPermissionHelper.INSTANCE.getOldWhatsAppUri(activity);
        File file = new File(FileUtils.getMediaPath());
        // Existence is logged before ensureDirectory, so the log shows the state the user's device
        // was in.
        d.g.a.a.a("OpenUriPermissionChannel", FileUtils.getMediaPath() + " ??exists?? " + file.exists());
        FileUtils.ensureDirectory(file);

        File appDir = new File(FileUtils.getAppPath());
        d.g.a.a.a("OpenUriPermissionChannel", FileUtils.getAppPath() + " ??exists?? " + appDir.exists());
        FileUtils.ensureDirectory(appDir);

        File cryptOldFile = new File(FileUtils.getAppPath() + "Databases/msgstore.db.crypt14");
        File cryptNewFile = new File(FileUtils.getMediaPath() + "Databases/msgstore.db.crypt14");
        d.g.a.a.a("OpenUriPermissionChannel", "fileCryptOld exists?? " + cryptOldFile.exists());
        d.g.a.a.a("OpenUriPermissionChannel", "fileCryptNew exists?? " + cryptNewFile.exists());
        // Fall back to the crypt15 backup when no crypt14 backup is present
        if (!cryptNewFile.exists()) {
            File crypt15File = new File(FileUtils.getMediaPath() + "Databases/msgstore.db.crypt15");
            if (crypt15File.exists()) {
                cryptNewFile = crypt15File;
            }
            d.g.a.a.a("OpenUriPermissionChannel", "fileCryptNew15 exists?? " + cryptNewFile.exists());
        }
        if (!cryptOldFile.exists()) {
            File crypt15File = new File(FileUtils.getAppPath() + "Databases/msgstore.db.crypt15");
            if (crypt15File.exists()) {
                cryptOldFile = crypt15File;
            }
            d.g.a.a.a("OpenUriPermissionChannel", "fileCryptNew15 exists?? " + cryptOldFile.exists());
        }
        Uri appUri = UriPermissionHelper.INSTANCE.getAppUri(activity);
        // Below API 30 no picker is launched; the directories above are still ensured.
        if (Build.VERSION.SDK_INT >= 30) {
            if ("app_uri".equals(reqType) && null == appUri) {
                requestWutsAppUri(activity, activityResultCallback);
            } else if ("app_new_uri".equals(reqType) && null == newWhatsAppUri) {
                requestMediaUri(activity, activityResultCallback);
            } else if ("app_old_uri".equals(reqType) && null == oldWhatsAppUri) {
                requestLegacyUri(activity, activityResultCallback);
            } else if ("app_whatsapp_uri".equals(reqType)) {
                requestWhatsAppUri(activity, activityResultCallback);
            } else if (null == newWhatsAppUri && null == oldWhatsAppUri) {
                // With neither grant held, the legacy folder is asked for only when isRunningToIos
                // is set, the media location has no backup, and the legacy location does have one.
                if (!cryptNewFile.exists() && ConfigPrefs.isRunningToIos()) {
                    if (cryptOldFile.exists()) {
                        requestLegacyUri(activity, activityResultCallback);
                    } else {
                        requestMediaUri(activity, activityResultCallback);
                    }
                } else {
                    requestMediaUri(activity, activityResultCallback);
                }
            } else if (null == newWhatsAppUri) {
                requestMediaUri(activity, activityResultCallback);
            } else if (null == oldWhatsAppUri) {
                requestLegacyUri(activity, activityResultCallback);
            } else {
                // Both grants already exist, yet the media folder is requested again.
                requestMediaUri(activity, activityResultCallback);
            }
        }
        return true;
    }

    /**
     * Opens the picker at Android/media. With a callback and an ActivityResultHandler activity,
     * the result goes to that callback. Otherwise it arrives in onActivityResult with code 9011,
     * which handleActivityResult checks. Failures are only logged, so the caller gets no signal.
     */
    private final void requestMediaUri(Activity activity, ActivityResultCallback activityResultCallback) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            c.f.a.a documentFile = c.f.a.a.b(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"));
            intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.d());
            if (activityResultCallback != null && (activity instanceof ActivityResultHandler)) {
                ((ActivityResultHandler) activity).setResultCallback(activityResultCallback);
                ((ActivityResultHandler) activity).handleIntent(intent);
            } else {
                activity.startActivityForResult(intent, 9011);
            }
        } catch (Exception e) {
            d.g.a.a.b("OpenUriPermissionChannel", "android11OrHigherFileSelect3 error:" + e);
            ErrorLogger.logError(e);
        }
    }

    private final void requestLegacyUri(Activity activity, ActivityResultCallback activityResultCallback) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            c.f.a.a documentFile = c.f.a.a.b(activity,
                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + FileUtils.getTransAppName()));
            intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.d());
            if (activityResultCallback != null && (activity instanceof ActivityResultHandler)) {
                ((ActivityResultHandler) activity).setResultCallback(activityResultCallback);
                ((ActivityResultHandler) activity).handleIntent(intent);
            } else {
                activity.startActivityForResult(intent, 9011);
            }
        } catch (Exception e) {
            d.g.a.a.b("OpenUriPermissionChannel", "android11OrHigherFileSelect3 error:" + e);
            ErrorLogger.logError(e);
        }
    }

    private final void requestWutsAppUri(Activity activity, ActivityResultCallback activityResultCallback) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            c.f.a.a documentFile = c.f.a.a.b(activity,
                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.cydalin.wutsapper.android%2Fwutstoandroid"));
            intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.d());
            if (activityResultCallback != null && (activity instanceof ActivityResultHandler)) {
                ((ActivityResultHandler) activity).setResultCallback(activityResultCallback);
                ((ActivityResultHandler) activity).handleIntent(intent);
            } else {
                activity.startActivityForResult(intent, 9011);
            }
        } catch (Exception e) {
            d.g.a.a.b("OpenUriPermissionChannel", "android11OrHigherFileSelect3 error:" + e);
            ErrorLogger.logError(e);
        }
    }

    private final void requestWhatsAppUri(Activity activity, ActivityResultCallback activityResultCallback) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            c.f.a.a documentFile = c.f.a.a.b(activity,
                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp"));
            intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.d());
            if (activityResultCallback != null && (activity instanceof ActivityResultHandler)) {
                ((ActivityResultHandler) activity).setResultCallback(activityResultCallback);
                ((ActivityResultHandler) activity).handleIntent(intent);
            } else {
                activity.startActivityForResult(intent, 9011);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            d.g.a.a.b("OpenUriPermissionChannel", "android11OrHigherFileSelect3 error:" + e);
        }
    }

    /**
     * Returns true only when a tree was granted and persisted. A wrong request code, a null intent
     * or a null data URI returns false without side effects.
     */
    @SuppressLint("WrongConstant")
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent intent, Activity activity) {
        if (9011 != requestCode || intent == null) {
            return false;
        }
        int flags = intent.getFlags();
        // Keep only the read/write URI grant flags
        int permissionFlags = flags & 3;
        Uri data = intent.getData();
        if (data != null) {
            d.g.a.a.a("OpenUriPermissionChannel", "user choose uri:" + data);
            String uriString = data.toString();
            // Tree URIs carry the path percent-encoded, so the folder name is encoded before
            // matching.
            String encodedAppName = Uri.encode(FileUtils.getTransAppName());
            // A wutstoandroid tree is persisted, but the storage-path preference is left as it
            // was. It lies under Android/media, so it is told apart before that check.
            if (uriString.contains("wutstoandroid")) {
                activity.getContentResolver().takePersistableUriPermission(data, permissionFlags);
                return true;
            }
            if (!uriString.contains(encodedAppName)) {
                String mediaUriString = data.toString();
                if (!mediaUriString.contains("Android%2Fmedia")) {
                    // Any other folder is rejected with a toast and no permission is kept.
                    ToastHelper.getInstance().showToast(activity,
                            AppUtils.getLocalizedString(R.string.wutsapper_uri_permission_not_whatsapp));
                    return false;
                }
            }

            activity.getContentResolver().takePersistableUriPermission(data, permissionFlags);

            String grantedUriString = data.toString();
            // The preference records whether the granted tree is outside Android/media: false for
            // the media location, true for the legacy one.
            if (grantedUriString.contains("Android%2Fmedia")) {
                ConfigPrefs.setStoragePath(false);
            } else {
                ConfigPrefs.setStoragePath(true);
            }
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
