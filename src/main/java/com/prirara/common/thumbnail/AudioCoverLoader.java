/*
 * For any MediaSource, pairs a key built from its path and modification time with an
 * AudioCoverFetcher for it, ignoring the requested size and options; a() accepts every model.
 */
package com.prirara.common.thumbnail;

import com.bumptech.glide.load.j_2;
import com.bumptech.glide.load.p.n;

import java.io.InputStream;

public class AudioCoverLoader implements n<MediaSource, InputStream> {
    @Override
    public n.a<InputStream> b(MediaSource model, int width, int height, j_2 options) {
        return new n.a<>(new FileModifiedKey(model.path), new AudioCoverFetcher(model));
    }

    @Override
    public boolean a(MediaSource model) {
        return true;
    }
}
