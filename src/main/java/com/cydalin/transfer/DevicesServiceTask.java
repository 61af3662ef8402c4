/*
 * Starts up to four local servers on fixed ports and records in the shared serverInfo which ports
 * came up. Each server is held in a static field, so every instance shares them. The static
 * context must be assigned before startServices, which uses it for the device UUID and the web
 * info server. WebSocket events are forwarded to the static eventListener, and sendMessage and
 * isWebSocketOpen read that same socket.
 */
package com.cydalin.transfer;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.prirara.remotetask.Task;
import com.cydalin.transfer.bean.DevicesHelper;
import com.cydalin.transfer.bean.ServerInfo;
import com.cydalin.transfer.bean.ServiceType;

import app.transfer.server.AppApiServer;
import app.transfer.server.ServerEventListener;
import app.transfer.server.TaskEventListener;
import app.transfer.server.TransferHttpServer;
import app.core.server.WebSocketServer;
import app.remote.file.FileConstants;
import fi.iki.elonen.NanoWSD.WebSocketFrame;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.util.ArrayList;

import tasks.TaskListener;

public class DevicesServiceTask extends Task {

    public static AppApiServer webServer;
    public static TransferHttpServer uploadServer;
    public static SimpleWebServer downloadServer;
    public static WebSocketServer webSocket;
    public static ServerEventListener eventListener;
    public static Context context;

    public DevicesServiceTask(TaskListener executor, Class cls) {
        super(executor, cls);
    }

    public static void setEventListener(ServerEventListener eventListener) {
        DevicesServiceTask.eventListener = eventListener;
    }

    /**
     * Returns false when no socket has been created yet; otherwise it returns the socket's own
     * result.
     */
    public boolean sendMessage(String message) {
        if (webSocket == null) return false;
        return webSocket.sendMessage(message);
    }

    public static ServerInfo serverInfo = new ServerInfo();

    /**
     * Each server is created only when absent or no longer alive, so repeated calls keep running
     * servers. Each sits in its own try block, so one failure does not stop the rest. A port is
     * put in serverInfo.Services only after start returns, so a server that failed to start is
     * left out of the map.
     */
    public void startServices() {
        serverInfo.Name = Build.MANUFACTURER + " " + Build.MODEL;
        serverInfo.UUID = DevicesHelper.getDevicesUUID(context);
        try {
            if (webServer == null || !webServer.isAlive()) {
                webServer = new AppApiServer(context, 5376);
                // The timeout argument is 10 * 1000 = 10,000 ms. The upload and download servers
                // get 10 * 60 * 1000 = 600,000 ms, and the socket gets 60,000 ms.
                webServer.start(10 * 1000);
                serverInfo.Services.put(ServiceType.WebInfo, 5376);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (uploadServer == null || !uploadServer.isAlive()) {
                uploadServer = new TransferHttpServer(8196);
                uploadServer.start(10 * 60 * 1000);
                serverInfo.Services.put(ServiceType.FileUpload, 8196);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (downloadServer == null || !downloadServer.isAlive()) {
                // No host name is given, the served roots are the filesystem root and external
                // storage, and quiet is false.
                downloadServer = new SimpleWebServer(null, 7544, new ArrayList<File>() {{add(new File("/"));add(Environment.getExternalStorageDirectory());}}, false);
                downloadServer.start(10 * 60 * 1000);
                serverInfo.Services.put(ServiceType.FileDownload, 7544);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(webSocket == null || !webSocket.isAlive()){
                webSocket = new WebSocketServer(6728,FileConstants.DEFAULT_PATH);
                webSocket.setTaskEventListener(new TaskEventListener() {
                    @Override
                    public void onRequest(WebSocketFrame request) {
                        // Each callback checks eventListener on every event, since it starts null
                        // and setEventListener can replace it between events.
                        if (eventListener != null) eventListener.onError(request.getTextPayload());
                    }

                    @Override
                    public void onFileReceived(WebSocketFrame file,String message,boolean lastQueue) {
                        if (eventListener != null) eventListener.onMessage(message);
                    }

                    @Override
                    public void onOpen() {
                        if (eventListener != null) eventListener.onOpen();
                    }
                });
                webSocket.start(60 * 1000);
                serverInfo.Services.put(ServiceType.WebSocket, 6728);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWebSocketOpen() {
        if (webSocket == null) return false;
        return webSocket.isOpen();
    }
}
