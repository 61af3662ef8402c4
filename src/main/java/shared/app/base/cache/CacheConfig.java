package shared.app.base.cache;

import android.content.Context;

import app.media.scan.DuplicateFinder;
import app.media.scan.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar-picture search that GlobalApp.cacheManager holds for the photo screens (null until
 * the main screen starts one): camera pictures compared one page at a time.
 */
public class CacheConfig extends DuplicateFinder {
    /** True once the last page has been compared. */
    public boolean finished;

    public CacheConfig(Context context, ArrayList<ImageItem> images) {
        super(context, images);
    }

    /**
     * Compares the next page; the similar pictures found on it are getItems().
     */
    public void load() {
        computeHashes();
        findDuplicates();
        finished = done;
    }

    public List<ImageItem> getItems() {
        return new ArrayList<>(matches);
    }

    /**
     * A screen's search goes on from the page where the main screen's search stopped.
     */
    public void attach(CacheConfig manager) {
        if (manager != null) {
            copyStateFrom(manager);
            finished = done;
        }
    }

    /**
     * The screen's search is done; this one goes on from the page where it stopped.
     */
    public void removeListener(CacheConfig loader) {
        copyStateFrom(loader);
        finished = done;
    }
}
