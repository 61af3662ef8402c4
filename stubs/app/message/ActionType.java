/*
 * Stand-in: the action a notify reports of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; no action is named by the code
 * that runs
 */
package app.message;

public enum ActionType {
}
