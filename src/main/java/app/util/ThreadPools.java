/*
 * Holds two app-wide executors: a single-thread one, and one from ExecutorFactory named global.
 * execute posts work to the global one.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {


    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public static final ExecutorService globalExecutor = ExecutorFactory.create("global");

    public static void execute(Runnable command) {
        globalExecutor.execute(command);
    }


}
