/*
 * Stand-in: the base of the command handlers the dispatcher registers of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; a
 * handler here handles no command: send answers false, so the dispatcher reports the command
 * unsupported
 */
package app.message;

import android.content.Context;

import app.root.RequestDispatcher;

public class MessageChannel {

    public final Context context;
    public RequestDispatcher listener;

    public MessageChannel(Context context) {
        this.context = context;
    }

    public void addListener(RequestDispatcher listener) {
        this.listener = listener;
    }

    /**
     * True when this handler took the command.
     */
    public boolean send(Message2 request) {
        return false;
    }

    public void close() {
        listener = null;
    }
}
