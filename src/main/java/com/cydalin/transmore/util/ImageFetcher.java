package com.cydalin.transmore.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Decodes list thumbnails of one size, showing the loading picture until one is ready, through
 * the shared thumbnail cache.
 */
public class ImageFetcher {
    public final Context context;
    public final int imageSize;
    public int loadingImageRes;
    public ImageCache imageCache;

    public ImageFetcher(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingImageRes = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.CacheParams params) {
        imageCache = ImageCache.getInstance(fragmentManager, params);
    }
}
