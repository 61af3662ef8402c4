package daemon.connection;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import daemon.connection.ConnectionManager.ConnectionType;
import daemon.connection.log.Logger;

public class DaemonBinder extends Binder {

    public BinderCallback callback;

    public DaemonBinder() {
        super();
    }

    public void setCallback(BinderCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Logger.f("MogileGoDaemonBinder::onTransact, code: " + code);
        switch (code) {
            case 2: {
                Logger.f("MogileGoDaemonBinder::onTransact, stop connect");
                callback.stop();
            }
            break;
            case 1: {
                ConnectionType type = callback.getConnectionType();
                Logger.f("MogileGoDaemonBinder::onTransact, Mode:" + type.ordinal());
                reply.writeInt(type.ordinal());
            }
            break;
            case 3: {
                boolean isConnected = callback.isConnected();
                Logger.f("MogileGoDaemonBinder::onTransact, is connected:" + isConnected);
                reply.writeInt(isConnected ? 1 : 0);
            }
            break;
        }
        return true;
    }

    public interface BinderCallback {
        public ConnectionType getConnectionType();

        public boolean isConnected();

        public int stop();
    }
}
