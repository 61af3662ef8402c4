package docfile;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * A file or folder reached either by path or through a Storage Access Framework grant (the chat
 * app's folders under Android/media since Android 11). The flows hold backups, keys and media as
 * this one type whichever way they were reached.
 */
public class CryptDocFile {

    private final DocumentFile file;

    private CryptDocFile(DocumentFile file) {
        this.file = file;
    }

    private static CryptDocFile wrap(DocumentFile file) {
        return file == null ? null : new CryptDocFile(file);
    }

    public static CryptDocFile fromFile(File file) {
        return wrap(DocumentFile.fromFile(file));
    }

    public static CryptDocFile fromSingleUri(Context context, Uri uri) {
        return wrap(DocumentFile.fromSingleUri(context, uri));
    }

    public static CryptDocFile fromTreeUri(Context context, Uri uri) {
        return wrap(DocumentFile.fromTreeUri(context, uri));
    }

    /**
     * A saved uri may name a file path, a folder of a granted tree or a single document.
     */
    public static CryptDocFile fromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return fromFile(new File(uri.getPath()));
        }
        if (DocumentsContract.isTreeUri(uri)) {
            return fromTreeUri(context, uri);
        }
        return fromSingleUri(context, uri);
    }

    public Uri getUri() {
        return file.getUri();
    }

    public String getName() {
        return file.getName();
    }

    public String getType() {
        return file.getType();
    }

    public CryptDocFile getParentFile() {
        return wrap(file.getParentFile());
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public long length() {
        return file.length();
    }

    public boolean canRead() {
        return file.canRead();
    }

    public boolean canWrite() {
        return file.canWrite();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean delete() {
        return file.delete();
    }

    public boolean renameTo(String displayName) {
        return file.renameTo(displayName);
    }

    public CryptDocFile findFile(String displayName) {
        return wrap(file.findFile(displayName));
    }

    public CryptDocFile[] listFiles() {
        DocumentFile[] children = file.listFiles();
        CryptDocFile[] files = new CryptDocFile[children.length];
        for (int i = 0; i < children.length; i++) {
            files[i] = new CryptDocFile(children[i]);
        }
        return files;
    }

    public CryptDocFile createFile(String mimeType, String displayName) {
        return wrap(file.createFile(mimeType, displayName));
    }

    public CryptDocFile createDirectory(String displayName) {
        return wrap(file.createDirectory(displayName));
    }
}
