package app.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The phone's shared storage and its media index, as the album scan reads them: the files put
 * here answer the image table, and the .mp4 files the video table.
 */
public class PhoneMedia extends ContentProvider {
    private static final List<File> files = new CopyOnWriteArrayList<>();

    /** A phone with nothing on it yet, and the album cache as a new process starts it. */
    public static void install() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        files.clear();
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        AlbumScanner.INSTANCE.scanning = false;
        AlbumScanner.INSTANCE.lastScanTime = 0;
        AlbumScanner.INSTANCE.imageAlbums.clear();
        AlbumScanner.INSTANCE.videoAlbums.clear();
    }

    public static File add(String path, byte[] data) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        files.add(file);
        return file;
    }

    /** A JPEG photo of the given size, a colour gradient. */
    public static File addPhoto(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x60);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return add(path, out.toByteArray());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        boolean videos = uri.getPath().contains("/video/");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            if (!file.exists() || file.getName().endsWith(".mp4") != videos) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = "_data".equals(column) ? file.getPath() : "_display_name".equals(column) ? file.getName()
                        : "_size".equals(column) ? file.length() : file.lastModified() / 1000;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
