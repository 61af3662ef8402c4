/*
 * Plays a recovered audio file as a limited preview, letting the user hear only the first 70% of
 * its length before recovering it. refreshContent binds the item's info and calls preparePlayer,
 * which starts playback; the first isPlaying event after that is caught by the player listener,
 * which pauses, sets the start position and the limit, and registers a message that stops playback
 * at the limit. While playing, a timer posts a runnable that copies the player position into the
 * seek bar. The seek listener then mirrors progress, updates the remaining time and clamps at the
 * limit. Recovery goes through the VIP check, a confirm dialog and the progress screen.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.ui.dialog.RecoverEventDialog;

import app.common.base.util.FormatUtils;
import app.core.common.account.AccountHelper;
import app.core.common.util.ToastUtils;
import app.core.recovery.ReportConfig;
import app.core.recovery.data.ItemProvider;
import app.core.recovery.data.PreviewItem;
import app.core.recovery.data.RecoveryDataSource;
import app.core.recovery.databinding.ActivityPreviewAudioBinding;
import app.core.recovery.databinding.IncludeInfoBinding;
import app.core.recovery.databinding.IncludeTopBarBinding;
import app.core.recovery.task.RecoverTask;
import app.core.recovery.type.FileType;
import app.core.ui.toast.ToastHelper;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewAudioActivity extends BasePreviewActivity<ActivityPreviewAudioBinding> {

    /**
     * Item being previewed, taken from the provider and replaced when paging; most handlers read
     * it without a null check.
     */
    public PreviewItem currentItem;

    /**
     * Created lazily in initViews and reused across items; preparePlayer only swaps its media
     * item.
     */
    public ExoPlayer player;

    public IncludeInfoBinding infoBinding;

    // 试听只允许播放到总时长的这个比例处
    public final double seekRatio = 0.7;

    /**
     * Last seek bar progress in milliseconds; onStopTrackingTouch seeks the player to it.
     */
    public int seekProgress;

    /**
     * Distance from the start position to the end of the track; the start position is computed as
     * duration minus this value.
     */
    public long seekOffset;

    /**
     * Preview limit in milliseconds (duration times seekRatio). It stays 0 until the first start
     * of an item, so until then any progress counts as reaching the end.
     */
    public long seekPosition;

    /**
     * Position captured in onStop so that onRestart can resume from it.
     */
    public long savedPosition;

    /**
     * Cached so the same instance can be passed to removeCallbacks in updateSeekProgress.
     */
    public Runnable progressRunnable;

    public Timer positionTimer;

    /**
     * True while the next isPlaying(true) event is the first start of a freshly prepared item; the
     * listener then does one-time setup and clears it.
     */
    public boolean autoPlay = true;

    /**
     * Set by onRestart so that the first-start setup resumes at savedPosition instead of 0.
     */
    public boolean restarting;

    /**
     * Once set, togglePlayback only shows an error toast and resetPlayback does nothing, until
     * refreshContent clears it.
     */
    public boolean errored = false;

    /**
     * Set by the seek listener when progress reaches the limit; togglePlayback refuses to play
     * while it is true.
     */
    public boolean atEnd = false;

    public ItemProvider<? extends PreviewItem> itemProvider;

    public boolean useNewLayout = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, PreviewAudioActivity.class);
        context.startActivity(intent);
    }

    /** 初始化 binding */
    @Override
    public void initBinding() {
        // Clears the old references before inflating, so that a failed inflate cannot leave
        // bindings from a previous layout in place.
        binding = null;
        infoBinding = null;
        presenter = null;
        binding = ActivityPreviewAudioBinding.inflate(getLayoutInflater());
        // The info panel and the top bar are bound from the same root view as the main binding.
        infoBinding = IncludeInfoBinding.bind(binding.getRoot());
        presenter = IncludeTopBarBinding.bind(binding.getRoot());
    }

    /** 初始化数据 */
    @Override
    public void initData() {
        itemProvider = RecoveryDataSource.INSTANCE.getItemProvider();
        useNewLayout = RecoveryDataSource.INSTANCE.isNewLayout();
        // With the new layout, the top bar play button opens the file in an external app and the
        // preview button shares it.
        if(useNewLayout){
            if(presenter != null){
                presenter.playButton.setOnClickListener(this::onPlayClick);
            }
            if(binding != null){
                binding.previewButton.setVisibility(View.VISIBLE);
                binding.previewButton.setOnClickListener(this::onPreviewClick);
            }
        }
        if (itemProvider != null) {
            currentItem = itemProvider.current();
            if (currentItem != null) {
                // With no current item nothing is bound or played, and the player is still created
                // later in initViews.
                refreshContent();
            }
        }
    }

    /** 初始化视图 */
    @Override
    public void initViews() {
        // The player is built only once, and only when an item provider exists.
        if (null == player && itemProvider != null){
            player = new ExoPlayer.Builder(this).build();
            player.addListener(createPlayerListener());
            binding.playerView.setPlayer(player);
        }
        if(useNewLayout){
            binding.oldStyleLayout.setVisibility(View.INVISIBLE);
            binding.newStyleLayout.setVisibility(View.VISIBLE);
        }else{
            binding.oldStyleLayout.setVisibility(View.VISIBLE);
            binding.newStyleLayout.setVisibility(View.INVISIBLE);
        }
    }

    /** 初始化监听器 */
    @Override
    public void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        // Playback and recover listeners are wired only when there is a provider to read items
        // from.
        if (itemProvider != null) {
            binding.playToggle.setOnClickListener(this::onToggleClick);
            binding.seekBar.setOnSeekBarChangeListener(createSeekListener());
            if(!useNewLayout){
                // The recover button belongs to the old layout's info panel, so it is wired only
                // there.
                infoBinding.recoverButton.setOnClickListener(this::onRecoverButtonClick);
            }
        }
    }

    private void onPlayClick(View v){
        if(currentItem != null){
            openWithExternalApp(currentItem.getPath());
        }
    }

    private void onPreviewClick(View v){
        if(currentItem != null){
            shareCurrent(currentItem.getPath());
        }
    }


    private void onBackClick(View v) {
        finish();
    }

    private void onToggleClick(View v) {
        togglePlayback();
    }

    private void onRecoverButtonClick(View v) {
        checkVipAndRecover();
    }

    /**
     * Only the OK action starts recovery. A missing extension falls back to ".mp3", and the
     * literal task arguments and request code are passed as they stand.
     */
    private void onRecoverConfirmed(CommonBaseDialog.Action which) {
        if (which == CommonBaseDialog.Action.OK) {
            String ext = currentItem.getExtension();
            if (TextUtils.isEmpty(ext)) {
                ext = ".mp3";
            }

            RecoveryProgressActivity.launch(this,
                    new RecoverTask(currentItem.getPath(), ext, true,2), 145);
        }
    }

    @Override
    public void showNextPage() {
        if (itemProvider == null) {
            return;
        }

        // At the end of the list the current item and playback are left untouched and only the
        // no-more-content notice is shown.
        PreviewItem next = itemProvider.next();
        if (next == null) {
            showNoMoreContent();
            return;
        }

        currentItem = next;
        // The old item's playback is stopped and its bars zeroed before the base class flips the
        // page; refreshContent then prepares the new item.
        resetPlayback();
        super.showNextPage();
        refreshContent();
    }

    @Override
    public void showPreviousPage() {
        if (itemProvider == null) {
            return;
        }

        PreviewItem prev = itemProvider.previous();
        if (prev == null) {
            showNoMoreContent();
            return;
        }

        currentItem = prev;
        resetPlayback();
        super.showPreviousPage();
        refreshContent();
    }

    @Override
    public void onReturnFromEdit() {
        if (currentItem == null) {
            return;
        }

        // Despite the name, this shows the recover confirmation dialog; onRecoverConfirmed
        // receives the chosen action.
        RecoverEventDialog dialog = new RecoverEventDialog(this, this::onRecoverConfirmed);
        dialog.show();
    }

    @Override
    public FileType getMediaType() {
        return FileType.audio;
    }

    @Override
    public String getDocType() {
        return "Audio";
    }

    @Override
    public FrameLayout getContainerView() {
        return binding != null ? binding.container : null;
    }

    @Override
    public ViewFlipper createViewFlipper() {
        return binding.viewFlipper;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // The player is released and the position timer stopped before the activity finishes.
        if (player != null) {
            player.release();
        }
        cancelTimer();
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
        infoBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-arms the first-start setup; with restarting set, the listener seeks to savedPosition
        // instead of 0.
        autoPlay = true;
        restarting = true;
        preparePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // The position is read after stopping and stored so that onRestart can resume there.
            player.stop();
            savedPosition = player.getCurrentPosition();
        }
    }

    public final Player.Listener createPlayerListener(){
      return new Player.Listener() {
          @Override
          public void onIsPlayingChanged(boolean isPlaying) {
              Player.Listener.super.onIsPlayingChanged(isPlaying);
              // After the first start, play and pause events only switch the state icon and start
              // or stop the 10 ms progress timer.
              if (!autoPlay) {
                  if (isPlaying) {
                      binding.stateIcon.setImageResource(R.drawable.ic_audio_state_play);
                      // A new timer is scheduled only when none exists, which prevents stacking
                      // several timers on repeated play events.
                      if (positionTimer == null) {
                          positionTimer = new Timer();
                          positionTimer.schedule(new TimerTask() {
                              @Override
                              public void run() {
                                  // The timer runs on a background thread, so the runnable is
                                  // posted to the seek bar to update it on the UI thread.
                                  if (!isFinishing() && binding != null) {
                                      binding.seekBar.post(getProgressRunnable());
                                  } else {
                                      cancelTimer();
                                  }
                              }
                          }, 0, 10);
                      }
                  } else {
                      binding.stateIcon.setImageResource(R.drawable.ic_audio_state_pause);
                      binding.animationView.h();
                      binding.secondAnimationView.h();
                      cancelTimer();
                  }
              }

              // Runs once per prepared item: playback is paused so the start position and limits
              // can be set before the user presses play.
              if (isPlaying && autoPlay) {
                  player.pause();
                  long duration = player.getDuration();
                  // Example: duration 200000 ms and savedPosition 50000 gives seekOffset 150000,
                  // so the seek goes to 50000 and the remaining time shows 2:30; without a restart
                  // it seeks to 0 and shows the full duration.
                  if (restarting) {
                      seekOffset = duration - savedPosition;
                  } else {
                      seekOffset = duration;
                  }

                  player.seekTo(duration - seekOffset);
                  binding.remainingTime.setText(formatTime(seekOffset));

                  positionTimer = new Timer();
                  autoPlay = false;
                  restarting = false;
                  // Example: a 100000 ms track gives a limit of 70000 ms.
                  seekPosition = (long) (duration * seekRatio);
                  // 播放到限制位置时暂停并停在该处
                  PlayerMessage message = player.createMessage(
                          (messageType, payload) -> {
                              player.pause();
                              binding.seekBar.setProgress((int) seekPosition);
                              player.seekTo(seekPosition);
                          });

                  // Delivered on the main looper at the limit position in window 0. Because it is
                  // not deleted after delivery, it fires again each time playback passes the
                  // limit.
                  message.setLooper(Looper.getMainLooper())
                          .setPosition(0, seekPosition)
                          .setPayload("customPayloadData")
                          .setDeleteAfterDelivery(false)
                          .send();

                  // All three bars use milliseconds as their units; the limit bar marks how far
                  // the preview may go.
                  int maxProgress = (int) duration;
                  binding.mirrorSeekBar.setMax(maxProgress);
                  binding.seekBar.setMax(maxProgress);
                  binding.limitSeekBar.setMax(maxProgress);
                  binding.limitSeekBar.setProgress((int) seekPosition);
              }
          }

          @Override
          public void onPlayerError(PlaybackException error) {
              Player.Listener.super.onPlayerError(error);
              ToastUtils.show(R.string.video_playing_error);
              // Marks the item as unplayable so that toggles only show the error again.
              errored = true;
          }
      };
    }

    public final SeekBar.OnSeekBarChangeListener createSeekListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
                // Each change, whether from the user or from updateSeekProgress, also moves the
                // mirror bar and recomputes the remaining time.
                binding.mirrorSeekBar.setProgress(progress);
                atEnd = progress >= seekPosition;

                // Example: max 100000 and limit 70000; a drag to 85000 is clamped back to 70000,
                // playback pauses, and the remaining time shows 0:30.
                if (atEnd) {
                    seekBar.setProgress((int) seekPosition);
                    seekProgress = (int) seekPosition;
                    player.pause();
                    binding.remainingTime.setText(formatTime(seekBar.getMax() - seekPosition));
                } else {
                    binding.remainingTime.setText(formatTime(seekBar.getMax() - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing here stops the timer, so the player position does not fight the user's
                // drag.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    player.seekTo(seekProgress);
                    // The player was paused when the drag began, so togglePlayback resumes it, but
                    // only if the drop point is below the limit.
                    if (seekProgress < seekPosition) {
                        togglePlayback();
                    }
                } catch (Throwable e) {
                    // ignored
                }
            }
        };
    }

    public final void bindInfo() {
        if(useNewLayout){
            // The new layout shows only the full path in the top bar; the old one shows the name,
            // size and deletion time.
            presenter.title.setText(currentItem.getPath());
        }else {
            infoBinding.fileName.setText(FormatUtils.getFileName(currentItem.getPath()));
            infoBinding.fileSize.setText(FormatUtils.formatSize(currentItem.getSize()));
            infoBinding.deleteTime.setText(getString(R.string.delete_time) + currentItem.getDeleteTime());
        }
    }

    public final void refreshContent() {
        try {
            // Re-arms the first-start setup and clears the error flag for the new item before it
            // is prepared.
            autoPlay = true;
            errored = false;
            bindInfo();
            preparePlayer();

            if (ReportConfig.isEnabled()) {
                reportEvent("Preview");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even when the binding or playback setup above has thrown.
        NewbieGuideViewFlipperActivity.show(this, getDocType());
    }

    public final void preparePlayer() {
        try {
            if (player != null) {
                // An existing player is emptied and reused; otherwise initViews builds one.
                player.clearMediaItems();
            } else {
                initViews();
            }

            Uri videoUri = Uri.fromFile(new File(currentItem.getPath()));
            MediaItem mediaToPlay = MediaItem.fromUri(videoUri);
            player.setMediaItem(mediaToPlay);
            player.seekTo(0);
            // Play-when-ready makes the player start on its own, which triggers the listener's
            // first-start setup.
            player.setPlayWhenReady(true);
            player.prepare();
        } catch (Exception e) {
            // nothing
        }
    }


    public final void togglePlayback() {
        try {

            if (errored) {
                ToastHelper.show(getResources().getString(R.string.video_playing_error));
                return;
            }

            // At the limit, nothing plays until the bar is moved back below seekPosition.
            if (atEnd) {
                return;
            }

            if (player != null) {
                // Toggles on the player's actual state, not on a flag, and drives both animation
                // views to match.
                if (player.isPlaying()) {
                    player.pause();
                    binding.animationView.h();
                    binding.secondAnimationView.h();
                    binding.animationView.setProgress(0.0F);
                    binding.secondAnimationView.setProgress(0.0F);
                } else {
                    player.play();
                    binding.animationView.r();
                    binding.secondAnimationView.r();
                }
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    public final void checkVipAndRecover() {
        // Users who are not VIP are sent to openPermissionSettings instead of the recover dialog.
        if (!AccountHelper.getInstance(this).isVip()) {
            openPermissionSettings();
            return;
        }

        onReturnFromEdit();
    }

    public final void resetPlayback() {
        // Skipped for an errored item, so its bars are left as they were.
        if (!errored) {
            player.pause();
            binding.remainingTime.setText(formatTime(0));
            binding.mirrorSeekBar.setProgress(0);
            binding.seekBar.setProgress(0);
        }
    }

    private void updateSeekProgress() {
        try {
            long pos = player.getCurrentPosition();
            binding.seekBar.setProgress((int) pos);
            // Drops any queued copies of this runnable that the 10 ms timer has posted but the UI
            // thread has not yet run.
            binding.seekBar.removeCallbacks(progressRunnable);
        } catch (Throwable e) {
            // ignored
        }
    }

    public final void cancelTimer() {
        try {
            if (positionTimer != null) {
                positionTimer.cancel();
                positionTimer = null;
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    public final String formatTime(long timeMs) {
        // An unknown duration is shown as zero.
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        boolean negative = timeMs < 0;
        timeMs = Math.abs(timeMs);
        // Rounds to the nearest second. Example: 125600 ms gives 126 s, shown as " 2:06" because
        // minutes are padded to two places; 3725000 ms gives "1:02:05".
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", negative ? "-" : "", hours, minutes, seconds).toString()
                : formatter.format("%s%2d:%02d", negative ? "-" : "", minutes, seconds).toString();
    }

    public final Runnable getProgressRunnable() {
        // Built once, so every post and removeCallbacks uses the same instance.
        if (progressRunnable == null) {
            progressRunnable = this::updateSeekProgress;
        }
        return progressRunnable;
    }



}
