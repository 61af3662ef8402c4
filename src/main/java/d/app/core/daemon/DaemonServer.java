package d.app.core.daemon;

import android.app.Application;

import daemon.connection.DaemonService;

/**
 * The daemon server the tool suite's DaemonService hosts: the desktop daemon of daemon.connection.
 */
public class DaemonServer extends DaemonService {

    public DaemonServer(Application application) {
        super(application);
    }
}
