/*
 * Stand-in: the data category a message is about of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; no category is named by the
 * code that runs
 */
package app.collect.module;

public enum DataType {
}
