package app.calendar.sync.provider;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Sizes of the phone's storage: the internal data partition, the external (shared) storage when
 * it is mounted, and the root partition as a fallback when both read as empty.
 */
public class StorageInfoProvider {

    public final Context context;

    public StorageInfoProvider(Context context) {
        this.context = context;
    }

    public StorageStatus getStorageStatus() {
        StorageStatus status = new StorageStatus();
        File data = Environment.getDataDirectory();
        status.internalTotal = totalBytes(data);
        status.internalFree = freeBytes(data);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = Environment.getExternalStorageDirectory();
            status.externalTotal = totalBytes(external);
            status.externalFree = freeBytes(external);
        }
        File root = Environment.getRootDirectory();
        status.fallbackTotal = totalBytes(root);
        status.fallbackFree = freeBytes(root);
        return status;
    }

    /** 0 for a path that cannot be read. */
    public static long totalBytes(File path) {
        try {
            return new StatFs(path.getPath()).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long freeBytes(File path) {
        try {
            return new StatFs(path.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static class StorageStatus {
        public long internalTotal;
        public long internalFree;
        public long externalTotal;
        public long externalFree;
        public long fallbackTotal;
        public long fallbackFree;
    }
}
