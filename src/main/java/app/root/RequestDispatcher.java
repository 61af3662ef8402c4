package app.root;

import android.app.Application;
import android.content.Intent;

import app.message.ActionType;
import app.message.DefaultMessage;
import app.message.ListMessage;
import app.message.Message2;
import app.message.MessageChannel;
import app.message.MessageHeader;
import app.message.MessageType;
import app.message.PlainMessage;
import app.message.SystemMessage;
import app.message.TextMessage;
import app.message.TypedMessage;
import app.collect.module.CallHandler;
import app.collect.module.CallLogHandler;
import app.collect.module.CalendarHandler;
import daemon.connection.root.module.ClipboardHandler;
import app.collect.module.ContactGroupHandler;
import app.collect.module.ContactHandler;
import app.collect.module.DaemonHandler;
import app.collect.module.DaemonRootHandler;
import app.collect.module.DataMemberHandler;
import app.collect.module.DataType;
import app.collect.module.DeviceInfoHandler;
import app.collect.module.EventHandler;
import app.collect.module.FileCommandManager;
import app.collect.module.FileStreamCmdHandler;
import app.collect.module.FtpCmdHandler;
import app.collect.module.InstalledAppInfoCmd;
import app.collect.module.MediaListCmd;
import app.collect.module.MediaScanCmd;
import app.collect.module.MirrorCmd;
import app.collect.module.MobileGoImeCmdHandler;
import app.collect.module.NotifyCmd;
import app.collect.module.PcInfoCmd;
import app.collect.module.PlaylistCmd;
import daemon.connection.root.module.ServiceInfoHandler;
import app.collect.module.StorageInfoHandler;
import daemon.connection.root.module.SystemInfoHandler;
import app.collect.module.WallpaperHandler;
import app.calendar.sync.SyncModels;
import app.calendar.sync.provider.CacheClearer;
import app.boost.RootManager;

import java.util.ArrayList;

public class RequestDispatcher {

    public final Application application;

    public ArrayList<MessageChannel> handlers;

    public RootManager connectionHandler;

    public DispatcherListener listener;

    public CacheClearer transferHandler;

    public RequestDispatcher(Application application) {
        this.application = application;
        connectionHandler = new RootManager(application, this);
        transferHandler = new CacheClearer(application, this);
    }

    public void stopScreenRecord() {
        Intent intent = new Intent("com.cydalin.mirror.screenrecord.stop");
        application.sendBroadcast(intent);
    }

    public void closeHandlers() {
        if (handlers != null) {
            for (MessageChannel handler : handlers) {
                handler.close();
            }
            handlers.clear();
            handlers = null;
        }
    }

    public void dispatch(Message2 request) {
        if (handlers != null) {
            boolean handled = false;
            for (MessageChannel handler : handlers) {
                handled = handler.send(request);
                if (handled) {
                    break;
                }
            }
            if (!handled) {
                sendExceptionResponse(request, new UnsupportedOperationException("target type is unknow."));
            }
        }
    }

    public void notifyStop() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface DispatcherListener {
        public void onMessage(Message2 message);

        public void onClose();

        public void onConnectionEvent(String dataType, String param);
    }

    public final void registerHandlers() {
        Application application = this.application;
        handlers = new ArrayList<MessageChannel>();
        registerHandler(new ContactGroupHandler(application));
        registerHandler(new ContactHandler(application));
        registerHandler(new SystemInfoHandler(application));
        registerHandler(new ClipboardHandler(application));
        registerHandler(new EventHandler(application));
        registerHandler(new CalendarHandler(application));
        registerHandler(new PlaylistCmd(application));
        registerHandler(new FileCommandManager(application));
        registerHandler(new MediaListCmd.ImageListCmd(application));
        registerHandler(new MediaListCmd.AudioListCmd(application));
        registerHandler(new MediaListCmd.VideoListCmd(application));
        registerHandler(new MediaScanCmd(application));
        registerHandler(new InstalledAppInfoCmd(application));
        registerHandler(new ServiceInfoHandler(application));
        registerHandler(new DeviceInfoHandler(application));
        registerHandler(new DaemonHandler(application));
        registerHandler(new DaemonRootHandler(application));
        registerHandler(new StorageInfoHandler(application));
        registerHandler(new DataMemberHandler(application));
        registerHandler(new FtpCmdHandler(application));
        registerHandler(new PcInfoCmd(application));
        registerHandler(new CallLogHandler(application));
        registerHandler(new NotifyCmd(application));
        registerHandler(new CallHandler(application));
        registerHandler(new WallpaperHandler(application));
        registerHandler(new FileStreamCmdHandler(application));
        registerHandler(new MobileGoImeCmdHandler(application));
        registerHandler(new MirrorCmd(application));
    }

    public final void registerHandler(MessageChannel handler) {
        handler.addListener(this);
        handlers.add(handler);
    }

    public void ensureHandlers() {
        if (handlers == null) {
            registerHandlers();
        }
    }

    public void sendErrorResponse(Message2 request, int code, String message) {
        DefaultMessage response = new PlainMessage();
        response.setType(MessageType.error);
        response.setId(request.getId());

        TextMessage payload = new TextMessage();
        payload.setCategory(request.getPayload().getCategory());

        payload.setTitle(String.valueOf(code));
        payload.setContent(message);
        response.setPayload(payload);
        sendMessage(response);
    }

    public void sendExceptionResponse(Message2 request, Exception exception) {
        DefaultMessage response = new PlainMessage();
        response.setType(MessageType.error);
        response.setId(request.getId());

        TextMessage message = new TextMessage();
        message.setCategory(request.getPayload().getCategory());
        message.setContent(exception.getClass().getSimpleName() + ":" + exception.getMessage());
        response.setPayload(message);
        sendMessage(response);
    }

    public RootManager getConnectionHandler() {
        return connectionHandler;
    }

    public void setListener(DispatcherListener listener) {
        this.listener = listener;
    }

    public void notifyConnectionEvent(String dataType, String param) {
        if (listener != null) {
            listener.onConnectionEvent(dataType, param);
        }
    }

    public CacheClearer getTransferHandler() {
        return transferHandler;
    }

    public void sendNotify(ActionType type, DataType dataType, SyncModels messageType, String token) {
        DefaultMessage request = new SystemMessage();
        request.setType(MessageType.notify);
        if (token != null)
            request.setId(token);
        TypedMessage message = new TypedMessage();
        message.setAction(type);
        message.setCategory(dataType);
        message.setMessageType(messageType);
        request.setPayload(message);
        sendMessage(request);
    }

    public void sendResponse(Message2 request, DataType dataType, String content, MessageHeader header, SyncModels[] actions ) {
        DefaultMessage response = new PlainMessage();
        response.setType(MessageType.response);
        response.setId(request.getId());
        ListMessage payload = new ListMessage();
        if (dataType == null) {
            dataType = request.getPayload().getCategory();
        }
        payload.setCategory(dataType);
        if (content != null) {
            payload.setBody(content);
        }
        if (header != null) {
            payload.setHeader(header);
        }
        payload.setTypes(actions);
        response.setPayload(payload);
        sendMessage(response);
    }

    public synchronized void sendMessage(Message2 response) {
        if (listener != null)
            listener.onMessage(response);
    }
}
