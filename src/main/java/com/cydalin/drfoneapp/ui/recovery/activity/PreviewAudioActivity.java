/*
 * Plays a preview of one audio file at a time inside a view flipper, taking items from scan
 * results, the recycle bin or recovery history, and lets the user page between items, share or
 * open history items, or start a recovery. loadPreviewSource picks the data source and first item,
 * and loadPreview shows the item's details and hands the file to an ExoPlayer. On the first play
 * event for each item, the player listener does one-time setup: it seeks to the start or to the
 * position saved in onStop, sizes the seek bars to the duration and arms a repeating player
 * message at 70% of the track. That message and the seek bar listener together keep playback from
 * passing the limit, while a timer posts position updates to the seek bar. isInitialPlayback,
 * resumingFromStop and stopPosition carry state between onStop, onRestart and the listener.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;

import core.suite.app.databinding.ActivityPreviewAudioBinding;
import core.suite.app.databinding.AudioInfoBinding;
import core.suite.app.databinding.PreviewController;
import core.suite.app.task.RecoverRequest;
import core.suite.app.ui.recovery.PreviewConfig;
import core.suite.app.ui.recovery.scan.AudioScanStore;
import core.suite.app.ui.recovery.share.ShareHelper;
import core.suite.app.ui.recovery.source.history.HistoryPreviewSource;
import core.suite.app.ui.recovery.source.scan.ScanAudioPreviewSource;
import core.suite.app.ui.recyclebin.RecycleBinHolder;
import core.suite.app.ui.recyclebin.source.RecycleBinPreviewSource;
import core.suite.common.account.UserManager;
import core.suite.common.util.ToastUtils;
import core.suite.common.util.preview.PreviewDataSource;
import core.suite.common.util.preview.PreviewSourceHolder;
import core.suite.ui.toast.MessageToast;
import core.tools.util.file.FileUtils;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewAudioActivity extends BasePreviewActivity<ActivityPreviewAudioBinding> {
    public AudioInfoBinding audioInfoBinding;
    /**
     * True until the player listener has done its first-play setup for the current item;
     * loadPreview and onRestart set it back to true so the setup runs again.
     */
    public boolean isInitialPlayback = true;
    /**
     * Runs the 10 ms progress task only while a non-null value is not already present;
     * cancelProgressTimer clears it so the next play event can schedule a new one.
     */
    public Timer progressTimer;
    public RecoveryPreviewBean previewBean;
    /**
     * Set only when the items come from recovery history; it switches the visible panel, the file
     * info shown and which buttons get listeners.
     */
    public boolean isHistory;
    /**
     * Set by the player's error callback and cleared by loadPreview; while true, togglePlayback
     * only shows a message and resetPlayback does nothing.
     */
    public boolean playerError = false;
    /**
     * Created lazily by getProgressUpdater and reused, so every timer tick posts the same Runnable
     * instance.
     */
    public Runnable progressUpdater;
    /**
     * True while the seek bar sits at or beyond resumeThreshold; togglePlayback refuses to play
     * while it is set.
     */
    public boolean pastThreshold = false;
    // Position at which the preview is cut off (70% of the track).
    public long resumeThreshold;
    /**
     * Set by onRestart so the next first-play setup seeks back to stopPosition instead of to the
     * start.
     */
    public boolean resumingFromStop;
    public PreviewDataSource<?> previewSource;
    public ExoPlayer player;
    /**
     * Last seek bar value seen by onProgressChanged, already clamped to resumeThreshold;
     * onStopTrackingTouch seeks the player to it.
     */
    public int currentSeekProgress;
    /**
     * Player position recorded in onStop, used after a restart to resume where playback stopped.
     */
    public long stopPosition;
    /**
     * Time left from the start position to the end of the track; the start position is computed as
     * duration minus this value.
     */
    public long seekOffset;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PreviewAudioActivity.class));
    }

    @Override
    public void initBinding() {
        this.binding = null;
        this.audioInfoBinding = null;
        this.previewController = null;
        this.binding = ActivityPreviewAudioBinding.inflate(getLayoutInflater());
        this.audioInfoBinding = AudioInfoBinding.bind(this.binding.getRoot());
        this.previewController = PreviewController.bind(this.binding.getRoot());
    }

    /**
     * Play/pause control handler; all play state handling is in togglePlayback.
     */
    private void onPlayPauseClicked(View view) {
        togglePlayback();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Wired to the share button for history items; passes the current file path to shareFile.
     */
    private void onDeleteClicked(View view) {
        shareFile(this.previewBean.path);
    }

    /**
     * Wired to the open button for history items; hands the current file path to
     * openWithExternalApp.
     */
    private void onExportClicked(View view) {
        openWithExternalApp(this.previewBean.path);
    }

    private void onRecoverButtonClicked(View view) {
        recoverWithPermissionCheck();
    }

    /**
     * Throwables from cancel are swallowed, and the field is nulled so onIsPlayingChanged will
     * create a fresh timer on the next play.
     */
    public final void cancelProgressTimer() {
        try {
            if (this.progressTimer != null) {
                this.progressTimer.cancel();
                this.progressTimer = null;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The Runnable copies the player position into the seek bar and then removes any further
     * queued copies of itself, so posts that piled up during a slow frame do not all run.
     */
    public final Runnable getProgressUpdater() {
        if (this.progressUpdater == null) {
            this.progressUpdater = new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).seekBar.setProgress((int) PreviewAudioActivity.this.player.getCurrentPosition());
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).seekBar.removeCallbacks(this);
                    } catch (Throwable ignored) {
                    }
                }
            };
        }
        return this.progressUpdater;
    }

    public final Player.Listener createPlayerListener() {
        return new Player.Listener() {

            @Override
            public void onPlayerError(PlaybackException playbackException) {
                Player.Listener.super.onPlayerError(playbackException);
                ToastUtils.show(R.string.wsrecover_preview_delete_failed);
                PreviewAudioActivity.this.playerError = true;
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                if (!PreviewAudioActivity.this.isInitialPlayback) {
                    if (isPlaying) {
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).playIcon.setImageResource(R.mipmap.preview_play_hover);
                        if (PreviewAudioActivity.this.progressTimer == null) {
                            PreviewAudioActivity.this.progressTimer = new Timer();
                            // The task runs on the Timer's background thread every 10 ms from now,
                            // so it only posts the updater to the seek bar's UI thread; it cancels
                            // itself once the activity is finishing or the binding is gone.
                            PreviewAudioActivity.this.progressTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (PreviewAudioActivity.this.isFinishing() || PreviewAudioActivity.this.binding == null) {
                                        PreviewAudioActivity.this.cancelProgressTimer();
                                    } else {
                                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).seekBar.post(PreviewAudioActivity.this.getProgressUpdater());
                                    }
                                }
                            }, 0, 10);
                        }
                    } else {
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).playIcon.setImageResource(R.mipmap.preview_play);
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).primaryAnimation.pauseAnimation();
                        ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).secondaryAnimation.pauseAnimation();
                        PreviewAudioActivity.this.cancelProgressTimer();
                    }
                }
                // setPlayWhenReady in loadMediaItem makes the item start on its own; this branch
                // pauses it at once so the start position and limits can be set first.
                if (isPlaying && PreviewAudioActivity.this.isInitialPlayback) {
                    PreviewAudioActivity.this.player.pause();
                    long duration = PreviewAudioActivity.this.player.getDuration();
                    // Example: duration 200000 ms and stopPosition 50000 ms give seekOffset
                    // 150000, so the seek goes to 200000 - 150000 = 50000 and the remaining time
                    // shows 2:30; without a restart seekOffset is 200000 and the seek goes to 0.
                    if (PreviewAudioActivity.this.resumingFromStop) {
                        PreviewAudioActivity.this.seekOffset = duration - PreviewAudioActivity.this.stopPosition;
                    } else {
                        PreviewAudioActivity.this.seekOffset = duration;
                    }
                    PreviewAudioActivity.this.player.seekTo(duration - PreviewAudioActivity.this.seekOffset);
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).remainingTimeText.setText(PreviewAudioActivity.this.formatTime(PreviewAudioActivity.this.seekOffset));
                    PreviewAudioActivity.this.progressTimer = new Timer();
                    PreviewAudioActivity.this.isInitialPlayback = false;
                    PreviewAudioActivity.this.resumingFromStop = false;
                    // For a 200000 ms track the limit is 140000 ms; the message is kept after
                    // delivery, so it fires again each time playback passes that position, not
                    // only the first time.
                    PreviewAudioActivity.this.resumeThreshold = (long) (duration * 0.7);
                    // Pause playback once the preview limit is reached.
                    PreviewAudioActivity.this.player.createMessage((messageType, payload) -> onPlayerMessage(messageType, payload))
                            .setLooper(Looper.getMainLooper()).setPosition(0, PreviewAudioActivity.this.resumeThreshold).setPayload("customPayloadData").setDeleteAfterDelivery(false).send();
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).trackSeekBar.setMax((int) duration);
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).seekBar.setMax((int) duration);
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).limitProgressBar.setMax((int) duration);
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).limitProgressBar.setProgress((int) PreviewAudioActivity.this.resumeThreshold);
                }
            }

            // Runs on the main looper at the limit position: pauses, pins the seek bar to the
            // limit and seeks the player there so the position never goes past it.
            private void onPlayerMessage(int messageType, Object payload) throws ExoPlaybackException {
                PreviewAudioActivity.this.player.pause();
                ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).seekBar.setProgress((int) PreviewAudioActivity.this.resumeThreshold);
                PreviewAudioActivity.this.player.seekTo(PreviewAudioActivity.this.resumeThreshold);
            }
        };
    }

    /**
     * C.TIME_UNSET is shown as zero, and the value is rounded to the nearest second by adding 500
     * ms before dividing.
     */
    public final String formatTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        String sign = timeMs < 0 ? "-" : "";
        // Example: 3725400 ms gives (3725400 + 500) / 1000 = 3725 s, which is 1 h, 2 min, 5 s and
        // prints as 1:02:05; 65499 ms gives 65 s and prints as " 1:05", with %2d padding the
        // minutes with a space.
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%s%d:%02d:%02d", sign, Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString();
        }
        return formatter.format("%s%2d:%02d", sign, Long.valueOf(minutes), Long.valueOf(seconds)).toString();
    }

    public final SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreviewAudioActivity.this.currentSeekProgress = progress;
                ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).trackSeekBar.setProgress(progress);
                boolean reachedLimit = false;
                // Example: with a 200000 ms track the limit is 140000; a drag to 150000 is pulled
                // back to 140000, playback pauses and the remaining time shows 1:00.
                if (progress >= PreviewAudioActivity.this.resumeThreshold) {
                    reachedLimit = true;
                }
                PreviewAudioActivity.this.pastThreshold = reachedLimit;
                if (PreviewAudioActivity.this.pastThreshold) {
                    // Keep the position clamped at the preview limit.
                    seekBar.setProgress((int) PreviewAudioActivity.this.resumeThreshold);
                    PreviewAudioActivity.this.currentSeekProgress = (int) PreviewAudioActivity.this.resumeThreshold;
                    PreviewAudioActivity.this.player.pause();
                    ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).remainingTimeText.setText(PreviewAudioActivity.this.formatTime(seekBar.getMax() - PreviewAudioActivity.this.resumeThreshold));
                    return;
                }
                ((ActivityPreviewAudioBinding) PreviewAudioActivity.this.binding).remainingTimeText.setText(PreviewAudioActivity.this.formatTime(seekBar.getMax() - progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                PreviewAudioActivity.this.player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    PreviewAudioActivity.this.player.seekTo(PreviewAudioActivity.this.currentSeekProgress);
                    if (PreviewAudioActivity.this.currentSeekProgress < PreviewAudioActivity.this.resumeThreshold) {
                        PreviewAudioActivity.this.togglePlayback();
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }

    @Override
    public void showNextPage() {
        PreviewDataSource<?> previewDataSource = this.previewSource;
        if (previewDataSource != null) {
            RecoveryPreviewBean recoveryPreviewBean = previewDataSource.next();
            if (recoveryPreviewBean == null) {
                showErrorToast();
                return;
            }
            this.previewBean = recoveryPreviewBean;
            resetPlayback();
            super.showNextPage();
            loadPreview();
        }
    }

    /**
     * History items show only their path in the shared controller; other items show name,
     * formatted size and date in the audio info area.
     */
    public final void showFileInfo() {
        if (this.isHistory) {
            this.previewController.pathText.setText(this.previewBean.path);
            return;
        }
        this.audioInfoBinding.nameText.setText(FileUtils.getFileName(this.previewBean.path));
        this.audioInfoBinding.sizeText.setText(FileUtils.formatSize(this.previewBean.size));
        this.audioInfoBinding.dateText.setText(getString(R.string.wsrecover_preview_data) + this.previewBean.time);
    }

    @Override
    public void showPreviousPage() {
        PreviewDataSource<?> previewDataSource = this.previewSource;
        if (previewDataSource != null) {
            RecoveryPreviewBean recoveryPreviewBean = previewDataSource.previous();
            if (recoveryPreviewBean == null) {
                showErrorToast();
                return;
            }
            this.previewBean = recoveryPreviewBean;
            resetPlayback();
            super.showPreviousPage();
            loadPreview();
        }
    }

    /**
     * The first call has no player yet, so initViews builds one; if the source is null no player
     * is made and the exception this causes is ignored.
     */
    public final void loadMediaItem() {
        try {
            if (this.player != null) {
                this.player.clearMediaItems();
            } else {
                initViews();
            }
            MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(this.previewBean.path)));
            this.player.setMediaItem(mediaItem);
            // Seeking to 0 and setting play-when-ready means the item starts playing as soon as it
            // is prepared, which triggers the listener's first-play setup.
            this.player.seekTo(0);
            this.player.setPlayWhenReady(true);
            this.player.prepare();
        } catch (Exception ignored) {
        }
    }

    @Override
    public ShareHelper.MediaType getPreviewType() {
        return ShareHelper.MediaType.audio;
    }

    @Override
    public ViewFlipper createViewFlipper() {
        return ((ActivityPreviewAudioBinding) this.binding).viewFlipper;
    }

    @Override
    public void loadPreviewSource() {
        if (PreviewSourceHolder.from != null) {
            switch (PreviewSourceHolder.from) {
                case RecoveryAudioFragment:
                    this.previewSource = new ScanAudioPreviewSource(AudioScanStore.instance.getAudioList());
                    break;
                case RecycleBinFragment_Audio:
                    this.previewSource = new RecycleBinPreviewSource(RecycleBinHolder.instance.getAudioFiles());
                    break;
                // Only the history source also wires the open and share buttons and makes the
                // share button visible (0 is View.VISIBLE).
                case History:
                    this.previewSource = new HistoryPreviewSource(RecoverHistoryDatabase.getDateGroups());
                    this.isHistory = true;
                    this.previewController.openButton.setOnClickListener(view -> onExportClicked(view));
                    ((ActivityPreviewAudioBinding) this.binding).shareButton.setVisibility(0);
                    ((ActivityPreviewAudioBinding) this.binding).shareButton.setOnClickListener(view -> onDeleteClicked(view));
                    break;
                default:
                    this.previewSource = null;
                    break;
            }
            PreviewDataSource<?> previewDataSource = this.previewSource;
            // The first item shown is the one returned by previous(); nothing is loaded if the
            // source returns null.
            if (previewDataSource != null && (this.previewBean = previewDataSource.previous()) != null) {
                loadPreview();
            }
            return;
        }
        this.previewSource = null;
    }

    @Override
    public void reloadContent() {
        if (this.previewBean != null) {
            new RecoverEventDialog(this, result -> onRecoverDialogResult(result)).show();
        }
    }

    private void onRecoverDialogResult(CommonBaseDialog.Result result) {
        if (result == CommonBaseDialog.Result.OK) {
            // Items without an extension are recovered with ".mp3" as the extension.
            if (TextUtils.isEmpty(this.previewBean.ext)) {
                this.previewBean.ext = ".mp3";
            }
            RecoveryProgressActivity.launch(this, new RecoverRequest(this.previewBean.path, this.previewBean.ext, true, 2), 145);
        }
    }

    /**
     * Users without premium are sent to the upgrade page; premium users get the recover dialog
     * through reloadContent.
     */
    public final void recoverWithPermissionCheck() {
        if (!UserManager.getInstance().isPremium()) {
            openUpgradePage();
        } else {
            reloadContent();
        }
    }

    @Override
    public void finish() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        cancelProgressTimer();
        super.finish();
    }

    @Override
    public void initListeners() {
        ((ActivityPreviewAudioBinding) this.binding).backButton.setOnClickListener(view -> onBackClicked(view));
        if (this.previewSource != null) {
            ((ActivityPreviewAudioBinding) this.binding).playControl.setOnClickListener(view -> onPlayPauseClicked(view));
            ((ActivityPreviewAudioBinding) this.binding).seekBar.setOnSeekBarChangeListener(createSeekBarListener());
            if (!this.isHistory) {
                this.audioInfoBinding.recoverButton.setOnClickListener(view -> onRecoverButtonClicked(view));
            }
        }
    }

    @Override
    public void initViews() {
        if (this.player == null && this.previewSource != null) {
            this.player = new ExoPlayer.Builder(this).build();
            this.player.addListener(createPlayerListener());
            ((ActivityPreviewAudioBinding) this.binding).playerView.setPlayer(this.player);
        }
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so exactly one of the recover and history
        // panels is shown.
        if (this.isHistory) {
            ((ActivityPreviewAudioBinding) this.binding).recoverPanel.setVisibility(4);
            ((ActivityPreviewAudioBinding) this.binding).historyPanel.setVisibility(0);
            return;
        }
        ((ActivityPreviewAudioBinding) this.binding).recoverPanel.setVisibility(0);
        ((ActivityPreviewAudioBinding) this.binding).historyPanel.setVisibility(4);
    }

    /**
     * Resetting isInitialPlayback and playerError makes the listener treat the new item's first
     * play event as setup and drops errors left over from the previous item.
     */
    public final void loadPreview() {
        try {
            this.isInitialPlayback = true;
            this.playerError = false;
            showFileInfo();
            loadMediaItem();
            if (PreviewConfig.isEventReportEnabled()) {
                trackEvent("Preview");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // This runs outside the try block, so the guide is shown even when loading the preview
        // threw.
        NewbieGuideViewFlipperActivity.show(this, getDocumentType());
    }

    /**
     * Pausing also rewinds both animations to their first frame, while playing restarts them; any
     * failure is ignored.
     */
    public final void togglePlayback() {
        try {
            // After a player error on the current item, play and pause only show a message.
            if (this.playerError) {
                MessageToast.show(getResources().getString(R.string.wsrecover_preview_delete_failed));
            } else if (!this.pastThreshold && this.player != null) {
                if (this.player.isPlaying()) {
                    this.player.pause();
                    ((ActivityPreviewAudioBinding) this.binding).primaryAnimation.pauseAnimation();
                    ((ActivityPreviewAudioBinding) this.binding).secondaryAnimation.pauseAnimation();
                    ((ActivityPreviewAudioBinding) this.binding).primaryAnimation.setProgress(0.0f);
                    ((ActivityPreviewAudioBinding) this.binding).secondaryAnimation.setProgress(0.0f);
                    return;
                }
                this.player.play();
                ((ActivityPreviewAudioBinding) this.binding).primaryAnimation.playAnimation();
                ((ActivityPreviewAudioBinding) this.binding).secondaryAnimation.playAnimation();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Skipped after a player error; otherwise it pauses and zeroes the displays before the next
     * item is loaded.
     */
    public final void resetPlayback() {
        if (!this.playerError) {
            this.player.pause();
            ((ActivityPreviewAudioBinding) this.binding).remainingTimeText.setText(formatTime(0));
            ((ActivityPreviewAudioBinding) this.binding).trackSeekBar.setProgress(0);
            ((ActivityPreviewAudioBinding) this.binding).seekBar.setProgress(0);
        }
    }

    @Override
    public String getDocumentType() {
        return "Audio";
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        super.onDestroy();
        this.audioInfoBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.isInitialPlayback = true;
        this.resumingFromStop = true;
        loadMediaItem();
    }

    @Override
    public void onStop() {
        super.onStop();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            this.stopPosition = this.player.getCurrentPosition();
        }
    }
}
