package lib.core.transfer.server;

import app.storage.FileManager2;
import web.files.RequestHandler;
import web.files.TempFileFactory;

/**
 * What the file web server serves: the folder it shows a browser (the root of the phone's shared
 * storage) and the files each request saves into.
 */
public class ServerSettings {

    public String rootDir = new FileManager2(FileTransferServer.context).getRootPath();

    public RequestHandler.SessionFactory sessionFactory = new TempFileFactory();
}
