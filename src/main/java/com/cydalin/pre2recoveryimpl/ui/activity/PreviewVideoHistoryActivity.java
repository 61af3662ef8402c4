/*
 * Replays a video from the recovery history, shows its full path, and offers to open the file in
 * another app or share it. The base video screen drives playback and calls prepareContent. The
 * file-info panel binds to views inside the same root as the main layout. Share and open failures
 * are reported as non-fatal instead of crashing.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

import app.databinding.FileInfoBinding;
import app.databinding.PreviewVideoHistoryBinding;
import app.util3.CrashUtils;

/**
 * 视频预览
 */
public class PreviewVideoHistoryActivity extends BasePreviewVideoActivity<PreviewVideoHistoryBinding>
{
    public static void start(Activity context)
    {
        Intent intent = new Intent(context, PreviewVideoHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Bound to the same root as binding in initBinding and cleared in onDestroy.
     */
    public FileInfoBinding panelBinding;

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
        // Shows the full path rather than just the file name, and assumes currentItem is already
        // set.
        panelBinding.tvFileInfo.setText(currentItem.path);
    }

    @Override
    public void initBinding()
    {
        binding = null;
        panelBinding = null;
        binding = PreviewVideoHistoryBinding.inflate(getLayoutInflater());
        panelBinding = FileInfoBinding.bind(binding.getRoot());
    }

    @Override
    public void onDestroy()
    {
        // The base teardown runs first; the player is then released here as well, guarded against
        // a null player.
        super.onDestroy();
        binding = null;
        panelBinding = null;
        if (player != null)
        {
            player.release();
        }
    }

    @Override
    public void initListeners()
    {
        panelBinding.btnOpen.setOnClickListener(this::onOpenClicked);
        PreviewVideoPlayerControlView view = binding.playerView.getController();
        if (view != null)
        {
            // The share action is attached only when the player view has a controller.
            view.setImgShareClickListener(this::onShareClicked);
        }
    }

    private void onShareClicked(View view)
    {
        try
        {
            shareItem(currentItem.path);
        }
        catch (Exception e)
        {
            // A null item or a share failure is reported as non-fatal so the screen stays open.
            CrashUtils.reportCaughtError(e, false);
        }
    }

    private void onOpenClicked(View view)
    {
        try
        {
            String path = currentItem.path;
            openExternally(path);
        }
        catch (Exception e)
        {
            CrashUtils.reportCaughtError(e, false);
        }
    }
}
