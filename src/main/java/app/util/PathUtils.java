/*
 * Builds File paths under shared external storage: a fixed transfer folder, and entries under the
 * public DCIM folder.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public class PathUtils {

    /**
     * 外部存储根目录下的传输目录
     */
    public static File getTransMoreDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Dr.Fone/TransMore");
    }

    /**
     * 获取相册文件
     */
    public static File getDcimFile(String path) {
        // A null path becomes empty, and File drops the trailing separator, so the result is the
        // DCIM directory itself.
        if (path == null) {
            path = "";
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + path);
    }

}
