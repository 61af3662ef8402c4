/*
 * Parcelable, Runnable unit of work whose thread passes itself to its payload's onTaskCompleted
 * once per second until stopped. Only the payload's Class and the task's Class cross a parcel, so
 * the receiving side calls rebuildTask to recreate both by reflection before the task can run.
 * pause, resume and stop change volatile flags under lock and signal condition, which the run loop
 * waits on while paused. start2 launches that loop on a new thread at most once.
 */
package com.prirara.remotetask;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import tasks.TaskListener;

public class Task<S extends TaskListener, T extends Task> implements Parcelable, Runnable {
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    public RemoteTaskListener.RemoteTaskListenerStub callback;
    /**
     * The initializer assigns lock before deriving condition from it; lock's own declaration has
     * no initializer, so this ReentrantLock is kept. Giving lock an initializer would replace it
     * with a lock unrelated to condition.
     */
    public Condition condition = (this.lock = new ReentrantLock()).newCondition();
    public final String tag = Task.class.getSimpleName();
    public int taskId = -1;
    public S payload;
    public Class taskClass;
    public Class payloadClass;
    public RemoteTaskListener listener;
    public Thread thread = null;
    public volatile boolean paused = false;
    public volatile boolean stopped = false;
    public Lock lock;

    public Task(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public Task(S payload, Class taskClass) {
        this.payload = payload;
        // The payload's runtime class is recorded for parcelling, so a null payload throws
        // NullPointerException here.
        this.payloadClass = payload.getClass();
        this.taskClass = taskClass;
    }

    public void accept(TaskListener listener) {
        // Hands the task itself, not the payload, to the listener's onTaskCompleted.
        listener.onTaskCompleted(this);
    }

    public RemoteTaskListener.RemoteTaskListenerStub getCallback() {
        return this.callback;
    }

    public Integer getTaskId() {
        return this.taskId;
    }

    public RemoteTaskListener getListener() {
        return this.listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void pause() {
        Log.i(this.tag, "pause: ");
        this.lock.lock();

        try {
            this.paused = true;
        } finally {
            this.lock.unlock();
        }

    }

    public void readFromParcel(Parcel parcel) {
        // Read order must match writeToParcel; taskId, payload and listener are not parcelled, so
        // a task built from a parcel has taskId -1 and a null payload until rebuilt.
        this.payloadClass = (Class) parcel.readSerializable();
        this.taskClass = (Class) parcel.readSerializable();
    }

    // Recreates the payload and the concrete task subclass from the parcelled classes.
    public Task rebuildTask() {
        Task task = null;

        try {
            if (this.payloadClass != null) {
                // The payload class must implement TaskListener and have a public no-argument
                // constructor; otherwise the exception is caught below and null is returned.
                if (!TaskListener.class.isAssignableFrom(this.payloadClass)) {
                    throw new IllegalArgumentException("Unexpected payload class: " + this.payloadClass.getName());
                }
                this.payload = (S) this.payloadClass.getConstructor().newInstance();
            }

            if (this.taskClass != null) {
                if (!Task.class.isAssignableFrom(this.taskClass)) {
                    throw new IllegalArgumentException("Unexpected task class: " + this.taskClass.getName());
                }
                Constructor creator = null;
                // The first public constructor with two parameters is taken and called as
                // (payload, taskClass); if there is none, creator stays null, the next line throws
                // and the catch returns null.
                for (Constructor candidate : this.taskClass.getConstructors()) {
                    if (candidate.getParameterTypes().length == 2) {
                        creator = candidate;
                        break;
                    }
                }
                creator.setAccessible(true);
                task = (Task) creator.newInstance(this.payload, this.taskClass);
            }

            Log.i(this.tag, "rebuildTask: OK");
        } catch (Exception error) {
            Log.i(this.tag, "rebuildTask: error");
            error.printStackTrace();
        }

        return task;
    }

    public void registerListener(RemoteTaskListener listener) {
        (new StringBuilder()).append("regeistListener: ").append(Thread.currentThread().getId());
        // Replaces any earlier listener; unregisterListener clears it by setting null.
        this.listener = listener;
    }

    public void resume() {
        Log.i(this.tag, "resume: ");
        this.lock.lock();

        try {
            this.paused = false;
            // paused is cleared before signalling so that the woken loop, which re-checks paused,
            // leaves its wait.
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }

    }

    public void setCallback(RemoteTaskListener.RemoteTaskListenerStub callback) {
        this.callback = callback;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public int start2() {
        // Once a thread exists, later calls just return the id; the field is never cleared, so a
        // task whose loop has ended cannot be started again.
        if (this.thread != null) {
            return this.taskId;
        } else {
            this.thread = new Thread(this);
            this.thread.start();
            return this.taskId;
        }
    }

    public void stop(boolean exitProcess) {
        Log.i(this.tag, "stop: ");
        this.lock.lock();

        try {
            this.stopped = true;
            // signalAll wakes a paused loop so it can see stopped and return.
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }

    }

    public void unregisterListener() {
        this.listener = null;
    }

    @Override
    public void run() {
        try {
            while (true) {
                this.lock.lock();
                try {
                    // Both flags are re-checked after each wake-up, so a wake without resume or
                    // stop goes back to waiting.
                    while (this.paused && !this.stopped) {
                        this.condition.await();
                    }
                } finally {
                    this.lock.unlock();
                }

                // stopped is read after the lock is released; a stop that arrives during accept or
                // the sleep below takes effect at the next pass, up to about a second later.
                boolean condition = this.stopped;
                if (condition) {
                    return;
                }

                S payload = this.payload;
                this.accept(payload);
                // Any exception, including an interrupt during await or sleep, ends the loop
                // through the catch below.
                Thread.sleep(1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this.payloadClass);
        parcel.writeSerializable(this.taskClass);
    }
}
