package app.util2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Media-store ids and MD5 sums of the files a transfer sends.
 */
public class FileUtils2 {

    public static long getImageId(String path, ContentResolver resolver) {
        return getMediaId(path, resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static long getVideoId(String path, ContentResolver resolver) {
        return getMediaId(path, resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The row id of the file in the given media table, -1 when the table does not hold it.
     */
    public static long getMediaId(String path, ContentResolver resolver, Uri table) {
        Cursor cursor = resolver.query(table, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[] {path}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The MD5 of a file's contents in lower-case hex, null when the file cannot be read.
     */
    public static String md5File(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
