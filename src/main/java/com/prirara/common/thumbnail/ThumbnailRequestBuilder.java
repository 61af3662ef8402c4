/*
 * Re-declares the inherited chainable request methods so each returns ThumbnailRequestBuilder
 * instead of the superclass type, letting calls be chained without losing the subclass. Every
 * override delegates to the same superclass method and casts what it returns, and that cast holds
 * only when the result is a ThumbnailRequestBuilder, such as this builder or a copy of it. P() is
 * the one exception: it drops the superclass result and returns this. Instances come from
 * ThumbnailRequestManager.b(), which passes the manager itself in.
 */
package com.prirara.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.q.d.l_2;

public class ThumbnailRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as ThumbnailRequestManager.b(), can
     * create a builder; every argument goes to the superclass unchanged.
     */
    ThumbnailRequestBuilder(com.bumptech.glide.c_2 glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> p0(com.bumptech.glide.r.e_2<TranscodeType> requestListener) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.p0(requestListener);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> requestOptions) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> d() {
        return (ThumbnailRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> clone() {
        // The copy passes the cast only if the superclass copy keeps this runtime class; otherwise
        // a ClassCastException is thrown here rather than later in the chain.
        return (ThumbnailRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> f(Class<?> decodeClass) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.f(decodeClass);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> g(com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> h(l_2 downsampleStrategy) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> i(int resourceId) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.i(resourceId);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> j() {
        return (ThumbnailRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> C0(com.bumptech.glide.r.e_2<TranscodeType> requestListener) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.C0(requestListener);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> D0(Drawable drawable) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.D0(drawable);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> E0(Integer resourceId) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.E0(resourceId);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> F0(Object model) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.F0(model);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> G0(String string) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.G0(string);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> P() {
        super.P();
        // Returning this directly means the caller keeps the exact builder it holds, whatever
        // super.P() hands back.
        return this;
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> Q() {
        return (ThumbnailRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> R() {
        return (ThumbnailRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> S() {
        return (ThumbnailRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> V(int overrideWidth, int overrideHeight) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.V(overrideWidth, overrideHeight);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> W(int size) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.W(size);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> X(Drawable drawable) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.X(drawable);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> Y(com.bumptech.glide.h_2 priority) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @Override
    public <Y> ThumbnailRequestBuilder<TranscodeType> e0(i_2<Y> option, Y value) {
        // The type parameter Y ties the option to its value, so a mismatched pair fails to compile
        // instead of failing at run time.
        return (ThumbnailRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> f0(com.bumptech.glide.load.g_2 signature) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.f0(signature);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> g0(float sizeMultiplier) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> h0(boolean skipMemoryCache) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.h0(skipMemoryCache);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> i0(n<Bitmap> transformation) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> n0(n<Bitmap>... transformations) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.n0(transformations);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> J0(com.bumptech.glide.l_2<?, ? super TranscodeType> transitionOptions) {
        // The wildcard lets transition options declared for any supertype of TranscodeType be used
        // here.
        return (ThumbnailRequestBuilder<TranscodeType>) super.J0(transitionOptions);
    }

    @Override
    public ThumbnailRequestBuilder<TranscodeType> o0(boolean isTransformationRequired) {
        return (ThumbnailRequestBuilder<TranscodeType>) super.o0(isTransformationRequired);
    }
}
