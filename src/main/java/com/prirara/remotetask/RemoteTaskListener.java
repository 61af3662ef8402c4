/*
 * Binder interface with one call, onMessage, that carries a Message between processes. The stub
 * runs on the receiving side: onTransact unpacks transaction code 1 into a Message, calls
 * onMessage and writes the possibly changed Message into the reply. The proxy runs on the calling
 * side: it writes the interface token and the Message and then transacts code 1. It then copies
 * the reply back into the same Message object, so the argument travels both in and out.
 */
package com.prirara.remotetask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteTaskListener extends IInterface {
    void onMessage(Message message) throws RemoteException;

    public abstract static class RemoteTaskListenerStub extends Binder implements RemoteTaskListener {
        public RemoteTaskListenerStub() {
            this.attachInterface((IInterface)this, "com.prirara.remotetask.IRemoteTaskListener");
        }

        /**
         * A null binder gives null; a binder that already implements the interface in this process
         * is returned as is, and any other binder is wrapped in a new proxy.
         */
        public static RemoteTaskListener asInterface(IBinder object) {
            if (object == null) {
                return null;
            } else {
                IInterface iin = object.queryLocalInterface("com.prirara.remotetask.IRemoteTaskListener");
                return (RemoteTaskListener)(iin != null && iin instanceof RemoteTaskListener ? (RemoteTaskListener)iin : new RemoteTaskListenerProxy(object));
            }
        }

        public static RemoteTaskListener getDefaultImpl() {
            return RemoteTaskListenerProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // For this code the stub answers with its descriptor string instead of deferring
                // to Binder.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString("com.prirara.remotetask.IRemoteTaskListener");
                return true;
            }

            data.enforceInterface("com.prirara.remotetask.IRemoteTaskListener");
            Message msg;
            // A leading 0 means the caller sent a null Message; any other value means a parcelled
            // Message follows.
            if (data.readInt() != 0) {
                msg = Message.CREATOR.createFromParcel(data);
            } else {
                msg = null;
            }

            this.onMessage(msg);
            reply.writeNoException();
            // Writing the Message back after onMessage is what lets changes made by the receiver
            // reach the caller's object through the proxy.
            if (msg != null) {
                reply.writeInt(1);
                msg.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }

            return true;
        }

        public static class RemoteTaskListenerProxy implements RemoteTaskListener {
            public static RemoteTaskListener defaultImpl;
            public IBinder remote;

            public RemoteTaskListenerProxy(IBinder object) {
                this.remote = object;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onMessage(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.prirara.remotetask.IRemoteTaskListener");
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If the transaction is not handled and a default implementation is set, the
                    // call goes to it locally and the reply is never read; the finally block still
                    // recycles both parcels.
                    if (!this.remote.transact(1, data, reply, 0) && RemoteTaskListenerStub.getDefaultImpl() != null) {
                        RemoteTaskListenerStub.getDefaultImpl().onMessage(msg);
                        return;
                    }
                    // readException rethrows an exception the stub reported; a nonzero flag then
                    // means an updated Message follows, and it overwrites msg's fields.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        msg.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
