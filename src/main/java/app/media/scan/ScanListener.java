/*
 * Callbacks for the three loading tasks, each called from that task's onPostExecute with the list
 * it built or fetched.
 */
package app.media.scan;

import java.util.ArrayList;

public interface ScanListener {

    public void onImagesLoaded(ArrayList<ImageItem> images);

    public void onCacheLoaded(ArrayList<ImageItem> images);

    public void onScreenshotsLoaded(ArrayList<ImageItem> screenshots);
}
