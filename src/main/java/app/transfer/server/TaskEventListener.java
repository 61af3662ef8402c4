package app.transfer.server;

import l.d.b.b.h_2;

public interface TaskEventListener {
    void onOpen();

    void onRequest(h_2 messageEvent);

    void onFileReceived(l.d.b.b.a messageEvent, String currentClientId, boolean isErrorOccurred);
}
