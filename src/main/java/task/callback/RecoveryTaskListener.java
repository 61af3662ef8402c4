/*
 * When a remote task finishes, logs its id and, if the task is a RecoveryDataLoadTask, runs its
 * scan. Any exception is only printed.
 */
package task.callback;

import android.util.Log;

import com.prirara.remotetask.Task;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataLoadTask;

import tasks.TaskListener;

public class RecoveryTaskListener implements TaskListener {
    @Override
    public void onTaskCompleted(Task task) {
        Log.i("TTTTTTT", "Step: " + task.getTaskId());
        try {
            if (task instanceof RecoveryDataLoadTask) {
                ((RecoveryDataLoadTask) task).runScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
