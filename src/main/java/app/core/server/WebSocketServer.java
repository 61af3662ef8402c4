package app.core.server;

import java.io.IOException;

import app.transfer.server.TaskEventListener;
import fi.iki.elonen.NanoWSD;

/**
 * The phone's message channel to a connected computer: one WebSocket at a time on the given port.
 * Text frames from the computer go to the task listener; sendMessage pushes a task to the
 * computer.
 */
public class WebSocketServer extends NanoWSD {
    public final String savePath;
    public TaskEventListener taskEventListener;
    public volatile Socket socket;

    public WebSocketServer(int port, String savePath) {
        super(port);
        this.savePath = savePath;
    }

    public void setTaskEventListener(TaskEventListener taskEventListener) {
        this.taskEventListener = taskEventListener;
    }

    public boolean isOpen() {
        Socket current = socket;
        return current != null && current.isOpen();
    }

    public boolean sendMessage(String message) {
        Socket current = socket;
        if (current == null || !current.isOpen()) {
            return false;
        }
        try {
            current.send(message);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Socket(handshake);
    }

    public class Socket extends WebSocket {
        public Socket(IHTTPSession handshakeRequest) {
            super(handshakeRequest);
        }

        @Override
        protected void onOpen() {
            socket = this;
            if (taskEventListener != null) {
                taskEventListener.onOpen();
            }
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            if (socket == this) {
                socket = null;
            }
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            if (taskEventListener == null) {
                return;
            }
            // Text frames carry the computer's tasks; any other frame is reported as a request
            // the phone does not take.
            if (message.getOpCode() == WebSocketFrame.OpCode.Text) {
                taskEventListener.onFileReceived(message, message.getTextPayload(), false);
            } else {
                taskEventListener.onRequest(message);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            exception.printStackTrace();
        }
    }
}
