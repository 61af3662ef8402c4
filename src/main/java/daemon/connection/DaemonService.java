package daemon.connection;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.cydalin.mobilego.daemon.target.android.FileManager;

import daemon.connection.ConnectionManager.ConnectionType;
import app.channel.TcpServer;
import daemon.connection.log.Logger;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as a MobileGo local service.
 */
public class DaemonService extends BaseDaemonService {

    public final List<DaemonConnection> sessions;
    public final Application application2;
    public boolean stopped = false;
    public TcpServer socketServer;
    public PowerManager.WakeLock wakeLock;

    public DaemonService(Application application) {
        super(application);
        this.application2 = application;
        sessions = new ArrayList<DaemonConnection>();
    }

    @Override
    public synchronized void stopDaemon() {
        closeSocketServer();
        if (FileManager.pathList != null && FileManager.pathList.size() > 0) {
            for (File file : FileManager.pathList) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        try {
            int count = sessions.size();
            for (int i = 0; i < count; i++) {
                DaemonConnection session = sessions.get(i);
                session.close();
            }
            sessions.clear();
        } catch (Exception e) {
            // ignored
        }
        if (!stopped) {
            sendConnectionChangedBroadcast(3, ConnectionManager.ConnectionType.unknown);
        }
        stopped = true;
    }

    @Override
    public synchronized ConnectionType getConnectionTypeAbstract() {
        int count = sessions.size();
        for (int i = 0; i < count; i++) {
            if (sessions.get(i).isTransportActive()) {
                return sessions.get(i).getConnectionType();
            }
        }
        return ConnectionType.unknown;
    }

    @Override
    public synchronized boolean isConnectedAbstract() {
        int count = sessions.size();
        for (int i = 0; i < count; i++) {
            if (sessions.get(i).isTransportActive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int runServerAbstract() {
        socketServer = new TcpServer(7767);
        while (true) {
            Socket socket = socketServer.acceptSocket();
            if (socket != null) {
                int ret = createSession(socket);
                if (ret == 0) {
                    // session created
                } else {
                    // session could not be created
                }
            } else {
                if (socketServer.hasFailed()) {
                    closeSocketServer();
                    break;
                }
            }
        }
        return 0;
    }

    public final void closeSocketServer() {
        if (socketServer != null) {
            socketServer.closeServer();
        }
    }

    public final synchronized int createSession(Socket socket) {
        DaemonConnection session = new DaemonConnection(application);
        attachListener(session);
        int status = session.start(socket);
        if (status == 0) {
            if (listener != null) {
                listener.onConnectionChanged(session.getConnectionType(), null);
            }
            sessions.add(session);
        } else {
            session.close();
        }
        return status;
    }

    public synchronized void onSessionEnd(DaemonConnection session) {
        sessions.remove(session);
        if (sessions.size() == 0) {
            stopDaemon();
            stopDaemonService();
        }
    }

    public final void attachListener(DaemonConnection session) {
        session.setSessionListener(new DaemonConnection.SessionListener() {
            @Override
            public void onSessionStarted(String dataType) {
                sendConnectionChangedBroadcast(0, ConnectionManager.ConnectionType.fromString(dataType));
                setWakeLockEnabled(DaemonService.this, true);
            }

            @Override
            public void onSessionEnded(DaemonConnection session) {
                setWakeLockEnabled(DaemonService.this, false);
                onSessionEnd(session);
            }
        });
    }

    public static void setWakeLockEnabled(DaemonService service, boolean enabled) {
        service.applyWakeLock(enabled);
    }

    public final void applyWakeLock(boolean enabled) {
        if (enabled) {
            Logger.f("DaemonService:enable power wake lock");
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) application2.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock2 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mobilego_power_lock");
                if (!wakeLock2.isHeld()) {
                    wakeLock2.acquire(600000);
                }
                this.wakeLock = wakeLock2;
            }
        } else {
            Logger.f("DaemonService:disenable power wake lock");
            try {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
                // Cleared also when the lock's timeout has let it go, so the next session takes a new one.
                wakeLock = null;
            } catch (Exception e) {
            }
        }
    }
}
