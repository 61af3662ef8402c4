/*
 * Passes MediaSource, InputStream and a new AudioCoverLoaderFactory to the registry, after the
 * superclass has run its own setup with the same arguments.
 */
package com.prirara.common.thumbnail;

import android.content.Context;

import com.bumptech.glide.i_2;

import java.io.InputStream;

public class MediaGlideModule extends com.bumptech.glide.p.a {
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, i_2 registry) {
        super.a(context, glide, registry);
        registry.d(MediaSource.class, InputStream.class, new AudioCoverLoaderFactory());
    }
}
