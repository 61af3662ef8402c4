package com.cydalin.player.exo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydalin.player.R;
import com.google.android.exoplayer2.Player;

import java.util.EnumMap;
import java.util.Map;

/**
 * Controls laid over a MediaPlayerView: the subclass gives the layout and the play and pause
 * drawables; a tap on the play button (R.id.exo_play) plays or pauses the player.
 */
public abstract class MediaPlayerControlView extends FrameLayout {

    public enum Controls {
        CONTROLS_PLAY,
        CONTROLS_PAUSE
    }

    public final Resources resources;
    public final Map<Controls, Drawable> controlsDrawables = new EnumMap<>(Controls.class);
    @Nullable
    public final AttributeSet playbackAttrs;
    @Nullable
    public final ImageView playButton;
    @Nullable
    public Player player;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlayButton();
        }
    };

    public MediaPlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                  @Nullable AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr);
        this.resources = context.getResources();
        this.playbackAttrs = playbackAttrs;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initControlsDrawables();
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(v -> togglePlay());
        }
        updatePlayButton();
    }

    public abstract void initControlsDrawables();

    public abstract int getLayoutId();

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlayButton();
    }

    public boolean isControllerShowing() {
        return getVisibility() == VISIBLE;
    }

    public void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            // A finished item starts again from its beginning.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0L);
            }
            player.play();
        }
    }

    /**
     * Shows the pause drawable while playing and the play drawable otherwise; a missing drawable
     * leaves the button empty.
     */
    public void updatePlayButton() {
        if (playButton == null) {
            return;
        }
        boolean playing = player != null && player.isPlaying();
        playButton.setImageDrawable(controlsDrawables.get(playing ? Controls.CONTROLS_PAUSE : Controls.CONTROLS_PLAY));
    }
}
