/*
 * Keeps a private store of photos and videos copied into folders under the app's files directory,
 * guarded by a hashed password kept in preferences. init must run first: it stores the Application
 * and loads the saved hash, then queues a task on the executor that builds the video and photo
 * directories and fills two name-keyed maps from their files. The move methods copy files in under
 * new timestamped names, rescan the folders, and report through a ResultCallback. exportToGallery
 * copies selected items back out under DCIM. Directory setup, moves and scans all hold the
 * singleton's lock.
 */
package com.cydalin.drfoneapp.utils.secret;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.prirara.common.file.FileUtils;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.util.ActivityResultListener;
import com.cydalin.common.util.MediaAlbumScanner;
import com.cydalin.common.util.PreferenceHelper;
import com.cydalin.drfoneapp.data.AlbumSelection;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public enum SecretManager {

    /**
     * The sole instance; its monitor is the lock shared by init's setup task, the move methods and
     * loadSecrets.
     */
    INSTANCE;

    /**
     * Runs init's directory setup, loadSecretsAsync and both move methods, in the order they are
     * queued.
     */
    private final ExecutorService executor;
    private Application application;
    /**
     * Keyed by file name inside the video directory. Entries are added only by loadDir and removed
     * only by removeVideo, so a file deleted on disk keeps its entry.
     */
    private final Map<String, SecretDataBean> secretVideos = new ConcurrentHashMap<>();
    private final Map<String, SecretDataBean> secretPhotos = new ConcurrentHashMap<>();
    /**
     * Preference key for the stored hash; an empty value means no password is set.
     */
    private final String passwordKey = "_SECRET_SPACE_PASSWORD_KEY";

    /**
     * Null until init's background task sets them; loadSecrets and moveFileIn check for null
     * before use.
     */
    private String videoDir;
    private String photoDir;
    private String passwordHash;
    /**
     * Null before init, so getInstance fails inside hash and hash returns an empty string.
     */
    private String digestAlgorithm;

    SecretManager() {
        executor = ActivityResultListener.newExecutor(1, "SecretUtil");
    }

    /**
     * Prefers the app-specific external files directory and falls back to the internal files
     * directory when getExternalFilesDir returns null.
     */
    private File getBaseDir() {
        File dir = application.getExternalFilesDir(File.separator);
        if (dir == null) {
            return application.getFilesDir().getAbsoluteFile();
        } else {
            return dir;
        }
    }

    /**
     * Only the first call has any effect; later calls return at once, even with a different
     * Application.
     */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        // "SHA" is the standard JCA name for SHA-1.
        digestAlgorithm = "SHA";
        // Read on the calling thread so hasPassword and checkPassword work as soon as init
        // returns, before the directories exist.
        passwordHash = PreferenceHelper.getInstance(this.application).getString(passwordKey, "");
        executor.execute(() -> {
            // Same lock as loadSecrets and the move methods, so none of them runs while the
            // directory fields are being set.
            synchronized (INSTANCE) {
                StringBuilder sb = new StringBuilder(getBaseDir().getAbsolutePath()).append("/");
                // The folder name is the digest of a fixed string, so every start finds the same
                // folder. If hashing fails the name is empty and the path ends in a slash.
                sb.append(hash("Dr.Fone-Kit-Andr"));
                String path = sb.toString();
                // Drops that trailing slash so the subfolder paths never contain "//".
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                videoDir = path + "/video/";
                photoDir = path + "/photo/";
                ensureDir(videoDir);
                ensureDir(photoDir);

                // Fills the maps from files already on disk; the reported result is ignored.
                loadSecrets((b) -> {

                });
            }
        });
    }

    /**
     * Live view of the map's values, so later loads and removals show through it.
     */
    public Collection<SecretDataBean> getPhotos() {
        return secretPhotos.values();
    }

    public Collection<SecretDataBean> getVideos() {
        return secretVideos.values();
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(passwordHash);
    }

    /**
     * Runs on the calling thread and waits for the lock while a move or scan is in progress.
     */
    public void refresh() {
        loadSecrets((b) -> {

        });
    }

    public boolean isEmpty() {
        return !(secretPhotos.size() > 0 || secretVideos.size() > 0);
    }

    private void ensureDir(String dir) {
        File f = new File(dir);
        if (!isValidDir(f)) {
            f.mkdirs();
        }
    }

    public String getVideoDir() {
        return videoDir;
    }

    /**
     * Digests the string's bytes in the platform default charset and prints the digest as a signed
     * base-32 BigInteger. A digest whose first byte is 0x80 or above gives a leading "-". Any
     * failure returns an empty string instead of throwing.
     */
    private String hash(String str) {
        byte[] data = str.getBytes();
        try {
            MessageDigest mdInst = MessageDigest.getInstance(digestAlgorithm);
            mdInst.update(data);
            byte[] digest = mdInst.digest();
            str = new BigInteger(digest).toString(32);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    public void removeVideo(SecretDataBean sdb) {
        secretVideos.remove(sdb.name);
    }

    /**
     * An empty password never matches, even when no password is stored.
     */
    public boolean checkPassword(String password) {
        if (password.length() == 0) {
            return false;
        }
        String ph = hash(password);
        return ph.equals(passwordHash);
    }

    public void removePhoto(SecretDataBean sdb) {
        secretPhotos.remove(sdb.name);
    }

    /**
     * Stores an empty value, which hasPassword treats as no password.
     */
    public void clearPassword() {
        PreferenceHelper.getInstance(application).putString(passwordKey, "");
        passwordHash = "";
    }

    public void setPassword(String password) {
        String hashed = hash(password);
        // An empty hash would read as "no password", so setPassword throws instead of storing it.
        if (hashed.length() == 0) {
            throw new Error("0x56921478");
        }
        passwordHash = hashed;
        PreferenceHelper.getInstance(application).putString(passwordKey, passwordHash);
    }

    /**
     * Queues the scan behind any moves already queued; the callback fires on the executor's
     * thread.
     */
    public void loadSecretsAsync(ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            loadSecrets(callback);
        });
    }

    /**
     * True only when an entry with this name exists in either map and the file at path has the
     * same modification time and length as that entry.
     */
    public boolean containsFile(String path, String name) {
        return isUnchanged(secretVideos, path, name) || isUnchanged(secretPhotos, path, name);
    }

    public void moveAlbumsIn(AlbumSelection albums, boolean doClear, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                if (albums.count() == 0) {
                    callback.onResult(false);
                    return;
                }
                boolean ret = false;
                String name;
                try {
                    int i = 0;
                    // l is the number of digits in the item count and is used as the zero-pad
                    // width: for 12 items l is 2, so indices run 01 to 12.
                    int l = ("" + albums.items.values().size()).length();
                    for (AlbumDataBean adb : albums.items.values()) {
                        File file = new File(adb.path);
                        long ts = System.currentTimeMillis();
                        String format = "%0" + l + "d";
                        // The name is the current millis, an underscore and the padded index
                        // (millis followed by _03, say). The index keeps names distinct when
                        // several items share the same millisecond.
                        name = ts + "_" + String.format(format, ++i);
                        // Keeps the source extension, dot included; without one, .mp4 or .jpg is
                        // chosen by isVideo.
                        if (adb.name.contains(".")) {
                            name += adb.name.substring(adb.name.lastIndexOf("."));
                        } else {
                            name += (adb.isVideo ? ".mp4" : ".jpg");
                        }
                        String fullPath = adb.isVideo ? FileUtils.resolvePath(videoDir, name) : FileUtils.resolvePath(photoDir, name);
                        // A path that cannot be resolved skips this item instead of failing the
                        // batch.
                        if (fullPath == null) {
                            continue;
                        }
                        File target = new File(fullPath);
                        // Replaces hyphens with underscores in the file name only; the directory
                        // part is unchanged.
                        String filePath = new File(target.getParent(), target.getName().replace("-", "_")).getPath();
                        // A failed copy skips the item and leaves its original in place, even with
                        // doClear.
                        if (!FileUtils.copyFile(file.getAbsolutePath(), filePath)) {
                            continue;
                        }
                        // One successful copy is enough for the whole batch to report success.
                        ret = true;
                        //                        删除原文件
                        if (doClear) {
                            // Deletes the original only after its copy succeeded, then tells the
                            // media scanner and the album list that it is gone.
                            file.delete();
                            MediaScannerConnection.scanFile(application, new String[]{file.getPath()}, null, null);
                            MediaAlbumScanner.INSTANCE.removeAlbum(adb);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, an exception, or a skipped batch, so the callback fires
                    // exactly once: through loadSecrets with true, or directly with false.
                    if (ret) {
                        loadSecrets(callback);
                    } else {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    public void moveFileIn(File srcFile, boolean isVideo, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                if (!srcFile.exists()) {
                    callback.onResult(false);
                    return;
                }
                boolean ret = false;
                try {
                    String srcName = srcFile.getName();
                    long ts = System.currentTimeMillis();
                    // A single file always gets index 01 after the millis.
                    String name = ts + "_" + "01";
                    if (srcName.contains(".")) {
                        name += srcName.substring(srcName.lastIndexOf("."));
                    } else {
                        name += (isVideo ? ".mp4" : ".jpg");
                    }
                    String fullPath;
                    if (isVideo) {
                        if (videoDir == null) {
                            // Returning inside try still runs the finally block, which reports
                            // false because ret is unset.
                            return;
                        }
                        fullPath = FileUtils.resolvePath(videoDir, name);
                    } else {
                        if (photoDir == null) {
                            return;
                        }
                        fullPath = FileUtils.resolvePath(photoDir, name);
                    }
                    if (fullPath == null) {
                        callback.onResult(false);
                        return;
                    }
                    File target = new File(fullPath);
                    String filePath = new File(target.getParent(), target.getName().replace("-", "_")).getPath();
                    ret = FileUtils.copyFile(srcFile.getAbsolutePath(), filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (ret) {
                        loadSecrets(callback);
                    } else {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    public String getPhotoDir() {
        return photoDir;
    }

    public void loadSecrets(ResultCallback<Boolean> callback) {
        // Reentrant when called from a move method that already holds the lock. Reports true even
        // when a directory is unset or missing.
        synchronized (INSTANCE) {
            if (videoDir != null) {
                File dir = new File(videoDir);
                if (dir.exists()) {
                    loadDir(secretVideos, dir, true);
                }
            }
            if (photoDir != null) {
                File dir = new File(photoDir);
                if (dir.exists()) {
                    loadDir(secretPhotos, dir, false);
                }
            }
            callback.onResult(true);
        }
    }

    /**
     * Runs on the calling thread. The first item alone picks the target: DCIM/Videos with prefix
     * Video_ if it is a video, otherwise DCIM/Photos with prefix Photo_.
     */
    public void exportToGallery(List<SecretDataBean> items, ResultCallback<Boolean> callback) {
        if (items.size() == 0) {
            callback.onResult(false);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        if (items.get(0).isVideo) {
            exportTo(items, callback, dir.getAbsolutePath() + "/Videos", "Video_");
        } else {
            exportTo(items, callback, dir.getAbsolutePath() + "/Photos", "Photo_");
        }
    }

    private boolean isUnchanged(Map<String, SecretDataBean> secrets, String path, String name) {
        SecretDataBean sdb = secrets.get(name);
        if (sdb == null) {
            return false;
        }

        File file = new File(path);
        // A missing file has a lastModified and length of 0, so it matches only an entry recorded
        // with both values at 0.
        return sdb.date == file.lastModified() && sdb.size == file.length();
    }

    /**
     * Skips unselected items and those whose path cannot be resolved. Reports true when at least
     * one copy succeeded, and only then asks the media scanner to scan the folder path.
     */
    private void exportTo(List<SecretDataBean> items, ResultCallback<Boolean> callback, String dirPath, String namePrefix) {
        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            callback.onResult(false);
            return;
        }
        String fullPath;
        boolean ret = false;
        for (SecretDataBean sdb : items) {
            if (!sdb.isSelect) {
                continue;
            }
            fullPath = FileUtils.resolvePath(file.getAbsolutePath(), namePrefix + sdb.name);
            if (fullPath == null) {
                continue;
            }
            if (FileUtils.copyFile(sdb.path, fullPath)) {
                ret = true;
            }
        }
        if (ret) {
            MediaScannerConnection.scanFile(application, new String[]{dirPath}, null, null);
        }
        callback.onResult(ret);
    }

    private boolean isValidDir(File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }

    /**
     * Lists regular files only and adds entries only for names not yet in the map, so a file
     * changed on disk keeps its old entry. listFiles returns null on failure, which adds nothing.
     */
    private void loadDir(Map<String, SecretDataBean> secrets, File dir, boolean isVideo) {
        File[] files = dir.listFiles((it) -> {
            return it.isFile();
        });
        if (files != null) {
            for (File file : files) {
                if (!secrets.containsKey(file.getName())) {
                    secrets.put(file.getName(), new SecretDataBean(file, isVideo));
                }
            }
        }
    }
}
