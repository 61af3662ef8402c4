package com.ws.wutsandroid.util;

import android.os.Environment;
import android.os.StatFs;

import mt.cydalin.baselibrary.utils.FileUtils;

/**
 * 功能：SD卡相关工具类<br/>
 */
public class SDCardUtil {

    /**
     * 功能: 检查SD卡是否可用 <br/>
     */
    public static boolean hasStorageCard() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 功能:检查SD卡的剩余空间<br/>
     */
    public static long getAvailableStore() {
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
        // 4,096,000.
        String storagePath = FileUtils.getSDCardDir().getPath();
        if (storagePath == null)
            return 0;

        // 取得sdcard文件路径
        StatFs statFs = new StatFs(storagePath);

        // 获取block的SIZE
        long blocSize = statFs.getBlockSize();

        // 获取BLOCK数量
        long totalBlocks = statFs.getBlockCount();

        // 可使用的Block的数量
        long availaBlock = statFs.getAvailableBlocks();

        // Both operands are long, so large cards do not overflow int.
        return availaBlock * blocSize;
    }

    /**
     * 功 能：获取SDCARD总内存<br/>
     *
     * @return：long
     */
    public static long getTotalMemory() {
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        if (null == storagePath) {
            return 0;
        }

        long totalMemory;
        // StatFs failures, such as an invalid path, give 0 instead of throwing.
        try {
            StatFs statFs = new StatFs(storagePath);
            long blocSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            totalMemory = totalBlocks * blocSize;
        } catch (Exception e) {
            return 0;
        }

        return totalMemory;
    }

}
