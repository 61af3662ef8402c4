package app.transfer.server;

import fi.iki.elonen.NanoWSD.WebSocketFrame;

public interface TaskEventListener {
    void onOpen();

    void onRequest(WebSocketFrame messageEvent);

    void onFileReceived(WebSocketFrame messageEvent, String currentClientId, boolean isErrorOccurred);
}
