/*
 * Bound service that keeps tasks by integer id for clients in other processes. Every bind returns
 * the same RemoteTaskBinder, and each of its methods that touches the tasks map takes one private
 * lock first. A client calls createTask to get an id, then uses that id to start, pause, resume or
 * stop the task, or to attach or detach a listener. Calls with an unknown id do nothing, except
 * start, which returns -1.
 */
package com.prirara.remotetask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RemoteTaskService extends Service {
    public final String TAG = RemoteTaskService.class.getSimpleName();
    public RemoteTaskService.RemoteTaskBinder binder = new RemoteTaskService.RemoteTaskBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public class RemoteTaskBinder extends RemoteTask.RemoteTaskStub {
        /**
         * Starts at -1 so the first task gets id 0; ids only grow and are not reused after stop
         * removes a task.
         */
        public volatile Integer lastTaskId = -1;
        public Map<Integer, Task> tasks = new HashMap();
        private final Object lock = new Object();

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public int createTask(Task task) throws RemoteException {
            synchronized(this.lock) {
                // Only a task read from a parcel comes without a payload; it cannot run unless rebuilt.
                boolean parcelled = task.payload == null;
                this.lastTaskId = this.lastTaskId + 1;
                // A task that rebuilds is replaced by the new instance; if rebuilding fails but
                // the task still has its payload, the received object is stored as is.
                Task newTask = task.rebuildTask();
                if (newTask != null) {
                    task = newTask;
                } else if (parcelled) {
                    throw new RemoteException("Task not rebuilt: " + task.taskClass);
                }

                ((Task)task).setTaskId(this.lastTaskId);
                // The id is set on the stored object before it enters the map, so its getTaskId
                // matches its key.
                this.tasks.put(this.lastTaskId, task);
                Log.i(RemoteTaskService.this.TAG, "createTask: " + this.lastTaskId);
                return this.lastTaskId;
            }
        }

        @Override
        public void pause(int taskId) {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    this.tasks.get(taskId).pause();
                }

            }
        }

        @Override
        public void registerListener(int taskId, RemoteTaskListener listener) throws RemoteException {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    this.tasks.get(taskId).registerListener(listener);
                }

            }
        }

        @Override
        public void resume(int taskId) {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    this.tasks.get(taskId).resume();
                }

            }
        }

        @Override
        public int start(int taskId) {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    // start2 creates a thread only on its first call, so starting an id twice
                    // returns 1 without running the task twice.
                    this.tasks.get(taskId).start2();
                    return 1;
                } else {
                    return -1;
                }
            }
        }

        @Override
        public void stop(int taskId, boolean exitProcess) {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    this.tasks.get(taskId).stop(exitProcess);
                    // Removing the task after telling it to stop means later calls with this id
                    // find nothing.
                    this.tasks.remove(taskId);
                }
            }

            // Shut down the whole service process when asked to.
            if (exitProcess) {
                // This runs outside the lock and whether or not taskId was found; System.exit(0)
                // ends the process right after stopSelf is requested.
                RemoteTaskService.this.stopSelf();
                System.exit(0);
            }

        }

        @Override
        public void unregisterListener(int taskId) {
            synchronized(this.lock) {
                if (this.tasks.containsKey(taskId)) {
                    this.tasks.get(taskId).unregisterListener();
                }

            }
        }
    }
}
