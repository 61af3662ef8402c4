package com.ws.socialtransfer.util;

import android.os.StatFs;

import mt.cydalin.baselibrary.utils.FileUtils;

/**
 * Space on the phone's shared storage, where the backup is copied and converted.
 */
public class StorageUtils {

    /**
     * Free bytes on the shared storage, or -1 when they cannot be read.
     */
    public static long getAvailableStore() {
        try {
            StatFs statFs = new StatFs(FileUtils.getSDCardDir().getPath());
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Size in bytes of the shared storage, or -1 when it cannot be read.
     */
    public static long getTotalMemory() {
        try {
            StatFs statFs = new StatFs(FileUtils.getSDCardDir().getPath());
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return -1;
        }
    }
}
