/*
 * Base for video preview screens that step through items from the shared RecoveryDataSource
 * provider and play each one in a single ExoPlayer. initData takes the provider and a first item,
 * and initViews builds the player and attaches it to the subclass player view. loadCurrentItem
 * runs after initData and after each next or previous step; it calls the onPlayerReady hook,
 * restarts playback and may show an interstitial. Navigation comes from the control view's touch
 * callback, and scrubbing on its time bar pauses, seeks and then resumes the player.
 * onActivityResult handles the results of started activities, and finish empties the data source.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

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
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.video.VideoSize;
import com.cydalin.adui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.ads.RewardAdHost;
import com.cydalin.core.stats.RecoveryStats;
import com.cydalin.foundation.util.ToastUtils;
import com.cydalin.foundation.util.track.EventTracker;
import com.cydalin.media.listener.PlayerControlListener;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;
import com.cydalin.preview.FeatureConfig;
import com.cydalin.preview.FlipAnimations;
import com.cydalin.preview.ShareHelper;
import com.cydalin.preview.ShareHelper.FileType;
import com.cydalin.preview.data.ItemProvider;
import com.cydalin.preview.data.PreviewItem;
import com.cydalin.preview.data.RecoveryDataSource;
import com.cydalin.recoverymodule.R;
import com.cydalin.upgrade.UpgradeNavigator;
import com.cydalin.upgrade.UpgradeSource;

import d.g.a.b_2;
import d.g.a.h_2;

import java.io.File;
import java.util.List;

public abstract class BasePreviewVideoActivity<VB extends ViewBinding> extends
        CommonBaseViewBindAdActivity<VB>  implements RewardAdHost {
    /**
     * Request code that onActivityResult matches; a result for it closes the screen.
     */
    public final int requestCode = 145;
    public ViewFlipper viewFlipper;
    /**
     * Created in initViews only when a provider exists, and released in onDestroy.
     */
    public ExoPlayer player;
    public ItemProvider<? extends PreviewItem> dataSource;
    /**
     * Item being shown; playCurrentMedia reads its path.
     */
    public PreviewItem currentItem;

    /**
     * Static entry points called by the control view's touch callback set up in onCreate.
     */
    public static void goToNext(BasePreviewVideoActivity<?> activity) {
        activity.showNextItem();
    }

    public static void goToPrevious(BasePreviewVideoActivity<?> activity) {
        activity.showPreviousItem();
    }

    @Override
    public void initData() {
        // A null provider leaves currentItem null, so nothing is loaded and initViews will not
        // create a player.
        this.dataSource = RecoveryDataSource.INSTANCE.getProvider();
        if (this.dataSource != null) {
            // The first item is taken with previous(), not next(), and is loaded at once when
            // present.
            this.currentItem = this.dataSource.previous();
            if (this.currentItem != null) {
                loadCurrentItem();
            }
        }
    }

    /**
     * Builds the status bar configuration that initViews applies by calling H() on it; subclasses
     * may override this method.
     */
    public h_2 createStatusBarConfig() {
        return h_2.v0(this)
                .l0(true)
                .P(R.color.white)
                .c(true, 0.2F)
                .G(b_2.FLAG_HIDE_BAR);
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onUpgradeClick() {
        // Records RewardAds as the upgrade source before the upgrade screen opens.
        UpgradeSource.set("RewardAds");
        UpgradeNavigator.open(requireContext());
    }

    /**
     * Returns without change when there is no provider; when next() returns null, the
     * no-more-content toast shows and the current item stays. currentItem is replaced before the
     * flipper check, so with a null flipper the position moves but the new item is neither
     * animated nor loaded.
     */
    public final void showNextItem() {
        if (dataSource == null)
            return;
        PreviewItem nextItem = dataSource.next();
        if (nextItem == null) {
            showNoMoreContent();
        } else {
            currentItem = nextItem;
            if (viewFlipper == null)
                return;
            viewFlipper.setInAnimation(FlipAnimations.nextIn());
            viewFlipper.setOutAnimation(FlipAnimations.nextOut());
            viewFlipper.showNext();
            loadCurrentItem();
        }
    }

    @Override
    public void reloadAd() {
        loadAds("Preview");
    }

    /**
     * Mirror of showNextItem, using previous() and the reverse animations.
     */
    public final void showPreviousItem() {
        if (dataSource == null)
            return;
        PreviewItem previousItem = dataSource.previous();
        if (previousItem == null) {
            showNoMoreContent();
        } else {
            currentItem = previousItem;
            if (viewFlipper == null)
                return;
            viewFlipper.setInAnimation(FlipAnimations.previousIn());
            viewFlipper.setOutAnimation(FlipAnimations.previousOut());
            viewFlipper.showPrevious();
            loadCurrentItem();
        }
    }

    @Override
    public void finish() {
        // Cleared after super.finish, so the shared provider is dropped on every close, including
        // the finish in onActivityResult.
        super.finish();
        RecoveryDataSource.INSTANCE.clear();
    }

    @Override
    public void onDestroy() {
        // The player is released and the inherited binding cleared before super.onDestroy runs.
        if (player != null) {
            player.release();
        }
        binding = null;

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFlipper = getViewFlipper();
        // A null control view skips all the wiring below, which leaves no navigation callbacks and
        // no scrub handling.
        PreviewVideoPlayerControlView playerControlView = getControlView();
        if (playerControlView != null) {
            playerControlView.setSlideBolderValue(100);
            playerControlView.setTouchEventCallback(new PreviewVideoPlayerControlView.TouchEventCallback() {
                @Override
                public void onPrevious() {
                    BasePreviewVideoActivity.goToPrevious(BasePreviewVideoActivity.this);
                }

                @Override
                public void onNext() {
                    BasePreviewVideoActivity.goToNext(BasePreviewVideoActivity.this);
                }
            });
            playerControlView.setUserControlListener(new PlayerControlListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    // While a scrub is in progress, the control view's dispatch flag is on and
                    // playback is paused, so each onScrubMove only seeks.
                    playerControlView.setDispatchTouchEventCallback(true);
                    if (player != null)
                        player.pause();
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    if (player != null) {
                        player.seekTo(position);
                    }
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    // The flag is cleared and playback resumes from the final position, whether or
                    // not the scrub was canceled.
                    playerControlView.setDispatchTouchEventCallback(false);
                    if (player != null) {
                        player.seekTo(position);
                        player.play();
                    }
                }
            });
        }
    }

    /**
     * Hook called after request 163 returns OK; it is empty by default.
     */
    public void onReturnFromEdit() {

    }

    public abstract ViewFlipper getViewFlipper();

    public abstract PreviewVideoPlayerView getPlayerView();

    public abstract PreviewVideoPlayerControlView getControlView();

    /**
     * Each callback only calls the interface default except onPlayerError, which also shows the
     * playback error toast. Subclasses can override this method to react to other events.
     */
    public Player.Listener createPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                Player.Listener.super.onAvailableCommandsChanged(availableCommands);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, reason);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.Listener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                showPlaybackError();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.Listener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {
                Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                Player.Listener.super.onAudioAttributesChanged(audioAttributes);
            }

            @Override
            public void onVolumeChanged(float volume) {
                Player.Listener.super.onVolumeChanged(volume);
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                Player.Listener.super.onDeviceInfoChanged(deviceInfo);
            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {
                Player.Listener.super.onDeviceVolumeChanged(volume, muted);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                Player.Listener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();
            }

            @Override
            public void onCues(List<Cue> cues) {
                Player.Listener.super.onCues(cues);
            }

            @Override
            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);
            }

            @Override
            public void onMetadata(Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);
            }

            @Override
            public void onSeekProcessed() {
                Player.Listener.super.onSeekProcessed();
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                Player.Listener.super.onTrackSelectionParametersChanged(parameters);
            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
                Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.Listener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }
        };
    }

    @Override
    public void initViews() {
        // Builds the player once: it stays null while there is no provider, and later calls do
        // nothing. getPlayerView must return a view here, since its result is used without a null
        // check.
        if (player == null) {
            if (this.dataSource != null) {
                player = new ExoPlayer.Builder(this).build();
                player.addListener(createPlayerListener());
                PreviewVideoPlayerView playerView = getPlayerView();
                playerView.setPlayer(player);
                createStatusBarConfig().H();
            }
        }
    }

    /**
     * Used by shareCurrent for both the share type and the event label.
     */
    public FileType getMediaType() {
        return FileType.video;
    }

    /**
     * Called by loadCurrentItem before playback of each item, including the first one from
     * initData.
     */
    public abstract void onPlayerReady();

    public void playCurrentMedia() {
        if (player != null) {
            // On an existing player, clearing the items replaces the previous video; with no
            // player, initViews tries to create one first.
            player.clearMediaItems();
        } else {
            initViews();
        }
        // Without an item, nothing is queued and the player stays empty.
        if (currentItem == null) {
            return;
        }
        // The item path is treated as a local file and turned into a file URI.
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(currentItem.getPath())));
        player.setMediaItem(mediaItem);
        // Seeks to the start, sets play-when-ready and prepares, so each new item starts from 0
        // once it is ready.
        player.seekTo(0);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /**
     * Runs for each item shown. Any Throwable from the hook, the playback setup or the ad call is
     * printed, and the newbie guide call after the try still runs with getPreviewType.
     */
    public final void loadCurrentItem() {
        try {
            onPlayerReady();
            playCurrentMedia();
            // An interstitial is requested on every item change while FeatureConfig allows preview
            // ads.
            if (FeatureConfig.isPreviewAdEnabled()) {
                this.showInterstitialAd("Preview");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        NewbieGuideViewFlipperActivity.show(this, getPreviewType());
    }

    /**
     * Passed to NewbieGuideViewFlipperActivity.show; subclasses override it to pass another type.
     */
    public String getPreviewType() {
        return "Video";
    }

    @Override
    public void loadRewardAd(String tag, int interval) {
        RewardAdHost.super.loadRewardAd(tag, interval);
    }

    @Override
    public void showRewardAd(String tag, int delay) {
        RewardAdHost.super.showRewardAd(tag, delay);
    }

    @Override
    public void dismissRewardAd() {
        RewardAdHost.super.dismissRewardAd();
    }

    @Override
    public Context requireContext() {
        return this;
    }

    @Override
    public void onRewardAdCount(int count) {
        RewardAdHost.super.onRewardAdCount(count);
    }

    @Override
    public Object getHost() {
        return this;
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Parses fileName as a URI and starts a view intent with the wildcard type; if the start
     * throws, for example when no app handles it, the trace is printed and a toast informs the
     * user.
     */
    public void openWithExternalApp(String fileName) {
        try {
            Uri uri = Uri.parse(fileName);
            String contentDesc = "*/*";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, contentDesc);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.showText("No app found to open this file");
        }
    }

    /**
     * Opens the upgrade screen with request code 161, whose result onActivityResult handles.
     */
    public void openPermissionSettings() {
        UpgradeNavigator.openForResult(this, 161);
    }

    /**
     * Label for the event: audio maps to Audio, image to Photo, and everything else, including the
     * default video type here, to Video.
     */
    public void shareCurrent(String filename) {
        FileType fileType = getMediaType();
        ShareHelper.share(this.context, filename, fileType);
        EventTracker.trackEvent("ClickShareInPreview", "source",
                fileType == FileType.audio ? "Audio" : (fileType == FileType.image ? "Photo" : "Video"));
    }

    public void showNoMoreContent() {
        ToastUtils.showText(getString(R.string.No_more_content));
    }

    /**
     * Toast shown from the player listener's onPlayerError.
     */
    public void showPlaybackError() {
        ToastUtils.showTextRes(R.string.video_playing_error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the inherited previewState is recorded in RecoveryStats; the state then
        // resets to 0 and the same result code is passed to the caller before the screen finishes.
        if (requestCode == this.requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                RecoveryStats.INSTANCE.record(this.previewState);
            }
            this.previewState = 0;
            setResult(resultCode);
            finish();
        } else if (requestCode == 161) {
            // After the upgrade flow returns, a reward ad is shown unless the result is OK and the
            // user is now VIP.
            if (resultCode != Activity.RESULT_OK || !isVip()) {
                showRewardAd("Preview", 1);
            }
        } else if (requestCode == 163 && resultCode == Activity.RESULT_OK) {
            // Request 163 with RESULT_OK sets previewState to 1, so a later OK result for 145
            // records it, then calls onReturnFromEdit.
            this.previewState = 1;
            onReturnFromEdit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity pauses.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes in onRestart, not onResume, so it restarts only after the activity was
        // stopped; a pause without a stop leaves the video paused.
        if (player != null) {
            player.play();
        }
    }
}
