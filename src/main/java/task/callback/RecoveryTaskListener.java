package task.callback;

import android.util.Log;

import com.prirara.remotetask.Task;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataLoadTask;

import app.remote.service.TaskExecutor;

public class RecoveryTaskListener implements TaskExecutor {
    @Override
    public void dispatchTo(Task task) {
        Log.i("TTTTTTT", "Step: " + task.getTaskId());
        // Exceptions from the scan are printed and never reach the caller.
        try {
            // Only RecoveryDataLoadTask is run; other tasks are just logged.
            if (task instanceof RecoveryDataLoadTask) {
                ((RecoveryDataLoadTask) task).runScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
