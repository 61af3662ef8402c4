/*
 * Stand-in: an answer message of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; it adds nothing to its base
 */
package app.message;

public class PlainMessage extends DefaultMessage {
}
