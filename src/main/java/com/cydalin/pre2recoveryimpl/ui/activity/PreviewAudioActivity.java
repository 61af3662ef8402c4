/*
 * Plays a preview of a recovered audio file with ExoPlayer and lets the user step through items
 * supplied by a PreviewLoader, recover the current one or, in the history layout, open or share
 * it. Each item load (resetPlayback, then loadAndPlayMedia) prepares the player with
 * play-when-ready set. The listener catches the first playing event, pauses, seeks to the start or
 * the saved position and arms a player message that stops playback at 70% of the duration. While
 * playing, a 10 ms Timer posts position updates to seekBar2, whose change listener mirrors them
 * into seekBar, refreshes the remaining-time label and clamps any position at the threshold. The
 * flags isAutoPlay, isRestarted, isAtEnd and hasError are shared by these callbacks and decide
 * which branch each event takes.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideViewFlipperActivity;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.cursor.CursorConfig;
import app.databinding.ActivityPreviewAudioBinding;
import app.databinding.FileHistoryBinding;
import app.databinding.RecoverItemBinding;
import app.recovery.loader.PreviewLoader;
import app.util.PathUtils2;
import app.util3.ToastUtils;
import daemon.connection.util.FileSizeFormatter;
import recoverylist.FileItem;
import scan.result.FileShareHelper;

public class PreviewAudioActivity extends BasePreviewActivity<ActivityPreviewAudioBinding> {
    private final double ratio = 0.7; // 70%

    private RecoverItemBinding audioInfoBinding;
    private ExoPlayer player;
    private PreviewLoader<?> itemProvider;
    private RecoveryPreviewBean currentItem;
    private Timer progressTimer;
    /**
     * Read from CursorConfig in initData; when true, the history panel with open and share actions
     * replaces the recover panel.
     */
    private boolean isSpecialLayout;

    /**
     * True while the next playing event should be treated as the initial load rather than user
     * playback; the listener then pauses, positions and clears it. Set again by resetPlayback and
     * onRestart.
     */
    private boolean isAutoPlay = true;
    /**
     * Last progress seen by the seek bar listener, clamped to seekThreshold; onStopTrackingTouch
     * seeks the player to it.
     */
    private int seekPosition;
    private Runnable progressRunnable;
    /**
     * Milliseconds from the start position to the end of the track, used for the remaining-time
     * label when an item first plays.
     */
    private long remainingDuration;
    /**
     * Position in ms where the preview stops: duration times ratio, so a 200,000 ms track gives
     * 140,000 ms.
     */
    private long seekThreshold;
    /**
     * Set by onRestart so the next initial play resumes at lastPosition instead of 0.
     */
    private boolean isRestarted;
    private long lastPosition;
    /**
     * Set by onPlayerError and cleared per item; while true, togglePlayback only shows a toast and
     * resetPlayerState leaves the views alone.
     */
    private boolean hasError = false;
    /**
     * True once the seek bar reaches seekThreshold; it blocks togglePlayback until progress falls
     * below the threshold again.
     */
    private boolean isAtEnd = false;

    public static void startPreviewAudio(Context context) {
        Intent intent = new Intent(context, PreviewAudioActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // A null provider disables the player, the play and seek listeners and paging.
        itemProvider = CursorConfig.INSTANCE.createCursorChecked();
        isSpecialLayout = CursorConfig.INSTANCE.getDescending();
        if (isSpecialLayout) {
            if (presenter != null) {
                presenter.btnOpen.setOnClickListener(this::onPrimaryButtonClick);
            }

            if (binding != null) {
                binding.ivShare.setVisibility(View.VISIBLE);
                binding.ivShare.setOnClickListener(this::onSecondaryButtonClick);
            }
        }
        // The first item shown comes from loadPreviousPreview; with no provider or no item,
        // nothing is loaded.
        if (itemProvider != null && (currentItem = itemProvider.loadPreviousPreview()) != null) {
            resetPlayback();
        }
    }

    private void onPrimaryButtonClick(View view) {
        if (currentItem != null) {
            openWithExternalApp(currentItem.path);
        }
    }

    private void onSecondaryButtonClick(View view) {
        if (currentItem != null) {
            shareItem(currentItem.path);
        }
    }

    @Override
    public String getDocType() {
        return "Audio";
    }

    @Override
    public void finish() {
        // Releases the player and stops the timer before closing, so neither playback nor Timer
        // ticks outlive the screen.
        if (player != null) {
            player.release();
        }
        cancelProgressTimer();

        super.finish();
    }

    @Override
    public void initListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        if (itemProvider != null) {
            binding.consLayoutAudio.setOnClickListener(this::onPlayPauseClick);
            binding.seekBar2.setOnSeekBarChangeListener(createSeekBarListener());
            // The recover button belongs to the recover panel, which the history layout hides.
            if (!isSpecialLayout) {
                audioInfoBinding.btnRecover.setOnClickListener(this::onRecoverClick);
            }
        }

    }

    @Override
    public void initViews() {
        // Guarded so a repeat call from loadAndPlayMedia does not build a second player; it needs
        // the binding set up by initBinding.
        if (player == null && itemProvider != null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(createPlayerListener());
            binding.playerView.setPlayer(player);
        }

        if (isSpecialLayout) {
            binding.panelRecover.setVisibility(View.INVISIBLE);
            binding.panelHistory.setVisibility(View.VISIBLE);
        } else {
            binding.panelRecover.setVisibility(View.VISIBLE);
            binding.panelHistory.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public ViewFlipper createViewFlipper() {
        return binding.viewFlipper;
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPlayPauseClick(View view) {
        togglePlayback();
    }

    private void onRecoverClick(View view) {
        onRecoverRequested();
    }

    private Player.Listener createPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // Errors only show a toast and set the flag; the player itself is not reset here.
                ToastUtils.show(R.string.video_playing_error);
                hasError = true;
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                // After the initial load, playing events drive the play icon, the progress timer
                // and the animations.
                if (!isAutoPlay) {
                    if (isPlaying) {
                        binding.ivPlay.setImageResource(R.drawable.ic_audio_state_play);
                        // The Timer fires every 10 ms on its own thread, so each update is posted
                        // to seekBar2 to run on the UI thread. The task cancels the timer once the
                        // activity is finishing or the binding is gone.
                        if (progressTimer == null) {
                            progressTimer = new Timer();
                            progressTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (isFinishing() || binding == null) {
                                        cancelProgressTimer();
                                    } else {
                                        binding.seekBar2.post(getProgressRunnable());
                                    }
                                }
                            }, 0L, 10L);
                        }
                    } else {
                        binding.ivPlay.setImageResource(R.drawable.ic_audio_state_pause);
                        binding.lovPlay.pauseAnimation();
                        binding.lovPlay2.pauseAnimation();
                        cancelProgressTimer();
                    }
                }

                // Handles the first playing event of an item. Playback started only because
                // loadAndPlayMedia set play-when-ready, so it is paused and positioned here.
                // Example: duration 100,000 ms after a restart with lastPosition 30,000 gives
                // remainingDuration 70,000, a seek to 30,000 and a label of 1:10.
                if (isPlaying && isAutoPlay) {
                    player.pause();
                    long duration = player.getDuration();
                    if (isRestarted) {
                        remainingDuration = duration - lastPosition;
                    } else {
                        remainingDuration = duration;
                    }
                    player.seekTo(duration - remainingDuration);
                    binding.tvDuration.setText(formatTime(remainingDuration));
                    progressTimer = new Timer();
                    isAutoPlay = false;
                    isRestarted = false;

                    // With ratio 0.7, a 100,000 ms track gets a threshold of 70,000 ms.
                    seekThreshold = (long) (duration * ratio);

                    // Pause and rewind to the limit once playback reaches the preview threshold
                    player
                            .createMessage((messageType, payload) -> {
                                // Runs on the main looper, so views can be touched. Because the
                                // message is not deleted after delivery, it fires again each time
                                // playback of window 0 crosses the threshold.
                                player.pause();
                                binding.seekBar2.setProgress((int) seekThreshold);
                                player.seekTo(seekThreshold);
                            })
                            .setLooper(Looper.getMainLooper())
                            .setPosition(0, seekThreshold)
                            .setPayload("customPayloadData")
                            .setDeleteAfterDelivery(false)
                            .send();

                    // Seek bar ranges are in milliseconds, so the duration is cast to int;
                    // seekBarSeventyPercent marks the threshold.
                    binding.seekBar.setMax((int) duration);
                    binding.seekBar2.setMax((int) duration);
                    binding.seekBarSeventyPercent.setMax((int) duration);
                    binding.seekBarSeventyPercent.setProgress((int) seekThreshold);
                }
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called both for user drags and for the timer's setProgress calls; seekBar
                // mirrors seekBar2.
                seekPosition = progress;
                binding.seekBar.setProgress(progress);

                isAtEnd = progress >= seekThreshold;

                // At or past the threshold the bar is clamped back and the player paused. The
                // label then shows the maximum minus the threshold, e.g. 100,000 − 70,000 gives
                // 0:30.
                if (isAtEnd) {
                    seekBar.setProgress((int) seekThreshold);
                    seekPosition = (int) seekThreshold;
                    player.pause();
                    binding.tvDuration.setText(formatTime(seekBar.getMax() - seekThreshold));
                } else {
                    binding.tvDuration.setText(formatTime(seekBar.getMax() - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing triggers the listener's not-playing branch, which cancels the progress
                // timer for the duration of the drag.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes only when the bar is released below the threshold;
                // togglePlayback plays because the drag paused the player.
                try {
                    player.seekTo(seekPosition);
                    if (seekPosition < seekThreshold) {
                        togglePlayback();
                    }
                } catch (Throwable t) {

                }

            }
        };
    }

    private void updateSeekBarProgress() {
        try {
            long currentPosition = player.getCurrentPosition();
            // Setting seekBar2 fires its change listener, which updates the label and enforces the
            // threshold; any further queued posts of the same runnable are then dropped.
            binding.seekBar2.setProgress((int) currentPosition);
            binding.seekBar2.removeCallbacks(progressRunnable);
        } catch (Throwable t) {

        }
    }

    private Runnable getProgressRunnable() {
        // Cached so that the same instance is both posted and removed on each tick.
        if (progressRunnable == null) {
            progressRunnable = this::updateSeekBarProgress;
        }
        return progressRunnable;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Marks the next initial play as a resume from lastPosition and reloads the item, since
        // onStop stopped the player.
        isAutoPlay = true;
        isRestarted = true;
        loadAndPlayMedia();
    }

    @Override
    public void showNextPage() {
        if (itemProvider == null) return;

        RecoveryPreviewBean item = itemProvider.loadNextPreview();
        // At either end of the list the current item stays and showNoMoreContent is called.
        if (item == null) {
            showNoMoreContent();
            return;
        }

        currentItem = item;
        // Views are reset before the base class flips the page, and then the new item is loaded.
        resetPlayerState();
        super.showNextPage();
        resetPlayback();
    }

    @Override
    public void showPreviousPage() {
        if (itemProvider == null) return;

        RecoveryPreviewBean item = itemProvider.loadPreviousPreview();
        if (item == null) {
            showNoMoreContent();
            return;
        }

        currentItem = item;
        resetPlayerState();
        super.showPreviousPage();
        resetPlayback();
    }

    private void updateInfoViews() {
        // In the history layout only the path is shown; otherwise name, size and delete time fill
        // the recover panel.
        if (isSpecialLayout) {
            presenter.tvHistoryPath.setText(currentItem.path);
        } else {
            audioInfoBinding.tvName.setText(PathUtils2.getFileName(currentItem.path));
            audioInfoBinding.tvSize.setText(FileSizeFormatter.formatSize(currentItem.size));
            audioInfoBinding.tvDeleteTime.setText(getString(R.string.delete_time)
                    + currentItem.time);
        }
    }

    private void loadAndPlayMedia() {

        try {
            // Reuses the existing player; when it is missing, initViews creates it, which needs a
            // non-null provider.
            if (player != null) {
                player.clearMediaItems();
            } else {
                initViews();
            }

            MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(currentItem.path)));
            player.setMediaItem(mediaItem);
            // Preparing with play-when-ready starts playback, and the listener's first playing
            // event turns it into the paused initial state.
            player.seekTo(0);
            player.setPlayWhenReady(true);
            player.prepare();
        } catch (Exception e) {
        }
    }

    private void resetPlayback() {
        try {
            // Setting the flags first makes the next playing event count as this item's initial
            // load.
            isAutoPlay = true;
            hasError = false;
            updateInfoViews();
            loadAndPlayMedia();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        NewbieGuideViewFlipperActivity.show(this, getDocType());
    }

    private void togglePlayback() {
        try {
            if (hasError) {
                ToastUtils.show(R.string.video_playing_error);
                return;
            }
            // Once the threshold is reached, play is refused until the user drags below it.
            if (isAtEnd) {
                return;
            }
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    binding.lovPlay.pauseAnimation();
                    binding.lovPlay2.pauseAnimation();
                    // Pausing also rewinds both animations to their first frame.
                    binding.lovPlay.setProgress(0f);
                    binding.lovPlay2.setProgress(0f);
                } else {
                    player.play();
                    binding.lovPlay.playAnimation();
                    binding.lovPlay2.playAnimation();
                }
            }
        } catch (Throwable t) {

        }
    }

    private void onRecoverRequested() {
        // Pro accounts go straight to the recover dialog; other accounts go to launchPicker.
        if (AccountManager.getInstance(this).isPro2()) {
            onExternalActionResult();
        } else {
            launchPicker();
        }
    }


    @Override
    public void onExternalActionResult() {
        if (currentItem == null) {
            return;
        }

        new RecoverEventDialog(this, this::onRecoverDialogResult).show();
    }

    private void onRecoverDialogResult(CommonBaseDialog.DialogAction action) {
        // Only OK starts RecoveryProgressActivity for the current item; any other action does
        // nothing.
        if (action == CommonBaseDialog.DialogAction.OK) {
            RecoveryProgressActivity.start(this, new FileItem(currentItem, true, 2), 145);
        }
    }

    private void resetPlayerState() {
        // Skipped when the current item had an error. Otherwise it pauses and zeroes the label and
        // both bars, which also runs seekBar2's change listener when its value changes.
        if (!hasError) {
            player.pause();
            binding.tvDuration.setText(formatTime(0));
            binding.seekBar.setProgress(0);
            binding.seekBar2.setProgress(0);
        }

    }

    private String formatTime(long timeMs) {
        // C.TIME_UNSET, meaning the duration is not yet known, shows as 0.
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }

        String prefix = "";
        if (timeMs < 0) {
            prefix = "-";
        }
        // Rounds to the nearest second: 65,499 ms becomes 65 s, shown as " 1:05" with the minutes
        // padded to two columns; 3,725,000 ms becomes 3725 s, shown as 1:02:05.
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // A new Formatter is made on each call because format appends to its builder.
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%2d:%02d", prefix, minutes, seconds).toString();
    }

    private void cancelProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.cancel();
                // Nulled so onIsPlayingChanged schedules a fresh Timer, since a cancelled Timer
                // cannot be reused.
                progressTimer = null;
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initBinding() {
        binding = null;
        audioInfoBinding = null;
        presenter = null;

        ActivityPreviewAudioBinding inflatedBinding = ActivityPreviewAudioBinding.inflate(getLayoutInflater());
        binding = inflatedBinding;
        // audioInfoBinding and presenter both bind the single inflated root, so their views come
        // from the same layout.
        audioInfoBinding = RecoverItemBinding.bind(inflatedBinding.getRoot());
        presenter = FileHistoryBinding.bind(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
        audioInfoBinding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
            // The position is read after the player stops, and onRestart resumes from it.
            lastPosition = player.getCurrentPosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public FileShareHelper.ShareType getMediaType() {
        return FileShareHelper.ShareType.audio;
    }
}
