package com.cydalin.transmore.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A load run off the main thread: onPreExecute first on the caller's thread, loadTasks on the
 * executor, then onTasksLoaded with its result on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onPreExecute();

    public abstract Result loadTasks(Params... params);

    public abstract void onTasksLoaded(Result result);

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        onPreExecute();
        executor.execute(() -> {
            Result result = loadTasks(params);
            MAIN.post(() -> onTasksLoaded(result));
        });
        return this;
    }
}
