package com.cydalin.cydalor.notification;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches WhatsApp's media folders and reports each file written or removed there to
 * KeepAliveHelper.
 */
public final class KeepAliveRegistry {
    public static final Companion Companion = new Companion();

    /**
     * The media folders, in the order of their file types 1 to 7 (see mediaType).
     */
    public static final String[] FOLDERS = {"WhatsApp Images", "WhatsApp Video", "WhatsApp Audio",
            "WhatsApp Voice Notes", "WhatsApp Documents", "WhatsApp Animated Gifs", "WhatsApp Stickers"};

    /**
     * Kept here so the observers are not collected while they watch.
     */
    static final List<FileObserver> observers = new ArrayList<>();
    static File mediaRoot;

    /**
     * The file type of a path by the media folder it lies in, from 1 for images to 7 for
     * stickers; 0 outside them.
     */
    public static int mediaType(String path) {
        for (int i = 0; i < FOLDERS.length; i++) {
            if (path.contains("/" + FOLDERS[i] + "/")) {
                return i + 1;
            }
        }
        return 0;
    }

    public static final class Companion {
        /**
         * From Android Q on WhatsApp keeps its media under Android/media.
         */
        public void init(Context context) {
            File storage = Environment.getExternalStorageDirectory();
            mediaRoot = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    ? new File(storage, "Android/media/com.whatsapp/WhatsApp/Media")
                    : new File(storage, "WhatsApp/Media");
        }

        public File getMediaRoot() {
            return mediaRoot;
        }

        /**
         * Starts one observer per existing media folder, and again after a restart of the
         * service: the previous ones are stopped first.
         */
        public void register(Context context) {
            synchronized (observers) {
                for (FileObserver observer : observers) {
                    observer.stopWatching();
                }
                observers.clear();
                if (mediaRoot == null) {
                    init(context);
                }
                for (String folder : FOLDERS) {
                    File dir = new File(mediaRoot, folder);
                    if (!dir.isDirectory()) {
                        continue;
                    }
                    FileObserver observer = new FileObserver(dir.getPath(),
                            FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.DELETE) {
                        @Override
                        public void onEvent(int event, String name) {
                            if (name == null) {
                                return;
                            }
                            String path = new File(dir, name).getPath();
                            if ((event & FileObserver.DELETE) != 0) {
                                KeepAliveHelper.getInstance().onFileRemoved(path, name);
                            } else {
                                KeepAliveHelper.getInstance().onFileWritten(path, name);
                            }
                        }
                    };
                    observer.startWatching();
                    observers.add(observer);
                }
            }
        }
    }
}
