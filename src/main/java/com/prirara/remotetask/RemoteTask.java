package com.prirara.remotetask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a bound RemoteTaskService offers: it keeps tasks by the id createTask hands out, and runs,
 * pauses and stops them; a registered listener receives the messages a task sends.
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

    abstract class RemoteTaskStub extends Binder implements RemoteTask {
        public static final String DESCRIPTOR = "com.prirara.remotetask.IRemoteTask";

        public RemoteTaskStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The services run in the app's own process, so the binder a client gets is the service's
         * own stub.
         */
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
