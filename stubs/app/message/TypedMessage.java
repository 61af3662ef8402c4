/*
 * Stand-in: a notify payload: what happened to which kind of record of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; the
 * dispatcher only fills these
 */
package app.message;

import app.calendar.sync.SyncModels;

public class TypedMessage extends TextMessage {

    public ActionType action;
    public SyncModels messageType;

    public void setAction(ActionType action) {
        this.action = action;
    }

    public void setMessageType(SyncModels messageType) {
        this.messageType = messageType;
    }
}
