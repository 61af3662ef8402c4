/*
 * Plays one recovered audio file at a time from a list picked in initData, lets the user preview
 * at most 70% of it, pages through neighbouring items by swiping, and starts recovery for VIP
 * users. loadSource fills the file fields and calls preparePlayer, which starts playback. The
 * player listener catches that first start while isStarting is set: it pauses, seeks to the start
 * or to the position saved in onStop, sizes the seek bars and registers a repeating message at the
 * clip limit. A Timer then posts the player position to seekBar every 10 ms, and the seek listener
 * mirrors it to trackSeekBar and clamps it at the clip limit. Recovery results come back through
 * request code 145.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.prirara.common.utils.FileUtils;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.preview.PreviewSession;
import com.cydalin.common.utils.preview.PreviewSource;
import com.cydalin.common.utils.ToastUtil;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.drfoneapp.databinding.ActivityRecoveryAudioPreviewBinding;
import com.cydalin.drfoneapp.databinding.ControlPanelBinding;
import com.cydalin.drfoneapp.model.RecoveryRequest;
import com.cydalin.drfoneapp.recyclebin.ScanResultHolder;
import com.cydalin.drfoneapp.ui.dialog.RecoverEventDialog;
import com.cydalin.transmore.data.VideoInfo;
import com.cydalin.transmore.utils.ToastUtils;
import com.cydalin.transmore.ui.user.VipActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecoveryAudioPreviewActivity extends BasePreviewActivity<ActivityRecoveryAudioPreviewBinding> {
    private ExoPlayer player;
    private Timer progressTimer;
    /**
     * Last progress seen by the seek listener, clamped to clipLimit, and used as the seek target
     * when the user releases the bar.
     */
    private int seekPosition;
    /**
     * True until the listener has handled the first play after a load or restart; that play is
     * paused at once and used only for setup.
     */
    private boolean isStarting = true;
    private PreviewSource<?> currentSource;

    private String filePath;
    private String fileExt;
    private String fileDay;
    private Long fileSize;

    /**
     * Span from the resume point to the end: with a total of 100000 ms and pausedPosition 30000 it
     * is 70000, and the seek lands at 30000.
     */
    private long trimmedDuration;
    /**
     * Position captured in onStop, reused only while restartSeek is set.
     */
    private long pausedPosition;
    private boolean restartSeek;
    private ControlPanelBinding viewHelper;
    /**
     * Set by onPlayerError and cleared for each newly loaded item; while set, togglePlayback only
     * repeats the error toast and resetPlayback does nothing.
     */
    private boolean hasPlayerError = false;

    /**
     * Opens the screen with no extras; what to play comes from PreviewSession and the shared lists
     * read in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecoveryAudioPreviewActivity.class);
        context.startActivity(intent);
    }

    // 可预览的位置上限，为总时长的 70%
    private long clipLimit;
    /**
     * Set by the seek listener whenever progress reaches clipLimit, and it blocks togglePlayback
     * until progress moves back below the limit, for example after resetPlayback zeroes the bar.
     */
    private boolean reachedClipEnd = false;

    /**
     * Cancels the timer and nulls the field, so the next play in the listener schedules a fresh
     * one.
     */
    private void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        } catch (Throwable ignored) {
        }
    }


    private Runnable progressUpdater;

    /**
     * Builds the runnable once and reuses it, so removeCallbacks can drop any earlier copies still
     * queued on the seek bar. Setting seekBar progress also runs the seek listener, which pauses
     * playback once the position reaches clipLimit.
     */
    private Runnable getProgressUpdater() {
        if (progressUpdater == null) {
            progressUpdater = () -> {
                try {
                    long currentPosition = player.getCurrentPosition();
                    binding.seekBar.setProgress((int) currentPosition);
                    binding.seekBar.removeCallbacks(progressUpdater);
                } catch (Throwable ignored) {
                }
            };
        }
        return progressUpdater;
    }

    /**
     * Drives the play icon, the waves and the progress timer on ordinary play and pause changes,
     * and runs the one-time setup on the first play after a load.
     */
    private Player.Listener createPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                if (!isStarting) {
                    if (isPlaying) {
                        binding.playIcon.setImageResource(2131231665);
                        // The task repeats every 10 ms on the Timer's own thread, so it only posts
                        // the update to the view, and it stops itself once the activity is
                        // finishing.
                        if (progressTimer == null) {
                            progressTimer = new Timer();
                            progressTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (isFinishing() || binding == null) {
                                        stopProgressTimer();
                                        return;
                                    }
                                    binding.seekBar.post(getProgressUpdater());
                                }
                            }, 0, 10);
                        }
                    } else {
                        binding.playIcon.setImageResource(2131231664);
                        binding.leftWave.stopWave();
                        binding.rightWave.stopWave();
                        stopProgressTimer();
                    }
                }
                // The first play after preparePlayer is only used for setup: it is paused straight
                // away, after the duration is known.
                if (isPlaying && isStarting) {
                    player.pause();
                    long totalDuration = player.getDuration();
                    // After onRestart the seek returns to where onStop left off; otherwise
                    // trimmedDuration equals totalDuration and the seek lands at 0.
                    if (restartSeek) {
                        trimmedDuration = totalDuration - pausedPosition;
                    } else {
                        trimmedDuration = totalDuration;
                    }
                    player.seekTo(totalDuration - trimmedDuration);
                    binding.remainingTime.setText(formatTime(trimmedDuration));
                    progressTimer = new Timer();
                    isStarting = false;
                    restartSeek = false;
                    // Preview limit: a 200000 ms track gives 140000 ms.
                    clipLimit = (long) (totalDuration * 0.7);
                    // Repeating main-thread message at clipLimit of the first item.
                    // setDeleteAfterDelivery(false) keeps it armed, so each time playback passes
                    // that point it pauses and pins the bar there; the handler never reads the
                    // payload.
                    player.createMessage((messageType, payload) -> {
                                player.pause();
                                binding.seekBar.setProgress((int) clipLimit);
                                player.seekTo(clipLimit);
                            }).setLooper(Looper.getMainLooper())
                            .setPosition(/* mediaItemIndex= */ 0, clipLimit)
                            .setPayload("customPayloadData")
                            .setDeleteAfterDelivery(false)
                            .send();
                    // All bars use milliseconds cast to int, and limitSeekBar's progress marks the
                    // boundary on that same scale.
                    binding.trackSeekBar.setMax((int) totalDuration);
                    binding.seekBar.setMax((int) totalDuration);
                    binding.limitSeekBar.setMax((int) totalDuration);
                    binding.limitSeekBar.setProgress((int) clipLimit);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // From here on, togglePlayback shows this same message instead of playing, until
                // another item is loaded.
                ToastUtil.show(activity, 2131953958);
                hasPlayerError = true;
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener createSeekListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also reached for programmatic updates from the progress timer and from
                // resetPlayback, not only for user drags.
                seekPosition = progress;
                binding.trackSeekBar.setProgress(progress);

                // Clamp at the limit: with max 100000 and clipLimit 70000, progress 80000 is reset
                // to 70000 and the remaining time shows 30 seconds.
                reachedClipEnd = progress >= clipLimit;
                if (reachedClipEnd) {
                    seekBar.setProgress((int) clipLimit);
                    seekPosition = (int) clipLimit;
                    player.pause();
                    binding.remainingTime.setText(formatTime((seekBar.getMax() - clipLimit)));
                } else {
                    binding.remainingTime.setText(formatTime(seekBar.getMax() - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes only below the limit, and togglePlayback sees a paused player here, so
                // it plays. Errors from a released or absent player are swallowed.
                try {
                    player.seekTo(seekPosition);
                    if (seekPosition < clipLimit) {
                        togglePlayback();
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }

    /**
     * Rounds to the nearest second and formats as m:ss, or as h:mm:ss from one hour up. For
     * example, 125400 ms gives (125400 + 500) / 1000 = 125 s, shown as " 2:05" because minutes are
     * space-padded to width two. C.TIME_UNSET shows as zero, and negative values get a leading
     * minus.
     */
    @SuppressLint("DefaultLocale")
    private String formatTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        String prefix = "";
        if (timeMs < 0) {
            prefix = "-";
        }
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        Formatter stringFormatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return hours > 0 ? stringFormatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString() : stringFormatter.format("%s%2d:%02d", prefix, minutes, seconds).toString();
    }

    @SuppressLint("SetTextI18n")
    private void bindFileInfo() {
        viewHelper.nameText.setText(FileUtils.getFileName(filePath));
        viewHelper.sizeText.setText(FileUtils.formatSize(fileSize));
        viewHelper.dateText.setText(getString(2131952273) + fileDay);
    }

    /**
     * Reuses the existing player after clearing its items, or has initViews build one, which
     * happens only while currentSource is set. playWhenReady makes playback begin as soon as
     * preparation ends, and that start triggers the setup branch in the listener.
     */
    private void preparePlayer() {
        if (player != null) {
            player.clearMediaItems();
        } else {
            initViews();
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(filePath)));
        player.setMediaItem(mediaItem);
        player.seekTo(0);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /**
     * Guard order matters: the error toast wins over the clip-end block, and a missing player does
     * nothing. Pausing also zeroes the wave views' progress.
     */
    private void togglePlayback() {
        try {
            if (hasPlayerError) {
                String errorMsg = getResources().getString(2131953958);
                ToastUtils.show(activity, errorMsg);
                return;
            }
            if (reachedClipEnd) {
                return;
            }
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                binding.leftWave.stopWave();
                binding.rightWave.stopWave();
                binding.leftWave.setProgress(0.0F);
                binding.rightWave.setProgress(0.0F);
            } else {
                player.play();
                binding.leftWave.playWave();
                binding.rightWave.playWave();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing extension defaults to .mp3; request code 145 is matched in onActivityResult, which
     * passes the result back and closes this screen.
     */
    private void startRecovery() {
        if (TextUtils.isEmpty(fileExt)) {
            fileExt = ".mp3";
        }
        RecoveryRequest request = new RecoveryRequest(filePath, fileExt, true);
        RecoveryProgressActivity.startFromActivity(this, request, 145);
    }

    /**
     * Zeroing seekBar re-enters the seek listener, which clears reachedClipEnd and updates the
     * remaining time, so the next item is not blocked.
     */
    private void resetPlayback() {
        if (!hasPlayerError) {
            player.pause();
            binding.remainingTime.setText(formatTime(0L));
            binding.trackSeekBar.setProgress(0);
            binding.seekBar.setProgress(0);
        }
    }

    @Override
    protected void showPreviousPage() {
        PreviewSource<?> s = currentSource;
        if (s == null) {
            return;
        }
        Object previous = s.previous();
        if (previous == null) {
            ToastUtil.show(this, getString(2131951646));
            return;
        }
        resetPlayback();
        super.showPreviousPage();
        loadSource(previous);
    }

    @Override
    protected ViewFlipper getViewFlipper() {
        return binding.viewFlipper;
    }

    /**
     * Releases the player and stops the timer before closing, so the timer task stops posting
     * updates.
     */
    @Override
    public void finish() {
        if (player != null) {
            player.release();
        }
        stopProgressTimer();
        super.finish();
    }

    @Override
    protected void initListeners() {
        binding.backButton.setOnClickListener(view -> {
            finish();
        });
        PreviewSource<?> s = currentSource;
        if (s == null) {
            return;
        }
        binding.playButton.setOnClickListener(v -> {
            togglePlayback();
        });
        binding.seekBar.setOnSeekBarChangeListener(createSeekListener());
        viewHelper.recoverButton.setOnClickListener(v -> {
            boolean isVip = UserManager.getInstance(getApplicationContext()).isVip();
            if (!isVip) {
                Intent intent = new Intent(DrfoneApplication.getContext(), VipActivity.class);
                startActivity(intent);
                return;
            }
            RecoverEventDialog dialog = new RecoverEventDialog(this, result -> {
                if (result == CommonBaseDialog.Action.save) {
                    startRecovery();
                }
            });
            dialog.show();
        });
    }

    @Override
    protected void initViews() {
        if (player == null && currentSource != null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(createPlayerListener());
            binding.playerView.setPlayer(player);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same code that startRecovery passes when it opens the progress screen.
        if (requestCode == 145) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
        viewHelper = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Makes the next play after re-preparing go through setup and resume at pausedPosition.
        isStarting = true;
        restartSeek = true;
        if (currentSource != null && filePath != null) {
            preparePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
            // Read after stop and consumed by the setup branch once onRestart re-prepares.
            pausedPosition = player.getCurrentPosition();
        }
    }

    @Override
    protected void showNextPage() {
        PreviewSource<?> s = currentSource;
        if (s == null) {
            return;
        }
        Object next = s.next();
        if (next == null) {
            ToastUtil.show(this, getString(2131951646));
            return;
        }
        resetPlayback();
        super.showNextPage();
        loadSource(next);
    }

    @Override
    protected void initBinding() {
        binding = null;
        viewHelper = null;
        binding = ActivityRecoveryAudioPreviewBinding.inflate(getLayoutInflater());
        // Binds the control panel views (name, size, date, recover button) from inside the
        // inflated root.
        viewHelper =
                ControlPanelBinding.bind(binding.getRoot());
    }

    @Override
    protected void initData() {
        // Chooses the item list from PreviewSession.origin. Any other origin, or a null one,
        // leaves currentSource null, which disables playback, paging and the control listeners;
        // the first item shown is whatever previous() returns.
        if (PreviewSession.origin != null) {
            switch (PreviewSession.origin) {
                case RecoveryAudioFragment:
                    currentSource = new com.cydalin.drfoneapp.ListPreviewSource(AudioScanResults.items);
                    break;
                case RecycleBinFragment_Audio:
                    currentSource = new com.cydalin.drfoneapp.ListPreviewSource(ScanResultHolder.getAudioList());
                    break;
                default:
                    currentSource = null;
                    break;
            }
            PreviewSource<?> s = currentSource;
            if (s != null) {
                loadSource(s.previous());
            }
        } else {
            currentSource = null;
        }
    }

    /**
     * Only VideoInfo items are played, and isStarting and hasPlayerError are reset so the new
     * track gets its setup pass. A size of zero or less, or a missing day, is refilled from the
     * file on disk when the file exists, with the day in year-month-day form. Any failure is
     * printed and swallowed.
     */
    private void loadSource(Object source) {
        if (source instanceof VideoInfo) {
            try {
                VideoInfo curr = (VideoInfo) source;
                isStarting = true;
                hasPlayerError = false;
                filePath = curr.path;
                fileSize = curr.size;
                fileExt = curr.ext;
                fileDay = curr.day;
                if (fileSize <= 0 || TextUtils.isEmpty(fileDay)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        fileSize = file.length();
                        fileDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified()));
                    }
                }
                bindFileInfo();
                preparePlayer();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The guide screen is launched for every non-null item, whether or not it could be played.
        if (source != null) {
            ViewFlipperGuidePortActivity.launchPortrait(this, getDocType());
        }
    }

    /**
     * Tag used for swipe analytics and for the guide screen.
     */
    @Override
    protected String getDocType() {
        return "Audio";
    }
}
