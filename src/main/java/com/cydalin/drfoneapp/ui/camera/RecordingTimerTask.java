/*
 * Timer task that, on each tick, adds one second to the activity's elapsedSeconds and shows the
 * total, formatted, in the recording time label.
 */
package com.cydalin.drfoneapp.ui.camera;

import android.widget.TextView;

import com.cydalin.player.DurationFormatter;

import java.util.TimerTask;

public final class RecordingTimerTask extends TimerTask {
    final CameraTakeActivity activity;

    private static final void updateElapsedTime(CameraTakeActivity activity) {
        TextView elapsedTime = CameraTakeActivity.getBinding(activity).tvRecordTime;
        CameraTakeActivity.setElapsedSeconds(activity, CameraTakeActivity.getElapsedSeconds(activity) + 1L);
        elapsedTime.setText(DurationFormatter.format(CameraTakeActivity.getElapsedSeconds(activity)));
    }

    @Override
    public void run() {
        // Timer runs this on its own background thread, so the view update is posted to the UI
        // thread.
        this.activity.runOnUiThread(new Runnable() {
            public final void run() {
                RecordingTimerTask.updateElapsedTime(RecordingTimerTask.this.activity);
            }
        });
    }

    RecordingTimerTask(CameraTakeActivity activity) {
        this.activity = activity;
    }
}
