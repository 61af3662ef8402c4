/*
 * Runs remote tasks by starting the scan when a task is a RecoveryDataLoadTask; other tasks are
 * only logged, and exceptions are printed, not rethrown.
 */
package com.cydalin.drfoneapp.ui.recovery.scan;

import android.util.Log;

import com.prirara.remotetask.Task;
import com.prirara.remotetask.TaskExecutor;

public class ScanDataProvider implements TaskExecutor {

    @Override
    public void execute(Task task) {
        Log.i("TTTTTTT", "Step: " + task.getTaskId());
        try {
            if (task instanceof RecoveryDataLoadTask) {
                ((RecoveryDataLoadTask) task).startScan();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
