/*
 * Plays a video opened from the recovery history and shows its path. The footer button and the
 * player's share icon act on currentBean.path; any exception from either is recorded instead of
 * crashing. onDestroy releases the player after the base class has run its own teardown.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

import lib.suite.common.util.ExceptionReporter;
import lib.suite.recovery.databinding.ActivityPreviewVideoHistoryBinding;
import lib.suite.recovery.databinding.PreviewVideoHistoryInfoBinding;

public class PreviewVideoHistoryActivity extends BasePreviewVideoActivity<ActivityPreviewVideoHistoryBinding> {
    public PreviewVideoHistoryInfoBinding bottomBinding;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PreviewVideoHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initBinding() {
        binding = null;
        bottomBinding = null;
        binding = ActivityPreviewVideoHistoryBinding.inflate(getLayoutInflater());
        // The footer binding is bound to the same root as the main binding.
        bottomBinding = PreviewVideoHistoryInfoBinding.bind(binding.getRoot());
    }

    @Override
    public PreviewVideoPlayerView getPlayerView() {
        return binding.playerView;
    }

    @Override
    public PreviewVideoPlayerControlView getPlayerControlView() {
        return binding.playerView.getController();
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return binding.viewFlipper;
    }

    @Override
    public void bindPreviewInfo() {
        // History items show only their full path, not the name, size or time.
        bottomBinding.pathText.setText(currentBean.path);
    }

    @Override
    public void initListeners() {
        // The footer button opens the file through openVideoFile. The share icon is wired only
        // when the player view has a controller.
        bottomBinding.actionButton.setOnClickListener(this::onSaveClick);
        PreviewVideoPlayerControlView controller = binding.playerView.getController();
        if (controller != null) {
            controller.setImgShareClickListener(this::onShareImgClick);
        }
    }

    private void onSaveClick(View v) {
        try {
            openVideoFile(currentBean.path);
        } catch (Exception ex) {
            // Recorded with false as the second argument, like the share handler below.
            ExceptionReporter.record(ex, false);
        }
    }

    private void onShareImgClick(View v) {
        try {
            shareVideoFile(currentBean.path);
        } catch (Exception ex) {
            ExceptionReporter.record(ex, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings are cleared after super.onDestroy. The player is then released if the base
        // class left one.
        binding = null;
        bottomBinding = null;
        if (player != null) {
            player.release();
        }
    }
}
