/*
 * Stand-in: the media list command handlers (pictures, audio, video) of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; they handle
 * no command, so the dispatcher answers every command it is offered as unsupported
 */
package app.collect.module;

import android.content.Context;

import app.message.MessageChannel;

public class MediaListCmd {

    public static class ImageListCmd extends MessageChannel {

        public ImageListCmd(Context context) {
            super(context);
        }
    }

    public static class AudioListCmd extends MessageChannel {

        public AudioListCmd(Context context) {
            super(context);
        }
    }

    public static class VideoListCmd extends MessageChannel {

        public VideoListCmd(Context context) {
            super(context);
        }
    }
}
