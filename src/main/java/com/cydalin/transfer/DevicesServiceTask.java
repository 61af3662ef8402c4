package com.cydalin.transfer;

import android.content.Context;
import android.os.Build;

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
import app.remote.task.TaskExecutor;

import java.io.File;
import java.util.ArrayList;

import l.d.b.b.a;
import l.d.b.b.h_2;
import l.d.e.b_2;

public class DevicesServiceTask extends Task {

    public static AppApiServer webServer;
    public static TransferHttpServer uploadServer;
    public static b_2 downloadServer;
    public static WebSocketServer webSocket;
    public static ServerEventListener eventListener;
    public static Context context;

    public DevicesServiceTask(TaskExecutor executor, Class cls) {
        super(executor, cls);
    }

    public static void setEventListener(ServerEventListener eventListener) {
        DevicesServiceTask.eventListener = eventListener;
    }

    public boolean sendMessage(String message) {
        if (webSocket == null) return false;
        return webSocket.sendMessage(message);
    }

    public static ServerInfo serverInfo = new ServerInfo();

    public void startServices() {
        serverInfo.Name = Build.MANUFACTURER + " " + Build.MODEL;
        serverInfo.UUID = DevicesHelper.getDevicesUUID(context);
        try {
            if (webServer == null || !webServer.k()) {
                webServer = new AppApiServer(context, 5376);
                webServer.r(10 * 1000);
                serverInfo.Services.put(ServiceType.WebInfo, 5376);
            }
            if (uploadServer == null || !uploadServer.k()) {
                uploadServer = new TransferHttpServer(8196);
                uploadServer.r(10 * 60 * 1000);
                serverInfo.Services.put(ServiceType.FileUpload, 8196);
            }
            if (downloadServer == null || !downloadServer.k()) {
                downloadServer = new b_2(null, 7544, new ArrayList<File>() {{add(new File("/"));add(new File("/sdcard"));}}, false);
                downloadServer.r(10 * 60 * 1000);
                serverInfo.Services.put(ServiceType.FileDownload, 7544);
            }

            if(webSocket == null || !webSocket.k()){
                webSocket = new WebSocketServer(6728,FileConstants.DEFAULT_PATH);
                webSocket.setTaskEventListener(new TaskEventListener() {
                    @Override
                    public void onRequest(h_2 request) {
                        if (eventListener != null) eventListener.onError(request.g());
                    }

                    @Override
                    public void onFileReceived(a file,String message,boolean lastQueue) {
                        if (eventListener != null) eventListener.onMessage(message);
                    }

                    @Override
                    public void onOpen() {
                        if (eventListener != null) eventListener.onOpen();
                    }
                });
                webSocket.r(60 * 1000);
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
