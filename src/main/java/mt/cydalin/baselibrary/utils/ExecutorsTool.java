package mt.cydalin.baselibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pools of the copy and parse steps: mExecute grows with the tasks, fixedThreadPool keeps the
 * parallel decrypt work to a few threads.
 */
public class ExecutorsTool {

    public static final ExecutorService mExecute = Executors.newCachedThreadPool();

    public static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);
}
