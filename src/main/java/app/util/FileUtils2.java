/*
 * Handles app file storage: recursive deletion, and choosing and creating a storage directory by
 * free space. It also names received files so none is overwritten, and moves files between
 * directories. getDir and getTransmoreDir build a path string under external storage or the app's
 * files folder, and create that directory if it is missing.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils2 {

    /**
     * Deletes depth first and stops at the first child that cannot be deleted; whatever was
     * already removed stays gone. Returns false when the path is missing or not a directory, and
     * true only when the folder itself is deleted.
     */
    public static boolean deleteDirectory(String folder) {
        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }

        File folderFile = new File(folder);
        boolean success;
        if (folderFile.exists() && folderFile.isDirectory()) {
            File[] files = folderFile.listFiles();
            success = true;

            for(int i = 0; i < files.length; ++i) {
                if (files[i].isFile()) {
                    success = deleteFile(files[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                } else {
                    success = deleteDirectory(files[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                }
            }

            if (!success) {
                return false;
            } else {
                return folderFile.delete();
            }
        } else {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or for a directory, so it never removes folders.
        return file.isFile() && file.exists() ? file.delete() : false;
    }

    public static String getCachePath(Context context) {
        context.getPackageName();
        return context.getCacheDir().getPath();
    }

    public static String getFilesPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/files/";
    }

    public static String getTransmoreDir(Context context, long fileSize) {
        return getDir(context, "transmore", fileSize);
    }

    public static String getDir(Context context, String dirType, long fileSize) {
        String file = null;
        boolean isExternalStorageMounted = StorageUtils.isExternalStorageMounted();
        // External storage is used only when it is mounted and fileSize is at most the available
        // bytes. A fileSize of 0 always passes the space check.
        boolean isMobileSpaceEnough = fileSize <= StorageUtils.getAvailableStorageBytes();
        if (isExternalStorageMounted && isMobileSpaceEnough) {
            file = getExternalStorageDir() + "/" + dirType + "/";
        } else {
            file = getFilesPath(context) + "/" + dirType + "/";
        }

        File dir = new File(file);
        if (!dir.exists()) {
            mkdirsRecursive(dir);
        }

        return file;
    }

    public static File getExternalStorageDir() {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Creates missing parents first, from the top down. The return value only says whether the
     * last directory was made, so it is false when that directory already existed.
     */
    public static boolean mkdirsRecursive(File file) {
        if (!file.getParentFile().exists()) {
            mkdirsRecursive(file.getParentFile());
        }

        return file.mkdir();
    }

    /**
     * The path for a received file of this name in dir. A file already there keeps its name and
     * the new one gets " (n)" before its extension, so "a.jpg" becomes "a (1).jpg".
     */
    public static String getFilePath(String dir, String fileName) {
        // A dot at index 0 counts as no extension, so ".nomedia" becomes ".nomedia (1)", and
        // "x.tar.gz" becomes "x.tar (1).gz". i grows until a free name is found.
        File file = new File(dir, fileName);
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + ext);
        }
        return file.getPath();
    }

    /**
     * Moves srcDir/fileName into dstDir (made if missing), keeping its name; a move across
     * storage volumes copies and deletes. Returns whether the file stands at its new place.
     */
    public static boolean moveFile(String srcDir, String fileName, String dstDir) {
        File src = new File(srcDir, fileName);
        File dir = new File(dstDir);
        if (!src.exists() || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        File dst = new File(dir, fileName);
        // A rename succeeds only within one volume; otherwise the bytes are copied.
        if (src.renameTo(dst)) {
            return true;
        }
        // Opening the output truncates any file already at dst. On a copy error the partial copy
        // is deleted and the source is left in place.
        try (java.io.InputStream in = new java.io.FileInputStream(src);
             java.io.OutputStream out = new java.io.FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
            dst.delete();
            return false;
        }
        // After a full copy, the result is whether the source could be deleted.
        return src.delete();
    }
}
