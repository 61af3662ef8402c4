package com.cydalin.player.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

/**
 * Video surface with the subclass's controls on top. setPlayer hands the player both the surface
 * to draw on and the controls.
 */
public abstract class MediaPlayerView extends FrameLayout {

    @Nullable
    private final AttributeSet attrs;
    private final SurfaceView surfaceView;
    private final MediaPlayerControlView controller;
    @Nullable
    private Player player;

    public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = getControllerDiy();
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the controls this view shows; called once, from the constructor.
     */
    public abstract MediaPlayerControlView getControllerDiy();

    @Nullable
    public AttributeSet getAttrs() {
        return attrs;
    }

    public MediaPlayerControlView getController() {
        return controller;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
        }
        controller.setPlayer(player);
    }
}
