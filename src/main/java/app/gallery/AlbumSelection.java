/*
 * Keeps the picked album items keyed by path, so each path counts once, with a running byte total.
 * Removing subtracts the passed item's size only when its path is present, so the total follows
 * the items actually held.
 */
package app.gallery;

import com.cydalin.common.bean.AlbumDataBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册选择项
 */
public class AlbumSelection implements Serializable {
    public final Map<String, AlbumDataBean> items = new HashMap<>();
    public long totalSize;

    public void addItem(AlbumDataBean ad) {
        if (containsPath(ad.path)) return;
        items.put(ad.path, ad);
        totalSize += ad.size;
    }


    public boolean containsPath(String path) {
        return items.containsKey(path);
    }


    public int count() {
        return items.size();
    }

    public void removeItem(AlbumDataBean ad) {
        if (containsPath(ad.path)) {
            items.remove(ad.path);
            totalSize -= ad.size;
        }
    }
}
