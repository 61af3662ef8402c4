package tasks;

import com.prirara.remotetask.Task;

/**
 * The payload of a remote task: the task's thread hands itself over on each step.
 */
public interface TaskListener {
    void onTaskCompleted(Task task);
}
