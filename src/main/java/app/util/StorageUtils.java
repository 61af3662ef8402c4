/*
 * Reports the free bytes on shared external storage when it is mounted, and otherwise on the data
 * partition, using StatFs block counts.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    /**
     * 获取可用储存空间
     */
    public static long getAvailableStorageBytes() {
        String path = "";
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = "" + Environment.getDataDirectory().getPath();
        }
        if (null == path) {
            return 0;
        }
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        // Free bytes are available blocks times block size. For example, 1,000 blocks of 4,096
        // bytes give 4,096,000.
        long availableBytes = availableBlocks * blockSize;
        return availableBytes;
    }

    public static boolean isExternalStorageMounted() {
        // Any state other than MEDIA_MOUNTED, including read-only, counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
