package daemon.connection;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

import daemon.connection.ConnectionManager.ConnectionType;

public abstract class BaseDaemonService {

    public DaemonBinder binder;
    public ConnectionListener listener;
    public Application application;

    public BaseDaemonService(Application application) {
        this.application = application;
        initBinder();
    }

    public final void initBinder() {
        binder = new DaemonBinder();
        binder.setCallback(new DaemonBinder.BinderCallback() {
            @Override
            public int stop() {
                stopFromBinder(BaseDaemonService.this);
                stopDaemonService();
                return 0;
            }

            @Override
            public ConnectionType getConnectionType() {
                ConnectionType type = queryConnectionType(BaseDaemonService.this);
                return type;
            }

            @Override
            public boolean isConnected() {
                return isConnectedState(BaseDaemonService.this);
            }

        });
    }

    public abstract ConnectionType getConnectionTypeAbstract();

    public abstract int runServerAbstract();

    public abstract void stopDaemon();

    public abstract boolean isConnectedAbstract();

    public Binder getBinder() {
        return binder;
    }

    public interface ConnectionListener {
        public void onConnectionChanged(ConnectionType type, String message);
    }

    /**
     * @param status connection state extra (0 when a session starts, 3 when the daemon stops)
     */
    public void sendConnectionChangedBroadcast(int status, ConnectionType type) {
        Intent intent = new Intent();
        intent.putExtra("com.mobilego.mobile.connection_state", status);
        intent.putExtra("com.mobilego.mobile.connection_mode", type.ordinal());
        intent.setAction("com.mobilego.mobile.action.connect");
        application.sendBroadcast(intent);
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public final ConnectionType queryConnectionTypeInternal() {
        return getConnectionTypeAbstract();
    }

    public final void stopInternal() {
        stopDaemon();
    }

    public final boolean isConnectedInternal() {
        return isConnectedAbstract();
    }

    public static ConnectionType queryConnectionType(BaseDaemonService service) {
        return service.queryConnectionTypeInternal();
    }

    public static boolean isConnectedState(BaseDaemonService service) {
        return service.isConnectedInternal();
    }

    public static void stopFromBinder(BaseDaemonService service) {
        service.stopInternal();
    }

    public void stopDaemonService() {
        Intent serviceIntent = new Intent("com.cydalin.mobilego.daemon_service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            serviceIntent.setPackage(application.getPackageName());
        }
        application.stopService(serviceIntent);
    }
}
