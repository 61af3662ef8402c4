/*
 * Stand-in for the PhotoView library's zoom keeper: it holds the view's zoom and applies it
 * around the view's centre.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;
    private float scale = 1f;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        update();
    }

    /** Applies the kept zoom to the view again, e.g. after its image changed. */
    public void update() {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }
}
