package app.recovery;

import android.os.Environment;
import android.os.StatFs;

import app.util3.TaskExecutors;

/**
 * The phone storage's size and free space, which the recovery screens show; read in the
 * background at start.
 */
public class DiskInfoLoader {

    public static volatile long totalBytes;
    public static volatile long availableBytes;

    public static void initRecovery() {
        TaskExecutors.executeGlobal(() -> {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            totalBytes = statFs.getTotalBytes();
            availableBytes = statFs.getAvailableBytes();
        });
    }
}
