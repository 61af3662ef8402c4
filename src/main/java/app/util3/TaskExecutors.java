package app.util3;

import java.util.concurrent.ExecutorService;

import app.util.ExecutorFactory;

/**
 * The app's shared worker pool for database and file jobs.
 */
public final class TaskExecutors {
    private static final ExecutorService global = ExecutorFactory.create("global");

    public static void executeGlobal(Runnable runnable) {
        global.execute(runnable);
    }
}
