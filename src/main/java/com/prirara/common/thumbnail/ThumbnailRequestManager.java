/*
 * Makes requests started from this manager use ThumbnailRequestBuilder and
 * ThumbnailRequestOptions. b() constructs the builder, the other builder-returning methods cast
 * what the superclass gives back, and y() converts any options it receives into
 * ThumbnailRequestOptions before handing them on.
 */
package com.prirara.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.o.l_2;
import com.bumptech.glide.o.q;

public class ThumbnailRequestManager extends k_2 {

    public ThumbnailRequestManager(com.bumptech.glide.c_2 glide, l_2 lifecycle, q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> ThumbnailRequestBuilder<ResourceType> b(Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b together with this manager; the casts in the methods
        // below succeed only when the superclass obtains its builders through this override.
        return new ThumbnailRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public ThumbnailRequestBuilder<Bitmap> c() {
        return (ThumbnailRequestBuilder<Bitmap>) super.c();
    }

    @Override
    public ThumbnailRequestBuilder<Drawable> k() {
        return (ThumbnailRequestBuilder<Drawable>) super.k();
    }

    @Override
    public ThumbnailRequestBuilder<com.bumptech.glide.load.q.h.c_2> l() {
        return (ThumbnailRequestBuilder<com.bumptech.glide.load.q.h.c_2>) super.l();
    }

    @Override
    public ThumbnailRequestBuilder<Drawable> q(Drawable drawable) {
        return (ThumbnailRequestBuilder<Drawable>) super.q(drawable);
    }

    @Override
    public ThumbnailRequestBuilder<Drawable> r(Integer resourceId) {
        return (ThumbnailRequestBuilder<Drawable>) super.r(resourceId);
    }

    @Override
    public ThumbnailRequestBuilder<Drawable> s(Object model) {
        return (ThumbnailRequestBuilder<Drawable>) super.s(model);
    }

    @Override
    public ThumbnailRequestBuilder<Drawable> t(String string) {
        return (ThumbnailRequestBuilder<Drawable>) super.t(string);
    }

    @Override
    protected void y(com.bumptech.glide.r.f_2 requestOptions) {
        // Options already of the subclass go through unchanged; any other options are applied onto
        // a fresh ThumbnailRequestOptions through its a(), so the superclass always receives the
        // subclass type.
        if (requestOptions instanceof ThumbnailRequestOptions) {
            super.y(requestOptions);
        } else {
            super.y(new ThumbnailRequestOptions().a(requestOptions));
        }
    }
}
