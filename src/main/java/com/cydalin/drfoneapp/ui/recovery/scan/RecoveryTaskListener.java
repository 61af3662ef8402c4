/*
 * Logs each task it receives and, for a RecoveryDataLoadTask, calls its q method.
 */
package com.cydalin.drfoneapp.ui.recovery.scan;

import android.util.Log;

import com.prirara.remotetask.Task;
import com.prirara.remotetask.c_2;

public class RecoveryTaskListener implements c_2 {

    @Override
    public void a(Task task) {
        Log.i("TTTTTTT","Step: "+task.c());

        // Any exception is printed and swallowed, so it never reaches the caller of a.
        try {
            if (task instanceof RecoveryDataLoadTask) {
                RecoveryDataLoadTask task1 = (RecoveryDataLoadTask) task;
                task1.q();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
