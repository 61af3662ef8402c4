/*
 * Wraps a remote IBinder that arrives through serviceConnection and sends fixed-code transactions
 * to it. Each query gets an empty request parcel and an empty reply parcel, calls doTransact with
 * its code (1 for state, 2 for ping, 3 for liveness), reads the reply, and recycles both parcels
 * in finally. Until the service connects, or after it disconnects, binder is null, so queryState
 * gives unknown, isAlive gives false and ping gives -1.
 */
package device.scan;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import daemon.connection.ConnectionManager;
import daemon.connection.log.Logger;

/**
 * 有 Binder 就用 Binder 去处理
 * */
public class DaemonBinderProxy {

  public final Context context;
  /**
   * Set and cleared only by the serviceConnection callbacks; doTransact treats null as no
   * connection.
   */
  public IBinder binder;

  public final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Logger.info("DaemonBinderProxy::onServiceConnected");
      binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Logger.info("DaemonBinderProxy::onServiceDisconnected");
      binder = null;
    }
  };

  public DaemonBinderProxy(Context context) {
    this.context= context;
  }

  public void init(){
  }
  public void reset(){
  }

  // 成功返回 0，无 Binder 或调用失败返回 -1
  public final int doTransact(int code, Parcel data, Parcel reply) {
    if (binder == null) {
      Logger.warn("DaemonBinderProxy::doTranact, binder is null");
      return -1;
    }
    try {
      // Flag 0 makes this a two-way call that fills reply; transact returning false also maps to
      // -1.
      return binder.transact(code, data, reply, 0) ? 0 : -1;
    } catch (RemoteException e) {
      Logger.error("DaemonBinderProxy::doTranact", e);
    }
    return -1;
  }

  public ConnectionManager.ConnectionType queryState() {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // The reply's first int is used as a ConnectionType ordinal, e.g. 0 selects the first
      // constant.
      if (doTransact(1, data, reply) >= 0)
        return ConnectionManager.ConnectionType.values()[reply.readInt()];
      return ConnectionManager.ConnectionType.unknown;
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  public boolean isAlive(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // The reply is read only after a successful call, and any value other than 1 counts as not
      // alive.
      return doTransact(3, data, reply) >= 0
          && reply.readInt() == 1;
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  public int ping() {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      return doTransact(2, data, reply);
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
