/*
 * Tracks picked album items keyed by path and keeps totalSize equal to the sum of their sizes, as
 * long as the map is changed only through add and remove.
 */
package com.cydalin.camera;

import com.cydalin.common.bean.AlbumDataBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlbumSelection implements Serializable {

    public long totalSize;
    public final Map<String, AlbumDataBean> albums = new HashMap<>();

    public void add(AlbumDataBean data) {
        // A path already held is skipped, so its size is never counted twice.
        if (containsPath(data.path)) {
            return;
        }

        albums.put(data.path, data);
        totalSize += data.size;
    }

    public boolean containsPath(String path) {
        return albums.containsKey(path);
    }

    public int size() {
        return albums.size();
    }

    public void remove(AlbumDataBean data) {
        if (containsPath(data.path)) {
            // The size subtracted is that of the stored item, not of the argument, so the total
            // stays matched to what the map held.
            AlbumDataBean removed = albums.remove(data.path);
            totalSize -= removed.size;
        }
    }
}
