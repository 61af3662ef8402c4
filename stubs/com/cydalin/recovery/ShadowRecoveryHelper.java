package com.cydalin.recovery;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the native "recovery" library (librecovery.so) behind RecoveryHelper, which
 * Robolectric cannot load. The native engine reads the raw storage for deleted files; that is not
 * rebuilt here. This stand-in walks the shared storage as files instead: the scan reports the
 * files the media store moved to its trash (names starting with ".trashed-"), and the trash list
 * holds the files in recycle folders (".Trash", ".recycle"). Types follow the app's kinds:
 * 0 photo, 1 video, 2 audio, 3 other file; times are in seconds.
 */
@Implements(value = RecoveryHelper.class, isInAndroidSdk = false)
public class ShadowRecoveryHelper {
    private static final String TRASHED = ".trashed-";

    @RealObject
    private RecoveryHelper helper;
    /** Last control command: 1 pause, 2 resume, 3 stop. */
    private volatile int command;

    @Implementation
    protected static String Init() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Implementation
    protected int InitSdcard(int level) {
        return Environment.getExternalStorageDirectory().exists() ? 1 : -1;
    }

    @Implementation
    protected void control(int cmd, int id) {
        command = cmd;
    }

    @Implementation
    protected static DiskInfo[] GetTrashList() {
        List<DiskInfo> found = new ArrayList<>();
        collectTrash(Environment.getExternalStorageDirectory(), false, found);
        return found.toArray(new DiskInfo[0]);
    }

    @Implementation
    protected int StartScanning(int type, int id, Object cb) {
        if (id < 0) {
            return -1;
        }
        File root = Environment.getExternalStorageDirectory();
        File[] tops = root.listFiles();
        if (tops == null) {
            return 0;
        }
        List<File> trashed = new ArrayList<>();
        for (int i = 0; i < tops.length; i++) {
            collectTrashed(tops[i], trashed);
            int progress = (i + 1) * 100 / tops.length;
            for (File file : trashed) {
                while (command == 1) {
                    Thread.yield();
                }
                if (command == 3) {
                    return 0;
                }
                String name = file.getName().substring(file.getName().indexOf('-', TRASHED.length()) + 1);
                report(file, name, progress);
            }
            trashed.clear();
        }
        return 0;
    }

    private void report(File file, String name, int progress) {
        String ext = extension(name);
        helper.onProgressUpdate(file.getParent().getBytes(), kindOf(ext), name.getBytes(),
                file.getPath().getBytes(), file.length(), file.lastModified() / 1000, ext.getBytes(), progress);
    }

    private static void collectTrashed(File dir, List<File> out) {
        if (dir.isFile()) {
            // ".trashed-<expiry>-<name>"
            if (dir.getName().startsWith(TRASHED) && dir.getName().indexOf('-', TRASHED.length()) > 0) {
                out.add(dir);
            }
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                collectTrashed(child, out);
            }
        }
    }

    private static void collectTrash(File dir, boolean inTrash, List<DiskInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                String name = child.getName().toLowerCase(Locale.ROOT);
                collectTrash(child, inTrash || name.equals(".trash") || name.equals(".recycle"), out);
            } else if (inTrash) {
                String ext = extension(child.getName());
                out.add(new DiskInfo(child.getParent(), kindOf(ext), ext, child.getName(), child.getPath(),
                        child.length(), child.lastModified() / 1000));
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static int kindOf(String ext) {
        switch (ext) {
            case ".jpg": case ".jpeg": case ".png": case ".gif": case ".webp": case ".heic": case ".bmp":
                return 0;
            case ".mp4": case ".3gp": case ".mkv": case ".mov": case ".avi": case ".webm":
                return 1;
            case ".mp3": case ".m4a": case ".aac": case ".wav": case ".ogg": case ".amr": case ".flac":
                return 2;
            default:
                return 3;
        }
    }
}
