/*
 * Plays a video taken from recovery history and shows its full path once the player is ready. One
 * button opens the path in an external app, and the controller's share icon shares it. Errors from
 * either action are logged and not rethrown. On destroy, the base teardown runs first, then both
 * bindings are cleared and the player is released.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

import shared.suite.common.util.ErrorLogger;
import shared.suite.recovery.databinding.PreviewVideoHistoryBinding;
import shared.suite.recovery.databinding.PreviewVideoHistoryInfoBinding;

public class PreviewVideoHistoryActivity extends BasePreviewVideoActivity<PreviewVideoHistoryBinding> {
    public PreviewVideoHistoryInfoBinding infoBinding;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PreviewVideoHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViewBinding() {
        binding = null;
        infoBinding = null;
        final View root;
        binding = PreviewVideoHistoryBinding.inflate(getLayoutInflater());
        root = ((PreviewVideoHistoryBinding) binding).getRoot();
        // Both bindings refer to views of the one inflated root, so this must follow the inflate.
        infoBinding = PreviewVideoHistoryInfoBinding.bind(root);
    }

    @Override
    public FrameLayout getContainerView() {
        return binding != null ? ((PreviewVideoHistoryBinding) binding).container : null;
    }

    @Override
    public PreviewVideoPlayerView getPlayerView() {
        return ((PreviewVideoHistoryBinding) binding).playerView;
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return ((PreviewVideoHistoryBinding) binding).viewFlipper;
    }

    @Override
    public PreviewVideoPlayerControlView getControlView() {
        return ((PreviewVideoHistoryBinding) binding).playerView.getController();
    }

    @Override
    public void initListeners() {
        // This needs infoBinding set by initViewBinding; if it is null, this line throws a
        // NullPointerException.
        infoBinding.btnOpen.setOnClickListener(this::onInfoClick);
        PreviewVideoPlayerControlView controlView = ((PreviewVideoHistoryBinding) binding).playerView.getController();
        if (controlView != null) {
            // The share handler is attached only when the player view has a controller.
            controlView.setImgShareClickListener(this::onShareClick);
        }
    }

    @Override
    public void onPlayerReady() {
        // The full path is shown, not just the file name.
        infoBinding.tvFilePath.setText(currentItem.getPath());
    }

    private void onInfoClick(View v) {
        try {
            // A failure to open, such as when no app handles the file, is logged and the screen
            // stays open.
            openWithExternalApp(currentItem.getPath());
        } catch (Exception e) {
            ErrorLogger.log(e, false);
        }
    }

    private void onShareClick(View v) {
        try {
            shareCurrent(currentItem.getPath());
        } catch (Exception e) {
            ErrorLogger.log(e, false);
        }
    }

    @Override
    public void onDestroy() {
        // The order here is base teardown first, then the bindings are cleared, then the player is
        // released; the player field itself is not set to null.
        super.onDestroy();
        binding = null;
        infoBinding = null;
        if (player != null)
            player.release();
    }
}
