package mt.cydalin.baselibrary.utils;

import android.os.Environment;

import java.io.File;

/**
 * File helpers of the transfer modules.
 */
public class FileUtils {

    /**
     * Root of the shared external storage, where the apps keep their media and backups.
     */
    public static File getSDCardDir() {
        return Environment.getExternalStorageDirectory();
    }
}
