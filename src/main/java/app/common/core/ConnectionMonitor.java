package app.common.core;

import android.content.Context;
import android.content.Intent;

import com.cydalin.mobilego.DaemonService;

import daemon.connection.ConnectionManager;
import device.scan.DaemonBinderProxy;

/**
 * Watches the desktop connection through the daemon service's binder: whether a computer is
 * connected, over which link, and ends the connection on request.
 */
public class ConnectionMonitor extends DaemonBinderProxy {

    public boolean bound;

    public ConnectionMonitor(Context context) {
        super(context);
    }

    /** Binds to the daemon service once it runs; the screen starts the service itself. */
    public void start() {
        bound = context.bindService(new Intent(context, DaemonService.class), serviceConnection, 0);
    }

    public boolean isConnected() {
        return isAlive();
    }

    public ConnectionManager.ConnectionType getMode() {
        return queryState();
    }

    /** The binder's code 2 stops the daemon's connection. */
    public void disconnect() {
        ping();
    }

    public void release() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        binder = null;
    }
}
