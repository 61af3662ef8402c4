package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * File helpers of the transfer modules: the chat app's folders on the phone, the flow's own work
 * folders, and plain copy, size and delete operations.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final String WA_PACKAGE = "com.whatsapp";
    private static final String WB_PACKAGE = "com.whatsapp.w4b";
    private static final String WA_NAME = "WhatsApp";
    private static final String WB_NAME = "WhatsApp Business";

    /**
     * Root of the shared external storage, where the apps keep their media and backups.
     */
    public static File getSDCardDir() {
        return Environment.getExternalStorageDirectory();
    }

    // ---- the chat app on this phone ----

    public static String getTransAppPackageName() {
        return getTransAppPackageName(SaveUtils.isTransBusinessBoolean());
    }

    public static String getTransAppPackageName(boolean isBusiness) {
        return isBusiness ? WB_PACKAGE : WA_PACKAGE;
    }

    public static String getTransAppName() {
        return getTransAppName(SaveUtils.isTransBusinessBoolean());
    }

    public static String getTransAppName(boolean isBusiness) {
        return isBusiness ? WB_NAME : WA_NAME;
    }

    /**
     * The statuses folder belongs to the personal app for type 0 and to the business app
     * otherwise.
     */
    public static String getStatusesAppPackageName(int type) {
        return getTransAppPackageName(type != 0);
    }

    public static String getStatusesAppName(int type) {
        return getTransAppName(type != 0);
    }

    /**
     * The app's folder under Android/media, where it keeps its data since Android 11.
     */
    public static String getWutsNewDir() {
        return getWutsNewDir(SaveUtils.isTransBusinessBoolean());
    }

    public static String getWutsNewDir(boolean isBusiness) {
        return getSDCardDir().getPath() + "/Android/media/" + getTransAppPackageName(isBusiness) + "/"
                + getTransAppName(isBusiness) + "/";
    }

    /**
     * The app's folder at the storage root, used before Android 11.
     */
    public static String getWutsOldDir() {
        return getWutsOldDir(SaveUtils.isTransBusinessBoolean());
    }

    public static String getWutsOldDir(boolean isBusiness) {
        return getSDCardDir().getPath() + "/" + getTransAppName(isBusiness) + "/";
    }

    /**
     * Moves the chat app's folder in its newer location aside (as "<folder>-<time>") when the app
     * is not installed: files an earlier install left there would mix with the moved data when the
     * app restores it. A folder of an installed app stays where it is.
     */
    public static void reNameNewDir() {
        File dir = new File(getWutsNewDir());
        if (dir.exists() && !checkAppInstalled(UIUtils.getContext(), getTransAppPackageName())) {
            String path = getWutsNewDir();
            reName(dir, path.substring(0, path.length() - 1) + "-" + System.currentTimeMillis());
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- the flow's own folders ----

    /**
     * Home of the transfer's files: the app's own external folder, which needs no permission.
     */
    public static String getAppHomeDir() {
        String path = BaseApplication.getBaseInstance().getAppCacheDataPath();
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    public static String getToAndAppHomeDir() {
        return getAppHomeDir() + "/toand";
    }

    /** Where the desktop program and the phone hand each other the converted databases. */
    public static String getStorageDirDesktop() {
        return createDir(getAppHomeDir() + "/desktop");
    }

    /** The folder the chosen contacts are exported to for the transfer. */
    public static String getContactsDbPath() {
        return getStorageDir() + "/contacts";
    }

    /**
     * The file path a picked Uri stands for: a file Uri's own path, else the media store's path of
     * a content Uri; null when the provider has none.
     */
    public static String getUriPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            KLog.e(TAG, "getUriPath: " + e);
        }
        return null;
    }

    public static String getStorageDir() {
        return createDir(getAppHomeDir() + "/storage");
    }

    public static String getStorageLogDir() {
        return createDir(getStorageDir() + "/log");
    }

    public static String getStorageTempDbDir() {
        return createDir(getStorageDir() + "/tempdb");
    }

    /**
     * Working folder of an iPhone-to-Android run (backups, parsed databases, media).
     */
    public static String getToAndStorageRunFilesDir() {
        return createDir(getToAndAppHomeDir() + "/runfiles");
    }

    public static String getToAndStorageLogDir() {
        return createDir(getToAndAppHomeDir() + "/log") + "/";
    }

    /**
     * Where the Android key of the given phone number is kept.
     */
    public static String getPathKeyToAndroid(String phoneNumber) {
        return createDir(getToAndStorageRunFilesDir() + "/key") + "/key_" + phoneNumber;
    }

    /**
     * Keeps the log folder of this run in the settings, for the connection library's log.
     */
    public static void saveConnLogPath() {
        SaveUtils.getInstance(UIUtils.getContext()).putString("conn_log_path", getStorageLogDir());
    }

    /**
     * Keeps the folder that the iPhone's backup is written to (by the OTG link or the desktop
     * program) in the settings, as the way of connecting is chosen, and makes it.
     */
    public static void saveIosBackupDir() {
        SaveUtils.getInstance(UIUtils.getContext()).putString("ios_backup_dir",
                createDir(BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback/"));
    }

    /**
     * The chat app's file at this path inside its folder, e.g. "Databases/msgstore.db.crypt15":
     * in the media folder of newer versions when it is there, else in the old top-level folder.
     */
    public static String getWutsRealFilePath(String relativePath) {
        String newPath = getWutsNewDir() + relativePath;
        return new File(newPath).exists() ? newPath : getWutsOldDir() + relativePath;
    }

    /**
     * Paths of the files at relativePath (e.g. "Databases/") in the chat app's folders, the
     * media folder of newer versions first, then the old top-level one.
     */
    public static java.util.List<String> getAllDirectory(String relativePath) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (String root : new String[]{getWutsNewDir(), getWutsOldDir()}) {
            File[] files = new File(root + relativePath).listFiles();
            if (files == null) continue;
            for (File file : files) {
                if (file.isFile()) paths.add(file.getPath());
            }
        }
        return paths;
    }

    /**
     * The average size of the chat backups in the chat app's Databases folders, or -1 when there
     * is none.
     */
    public static long countAverageStore() {
        long total = 0;
        int count = 0;
        for (String path : getAllDirectory("Databases/")) {
            if (path.contains(".crypt")) {
                total += getFileSize(path);
                count++;
            }
        }
        return count == 0 ? -1 : total / count;
    }

    /**
     * Where a key file of the iPhone flow is kept, e.g. "decoder" for the 64-digit backup key.
     */
    /** The backup key file of this phone number for the iPhone flow, beside its 64-digit key files. */
    public static String getPathKeyToIos(String phoneNumber) {
        return createDir(getStorageDir() + "/key") + "/key_" + phoneNumber;
    }

    public static String getPath64ByteKeyToIos(String name) {
        return createDir(getStorageDir() + "/key") + "/" + name;
    }

    public static String getPathHashtagkeyToAndroid() {
        return createDir(getToAndStorageRunFilesDir() + "/key") + "/hashtagkey";
    }

    public static String getPathHashrandToAndroid() {
        return createDir(getToAndStorageRunFilesDir() + "/key") + "/hashrand";
    }

    /**
     * A fresh temp folder for the databases of the next parse; its paths are kept in the
     * settings.
     */
    public static void reCreateAllDbPath() {
        String dir = createDir(getStorageTempDbDir() + "/" + System.currentTimeMillis());
        SaveUtils.saveMsgStoreDbPath(dir + "/msgstore.db");
        SaveUtils.saveWssAppDbPath(dir + "/wss_app.db");
        SaveUtils.saveStickerParseDbPath(dir + "/");
    }

    public static String getMsgStoreDbPath() {
        return SaveUtils.getMsgStoreDbPath();
    }

    public static String getWssAppDbPath() {
        return SaveUtils.getWssAppDbPath();
    }

    // ---- plain file operations ----

    /**
     * Makes the folder and its parents; answers its path.
     */
    public static String createDir(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            KLog.e(TAG, "createDir failed: " + path);
        }
        return path;
    }

    public static File getAutoFileDir(File dir) {
        createDir(dir.getPath());
        return dir;
    }

    public static boolean isHasDirExist(String path) {
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }

    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        return file.isDirectory() ? getFolderSize(file) : file.length();
    }

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A size in bytes as a short text, e.g. 1536 gives "1.50 KB".
     */
    public static String fileLengthFormat(long length) {
        if (length < 1024) return length + " B";
        DecimalFormat format = new DecimalFormat("0.00");
        double value = length / 1024.0;
        if (value < 1024) return format.format(value) + " KB";
        value /= 1024;
        if (value < 1024) return format.format(value) + " MB";
        return format.format(value / 1024) + " GB";
    }

    /**
     * A size in bytes as the bucket the reports count it in: under 1 MB, 1-10 MB, 10-100 MB,
     * 100-500 MB, 500 MB-1 GB, then whole gigabytes.
     */
    public static String fileLengthFormatInterval(long length) {
        long mb = length / (1024 * 1024);
        if (mb < 1) return "<1MB";
        if (mb < 10) return "1-10MB";
        if (mb < 100) return "10-100MB";
        if (mb < 500) return "100-500MB";
        if (mb < 1024) return "500MB-1GB";
        long gb = mb / 1024;
        return gb + "-" + (gb + 1) + "GB";
    }

    /**
     * The chat app's folder (the one found with its backup, else the media folder of newer
     * versions when it is there, else the old top-level one) with relativePath inside it.
     */
    public static File getWutsAppRootPath(String relativePath) {
        String root = SaveUtils.getWutsFileRootPath();
        if (TextUtils.isEmpty(root)) {
            root = new File(getWutsNewDir()).exists() ? getWutsNewDir() : getWutsOldDir();
        }
        return new File(root, relativePath);
    }

    /**
     * The phone number as the titles show it: its digits only, without spaces or separators.
     */
    public static String getPhone(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
    }

    /**
     * Copies the folder's files and subfolders into toDir; false when the folder is missing or a
     * file could not be copied.
     */
    public static boolean copyFolder(File fromDir, File toDir) {
        if (fromDir == null || !fromDir.isDirectory()) return false;
        createDir(toDir.getPath());
        File[] children = fromDir.listFiles();
        if (children == null) return false;
        boolean copied = true;
        for (File child : children) {
            File target = new File(toDir, child.getName());
            copied &= child.isDirectory() ? copyFolder(child, target) : copyFile(child.getPath(), target.getPath());
        }
        return copied;
    }

    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.exists() || from.isDirectory()) {
            KLog.e(TAG, "copyFile: no file " + fromPath);
            return false;
        }
        File to = new File(toPath);
        if (to.getParentFile() != null) createDir(to.getParentFile().getPath());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            KLog.e(TAG, "copyFile: " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Copies an asset folder, file by file, into the destination folder.
     */
    public static void copyAssetsDirToSDCard(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                try (InputStream in = assets.open(assetDir);
                     OutputStream out = new FileOutputStream(new File(createDir(destDir), new File(assetDir).getName()))) {
                    copy(in, out);
                }
                return;
            }
            String target = createDir(destDir + "/" + new File(assetDir).getName());
            for (String name : names) {
                copyAssetsDirToSDCard(context, assetDir + "/" + name, target);
            }
        } catch (IOException e) {
            KLog.e(TAG, "copyAssetsDirToSDCard: " + e.getMessage());
        }
    }

    public static boolean reName(File file, String newPath) {
        return file.exists() && file.renameTo(new File(newPath));
    }

    /**
     * Empties the folder; with deleteThisPath the folder itself goes too.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getPath(), true);
                }
            }
        }
        if (deleteThisPath || file.isFile()) {
            file.delete();
        }
    }

    public static void deleteFileFolder(File file) {
        deleteFolderFile(file.getPath(), true);
    }

    /**
     * Renames before deleting, so a file that is still open elsewhere cannot be reused under its
     * old name.
     */
    public static void deleteFileSafely(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        File renamed = new File(path + "." + System.currentTimeMillis() + ".del");
        deleteFolderFile(file.renameTo(renamed) ? renamed.getPath() : path, true);
    }

    /**
     * Empties the file in place (a key that must not be read again).
     */
    public static void safelyUpdate(File file) {
        if (file == null || !file.exists()) return;
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.flush();
        } catch (IOException e) {
            KLog.e(TAG, "safelyUpdate: " + e.getMessage());
        }
    }

    public static byte[] readFileToByteArray(String path) {
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return data;
        } catch (IOException e) {
            KLog.e(TAG, "readFileToByteArray: " + e.getMessage());
            return null;
        }
    }

    public static void writeAndFlush(String path, String content) {
        writeAndFlush(path, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeAndFlush(String path, byte[] content) {
        File file = new File(path);
        if (file.getParentFile() != null) createDir(file.getParentFile().getPath());
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content);
            out.flush();
            out.getFD().sync();
        } catch (IOException e) {
            KLog.e(TAG, "writeAndFlush: " + e.getMessage());
        }
    }

    /**
     * Writes the stream into dir/fileName; false when it could not be written.
     */
    public static boolean writeToLocal(String dir, String fileName, InputStream input) {
        if (input == null) return false;
        try (InputStream in = input; OutputStream out = new FileOutputStream(new File(createDir(dir), fileName))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            KLog.e(TAG, "writeToLocal: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the bytes to the path; answers the path.
     */
    public static String saveByteToFile(String path, Context context, byte[] data) {
        writeAndFlush(path, data);
        return path;
    }
}
