/*
 * Hands the list already held in GlobalApp.itemList to ScanListener.onCacheLoaded through an
 * AsyncTask, without querying MediaStore.
 */
package app.media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.cydalin.mobilego.GlobalApp;

import java.util.ArrayList;

public class LoadCachedImagesTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {

    public final ScanListener listener;
    public final ContentResolver resolver;

    public ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    public LoadCachedImagesTask(Context context, ScanListener listener){
        this.resolver = context.getContentResolver();
        this.listener = listener;
    }
    @Override
    public ArrayList<ImageItem> doInBackground(Void... none) {
        long t = System.currentTimeMillis();
        // A cast, not a copy: the listener gets the very list that GlobalApp holds.
        images= (ArrayList<ImageItem>) GlobalApp.itemList;
        long t2 = System.currentTimeMillis() - t;
        String result = t2 + " ms";
        return images;
    }

    @Override
    public void onPostExecute(ArrayList<ImageItem> i) {
        listener.onCacheLoaded(i);
        super.onPostExecute(i);
    }

}
