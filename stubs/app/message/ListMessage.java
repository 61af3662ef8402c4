/*
 * Stand-in: an answer payload: body, header and record kinds of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; the dispatcher
 * only fills these
 */
package app.message;

import app.calendar.sync.SyncModels;

public class ListMessage extends TextMessage {

    public String body;
    public MessageHeader header;
    public SyncModels[] types;

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    public void setTypes(SyncModels[] types) {
        this.types = types;
    }
}
