/*
 * A player view whose controller is a PreviewVideoPlayerControlView: getControllerDiy builds a
 * fresh one from this view's context and getAttrs, and getController narrows the base class's
 * controller to that type. Unlike PreviewVideoPlayerView, it leaves its background unpainted.
 */
package com.cydalin.player.exo.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydalin.player.exo.MediaPlayerControlView;
import com.cydalin.player.exo.MediaPlayerView;

public class CameraVideoPlayerView extends MediaPlayerView {
    public CameraVideoPlayerView(@NonNull Context context) {
        this(context,null);
    }

    public CameraVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PreviewVideoPlayerControlView getController() {
        // The cast throws ClassCastException if the base returns any other controller type.
        return (PreviewVideoPlayerControlView) super.getController();
    }

    @Override
    public MediaPlayerControlView getControllerDiy() {
        return new PreviewVideoPlayerControlView(getContext(),null,0,
                getAttrs());
    }
}
