package lib.app.core.similar;

import app.media.scan.ImageItem;

import java.util.ArrayList;

/**
 * Told of changes to the list of similar pictures.
 */
public interface PictureLoadCallback {
    void onDataLoaded(ArrayList<ImageItem> updated);

    void onListUpdated(ArrayList<ImageItem> list);

    void onItemsRemoved(ArrayList<ImageItem> removed);
}
