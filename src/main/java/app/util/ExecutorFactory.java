package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executors whose threads carry the caller's name, so a stuck worker can be told apart in a
 * thread dump.
 */
public final class ExecutorFactory {

    /**
     * Grows as work comes in and reuses idle threads.
     */
    public static ExecutorService create(String name) {
        return Executors.newCachedThreadPool(threadFactory(name));
    }

    public static ExecutorService create(int threads, String name) {
        return newFixedThreadPool(threads, name);
    }

    public static ExecutorService newExecutor(int threads, String name) {
        return newFixedThreadPool(threads, name);
    }

    public static ExecutorService newFixedThreadPool(int threads, String name) {
        return Executors.newFixedThreadPool(threads, threadFactory(name));
    }

    private static ThreadFactory threadFactory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            // Workers never keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        };
    }
}
