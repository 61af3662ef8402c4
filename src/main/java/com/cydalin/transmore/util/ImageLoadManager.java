package com.cydalin.transmore.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (a local path or an http address) into a view with Glide; the placeholder shows
 * while it loads and stays when it fails.
 */
public class ImageLoadManager {

    public static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public void loadImage(ImageView view, String path, int placeholderRes) {
        Glide.with(view).load(path).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
