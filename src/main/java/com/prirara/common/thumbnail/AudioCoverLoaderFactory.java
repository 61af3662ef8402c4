/*
 * Hands out a new AudioCoverLoader on each b() call and ignores the argument it is given.
 */
package com.prirara.common.thumbnail;

import com.bumptech.glide.load.p.n;
import com.bumptech.glide.load.p.o;
import com.bumptech.glide.load.p.r;

import java.io.InputStream;

public class AudioCoverLoaderFactory implements o<MediaSource, InputStream> {
    @Override
    public n<MediaSource, InputStream> b(r multiFactory) {
        return new AudioCoverLoader();
    }
}
