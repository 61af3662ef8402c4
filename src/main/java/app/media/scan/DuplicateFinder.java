/*
 * Finds runs of visually similar consecutive images in images, one page at a time. computeHashes
 * loads a window of up to pageSize items, hashes each thumbnail's colour histogram with
 * ImageHasher and flags whether each neighbouring pair matches. findDuplicates must follow it to
 * turn those flags into grouped matches and to advance position. Each page after the first steps
 * back one item, so the pair that spans two pages is compared too. Position, group counter and run
 * flags carry over between pages, and copyStateFrom copies them from another instance to resume a
 * scan.
 */
package app.media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuplicateFinder {
    public ArrayList<ImageItem> images = null;
    /**
     * Current page; index k here lines up with matchFlags entry k, which compares item k with item
     * k+1.
     */
    public final CopyOnWriteArrayList<ImageItem> window = new CopyOnWriteArrayList<>();
    /**
     * One entry per neighbouring pair in window, so normally window.size() - 1 entries.
     */
    public final ArrayList<Boolean> matchFlags = new ArrayList<Boolean>();
    public final ArrayList<ImageItem> matches = new ArrayList<ImageItem>();
    /**
     * Ids already placed in matches, so an item on a page boundary is not added twice.
     */
    public final HashSet<Integer> matchedIds = new HashSet<Integer>();
    public final Context context;
    public final ContentResolver resolver;

    /**
     * Per-page histogram strings keyed by image id; cleared at the start of every computeHashes.
     */
    public SparseArray<String> hashCache = new SparseArray<String>();
    public ArrayList<String> hashes = new ArrayList<String>();

    public int offset = 0;
    public int position = 0;
    public int groupCounter = 0;
    public int pageSize = 20;
    public ImageHasher hasher = new ImageHasher();
    /**
     * Set whenever a histogram is computed successfully.
     */
    public Boolean computed = false;
    public Boolean lastMatch = false;
    public int lastMatchId = -1;
    public Boolean prevFlag = false;
    /**
     * Becomes true when the list is empty or the window reaches the end of images.
     */
    public Boolean done = false;

    public DuplicateFinder(Context context, ArrayList<ImageItem> images) {
        this.images = images;
        this.context = context;
        this.resolver = context.getContentResolver();
    }

	/**
	 * Фаза 1: вычисляем хэши картинок текущего окна
	 * и сравниваем каждую картинку с предыдущей.
	 */
	public void computeHashes() {

        String baseHash = "";
        String compHash = "";

        if (images.isEmpty()) {
            done = true;
            return;
        }
        window.clear();
        matchFlags.clear();
        matches.clear();
        matchedIds.clear();
        hashCache.clear();
        hashes.clear();

        // The last item matched on the previous page is also the first item of this window, so its
        // id goes in first to keep findDuplicates from adding it again.
        if (lastMatch && lastMatchId != -1) {
            matchedIds.add(lastMatchId);
        }

        if (position > 0) {
            if (pageSize >= images.size() - position + 1) {
                pageSize = images.size() - position + 1;
                done = true;
            }
            // Steps back one so the window starts with the previous page's last item. Example with
            // 50 images and position 40: 20 >= 50 - 40 + 1 = 11, so pageSize becomes 11, done is
            // set and the window holds items 39 to 49. pageSize stays reduced afterwards.
            position--;
            for (int i = position; i < position + pageSize; i++) {
                window.add(images.get(i));
            }
        } else {
            // The first page caps pageSize at the list size but does not set done; with 5 images
            // the window holds 0 to 4, and the next call (position 5) gets a one-item window and
            // sets done.
            if (pageSize > images.size() - position) {
                pageSize = images.size() - position;
            }
            for (int i = position; i < pageSize; i++) {
                window.add(images.get(i));
            }
        }

        if (window.isEmpty()) {
            return;
        }

        ImageItem base = window.get(0);
        if (hashCache.get(base.id) == null) {
            // Falls back to decoding the thumbnail path, or the full image path, when the
            // media-store thumbnail is unavailable.
            Bitmap thumb = base.loadThumbnail(resolver);
            if (thumb == null) {
                String _path = (base.getThumbnailPath() != null) ? base.getThumbnailPath() : base.getPath();
                thumb = BitmapFactory.decodeFile(_path);
            }
            baseHash = "";
            try {

                try {
                    // A null bitmap or a failed histogram leaves baseHash empty, so every pair
                    // involving this item counts as no match.
                    baseHash = hasher.computeHistogram(thumb);
                    hashCache.append(base.id, baseHash);
                    computed = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                // The bitmap is recycled right after hashing, since only the string is kept.
                if (thumb != null) {
                    thumb.recycle();
                }
            }
        } else {
            baseHash = hashCache.get(base.id);
        }

        for (ImageItem item : window) {
            if (hashCache.get(item.id) == null) {
                Bitmap i = item.loadThumbnail(resolver);
                if (i == null) {
                    String _path = (item.getThumbnailPath() != null) ? item.getThumbnailPath() : item.getPath();
                    i = BitmapFactory.decodeFile(_path);
                }
                compHash = "";
                try{
                    compHash = hasher.computeHistogram(i);
                    hashCache.append(item.id, compHash);
                    computed = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (i != null) {
                        i.recycle();
                    }
                }
            } else {
                compHash = hashCache.get(item.id);
            }
            // Pairs with an empty hash are flagged as no match. The first item is compared with
            // itself, and the id check discards that pair.
            if (!TextUtils.isEmpty(baseHash) && !TextUtils.isEmpty(compHash)) {
                // Histogram overlap, about 1.0 for equal colour distributions and 0 for disjoint
                // ones; isMatch counts anything above 0.84 as similar.
                float diff = hasher.compareHashes(baseHash, compHash);

                if (base.id != item.id) {
                    matchFlags.add(isMatch(diff));
                }
            } else if (base.id != item.id) {
                matchFlags.add(false);
            }
            // Makes this item's hash the base for the next pair; after a successful hash above, it
            // comes straight from the cache.
            if (hashCache.get(item.id) == null) {
                Bitmap i = item.loadThumbnail(resolver);
                if (i == null) {
                    String _path = (item.getThumbnailPath() != null) ? item.getThumbnailPath() : item.getPath();
                    i = BitmapFactory.decodeFile(_path);
                }
                baseHash = "";
                try{
                    baseHash = hasher.computeHistogram(i);
                    hashCache.append(item.id, baseHash);
                    computed = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (i != null) {
                        i.recycle();
                    }
                }
            } else {
                baseHash = hashCache.get(item.id);
            }

            base = item;
        }
    }

	/**
	 * Поиск дубликатов в текущей странице
	 *
	 * @return список найденных похожих картинок
	 */
	public List<ImageItem> findDuplicates() {
        if (lastMatch && !matchFlags.isEmpty()) {
            Boolean last = matchFlags.get(0);
        }
        int group = groupCounter;
        // True when the window's last pair matched, meaning the run may continue into the next
        // page.
        lastMatch = !matchFlags.isEmpty() && matchFlags.get(matchFlags.size() - 1);

        for (int i = 0; i < matchFlags.size(); i++) {
            // A true flag adds both items of the pair under the current group; a false flag after
            // a true one closes the run and moves to a new group number. Example from groupCounter
            // 0 with flags T, T, F, T: items 0 to 2 get group 0, items 3 and 4 get group 1, and
            // groupCounter ends at 1.
            if (matchFlags.get(i)) {
                if (i < window.size() && !matchedIds.contains(window.get(i).id)) {
                    window.get(i).groupIndex = group;
                    matches.add(window.get(i));
                    matchedIds.add(window.get(i).id);
                }
                if (i < window.size() - 1 && !matchedIds.contains(window.get(i + 1).id)) {
                    window.get(i + 1).groupIndex = group;
                    matches.add(window.get(i + 1));
                    matchedIds.add(window.get(i + 1).id);
                }
                // prevFlag is kept across pages, so a run that breaks at the first pair of the
                // next page still advances the group.
                prevFlag = true;
            } else {
                if (prevFlag) {
                    group++;
                }
                prevFlag = false;
            }
        }
        groupCounter = group;

        // Because computeHashes stepped back one, each later page adds window.size() - 1 new
        // items: after the first page position is 20, the second window covers 19 to 38, and
        // position becomes 39.
        this.position += window.size();
        if (lastMatch && !matches.isEmpty()) {
            // Remembered so the next computeHashes can mark this shared boundary item as already
            // matched.
            lastMatchId = matches.get(matches.size() - 1).id;
        } else {
            lastMatchId = -1;
        }
        return matches;
    }

	public Boolean isMatch(float diff) {
        if (diff > 0.84) return true;
        return false;
    }

	/**
	 * Copies only paging and grouping state; images, the hasher and per-page results stay those of
	 * this instance.
	 */
	public void copyStateFrom(DuplicateFinder state) {
        offset = state.offset;
        position = state.position;
        groupCounter = state.groupCounter;
        pageSize = state.pageSize;

        lastMatch = state.lastMatch;
        lastMatchId = state.lastMatchId;
        prevFlag = state.prevFlag;
        done = state.done;
    }
}
