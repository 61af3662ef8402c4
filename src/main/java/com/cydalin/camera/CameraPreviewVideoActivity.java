/*
 * Plays back a recorded video and lets the user import it into the gallery. Companion.start stores
 * the VideoResult in the static pendingResult field and launches this activity for a result.
 * initData copies the stored result into the instance and calls setupPlayer, which builds an
 * ExoPlayer that starts playing the recorded file on its own; the player's listener records
 * playback errors in playerError. The import button passes the file to TelbeRelManager, and the
 * callback hops to the UI thread to dismiss the progress dialog and either finish with RESULT_OK
 * or show a toast. onDestroy releases the player and clears the static field, except during a
 * configuration change.
 */
package com.cydalin.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.otaliastudios.cameraview.VideoResult;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.List;

import app.analytics.purchase.SensorsTracker;

import app.gallery.TelbeRelManager;

import app.camera.binding.CameraPreviewVideoBinding;

import app.util3.ToastUtils;

public final class CameraPreviewVideoActivity
    extends CommonBaseViewBindActivity<CameraPreviewVideoBinding> {

    /**
     * Static hand-off slot filled by Companion.storeResult. It outlives the activity instance, so
     * onDestroy clears it once the activity is really going away.
     */
    public static VideoResult pendingResult;
    public static final Companion companion = new Companion(null);

    public VideoResult result;
    /**
     * Stays null until setupPlayer runs, which does not happen when initData finds no pending
     * result; onDestroy therefore checks for null before releasing.
     */
    public ExoPlayer mPlayer;
    /**
     * Set only on the path where initData finds nothing to play.
     */
    public boolean importFailed;
    /**
     * Holds the listener instance that createPlayerListener creates and attaches to the player.
     */
    public Player.Listener listener;
    /**
     * Set to true by the listener's onPlayerError; nothing in this class resets it.
     */
    public boolean playerError;

    public static final void setPendingResult(
        VideoResult pendingResult) {
        CameraPreviewVideoActivity.pendingResult = pendingResult;
    }

    /**
     * The click handlers are static helpers that receive the activity explicitly; the lambdas in
     * initListeners pass this. checkNotNullParameter throws if the activity argument is null.
     */
    public static final void onBackClicked(CameraPreviewVideoActivity cameraPreviewVideoActivity, View view) {
        Intrinsics.checkNotNullParameter(cameraPreviewVideoActivity, "this$0");
        cameraPreviewVideoActivity.finish();
    }

    public static final void onImportClicked(CameraPreviewVideoActivity cameraPreviewVideoActivity, View view) {
        Intrinsics.checkNotNullParameter(cameraPreviewVideoActivity, "this$0");
        cameraPreviewVideoActivity.importVideo();
    }

    /**
     * A tap only pauses when something is playing; a tap while paused does nothing in this
     * handler.
     */
    public static final void onPlayerViewClicked(CameraPreviewVideoActivity cameraPreviewVideoActivity, View view) {
        Intrinsics.checkNotNullParameter(cameraPreviewVideoActivity, "this$0");
        Player player2 = cameraPreviewVideoActivity.mPlayer;
        if (player2 == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached. The same guard repeats before each later use of mPlayer
            // in this class.
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            player2 = null;
        }
        if (player2.isPlaying()) {
            Player player3 = cameraPreviewVideoActivity.mPlayer;
            if (player3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                player3 = null;
            }
            player3.pause();
        }
    }

    /**
     * Each callback is overridden only to delegate to the Player.Listener default method.
     * onPlayerError is the single one that adds behaviour, by setting playerError. The instance is
     * stored in the listener field and returned to setupPlayer, which attaches it.
     */
    public final Player.Listener createPlayerListener() {
        Player.Listener listener = new Player.Listener() {

            public void onCues(List list) {
                Player.Listener.super.onCues(list);
            }

            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();
            }

            public void onMaxSeekToPreviousPositionChanged(long l) {
                Player.Listener.super.onMaxSeekToPreviousPositionChanged(l);
            }

            public void onPlaybackSuppressionReasonChanged(int n) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(n);
            }

            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
            }

            public void onPlayerStateChanged(boolean bl, int n) {
                Player.Listener.super.onPlayerStateChanged(bl, n);
            }

            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
            }

            public void onVideoSizeChanged(VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
            }

            // The default handling runs first, then the flag is set on the enclosing activity.
            public void onPlayerError(PlaybackException playbackException) {

                Player.Listener.super.onPlayerError(playbackException);
                CameraPreviewVideoActivity.this.playerError = true;
            }

            public void onSurfaceSizeChanged(int n, int n2) {
                Player.Listener.super.onSurfaceSizeChanged(n, n2);
            }

            public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int n) {
                Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, n);
            }

            public void onShuffleModeEnabledChanged(boolean bl) {
                Player.Listener.super.onShuffleModeEnabledChanged(bl);
            }

            public void onSeekForwardIncrementChanged(long l) {
                Player.Listener.super.onSeekForwardIncrementChanged(l);
            }

            public void onTimelineChanged(Timeline timeline, int n) {
                Player.Listener.super.onTimelineChanged(timeline, n);
            }

            public void onDeviceVolumeChanged(int n, boolean bl) {
                Player.Listener.super.onDeviceVolumeChanged(n, bl);
            }

            public void onMetadata(Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);
            }

            public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
                Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
            }

            public void onVolumeChanged(float f) {
                Player.Listener.super.onVolumeChanged(f);
            }

            public void onPlayWhenReadyChanged(boolean bl, int n) {
                Player.Listener.super.onPlayWhenReadyChanged(bl, n);
            }

            public void onPlayerErrorChanged(PlaybackException playbackException) {
                Player.Listener.super.onPlayerErrorChanged(playbackException);
            }

            public void onLoadingChanged(boolean bl) {
                Player.Listener.super.onLoadingChanged(bl);
            }

            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                Player.Listener.super.onAudioAttributesChanged(audioAttributes);
            }

            public void onPlaybackStateChanged(int n) {
                Player.Listener.super.onPlaybackStateChanged(n);
            }

            public void onPositionDiscontinuity(int n) {
                Player.Listener.super.onPositionDiscontinuity(n);
            }

            public void onRepeatModeChanged(int n) {
                Player.Listener.super.onRepeatModeChanged(n);
            }

            public void onSeekBackIncrementChanged(long l) {
                Player.Listener.super.onSeekBackIncrementChanged(l);
            }

            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
            }

            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);
            }

            public void onMediaItemTransition(MediaItem mediaItem, int n) {
                Player.Listener.super.onMediaItemTransition(mediaItem, n);
            }

            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            public void onAudioSessionIdChanged(int n) {
                Player.Listener.super.onAudioSessionIdChanged(n);
            }

            public void onIsPlayingChanged(boolean bl) {
                Player.Listener.super.onIsPlayingChanged(bl);
            }

            public void onIsLoadingChanged(boolean bl) {
                Player.Listener.super.onIsLoadingChanged(bl);
            }

            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            public void onAvailableCommandsChanged(Player.Commands commands) {
                Player.Listener.super.onAvailableCommandsChanged(commands);
            }

            public void onSkipSilenceEnabledChanged(boolean bl) {
                Player.Listener.super.onSkipSilenceEnabledChanged(bl);
            }

            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                Player.Listener.super.onDeviceInfoChanged(deviceInfo);
            }
        };
        this.listener = listener;
        return this.listener;
    }

    /**
     * Shows the progress dialog and hands the recorded file to TelbeRelManager, passing true as
     * the second argument. The result is reported to onImportFinished.
     */
    public final void importVideo() {
        SensorsTracker.trackActionEvent("ClickImport", "source", "Video");
        showDialog();
        TelbeRelManager.INSTANCE.importFile(this.result.getFile(), true, imported -> CameraPreviewVideoActivity.onImportFinished(this, imported));
    }

    /**
     * The import callback can arrive on any thread, so all view work is moved to the UI thread.
     */
    public static final void onImportFinished(CameraPreviewVideoActivity cameraPreviewVideoActivity, Boolean imported) {
        Intrinsics.checkNotNullParameter(cameraPreviewVideoActivity, "this$0");
        cameraPreviewVideoActivity.runOnUiThread(() -> CameraPreviewVideoActivity.showImportResult(cameraPreviewVideoActivity, imported));
    }

    /**
     * Success sets RESULT_OK and closes the screen. Failure leaves the screen open with a toast.
     */
    public static final void showImportResult(CameraPreviewVideoActivity cameraPreviewVideoActivity, Boolean imported) {
        Intrinsics.checkNotNullParameter(cameraPreviewVideoActivity, "this$0");
        cameraPreviewVideoActivity.dismissDialog();
        // Throws if the import reported a null Boolean instead of true or false.
        Intrinsics.checkNotNullExpressionValue(imported, "bool");
        if (imported.booleanValue()) {
            cameraPreviewVideoActivity.setResult(RESULT_OK);
            cameraPreviewVideoActivity.finish();
        } else {
            ToastUtils.show("Import Error");
        }
    }

    /**
     * The listener is attached before prepare, so errors raised while the media loads reach it and
     * set playerError. The order after that is: set the media item, seek to the start, request
     * play-when-ready, then prepare, so playback begins automatically as soon as the player is
     * ready.
     */
    public final void setupPlayer() {
        this.mPlayer = new ExoPlayer.Builder(this).build();
        Player player2 = this.mPlayer;
        Player player3 = null;
        if (player2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            player2 = null;
        }
        player2.addListener(this.createPlayerListener());
        this.binding.videoPlayer.setPlayer(this.mPlayer);
        File file = this.result.getFile();
        Intrinsics.checkNotNullExpressionValue(file, "result.file");
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(file));
        Intrinsics.checkNotNullExpressionValue(mediaItem, "fromUri(Uri.fromFile(file))");
        Player player4 = this.mPlayer;
        if (player4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            player4 = null;
        }
        player4.setMediaItem(mediaItem);
        Player player5 = this.mPlayer;
        if (player5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            player5 = null;
        }
        player5.seekTo(0L);
        Player player6 = this.mPlayer;
        if (player6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            player6 = null;
        }
        player6.setPlayWhenReady(true);
        // If mPlayer were null, the guard throws before prepare is reached; otherwise player3
        // takes the built player.
        Player player7 = this.mPlayer;
        if (player7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
        } else {
            player3 = player7;
        }
        player3.prepare();
    }

    @Override
    public void initBinding() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true, 0.2F)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init();
        binding = CameraPreviewVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SensorsTracker.trackActionEvent("DisplayTakeComplete", "source",
            "Video");
        // Without a stored result, setupPlayer is skipped, so mPlayer stays null for onDestroy to
        // handle.
        if (CameraPreviewVideoActivity.pendingResult == null) {
            this.importFailed = true;
            this.finish();
            return;
        }
        this.result = CameraPreviewVideoActivity.pendingResult;
        this.setupPlayer();
    }

    @Override
    public void initViews() {
        // checkNotNull throws if the player view has no controller. The controller's own back
        // image is hidden, leaving ivBack as the only back control on screen.
        PreviewVideoPlayerControlView controlView = this.binding.videoPlayer.getController();
        Intrinsics.checkNotNull(controlView);
        controlView.setImgBackVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        this.binding.ivBack.setOnClickListener(view -> onBackClicked(this, view));
        this.binding.tvImport.setOnClickListener(view -> onImportClicked(this, view));
        this.binding.videoPlayer.setOnClickListener(view -> onPlayerViewClicked(this, view));
    }

    /**
     * An empty body swallows the system back action; ivBack is the way to leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is not created when the activity finished without a result.
        Player player = this.mPlayer;
        if (player != null) {
            // Releasing frees the decoder and other playback resources held by the player.
            player.release();
        }
        if (!isChangingConfigurations()) {
            pendingResult = null;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void storeResult(VideoResult result) {
            CameraPreviewVideoActivity.setPendingResult(result);
        }

        /**
         * storeResult runs before startActivityForResult so initData finds the result; unlike the
         * picture screen, no delay extra is added.
         */
        public final void start(Activity activity, VideoResult result, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(result, "result");
            Intent intent = new Intent(activity, CameraPreviewVideoActivity.class);
            this.storeResult(result);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
