package daemon.connection;

import android.app.Application;

import daemon.connection.ConnectionManager.ConnectionType;
import app.channel.CmdChannel;
import daemon.connection.handler.ChannelHandler;
import daemon.connection.log.Logger;
import app.root.RequestDispatcher;
import app.message.Message2;

import java.net.Socket;

public class DaemonConnection {
    public final RequestDispatcher dispatcher;
    public final CmdChannel transport;
    public ConnectionType connectionType = ConnectionType.unknown;
    public SessionListener sessionListener;

    public DaemonConnection(Application application) {
        dispatcher = new RequestDispatcher(application);
        ChannelHandler handler = new ChannelHandler(dispatcher);
        transport = new CmdChannel(handler);
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void close() {
        Logger.f("MobileGoDaemonConnection::close");
        transport.endSession();
        transport.stopConnection();
        dispatcher.closeHandlers();
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public int start(Socket socket) {
        dispatcher.ensureHandlers();
        dispatcher.setListener(new RequestDispatcher.DispatcherListener() {

            @Override
            public void onMessage(Message2 message) {
                DaemonConnection.getTransport(DaemonConnection.this).sendCmd(message);
            }

            @Override
            public void onClose() {
                DaemonConnection.this.close();
                if (getSessionListener(DaemonConnection.this) != null) {
                    getSessionListener(DaemonConnection.this).onSessionEnded(DaemonConnection.this);
                }
            }

            @Override
            public void onConnectionEvent(String dataType, String param) {
                setConnectionType(DaemonConnection.this, ConnectionType.fromString(dataType));
                if (DaemonConnection.getTransport(DaemonConnection.this).beginSession() < 0) {
                    Logger.b("MobileGoDaemon::init, startSession() failed. ");
                } else {
                    if (getSessionListener(DaemonConnection.this) != null) {
                        getSessionListener(DaemonConnection.this).onSessionStarted(dataType);
                    }
                }
            }
        });
        int status = transport.startConnection(socket);
        return status;
    }

    public boolean isTransportActive() {
        return transport.isRunning();
    }

    public static ConnectionType setConnectionType(DaemonConnection session, ConnectionType connectionType) {
        session.connectionType = connectionType;
        return connectionType;
    }

    public static CmdChannel getTransport(DaemonConnection session) {
        return session.transport;
    }

    public static SessionListener getSessionListener(DaemonConnection session) {
        return session.sessionListener;
    }

    public interface SessionListener {
        public void onSessionStarted(String dataType);

        public void onSessionEnded(DaemonConnection session);
    }
}
