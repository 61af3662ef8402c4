package tasks;

import com.prirara.remotetask.Task;

/**
 * The work of a remote task. Task.run hands the task to it about once a second until the task is
 * stopped; a listener that runs the whole job stops the task itself when done.
 */
public interface TaskListener {
    void onTaskCompleted(Task task);
}
