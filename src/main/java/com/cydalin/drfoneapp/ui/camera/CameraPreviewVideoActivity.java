/*
 * Plays back a just-recorded camera video and lets the user import it or close the screen. A
 * caller goes through the static launcher, which stores the VideoResult in a static field and
 * starts this activity for a result. initData then copies that value into the instance and builds
 * an ExoPlayer that plays the file from the beginning. The import button hands the file to
 * VideoImporter and, on success, returns RESULT_OK to the caller. The static value survives
 * configuration changes and is cleared only when the activity is destroyed for good.
 */
package com.cydalin.drfoneapp.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.otaliastudios.cameraview.VideoResult;
import com.cydalin.common.analytics.Analytics;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.CameraPreviewVideoBinding;
import com.cydalin.drfoneapp.utils.media.VideoImporter;
import com.cydalin.cydalor.base.ToastManager;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraPreviewVideoActivity extends DFBaseViewBindActivity<CameraPreviewVideoBinding> {
    /**
     * Single shared entry point, created in the static initializer; callers use launcher.launch
     * instead of building their own Intent.
     */
    public static final Launcher launcher;
    // Video handed over by the launcher, since it is not passed through the Intent
    private static VideoResult pendingResult;
    /**
     * Instance copy of the cached video, taken in initData; the player and the import action both
     * read its file.
     */
    private VideoResult result;
    /**
     * Created in setupPlayer and released in onDestroy; it stays null if initData finishes early,
     * which is why onDestroy checks it.
     */
    private ExoPlayer mPlayer;
    /**
     * Set to true by the listener when playback fails; no other shown code changes it.
     */
    private boolean hasError;
    /**
     * Holds the listener that setupPlayer registers on the player.
     */
    private Player.Listener mCustomPayloadData;

    /**
     * Writes the shared static slot; a null argument clears it, and a second call before the
     * activity reads it replaces the earlier video.
     */
    public static final void setPendingResult(VideoResult pendingResult) {
        CameraPreviewVideoActivity.pendingResult = pendingResult;
    }

    /**
     * With an empty body and no super call, back presses are ignored, so the screen is left only
     * through the close button, a successful import, or the early finish when nothing was cached.
     */
    @Override
    public void onBackPressed() {
        // Prevent system back action
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
        // The static result is kept across a configuration change so the recreated activity can
        // read it again in initData; on a final destroy it is dropped so the static field no
        // longer refers to it.
        if (!isChangingConfigurations()) {
            pendingResult = null;
        }
    }

    @Override
    protected void initBinding() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.d(true);
        immersionBar.b(2131100584);
        immersionBar.a(true, 0.2f);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.l();
        binding = CameraPreviewVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        binding.playerView.getController().setImgBackVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The event is logged before the null check, so it is recorded even when the screen closes
        // at once.
        Analytics.logEvent("DisplayTakeComplete", "source", "Video");
        final VideoResult r = pendingResult;
        // With no cached video there is nothing to play, so the screen closes before any player is
        // built and result stays null.
        if (r == null) {
            finish();
            return;
        }
        result = r;
        setupPlayer();
    }

    private void setupPlayer() {
        mPlayer = new ExoPlayer.Builder(this).build();

        // The listener is attached before prepare so an error raised while preparing still reaches
        // onPlayerError.
        mPlayer.addListener(createPlayerListener());

        binding.playerView.setPlayer(mPlayer);

        Uri uri = Uri.fromFile(result.getFile());
        MediaItem mediaItem = MediaItem.fromUri(uri);
        mPlayer.setMediaItem(mediaItem);

        // Playback starts at position 0 with playWhenReady set, so it begins on its own once
        // prepare has loaded the file; without prepare the player would stay idle.
        mPlayer.seekTo(0);
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare();
    }

    /**
     * Builds the listener and keeps it in mCustomPayloadData before returning it; every callback
     * is empty except onPlayerError.
     */
    private Player.Listener createPlayerListener() {
        mCustomPayloadData = new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // Only the flag is recorded here; playback is not retried and the user is not
                // told.
                hasError = true;
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {

            }

            @Override
            public void onMetadata(Metadata metadata) {

            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {

            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands commands) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            }

            @Override
            public void onCues(CueGroup cueGroup) {
            }

            @Override
            public void onCues(List<Cue> cues) {
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
            }
        };

        return mCustomPayloadData;
    }

    @Override
    protected void initListeners() {
        binding.btnClose.setOnClickListener(v -> onCloseClick());
        binding.btnImport.setOnClickListener(v -> onImportClick());
        binding.playerView.setOnClickListener(v -> onPlayerClick());
    }

    private void onCloseClick() {
        finish();
    }

    private void onImportClick() {
        Analytics.logEvent("ClickImport", "source", "Video");
        showLoading();
        // The importer reports its outcome through the callback, which is posted to the UI thread
        // before it touches the loading view or finishes the activity.
        VideoImporter.INSTANCE.importFile(result.getFile(), true, b -> runOnUiThread(() -> {
            dismissLoading();
            // On success RESULT_OK goes back to the caller's onActivityResult with the requestCode
            // given to launch; on failure a toast is shown and the screen stays open so import can
            // be tried again.
            if (b) {
                setResult(RESULT_OK);
                finish();
            } else {
               ToastManager.getInstance().showToast(this,"Import Error");
            }
        }));
    }

    private void onPlayerClick() {
        // Tapping the video only pauses it; a tap while it is paused does nothing here.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Holds no state of its own; both of its methods write the outer activity's static
     * pendingResult slot.
     */
    public static final class Launcher {
        private Launcher() {

        }

        public final void cacheResult(VideoResult result) {
            setPendingResult(result);
        }

        public final void launch(Activity activity, VideoResult result, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Both arguments must be non-null; otherwise Intrinsics throws before any Intent is
            // built or anything is cached.
            Intrinsics.checkNotNullParameter(result, "result");
            Intent intent = new Intent(activity, CameraPreviewVideoActivity.class);
            // The VideoResult travels through the static slot instead of the Intent, and it must
            // be stored before startActivityForResult so that initData finds it.
            this.cacheResult(result);
            intent.addFlags(65536);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Constructor used only by the static initializer below; the marker argument is ignored
         * and passed as null.
         */
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        // Runs once when the class loads, so launcher is ready before any caller can use it.
        launcher = new Launcher((DefaultConstructorMarker) null);
    }
}
