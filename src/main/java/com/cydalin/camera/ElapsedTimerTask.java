/*
 * Counts recording time on each Timer tick: each run posts work to the UI thread, which adds one
 * to the activity's elapsed-seconds counter and shows the result through
 * TimeUtils.formatMinutesSeconds.
 */
package com.cydalin.camera;

import android.widget.TextView;

import com.cydalin.common.util.TimeUtils;

import java.util.TimerTask;

public final class ElapsedTimerTask extends TimerTask {
    private final CameraTakeActivity activity;

    ElapsedTimerTask(CameraTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer runs tasks on its own background thread, so the counter and TextView are touched
        // only on the UI thread.
        activity.runOnUiThread(() -> refreshElapsed(activity));
    }

    private static void refreshElapsed(CameraTakeActivity owner) {
        final TextView tv = CameraTakeActivity.getBinding(owner).recordTime;
        // The counter is raised before formatting, so the first tick shows one second.
        CameraTakeActivity.setElapsedSeconds(owner, CameraTakeActivity.getElapsedSeconds(owner) + 1L);
        tv.setText(TimeUtils.formatMinutesSeconds(CameraTakeActivity.getElapsedSeconds(owner)));
    }
}
