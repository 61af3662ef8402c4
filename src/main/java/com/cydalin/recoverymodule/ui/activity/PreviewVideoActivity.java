/*
 * Previews one deleted video so it can be recovered. Once the player is ready, an info panel shows
 * the file's name, size and deletion time, and the recover button goes through an account
 * permission check. With permission granted, playback pauses and a confirmation dialog appears. On
 * OK, the recovery progress screen starts with a task for the current path, and playback resumes
 * whatever the answer. The fields currentItem and player, and helpers such as
 * openPermissionSettings and showNoMoreContent, are inherited rather than declared here.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.ui.dialog.RecoverEventDialog;

import shared.suite.common.account.AccountHelper;
import shared.suite.common.util.ErrorLogger;
import shared.suite.recovery.databinding.PreviewVideoBinding;
import shared.suite.recovery.databinding.PreviewVideoInfoBinding;
import shared.suite.recovery.model.RecoverTask;
import shared.toolkit.util.file.FormatUtils;

public class PreviewVideoActivity extends BasePreviewVideoActivity<PreviewVideoBinding> {
    public PreviewVideoInfoBinding infoBinding;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PreviewVideoActivity.class));
    }

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PreviewVideoActivity.class), requestCode);
    }

    @Override
    public void initViewBinding() {
        binding = null;
        infoBinding = null;
        final View root;
        binding = PreviewVideoBinding.inflate(getLayoutInflater());
        root = ((PreviewVideoBinding) binding).getRoot();
        // The info binding is bound to the root just inflated, so both bindings point at views of
        // one layout; this must run after the inflate above.
        infoBinding = PreviewVideoInfoBinding.bind(root);
    }

    @Override
    public FrameLayout getContainerView() {
        return binding != null ? ((PreviewVideoBinding) binding).container : null;
    }

    @Override
    public PreviewVideoPlayerView getPlayerView() {
        return ((PreviewVideoBinding) binding).playerView;
    }

    @Override
    public void initListeners() {
        PreviewVideoPlayerControlView controlView = ((PreviewVideoBinding) binding).playerView.getController();
        if (controlView != null) {
            // INVISIBLE hides the share icon but keeps its space in the controller layout.
            controlView.setImgShareVisibility(View.INVISIBLE);
        }
    }

    @Override
    public PreviewVideoPlayerControlView getControlView() {
        return ((PreviewVideoBinding) binding).playerView.getController();
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return ((PreviewVideoBinding) binding).viewFlipper;
    }

    @Override
    public void onPlayerReady() {
        try {
            String file = currentItem.getPath();
            String date = currentItem.getDeleteTime();
            // The label text and the raw deletion time are joined with no separator added here.
            String resultDate = getString(R.string.delete_time) + date;
            infoBinding.tvFileName.setText(FormatUtils.getFileName(file));
            infoBinding.tvFileSize.setText(FormatUtils.formatSize(currentItem.getSize()));
            infoBinding.tvDeleteTime.setText(resultDate);
            // The listener is attached last, so the recover button is wired only if every field
            // above was filled without throwing.
            infoBinding.btnRecover.setOnClickListener(this::onConfirmClick);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        // The info binding is cleared before the base class tears down.
        infoBinding = null;
        super.onDestroy();
    }

    @Override
    public void onReturnFromEdit() {
        // With no current item there is nothing to recover, so the empty state is shown instead of
        // the dialog.
        if (currentItem == null) {
            showNoMoreContent();
            return;
        }
        if (player != null) {
            player.pause();
        }
        // Playback is paused while the dialog is open; onDialogResult resumes it.
        new RecoverEventDialog(this, this::onDialogResult).show();
    }

    private void onConfirmClick(View v) {
        recoverIfPermitted();
    }

    public final void recoverIfPermitted() {
        // Without permission the user is sent to settings, and the dialog only appears on a later
        // tap.
        if (!AccountHelper.getInstance(this).hasPermission()) {
            openPermissionSettings();
            return;
        }
        onReturnFromEdit();
    }

    private void onDialogResult(CommonBaseDialog.Result result) {
        if (result == CommonBaseDialog.Result.OK) {
            // The task's path comes from the current item, and the caller of
            // RecoveryProgressActivity gets request code 145 back.
            RecoverTask task = new RecoverTask(currentItem.getPath(), ".mp4", false, 1);
            RecoveryProgressActivity.launch(this, task, 145);
        }
        // Playback resumes on every result, including OK, just after the progress screen is
        // launched.
        if (player != null) player.play();
    }
}
