package app.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work that outlives a screen.
 */
public class TaskExecutors {

    private static final ExecutorService globalExecutor = Executors.newCachedThreadPool();

    public static void executeGlobal(Runnable task) {
        globalExecutor.execute(task);
    }
}
