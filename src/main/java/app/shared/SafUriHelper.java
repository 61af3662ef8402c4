/*
 * Looks up folders the user has granted through the Storage Access Framework by scanning the app's
 * persisted URI permissions. Each lookup logs every grant, keeps only read-and-write grants whose
 * URI string matches a target, and turns a matching tree URI into a document URI. findAppUri and
 * findNewWhatsAppUri then walk two child folders with DocumentFile.findFile and return the first
 * grant where both exist. findOldWhatsAppUri instead returns the tree root of the last suitable
 * grant without checking its children. Each returns null when no grant qualifies.
 */
package app.shared;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import android.util.Log;

import androidx.documentfile.provider.DocumentFile;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class SafUriHelper {

    public static final SafUriHelper INSTANCE = new SafUriHelper();
    public static final ConcurrentHashMap<String, DocumentFile> uriCache = new ConcurrentHashMap<>();
    public static ArrayList<String> pathList = new ArrayList<>();
    public static String currentPath = "";


    public SafUriHelper() {
    }

    /**
     * Returns the wutstoandroid folder under this app's package folder, or null. Matching grants
     * are tried in order until one holds both folders.
     */
    public final Uri findAppUri( Context context) {
        Uri path = null;
        Iterable permissions = context.getContentResolver().getPersistedUriPermissions();
        String uriString;
        // The update clause resets path after each grant, so a half-finished walk never carries
        // into the next one. The loop leaves only through the return below or when grants run out.
        for(Iterator iterator = permissions.iterator(); iterator.hasNext(); path = null) {
            UriPermission permission = (UriPermission) iterator.next();
            String tag = "getAppUri";
            StringBuilder sb = new StringBuilder();
            sb.append("-------------------uri :").append(permission.getUri()).append(" canWrite:").append(permission.isWritePermission()).append(" canRead:").append(permission.isReadPermission())
                    .append("   ");
            Log.d(tag, sb.toString());
            uriString = permission.getUri().toString();
            // A readable and writable grant under Android/media is looked into
            if (uriString.contains("Android%2Fmedia") && permission.isWritePermission()&&permission.isReadPermission()) {

                // getTreeDocumentId gives the root of the granted tree, so the document URI names
                // the granted folder itself. findFile below searches only its direct children by
                // display name.
                Uri chatRoot = DocumentsContract.buildDocumentUriUsingTree(permission.getUri(),DocumentsContract.getTreeDocumentId(permission.getUri()));
                DocumentFile documentFile;
                if (chatRoot!=null){
                    DocumentFile documentFile1 = DocumentFile.fromTreeUri(context, chatRoot);

                    if (documentFile1 != null) {
                        DocumentFile documentFile2 = documentFile1.findFile(AppGlobals.getAppPackageName());
                        if (documentFile2 != null) {
                            // Each findFile lists the folder's children through the content
                            // resolver, so every grant costs one query per level.
                            documentFile = documentFile2.findFile("wutstoandroid");
                            if (documentFile != null) {
                                path = documentFile.getUri();
                            }
                        }
                    }
                }

                // A grant that passed the filter but lacked either folder falls through to the
                // next one.
                if (path != null) {
                    return path;
                }
            }
        }

        return null;

    }

    /**
     * Same walk as findAppUri, but with folder names from WhatsAppPaths, so the
     * trans_whatsapp_type flag decides the target. With the flag off, the granted folder must hold
     * com.whatsapp, and inside it WhatsApp.
     */
    public final Uri findNewWhatsAppUri(Context context) {

        Uri path = null;
        Iterable permissions = context.getContentResolver().getPersistedUriPermissions();
        String uriString;
        for(Iterator iterator = permissions.iterator(); iterator.hasNext(); path = null) {
            UriPermission permission = (UriPermission) iterator.next();
            String tag = "getNewWhatsAppUri";
            StringBuilder sb = new StringBuilder();
            sb.append("-------------------uri :").append(permission.getUri()).append(" canWrite:").append(permission.isWritePermission()).append(" canRead:").append(permission.isReadPermission())
                    .append("   ");
            Log.d(tag, sb.toString());
            uriString = permission.getUri().toString();
            if (uriString.contains("Android%2Fmedia") && permission.isWritePermission()&&permission.isReadPermission()) {
                Uri chatRoot = DocumentsContract.buildDocumentUriUsingTree(permission.getUri(),DocumentsContract.getTreeDocumentId(permission.getUri()));
                DocumentFile documentFile;
                if (chatRoot!=null){
                    DocumentFile documentFile1 = DocumentFile.fromTreeUri(context, chatRoot);
                    if (documentFile1 != null) {
                        DocumentFile documentFile2 = documentFile1.findFile(WhatsAppPaths.getPackageName());
                        if (documentFile2 != null) {
                            documentFile = documentFile2.findFile(WhatsAppPaths.getAppName());
                            if (documentFile != null) {
                                path = documentFile.getUri();
                            }
                        }
                    }
                }

                if (path != null) {
                    return path;
                }
            }
        }

        return null;
    }

    /**
     * Looks for a grant on a folder named after the app that does not sit under a package folder,
     * and returns its tree root without checking any children.
     */
    public final Uri findOldWhatsAppUri(Context context) {
        Uri path = null;
        Iterable permissions = context.getContentResolver().getPersistedUriPermissions();
        String uriString;
        String tmp;
        // The last matching grant outside the app's package directory wins
        for(Iterator iterator = permissions.iterator(); iterator.hasNext(); ) {
            UriPermission permission = (UriPermission) iterator.next();
            String tag = "getOldWhatsAppUri";
            StringBuilder sb = new StringBuilder();
            sb.append("-------------------uri :").append(permission.getUri()).append(" canWrite:").append(permission.isWritePermission()).append(" canRead:").append(permission.isReadPermission())
                    .append("   ");
            Log.d(tag, sb.toString());
            uriString = permission.getUri().toString();
            // Encoding matters for the Business name: Uri.encode("WhatsApp Business") is
            // "WhatsApp%20Business", the form the name takes inside the URI string.
            tmp =  Uri.encode(WhatsAppPaths.getAppName());
            if (uriString.contains(tmp) && permission.isWritePermission()&&permission.isReadPermission()) {
                String permissionUri = permission.getUri().toString();
                tmp = WhatsAppPaths.getPackageName();
                // The package check uses the raw URI text, where dots stay as they are. A grant
                // under Android/media/com.whatsapp is therefore excluded, although it also
                // contains the app name.
                if (!permissionUri.contains(tmp)) {
                    path = DocumentsContract.buildDocumentUriUsingTree(permission.getUri(),DocumentsContract.getTreeDocumentId(permission.getUri()));
                }
            }
        }
        return path;

    }
}
