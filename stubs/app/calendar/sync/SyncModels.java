/*
 * Stand-in: the record kind a notify or response names of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; no kind is named by the
 * code that runs
 */
package app.calendar.sync;

public enum SyncModels {
}
