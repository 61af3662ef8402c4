/*
 * Stand-in: the header of a list answer of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; it carries nothing
 */
package app.message;

public class MessageHeader {
}
