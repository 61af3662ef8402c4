/*
 * A no-argument task, handed to the permission rationale callback.
 */
package app.util.callback;

public interface Task2 {

    /**
     * 执行任务
     */
    void run();
}
