package mt.cydalin.baselibrary.utils;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * Reads files that the user granted through the system's document picker (content:// paths).
 */
public class DocumentFileHelper {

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
}
