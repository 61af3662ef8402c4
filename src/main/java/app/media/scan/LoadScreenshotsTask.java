/*
 * Loads images whose path contains a Screenshots folder from MediaStore on a background thread,
 * newest added first. It hands them to ScanListener.onScreenshotsLoaded on the main thread. Items
 * are built without a bucket name.
 */
package app.media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class LoadScreenshotsTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {
    public final ArrayList<ImageItem> images = new ArrayList<>();
    public final ContentResolver resolver;
    public final ScanListener listener;

    public LoadScreenshotsTask(Context context, ScanListener listener) {
        this.resolver = context.getContentResolver();
        this.listener = listener;
    }

    @Override
    public ArrayList<ImageItem> doInBackground(Void... none) {
        long t = System.currentTimeMillis();
        this.queryScreenshots(this.resolver);
        String result = System.currentTimeMillis() - t + " ms";
        return images;
    }

    public void queryScreenshots(ContentResolver contentResolver) {
        try {
            String[] projection = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.BUCKET_ID};
            // Sorted by DATE_ADDED descending, so the list starts with the most recently added
            // screenshot.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + " like '%/Screenshots/%'", null, MediaStore.MediaColumns.DATE_ADDED + " desc");
            ArrayList<String> segments = new ArrayList<>();
            if (cursor != null) {
                try {
                if (cursor.moveToFirst()) {
                    do {
                        int colId          = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        int colPath        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        int colOrientation = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                        int colDate        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                        int colSize        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);

                        // Unlike LoadAllImagesTask, a null or non-numeric SIZE throws here. The
                        // outer catch then stops the scan, and only the rows read so far are
                        // returned.
                        long fileSize = Long.parseLong(cursor.getString(colSize));

                        ImageItem item = new ImageItem(cursor.getInt(colId), cursor.getString(colPath), fileSize, cursor.getInt(colOrientation), cursor.getLong(colDate));

                        images.add(item);
                        segments.add(item.dateLabel);
                    } while (cursor.moveToNext());
                }
                } finally {
                    // Closed in finally so that an exception mid-loop still releases the cursor.
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed; the listener still gets the partial or empty list.
            ex.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(ArrayList<ImageItem> i) {
        this.listener.onScreenshotsLoaded(i);
        super.onPostExecute(i);
    }
}
