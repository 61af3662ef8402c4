package lib.core.transfer.server;

import android.content.Context;

import lib.core.transfer.storage.TransferManager;
import web.files.FileWebHandler;
import web.files.RequestHandler;

import httpd.HttpServer;

/**
 * The phone's file web server: a browser on the same network lists, downloads and uploads the
 * phone's files through the file web handler, which also hands out the page itself.
 */
public class FileTransferServer extends HttpServer {

    /** The application; the screen sets it before it makes a server. */
    public static Context context;

    public FileWebHandler handler;
    public RequestHandler.SessionFactory sessionFactory;
    /** The address the screen shows, where a browser finds this server. */
    public String host;

    public FileTransferServer(int port) {
        super(port);
    }

    public void configure(ServerSettings settings) {
        handler = new FileWebHandler(0);
        handler.setRootDir(settings.rootDir);
        handler.setListener(TransferManager.instance);
        sessionFactory = settings.sessionFactory;
    }

    /** The screen that asks the user when the media store wants consent for a deletion. */
    public void attach(TransferManager.Callbacks.UserActionRequester requester) {
        TransferManager.instance.requester = requester;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public Response serve(IHTTPSession session) {
        RequestHandler.Session files = sessionFactory.create();
        try {
            return handler.serve(new RequestHandler.Request(session, files));
        } finally {
            files.clear();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (TransferManager.instance != null) {
            TransferManager.instance.requester = null;
        }
    }
}
