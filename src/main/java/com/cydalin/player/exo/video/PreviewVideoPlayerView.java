/*
 * A player view that paints its own background with the app's black color and uses
 * PreviewVideoPlayerControlView as its controller. getControllerDiy builds a new one from this
 * view's context and getAttrs, and getController casts the base class's controller to that type,
 * throwing ClassCastException if it is any other.
 */
package com.cydalin.player.exo.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydalin.player.R;
import com.cydalin.player.exo.MediaPlayerControlView;
import com.cydalin.player.exo.MediaPlayerView;

public class PreviewVideoPlayerView extends MediaPlayerView {
    public PreviewVideoPlayerView(@NonNull Context context) {
        this(context,null);
    }

    public PreviewVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PreviewVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    public PreviewVideoPlayerControlView getController() {
        return (PreviewVideoPlayerControlView) super.getController();
    }

    @Override
    public MediaPlayerControlView getControllerDiy() {
        // Passes null view attributes and style 0, so only getAttrs reaches the controller, as its
        // playback attributes.
        return new PreviewVideoPlayerControlView(getContext(),null,0,
                getAttrs());
    }
}
