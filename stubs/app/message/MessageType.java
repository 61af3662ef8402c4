/*
 * Stand-in: the kind of a message of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; only the kinds the dispatcher sends are here
 */
package app.message;

public enum MessageType {
    error, notify, response
}
