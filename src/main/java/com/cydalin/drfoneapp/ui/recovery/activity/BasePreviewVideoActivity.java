/*
 * Shows a swipeable, full-screen preview of videos from recovery, SD-card, recycle-bin or history
 * lists, playing each through one shared ExoPlayer. initData picks a PreviewDataSource from the
 * static PreviewSourceHolder.source and takes its first item. refreshPreview then runs the
 * subclass's prepareSource followed by preparePlayer, which builds the player lazily through
 * initViews. Swipes on the control view call showNextItem or showPreviousItem, which move the
 * source's cursor, animate the ViewFlipper and refresh again, while scrubbing seeks the same
 * player. Activity results for request codes 145, 161 and 163 drive finishing, page display and a
 * settings hook, and lifecycle callbacks pause, resume and release the player.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

import app.core.ads.AdConfig;
import app.core.ads.AdHelper;
import app.core.base.result.ResultHandler;
import app.core.common.utils.ToastUtils;
import app.core.common.utils.analytics.AnalyticsTracker;
import app.core.common.utils.preview.PreviewDataSource;
import app.core.common.utils.preview.PreviewSourceHolder;
import app.core.feature.scan.preview.PreviewAnimations;
import app.core.feature.scan.preview.PreviewConfig;
import app.core.feature.scan.preview.data.RecoveryDataHolder;
import app.core.feature.scan.preview.data.SdcardDataHolder;
import app.core.feature.scan.preview.share.ShareHelper;
import app.core.feature.scan.preview.source.history.HistoryVideoDataSource;
import app.core.feature.scan.preview.source.recovery.RecoveryVideoDataSource;
import app.core.feature.scan.preview.source.sdcard.SdcardVideoDataSource;
import app.core.feature.scan.recyclebin.RecycleBinHolder;
import app.core.feature.scan.recyclebin.source.RecycleBinVideoDataSource;
import app.core.page.ActivityCallbacks;
import app.core.page.ActivityHelper;
import app.core.player.listener.ScrubListener;
import d.f.a.b_2;
import d.f.a.h_2;

import java.io.File;

/**
 * Subclasses supply the video view, control view, flipper and prepareSource, while this base class
 * owns the player, the navigation and the result handling.
 */
public abstract class BasePreviewVideoActivity<VB extends ViewBinding>
        extends DFBaseViewBindAdActivity<VB>
        implements ActivityCallbacks {

    /**
     * Item currently on screen; navigation replaces it and preparePlayer reads its path, and it
     * stays null until the source yields an item.
     */
    public RecoveryPreviewBean previewBean;

    public ViewFlipper viewFlipper;

    /**
     * One player is reused for every item; initViews creates it and onDestroy releases it.
     */
    public ExoPlayer player;

    /**
     * Cursor over the preview items; it stays unset when the holder's source is null or matches no
     * handled case, which makes both navigation methods return at once.
     */
    public PreviewDataSource<?> previewSource;

    /**
     * When the source has no further item an error toast appears and the current item stays;
     * otherwise the forward animations are set before showNext so the flip slides in that
     * direction.
     */
    public final void showNextItem() {
        if (previewSource == null) return;
        RecoveryPreviewBean next = previewSource.next();
        if (next == null) {
            showError();
            return;
        }
        this.previewBean = next;
        if (viewFlipper == null) return;
        viewFlipper.setInAnimation(PreviewAnimations.nextInAnimation());
        viewFlipper.setOutAnimation(PreviewAnimations.nextOutAnimation());
        viewFlipper.showNext();

        refreshPreview();
    }

    /**
     * Mirror of showNextItem using previous() and the backward animations.
     */
    public final void showPreviousItem() {
        if (previewSource == null) return;
        RecoveryPreviewBean pre = previewSource.previous();
        if (pre == null) {
            showError();
            return;
        }
        this.previewBean = pre;
        if (viewFlipper == null) return;
        viewFlipper.setInAnimation(PreviewAnimations.previousInAnimation());
        viewFlipper.setOutAnimation(PreviewAnimations.previousOutAnimation());
        viewFlipper.showPrevious();

        refreshPreview();
    }

    /**
     * Any playback failure, such as an unreadable file, only shows a toast; the player is not
     * reset here.
     */
    public Player.Listener createPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                showPlayError();
            }
        };
    }

    @Override
    public void initData() {
        if (PreviewSourceHolder.source != null) {
            // The screen the preview was opened from decides which data feeds it; each case wraps
            // that screen's in-memory list or, for History, the database's date groups.
            switch (PreviewSourceHolder.source) {
                case RecoverySdcardFragment_Video:
                    previewSource = new SdcardVideoDataSource(SdcardDataHolder.instance);
                    break;
                case RecoveryVideoFragment:
                    previewSource = new RecoveryVideoDataSource(RecoveryDataHolder.instance.getVideos());
                    break;
                case RecycleBinFragment_Video:
                    previewSource = new RecycleBinVideoDataSource(RecycleBinHolder.instance.getVideos());
                    break;
                case History:
                    previewSource = new HistoryVideoDataSource(RecoverHistoryDatabase.getDateGroups());
                    break;
            }
            if (previewSource != null) {
                // The opening item is taken with previous(), not next(); when it is null nothing
                // is prepared.
                this.previewBean = previewSource.previous();
                if (previewBean != null) {
                    refreshPreview();
                }
            }
        } else previewSource = null;
    }

    public ShareHelper.MediaType getMediaType() {
        return ShareHelper.MediaType.video;
    }

    public String getSourceName() {
        return "Video";
    }

    @Override
    public void showPreview() {
        showPreviewPage("Preview");
    }

    public abstract PreviewVideoPlayerView getVideoView();
    public abstract PreviewVideoPlayerControlView getControlView();
    public abstract ViewFlipper getViewFlipper();

    public void preparePlayer() {
        // Clearing drops the prior video so setMediaItem starts from an empty playlist; on the
        // first call initViews builds the player instead.
        if (this.player != null) this.player.clearMediaItems();
        else this.initViews();
        if (this.previewBean == null) return;

        Uri fileUri = Uri.fromFile(new File(this.previewBean.path));
        MediaItem item = MediaItem.fromUri(fileUri);
        this.player.setMediaItem(item);
        // Each item starts at 0 ms and plays as soon as prepare has buffered enough.
        this.player.seekTo(0L);
        this.player.setPlayWhenReady(true);
        this.player.prepare();
    }

    @Override
    public void initViews() {
        // The player is built once, and only when a source exists, so repeated calls leave it
        // unchanged.
        if(this.player == null && previewSource != null) {
            this.player = new ExoPlayer.Builder(this).build();
            this.player.addListener(this.createPlayerListener());

            this.getVideoView().setPlayer(this.player);

            this.initImmersionBar().H();
        }
    }

    /**
     * Configures the h_2 helper for this activity and returns it so initViews can finish the setup
     * with H().
     */
    public h_2 initImmersionBar() {
        h_2 it = h_2.v0(this);
        it.l0(true);
        it.P(2131100583);
        it.c(true, 0.2f);
        it.G(b_2.FLAG_HIDE_BAR);
        return it;
    }

    /**
     * Errors from preparing the source, the player or tracking are printed and swallowed, so the
     * newbie guide is still shown after every refresh even when the video failed to load.
     */
    public final void refreshPreview() {
        try {
            prepareSource();
            preparePlayer();
            if (PreviewConfig.isEnabled()) trackEvent("Preview");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        NewbieGuideViewFlipperActivity.show(this, getSourceName());
    }

    @Override
    public void openPage(String page, int action) {
        ActivityHelper.openPage(this, page, action);
    }

    @Override
    public void showPage(String page, int afterAction) {
        ActivityHelper.showPage(this, page, afterAction);
    }

    public abstract void prepareSource();

    @Override
    public void requestRewardAd() {
        // The static scene is set to RewardAds before AdHelper.showAd; requireContext just returns
        // this activity and its value is unused.
        AdConfig.scene = "RewardAds";
        requireContext();
        AdHelper.showAd(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onBack() {
        ActivityHelper.onBack(this);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onResult(int requestCode) {
        ActivityHelper.onResult(this, requestCode);
    }

    @Override
    public Object getHost() {
        return this;
    }

    @Override
    public Context requireContext() {
        return this;
    }

    /**
     * Uses ACTION_VIEW with a wildcard type so any viewer may claim the URI; if startActivity
     * throws, for example because no app matches, a toast is shown instead of crashing.
     */
    public void openExternal(String itemPath) {
        try {
            Uri uri = Uri.parse(itemPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type = "*/*";
            intent.setDataAndType(uri, type);
            startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showText("No app found to open this file");
        }
    }

    public void launchAd() {
        // Request code 161 is handled in onActivityResult.
        AdHelper.startForResult(this, 161);
    }

    public void shareCurrent(String itemPath) {
        ShareHelper.MediaType mediaType = getMediaType();
        ShareHelper.share(activity, itemPath, mediaType);
        // Anything that is neither audio nor image is reported as video.
        String source;
        if (mediaType == ShareHelper.MediaType.audio) {
            source = "Audio";
        } else if (mediaType == ShareHelper.MediaType.image) {
            source = "Photo";
        } else {
            source = "Video";
        }
        AnalyticsTracker.logEvent("ClickShareInPreview", "source", source);
    }

    public void showError() {
        ToastUtils.showText(getString(2131951656));
    }

    public void showPlayError() {
        ToastUtils.showResource(2131954025);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 145, a successful result hands the pending result to ResultHandler; pendingResult is
        // then reset to 0 either way and the activity finishes, passing the result code on to its
        // caller.
        if (requestCode == 145) {
            if (RESULT_OK == resultCode) {
                ResultHandler.INSTANCE.handleResult(pendingResult);
            }
            pendingResult = 0;
            setResult(resultCode);
            finish();
        } else if (requestCode == 161) {
            // For 161, the Preview page is shown with action 1 when the ad screen did not return
            // RESULT_OK or hasPermission is false.
            if (resultCode != RESULT_OK || !hasPermission()) {
                showPage("Preview", 1);
            }
        } else if (requestCode == 163) {
            // For 163, success sets pendingResult to 1, which a later 145 result hands on, then
            // calls the onSettingsReturned hook.
            if (resultCode == RESULT_OK) {
                pendingResult = 1;
                onSettingsReturned();
            }
        }
    }

    /**
     * Empty hook for subclasses, called after a successful 163 result.
     */
    public void onSettingsReturned() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewFlipper = getViewFlipper();
        PreviewVideoPlayerControlView controlView = getControlView();
        if (controlView != null) {
            // Registers the swipe callbacks that drive item navigation and the scrub listener that
            // seeks the shared player.
            controlView.setSlideBolderValue(100);
            controlView.setTouchEventCallback(new PreviewVideoPlayerControlView.TouchEventCallback() {
                @Override
                public void onPrevious() {
                    showPreviousItem();
                }

                @Override
                public void onNext() {
                    showNextItem();
                }
            });
            controlView.setUserControlListener(new ScrubListener() {
                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    // Seeks on every move so the frame follows the drag.
                    if (player != null) player.seekTo(position);
                }

                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    // The dispatch flag stays true only while dragging, and playback is paused for
                    // the length of the drag.
                    controlView.setDispatchTouchEventCallback(true);
                    if (player != null) player.pause();
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    controlView.setDispatchTouchEventCallback(false);
                    if (player != null) {
                        // Playback resumes from the final position even when canceled is true.
                        player.seekTo(position);
                        player.play();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The player's resources are freed before the binding is dropped and the superclass
        // finishes destruction.
        if (this.player != null) this.player.release();
        this.binding = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here pairs with play() in onRestart, so playback resumes only after the activity
        // was stopped, not after a pause alone.
        if (this.player != null) this.player.pause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (this.player != null) this.player.play();
    }
}
