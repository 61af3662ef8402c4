/*
 * Plays one recovered video in the shared player screen and offers to recover it. The base class
 * drives playback and calls prepareContent to fill the info panel, which binds to views in the
 * same root as the main layout. The recover button checks the account's pro status. Non-pro users
 * are sent to jumpVip, while others get a RecoverEventDialog with playback paused, and confirming
 * it starts RecoveryProgressActivity with request code 145.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;
import com.cydalin.common.account.AccountManager;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;

import app.databinding.ActivityPreviewVideoBinding;
import app.databinding.RecoveryInfoBinding;
import app.util3.CrashUtils;
import app.util.PathUtils2;
import daemon.connection.util.FileSizeFormatter;
import recoverylist.FileItem;

public class PreviewVideoActivity extends BasePreviewVideoActivity<ActivityPreviewVideoBinding>
{
    /**
     * Bound to the same root as binding; initBinding rebinds it whenever binding is inflated
     * again, and onDestroy drops it.
     */
    public RecoveryInfoBinding controlBinding;

    /**
     * Starts the activity without extras; the item to show is not passed through the intent here.
     */
    public static void start(Activity context)
    {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PreviewVideoPlayerView getPlayerView()
    {
        return binding.playerView;
    }

    @Override
    public PreviewVideoPlayerControlView getControlView()
    {
        return binding.playerView.getController();
    }

    @Override
    public ViewFlipper getViewFlipper()
    {
        return binding.viewFlipper;
    }

    @Override
    public void prepareContent()
    {
        try
        {
            // If anything here fails, such as a null currentItem, the error is reported and the
            // recover button is left without a listener.
            String deleteTime = getString(R.string.delete_time) + currentItem.time;
            controlBinding.tvFileInfo.setText(PathUtils2.getFileName(currentItem.path));
            controlBinding.tvFileSize.setText(FileSizeFormatter.formatSize(currentItem.size));
            controlBinding.tvFileTime.setText(deleteTime);
            controlBinding.btnRecovery.setOnClickListener(this::onRecoverButtonClicked);
        }
        catch (Exception e)
        {
            CrashUtils.reportCrash(e);
        }
    }

    @Override
    public void onReturnResultOk()
    {
        // 开始恢复
        if (currentItem == null)
        {
            showNoMoreContent();
            return;
        }

        // Playback is paused while the dialog is open; onRecoverDialogResult resumes it whichever
        // button was chosen.
        if (player != null)
        {
            player.pause();
        }
        RecoverEventDialog dialog = new RecoverEventDialog(this, this::onRecoverDialogResult);
        dialog.show();
    }

    private void onRecoverDialogResult(CommonBaseDialog.DialogAction action)
    {
        if (action == CommonBaseDialog.DialogAction.OK)
        {
            // The third FileItem argument is 1 here, while the photo preview passes 0.
            RecoveryProgressActivity.start(this, new FileItem(currentItem, copyMode, 1), 145);
        }

        if (player != null)
        {
            player.play();
        }
    }

    public final void onRecoverRequested()
    {
        // Only a pro account goes on to the recovery dialog; any other account is sent to jumpVip
        // first.
        if (!AccountManager.getInstance(this).isPro2())
        {
            jumpVip();
        }
        else
        {
            onReturnResultOk();
        }
    }

    private void onRecoverButtonClicked(View view)
    {
        onRecoverRequested();
    }

    @Override
    public void initBinding()
    {
        binding = null;
        controlBinding = null;
        binding = ActivityPreviewVideoBinding.inflate(getLayoutInflater());
        controlBinding = RecoveryInfoBinding.bind(binding.getRoot());
    }

    @Override
    public void onDestroy()
    {
        controlBinding = null;
        super.onDestroy();
    }

    @Override
    public void initListeners()
    {
        // The controller can be null, in which case the share icon is left as it is.
        PreviewVideoPlayerControlView view = binding.playerView.getController();
        if (view != null)
        {
            view.setImgShareVisibility(View.INVISIBLE);
        }
    }
}
