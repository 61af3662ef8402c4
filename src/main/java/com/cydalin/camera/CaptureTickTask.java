/*
 * Counts recording seconds for CameraTakeActivity. Each Timer tick moves to the UI thread,
 * increments elapsedSeconds and shows it formatted in tvDuration. If that fails, the exception is
 * reported and the activity's timer is cancelled and cleared, so ticking stops.
 */
package com.cydalin.camera;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import app.util3.CrashUtils;
import com.cydalin.common.util.TimeUtils;

import app.camera.binding.CameraTakeBinding;

public final class CaptureTickTask extends TimerTask {
    public final CameraTakeActivity activity;

    public CaptureTickTask(CameraTakeActivity activity) {
        this.activity = activity;
    }

    public static final void updateElapsedTime(CameraTakeActivity activity) {
        try {
            TextView timerView = ((CameraTakeBinding) CameraTakeActivity.getBinding(activity)).tvDuration;

            CameraTakeActivity.setElapsedSeconds(activity, CameraTakeActivity.getElapsedSeconds(activity) + 1L);
            timerView.setText(TimeUtils.formatDuration(CameraTakeActivity.getElapsedSeconds(activity)));
        } catch (Exception e) {
            CrashUtils.reportCrash(e);

            Timer timer = CameraTakeActivity.getElapsedTimer(activity);
            if (timer != null) {
                timer.cancel();
            }

            CameraTakeActivity.setElapsedTimer(activity, (Timer) null);
        }

    }

    @Override
    public void run() {
        // The Timer runs on its own background thread, so the view update is posted to the UI
        // thread.
        this.activity.runOnUiThread(() -> {
            updateElapsedTime(this.activity);
        });
    }


}
