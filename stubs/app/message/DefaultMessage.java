/*
 * Stand-in: a message the dispatcher builds of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; it adds nothing to its base
 */
package app.message;

public class DefaultMessage extends Message2 {
}
