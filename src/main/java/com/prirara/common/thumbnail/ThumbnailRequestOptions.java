/*
 * Re-declares the chainable option setters so each returns ThumbnailRequestOptions, keeping
 * chained calls on the subclass type. Each override calls the same superclass method and casts its
 * result, which works only while the superclass returns this object or a copy with the same
 * runtime class; P() alone ignores the superclass result and returns this.
 */
package com.prirara.common.thumbnail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.l_2;

/**
 * Final, so no further subclass changes the runtime class the casts below depend on;
 * ThumbnailRequestManager.y() creates instances with the no-argument constructor.
 */
public final class ThumbnailRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {
    @Override
    public ThumbnailRequestOptions j() {
        return (ThumbnailRequestOptions) super.j();
    }

    @Override
    public ThumbnailRequestOptions P() {
        super.P();
        // Returning this directly keeps the exact object the caller holds, whatever super.P()
        // returns.
        return this;
    }

    @Override
    public ThumbnailRequestOptions Q() {
        return (ThumbnailRequestOptions) super.Q();
    }

    @Override
    public ThumbnailRequestOptions R() {
        return (ThumbnailRequestOptions) super.R();
    }

    @Override
    public ThumbnailRequestOptions S() {
        return (ThumbnailRequestOptions) super.S();
    }

    @Override
    public ThumbnailRequestOptions V(int overrideWidth, int overrideHeight) {
        return (ThumbnailRequestOptions) super.V(overrideWidth, overrideHeight);
    }

    @Override
    public ThumbnailRequestOptions W(int size) {
        return (ThumbnailRequestOptions) super.W(size);
    }

    @Override
    public ThumbnailRequestOptions X(Drawable drawable) {
        return (ThumbnailRequestOptions) super.X(drawable);
    }

    @Override
    public ThumbnailRequestOptions Y(com.bumptech.glide.h_2 priority) {
        return (ThumbnailRequestOptions) super.Y(priority);
    }

    @Override
    public <Y> ThumbnailRequestOptions e0(i_2<Y> option, Y value) {
        // Y binds the option's value type to the value, so a mismatched pair fails to compile.
        return (ThumbnailRequestOptions) super.e0(option, value);
    }

    @Override
    public ThumbnailRequestOptions f0(com.bumptech.glide.load.g_2 signature) {
        return (ThumbnailRequestOptions) super.f0(signature);
    }

    @Override
    public ThumbnailRequestOptions g0(float sizeMultiplier) {
        return (ThumbnailRequestOptions) super.g0(sizeMultiplier);
    }

    @Override
    public ThumbnailRequestOptions h0(boolean skipMemoryCache) {
        return (ThumbnailRequestOptions) super.h0(skipMemoryCache);
    }

    @Override
    public ThumbnailRequestOptions i0(n<Bitmap> transformation) {
        return (ThumbnailRequestOptions) super.i0(transformation);
    }

    @Override
    public ThumbnailRequestOptions o0(boolean isTransformationRequired) {
        return (ThumbnailRequestOptions) super.o0(isTransformationRequired);
    }

    @Override
    public ThumbnailRequestOptions a(com.bumptech.glide.r.a<?> other) {
        // ThumbnailRequestManager.y() calls this on a new instance to take over the settings of
        // options of another class; the cast requires the superclass to return a
        // ThumbnailRequestOptions.
        return (ThumbnailRequestOptions) super.a(other);
    }

    @Override
    public ThumbnailRequestOptions b() {
        return (ThumbnailRequestOptions) super.b();
    }

    @Override
    public ThumbnailRequestOptions d() {
        return (ThumbnailRequestOptions) super.d();
    }

    @Override
    public ThumbnailRequestOptions clone() {
        // The cast holds only if the superclass copy keeps this runtime class; a copy of any other
        // class throws ClassCastException here.
        return (ThumbnailRequestOptions) super.clone();
    }

    @Override
    public ThumbnailRequestOptions f(Class<?> decodeClass) {
        return (ThumbnailRequestOptions) super.f(decodeClass);
    }

    @Override
    public ThumbnailRequestOptions g(j_2 diskCacheStrategy) {
        return (ThumbnailRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public ThumbnailRequestOptions h(l_2 downsampleStrategy) {
        return (ThumbnailRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public ThumbnailRequestOptions i(int resourceId) {
        return (ThumbnailRequestOptions) super.i(resourceId);
    }
}
