/*
 * Loads the picture embedded in the media file at source.path with MediaMetadataRetriever and
 * passes it to the callback as an InputStream, or passes an exception to the callback when no
 * picture is found or reading fails. e() creates the retriever and b() releases it, so b() expects
 * e() to have run first. d() reports the LOCAL constant.
 */
package com.prirara.common.thumbnail;

import android.media.MediaMetadataRetriever;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.data.d_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class AudioCoverFetcher implements d_2<InputStream> {

    private MediaMetadataRetriever retriever;
    private final MediaSource source;

    public AudioCoverFetcher(MediaSource source) {
        this.source = source;
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public void b() {
        retriever.release();
    }

    @Override
    public void cancel() {
    }

    @Override
    public com.bumptech.glide.load.a d() {
        return com.bumptech.glide.load.a.LOCAL;
    }

    @Override
    public void e(h_2 priority, d_2.a<? super InputStream> callback) {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.path);
            byte[] bytes = retriever.getEmbeddedPicture();
            // A file without embedded art yields null, which is reported as a failure rather than
            // as an empty stream.
            if (bytes != null) {
                callback.f(new ByteArrayInputStream(bytes));
            } else {
                callback.c(new Exception("load audio cover fail"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.c(e);
        }
    }
}
