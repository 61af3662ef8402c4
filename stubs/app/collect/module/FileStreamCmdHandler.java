/*
 * Stand-in: a command handler of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; this one handles no command,
 * so the dispatcher answers every command it is offered as unsupported
 */
package app.collect.module;

import android.content.Context;

import app.message.MessageChannel;

public class FileStreamCmdHandler extends MessageChannel {

    public FileStreamCmdHandler(Context context) {
        super(context);
    }
}
