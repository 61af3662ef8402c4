package com.prirara.remotetask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls a client makes on RemoteTaskService's binder: each task is created once, gets an id,
 * and is then started, paused, resumed, listened to and stopped by that id.
 */
public interface RemoteTask extends IInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    int createTask(Task task) throws RemoteException;

    void pause(int taskId) throws RemoteException;

    void registerListener(int taskId, RemoteTaskListener listener) throws RemoteException;

    void resume(int taskId) throws RemoteException;

    int start(int taskId) throws RemoteException;

    void stop(int taskId, boolean exitProcess) throws RemoteException;

    void unregisterListener(int taskId) throws RemoteException;

    public abstract static class RemoteTaskStub extends Binder implements RemoteTask {
        public static final String DESCRIPTOR = "com.prirara.remotetask.IRemoteTask";

        public RemoteTaskStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        // The tasks are handed over as objects, so the service runs in the caller's process and
        // its binder is always the local one.
        public static RemoteTask asInterface(IBinder object) {
            if (object == null) {
                return null;
            }
            return (RemoteTask) object.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
