/*
 * Stand-in: the handler between the desktop program's command channel and the phone's dispatcher
 * (the program on a computer that commands the phone through app.root.RequestDispatcher). That
 * protocol is not rebuilt: the computer's first line names the connection (USB or WiFi) and starts
 * the session; its commands are not parsed; a closed channel ends the session.
 */
package daemon.connection.handler;

import app.root.RequestDispatcher;

public class ChannelHandler {

    public final RequestDispatcher dispatcher;
    public boolean started;

    public ChannelHandler(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onLine(String line) {
        if (!started) {
            started = true;
            dispatcher.notifyConnectionEvent(line.trim(), null);
        }
    }

    public void onClosed() {
        dispatcher.notifyStop();
    }
}
