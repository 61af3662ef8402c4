/*
 * Asks the user, through the system folder picker, for lasting access to one of several
 * shared-storage folders, and records which folder was granted. requestFolderAccess looks up URIs
 * already found by SafUriHelper, calls ensureDirectory on the two WhatsAppPaths directories, and
 * checks for crypt14 or crypt15 database files. On SDK 30 and above it then picks one of the four
 * open methods. Each open method launches an OPEN_DOCUMENT_TREE intent, either through an
 * IntentDispatcher activity with a listener or through startActivityForResult with request code
 * 9011. In the second case the caller must forward the result to onActivityResult, which persists
 * the grant and updates ConfigPrefs' storage-path flag.
 */
package app.shared;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cydalin.cydalor.R;

import app.common.log.Logger;
import app.util.ErrorLogger;

import androidx.documentfile.provider.DocumentFile;


import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class UriPermissionHelper {

    /**
     * Shared companion instance. Companion declares no members, so it carries no state.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Always returns true, including below SDK 30 where no picker is opened, so the result does
     * not tell whether a picker was launched.
     */
    public final boolean requestFolderAccess(Activity activity, String reqType, ResultListener listener) {
        SafUriHelper safUriHelper = SafUriHelper.INSTANCE;
        Uri uriNew = safUriHelper.findNewWhatsAppUri(activity);
        Uri uriOld = safUriHelper.findOldWhatsAppUri(activity);
        File fileMedia = new File(WhatsAppPaths.getMediaPath());
        Logger.d("OpenUriPermissionChannel", WhatsAppPaths.getMediaPath() + " ??exists?? " + fileMedia.exists());
        WhatsAppPaths.ensureDirectory(fileMedia);
        File fileCom = new File(WhatsAppPaths.getAppDirPath());
        Logger.d("OpenUriPermissionChannel", WhatsAppPaths.getAppDirPath() + " ??exists?? " + fileCom.exists());
        WhatsAppPaths.ensureDirectory(fileCom);
        File fileCryptOld = new File(WhatsAppPaths.getAppDirPath() + "Databases/msgstore.db.crypt14");
        File fileCryptNew = new File(WhatsAppPaths.getMediaPath() + "Databases/msgstore.db.crypt14");
        Logger.d("OpenUriPermissionChannel", "fileCryptOld exists?? " + fileCryptOld.exists());
        Logger.d("OpenUriPermissionChannel", "fileCryptNew exists?? " + fileCryptNew.exists());
        // When the crypt14 file under the media path is missing, a crypt15 file in the same place
        // replaces it, so later checks accept either format. If neither exists, fileCryptNew keeps
        // pointing at the missing crypt14 file.
        if (!fileCryptNew.exists()) {
            File file3 = new File(WhatsAppPaths.getMediaPath() + "Databases/msgstore.db.crypt15");
            if (file3.exists()) {
                fileCryptNew = file3;
            }
            Logger.d("OpenUriPermissionChannel", "fileCryptNew15 exists?? " + fileCryptNew.exists());
        }
        // Same crypt15 fallback for the file under the app directory path.
        if (!fileCryptOld.exists()) {
            File file4 = new File(WhatsAppPaths.getAppDirPath() + "Databases/msgstore.db.crypt15");
            if (file4.exists()) {
                fileCryptOld = file4;
            }
            Logger.d("OpenUriPermissionChannel", "fileCryptNew15 exists?? " + fileCryptOld.exists());
        }
        Uri uriApp = safUriHelper.findAppUri(activity);
        // Below SDK 30 nothing is launched. The first four branches follow an explicit reqType,
        // but the first three do so only while that URI is still missing. For example, with
        // reqType "app_uri" and uriApp already found, control falls through to the later checks,
        // and a missing uriNew then opens the media folder.
        if (Build.VERSION.SDK_INT >= 30) {
            if ("app_uri".equals(reqType) && uriApp == null) {
                openWutsFolder(activity, listener);
            } else if ("app_new_uri".equals(reqType) && uriNew == null) {
                openMediaFolder(activity, listener);
            } else if ("app_old_uri".equals(reqType) && uriOld == null) {
                openTransAppFolder(activity, listener);
            } else if ("app_whatsapp_uri".equals(reqType)) {
                openWhatsAppFolder(activity, listener);
            } else if (uriNew == null && uriOld == null) {
                if (!fileCryptNew.exists() && ConfigPrefs.isStoragePathEnabled()) {
                    if (fileCryptOld.exists()) {
                        openTransAppFolder(activity, listener);
                    } else {
                        openMediaFolder(activity, listener);
                    }
                } else {
                    openMediaFolder(activity, listener);
                }
            } else if (uriNew == null) {
                openMediaFolder(activity, listener);
            } else if (uriOld == null) {
                openTransAppFolder(activity, listener);
            } else {
                openMediaFolder(activity, listener);
            }
        }
        return true;
    }

    /**
     * The four open methods differ only in the initial tree URI they suggest to the picker.
     */
    public final void openWhatsAppFolder(Activity activity, ResultListener listener) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            DocumentFile file = DocumentFile.fromTreeUri(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp"));
            intent.putExtra("android.provider.extra.INITIAL_URI", file.getUri());
            // Without a listener or an IntentDispatcher host, the result arrives in the activity's
            // own onActivityResult under request code 9011. It must be passed to onActivityResult
            // here for the grant to be persisted.
            if (listener == null || !(activity instanceof IntentDispatcher)) {
                activity.startActivityForResult(intent, 9011);
            } else {
                ((IntentDispatcher) activity).addResultListener(listener);
                ((IntentDispatcher) activity).dispatchIntent(intent);
            }
        } catch (Exception ex) {
            // Launch errors are reported and logged rather than thrown, so the caller gets no
            // signal that no picker opened.
            ErrorLogger.report(ex);
            Logger.error("android11OrHigherFileSelect3 error:" + ex);
        }
    }

    public final void openWutsFolder(Activity activity, ResultListener listener) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // Suggests the wutstoandroid folder, whose grant onActivityResult handles apart from
            // the others.
            DocumentFile file = DocumentFile.fromTreeUri(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.example.wutsapper.android%2Fwutstoandroid"));
            intent.putExtra("android.provider.extra.INITIAL_URI", file.getUri());
            if (listener == null || !(activity instanceof IntentDispatcher)) {
                activity.startActivityForResult(intent, 9011);
            } else {
                ((IntentDispatcher) activity).addResultListener(listener);
                ((IntentDispatcher) activity).dispatchIntent(intent);
            }
        } catch (Exception ex) {
            Logger.error("android11OrHigherFileSelect3 error:" + ex);
            ErrorLogger.report(ex);
        }
    }

    public final void openMediaFolder(Activity activity, ResultListener listener) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            DocumentFile file = DocumentFile.fromTreeUri(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"));
            intent.putExtra("android.provider.extra.INITIAL_URI", file.getUri());
            if (listener == null || !(activity instanceof IntentDispatcher)) {
                activity.startActivityForResult(intent, 9011);
            } else {
                ((IntentDispatcher) activity).addResultListener(listener);
                ((IntentDispatcher) activity).dispatchIntent(intent);
            }
        } catch (Exception ex) {
            Logger.error("android11OrHigherFileSelect3 error:" + ex);
            ErrorLogger.report(ex);
        }
    }

    public final void openTransAppFolder(Activity activity, ResultListener listener) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // Unlike the other three methods, this initial URI is built from
            // WhatsAppPaths.getAppName() at call time.
            DocumentFile file = DocumentFile.fromTreeUri(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + WhatsAppPaths.getAppName()));
            intent.putExtra("android.provider.extra.INITIAL_URI", file.getUri());
            if (listener == null || !(activity instanceof IntentDispatcher)) {
                activity.startActivityForResult(intent, 9011);
            } else {
                ((IntentDispatcher) activity).addResultListener(listener);
                ((IntentDispatcher) activity).dispatchIntent(intent);
            }
        } catch (Exception ex) {
            Logger.error("android11OrHigherFileSelect3 error:" + ex);
            ErrorLogger.report(ex);
        }
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // resultCode is only logged. The grant is handled whenever data carries a URI.
        if (9011 == requestCode && data != null) {
            // keep only the read/write grant flags for persisting
            int takeFlags = data.getFlags() & 3;
            Uri uri = data.getData();
            if (uri != null) {
                Logger.d("OpenUriPermissionChannel", "user choose uri:" + uri + " " + resultCode);
                // The app name is URI-encoded so it can match the encoded document id inside the
                // tree URI string.
                String encode = Uri.encode(WhatsAppPaths.getAppName());
                String s = uri.toString();
                // wutstoandroid is excluded first because its tree URI also contains
                // Android%2Fmedia. Such a URI takes the second branch instead and leaves the
                // storage-path flag unchanged.
                if (!s.contains("wutstoandroid") && (s.contains(encode) || uri.toString().contains("Android%2Fmedia"))) {
                    activity.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    // Example: choosing the tree primary%3AAndroid%2Fmedia stores false, while a
                    // URI that matches only the encoded app name stores true. requestFolderAccess
                    // reads this flag later.
                    if (uri.toString().contains("Android%2Fmedia")) {
                        ConfigPrefs.setStoragePathEnabled(false);
                    } else {
                        ConfigPrefs.setStoragePathEnabled(true);
                    }
                    return true;
                } else if (uri.toString().contains("wutstoandroid")) {
                    activity.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    return true;
                } else {
                    // Any other folder is rejected with a toast, and no permission is taken.
                    ToastHelper.getInstance().showToast(activity, AppGlobals.getAppString(R.string.wutsapper_uri_permission_not_whatsapp));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The marker constructor only delegates to the no-argument one; Companion holds nothing else.
     */
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
