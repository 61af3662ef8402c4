/*
 * Static hooks that act on a RecoveryVideoPlayerView's noticeFlag: one does nothing, one clears
 * the flag, and one shows a short toast while the flag is set. None of them reads the listener
 * argument.
 */
package com.cydalin.drfoneapp.view;

import android.app.Activity;
import android.widget.Toast;

public final class RecoveryToastHelper {

    public static void ignoreEvent(RecoveryVideoPlayerView.OnPlayListener listener, RecoveryVideoPlayerView playerView) {
    }

    public static void clearFlag(RecoveryVideoPlayerView.OnPlayListener listener, RecoveryVideoPlayerView playerView) {
        playerView.noticeFlag = false;
    }

    public static void showNoticeIfFlagged(RecoveryVideoPlayerView.OnPlayListener listener, RecoveryVideoPlayerView playerView) {
        if (playerView.noticeFlag) {
            Activity activity = playerView.getActivity();
            // Skips the toast when the view returns no activity.
            if (activity == null) return;
            Toast.makeText(activity, activity.getString(2131953998), Toast.LENGTH_SHORT).show();
        }
    }
}
