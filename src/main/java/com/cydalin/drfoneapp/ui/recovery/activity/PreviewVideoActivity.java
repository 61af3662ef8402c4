/*
 * Previews a recoverable video, on top of a base class that supplies currentBean and player. The
 * footer shows currentBean's name, size and time. Its button checks VIP status, pauses playback
 * and asks for confirmation. On OK it launches RecoveryProgressActivity with request code 145, and
 * playback resumes whichever button was chosen.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

import lib.files.core.util.FileUtils;
import lib.suite.common.user.UserManager;
import lib.suite.common.util.ExceptionReporter;
import lib.suite.recovery.databinding.ActivityPreviewVideoBinding;
import lib.suite.recovery.databinding.PreviewVideoInfoBinding;
import lib.suite.recovery.model.RecoveryRequest;

public class PreviewVideoActivity extends BasePreviewVideoActivity<ActivityPreviewVideoBinding> {
    public PreviewVideoInfoBinding bottomBinding;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        activity.startActivity(intent);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initBinding() {
        binding = null;
        bottomBinding = null;
        binding = ActivityPreviewVideoBinding.inflate(getLayoutInflater());
        // The footer binding is bound to the same root as the main binding.
        bottomBinding = PreviewVideoInfoBinding.bind(binding.getRoot());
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
        try {
            // The time gets a string-resource label prefix. Any exception is reported and leaves
            // the remaining footer fields and the listener unset.
            String formatDetailsTime = getString(2131952297) + currentBean.time;
            bottomBinding.nameText.setText(FileUtils.getFileName(currentBean.path));
            bottomBinding.sizeText.setText(FileUtils.formatFileSize(currentBean.size));
            bottomBinding.timeText.setText(formatDetailsTime);

            // The footer button goes through checkRecoverPermission, so only VIP users reach the
            // recover dialog.
            bottomBinding.recoverButton.setOnClickListener(this::onShareClick);
        } catch (Exception ex) {
            ExceptionReporter.report(ex);
        }
    }

    private void onShareClick(View v) {
        checkRecoverPermission();
    }

    @Override
    public void onRecoverRequest() {
        // With no current item, onEmptyPreview runs and no dialog is shown.
        if (currentBean == null) {
            onEmptyPreview();
            return;
        }
        if (player != null) {
            // Playback is paused while the dialog is open.
            player.pause();
        }

        new RecoverEventDialog(this, this::onRecoverDialogResult).show();
    }

    private void onRecoverDialogResult(CommonBaseDialog.Action result) {
        if (result == CommonBaseDialog.Action.OK) {
            // Videos always go out as ".mp4", with the copy flag false and 1 as the last argument.
            RecoveryProgressActivity.launch(this,
                    new RecoveryRequest(currentBean.path, ".mp4", false, 1), 145);
        }
        // Resumes playback after both OK and cancel.
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void initListeners() {
        PreviewVideoPlayerControlView controller = binding.playerView.getController();
        if (controller != null) {
            // The player's share icon is hidden in this preview.
            controller.setImgShareVisibility(View.INVISIBLE);
        }
    }

    public final void checkRecoverPermission() {
        // Non-VIP users are sent to the purchase page and never reach onRecoverRequest.
        if (!UserManager.getInstance().isVip()) {
            openPurchasePage();
            return;
        }
        onRecoverRequest();
    }

    @Override
    public void onDestroy() {
        bottomBinding = null;
        super.onDestroy();
    }
}
