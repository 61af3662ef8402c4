/*
 * Loads every external-storage image outside Screenshots and DCIM folders from MediaStore on a
 * background thread. It builds one ImageItem per row and hands the list to
 * ScanListener.onImagesLoaded on the main thread. A null cursor yields an empty list.
 */
package app.media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

public class LoadAllImagesTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {
    // A list of its own: the screens pass a list they keep using (or null) and read the loaded
    // images from onImagesLoaded.
    public final ArrayList<ImageItem> images = new ArrayList<>();
    public final ContentResolver resolver;
    public final ScanListener listener;

    public LoadAllImagesTask(Context context, ArrayList<ImageItem> images, ScanListener listener) {
        this.resolver = context.getContentResolver();
        this.listener = listener;
    }

    @Override
    public ArrayList<ImageItem> doInBackground(Void... none) {
        long t = System.currentTimeMillis();
        // Fills images as a side effect; the returned list is that same field.
        this.queryAllImages(this.resolver);
        String result = System.currentTimeMillis() - t + " ms";
        return images;
    }

    public void queryAllImages(ContentResolver contentResolver) {

        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
        // LIKE with % matches the folder name anywhere in the path. No sort order is given, so
        // rows come in the provider's default order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + " not like '%/Screenshots/%' and "+MediaStore.Images.ImageColumns.DATA + " not like '%/DCIM/%'", null, null);

        ArrayList<String> segments = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int colId          = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    int colPath        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    int colOrientation = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                    int colDate        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                    // Reads BUCKET_DISPLAY_NAME; that value is what reaches ImageItem as
                    // bucketName.
                    int colBucketId    = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    int colSize        = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);

                    String bucketId = cursor.getString(colBucketId);

                    long fileSize = 0L;
                    try {
                        // A SIZE that is null or not numeric makes parseLong throw
                        // NumberFormatException, so the item gets size 0 and the scan goes on.
                        fileSize = Long.parseLong(cursor.getString(colSize));
                    } catch (NumberFormatException ex) {
                    }

                    ImageItem item = new ImageItem(cursor.getInt(colId), cursor.getString(colPath), fileSize, cursor.getInt(colOrientation), cursor.getLong(colDate), bucketId);

                    images.add(item);
                    segments.add(item.dateLabel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    @Override
    public void onPostExecute(ArrayList<ImageItem> i) {
        // Runs on the main thread; the listener receives the task's own list instance.
        this.listener.onImagesLoaded(i);
        Log.i("llc", "-------------" +i.size() );
        super.onPostExecute(i);
    }
}
