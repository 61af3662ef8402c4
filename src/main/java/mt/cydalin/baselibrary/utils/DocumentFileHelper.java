package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.ws.wutsandroid.util.DocumentFileCopyHelper;

import java.util.ArrayList;

import docfile.CryptDocFile;

/**
 * Reads files that the user granted through the system's document picker (content:// paths).
 */
public class DocumentFileHelper {

    /**
     * A file of the chat app's folder as the converter lists it: its path in that folder and, when
     * it is reached through a folder grant, its document uri.
     */
    public static class DocumentFileBean {
        public String path;
        public Uri uri;

        public DocumentFileBean(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Size in bytes of the document, or 0 when it cannot be read.
     */
    public static long getDocumentFileSize(Uri uri) {
        try {
            DocumentFile file = DocumentFile.fromSingleUri(UIUtils.getContext(), uri);
            return file == null ? 0 : file.length();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The backups (*.crypt12/14/15) in the Databases folder of each chat-app folder the user
     * granted, the newer media location first.
     */
    public static ArrayList<CryptDocFile> findBackupCryptFile(Context context) {
        ArrayList<CryptDocFile> list = new ArrayList<>();
        boolean business = SaveUtils.isTransBusinessBoolean();
        CryptDocFile[] roots = {
                DocumentFileCopyHelper.INSTANCE.getNewWhatsAppUri(context, business),
                DocumentFileCopyHelper.INSTANCE.getOldWhatsAppUri(context, business)};
        for (CryptDocFile root : roots) {
            CryptDocFile databases = root == null ? null : root.findFile("Databases");
            if (databases == null) continue;
            for (CryptDocFile file : databases.listFiles()) {
                String name = file.getName();
                if (file.isFile() && name != null && name.matches(".*\\.crypt1[245]")) {
                    list.add(file);
                }
            }
        }
        return list;
    }
}
