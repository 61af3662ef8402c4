package app.shared.core.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydalin.mobilego.GlobalApp;

import java.util.HashMap;

/**
 * The phone's media index as the photo and erase screens use it: the thumbnails the index keeps for
 * pictures, and dropping a file that is gone.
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
}
