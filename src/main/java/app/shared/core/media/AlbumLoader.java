package app.shared.core.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydalin.mobilego.GlobalApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

/**
 * The phone's media index as the photo and erase screens use it: the pictures and videos by folder,
 * the thumbnails the index keeps for pictures, and dropping a file that is gone.
 */
public class AlbumLoader {

    /**
     * The thumbnail file of each picture that has one, by the picture's id in the index.
     */
    public static HashMap<Integer, String> getLinkedPaths() {
        HashMap<Integer, String> paths = new HashMap<Integer, String>();
        ContentResolver resolver = GlobalApp.getContext().getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
                null, null, null);
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                paths.put(cursor.getInt(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    /** Drops the file's row from the given media table. */
    public static void removeFromMediaStore(String path, Uri table) {
        GlobalApp.getContext().getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?",
                new String[] { path });
    }

    /** How many pictures the index holds. */
    public static int getPictureCount() {
        Cursor cursor = GlobalApp.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID },
                null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** The pictures of the index by folder, newest first; nothing ticked. */
    public static List<FileGroup> getPictureFolders() {
        return loadFolders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** The videos of the index by folder, newest first; nothing ticked. */
    public static List<FileGroup> getVideoFolders() {
        return loadFolders(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * One group per folder that holds files of the table: the folder's path and name, its newest
     * file as the cover, its files, their count and total size.
     */
    public static List<FileGroup> loadFolders(Uri table) {
        LinkedHashMap<String, FileGroup> folders = new LinkedHashMap<String, FileGroup>();
        Cursor cursor = GlobalApp.getContext().getContentResolver().query(table,
                new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.MIME_TYPE },
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return new ArrayList<FileGroup>();
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File folder = new File(path).getParentFile();
                String folderPath = folder == null ? "/" : folder.getPath();
                FileGroup group = folders.get(folderPath);
                if (group == null) {
                    group = new FileGroup();
                    group.setPath(folderPath);
                    group.setFolderName(folder == null ? folderPath : folder.getName());
                    group.setCoverPath(path);
                    folders.put(folderPath, group);
                }
                FileItem item = new FileItem();
                item.setId(cursor.getInt(0));
                item.setPath(path);
                item.setSize(cursor.getLong(2));
                item.setMimeType(cursor.getString(3));
                group.getItems().add(item);
                group.setCount(group.getItems().size());
                group.setSize(group.getSize() + item.getSize());
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<FileGroup>(folders.values());
    }
}
