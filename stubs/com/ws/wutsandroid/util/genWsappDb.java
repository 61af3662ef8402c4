/*
 * Stand-in for the native chat-database converter of the iPhone-to-Android transfer (a native
 * library, not rebuilt here): it reads no iPhone backup, so it counts no data in one, and it
 * describes the media files it would move with IosToAndroidFileBean.
 */
package com.ws.wutsandroid.util;

public class genWsappDb {

    /** The number of kinds of data the transfer page counts: text, photo, audio, video, file, emoji, location, gif, voice. */
    private static final int COUNT_KINDS = 9;

    /** Counts of each kind of data in the backup at iosBackupPath; with no converter, none is read. */
    public static long[] geniosdbcount(String iosBackupPath) {
        return new long[COUNT_KINDS];
    }

    /** One media file of the iPhone backup and where it goes on this phone. */
    public static class IosToAndroidFileBean {

        public String iosPath;
        public String androidPath;

        public IosToAndroidFileBean(String iosPath, String androidPath) {
            this.iosPath = iosPath;
            this.androidPath = androidPath;
        }
    }
}
