package com.cydalin.transmore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

/**
 * Thumbnails the send pages have decoded, kept in memory (a share of the app's heap, 1/8 unless
 * the parameters say otherwise) while the pages live; one cache for the process.
 */
public class ImageCache {

    /** How much of the heap the cache may take, and where it would keep files. */
    public static class CacheParams {
        public final Context context;
        public final String dir;
        public float memCacheSizePercent = 0.125f;

        public CacheParams(Context context, String dir) {
            this.context = context;
            this.dir = dir;
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }

    private static ImageCache instance;

    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(CacheParams params) {
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 * params.memCacheSizePercent);
        memoryCache = new LruCache<String, Bitmap>(Math.max(kb, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(FragmentManager fragmentManager, CacheParams params) {
        if (instance == null) {
            instance = new ImageCache(params);
        }
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return memoryCache.get(key);
    }

    /** Drops the kept thumbnails; the next page starts a fresh cache. */
    public void release() {
        memoryCache.evictAll();
        synchronized (ImageCache.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
