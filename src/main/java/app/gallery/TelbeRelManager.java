/*
 * Manages a private media store under the app's files folder: it builds photo and video
 * subfolders, copies single files and album picks into them, exports chosen items to the public
 * DCIM folder, and keeps a hashed password in shared preferences. init must run first, since it
 * sets the Application used for paths, preferences and media scans, then queues folder setup on
 * the executor. Imports and async loads run on that executor and, like loadFiles, lock on
 * INSTANCE. Each scan adds newly found files to the videos and photos maps, keyed by file name.
 */
package app.gallery;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.SecretDataBean;

import app.file.model.FileUtils2;
import app.callback.ResultCallback;
import app.util.AlbumScanner;
import app.util.ExecutorFactory;
import app.util.SpHelper;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 隐私空间工具类
 */
public enum TelbeRelManager {

    INSTANCE;
    public String photoDir;
    public String videoDir;

    /**
     * Live caches of the private files keyed by file name; getVideos and getPhotos hand out views
     * of these values, which grow as scans add files.
     */
    public final Map<String, SecretDataBean> videos = new ConcurrentHashMap<>();
    public final Map<String, SecretDataBean> photos = new ConcurrentHashMap<>();

    /**
     * Hash of the current password, or empty when none is stored; hasPassword and checkPassword
     * compare against it.
     */
    public String passwordHash;
    public String hashAlgorithm;

    public final String passwordPrefKey = "_SECRET_SPACE_PASSWORD_KEY";
    public Application application;
    public final ExecutorService executor;

    TelbeRelManager() {
        executor = ExecutorFactory.newExecutor(1, "SecretUtil");
    }

    /**
     * 初始化
     */
    public void init(final Application application) {
        if (this.application != null) return;
        // Set before init returns, so hasPassword and setPassword work at once.
        this.application = application;
        hashAlgorithm = "SHA";
        // Restores the saved hash; an empty string means no password has been set.
        passwordHash = SpHelper.getInstance(application).getString(passwordPrefKey, "");

        // Folder paths stay null until this queued task runs; copyFileToSecret and loadFiles check
        // for that and fail or skip instead.
        executor.execute(() -> initStorage(application));
    }

    /**
     * 重新加载文件
     */
    public void reloadFiles() {
        loadFiles(outcome -> {
        });
    }

    private void initStorage(Application app) {
        synchronized (INSTANCE) {
            // The folder name is the hash of a fixed string, so it stays the same across runs
            // while the algorithm is unchanged.
            String secretPath = getExternalDir().getAbsolutePath()
                    + "/"
                    + hashPassword("Dr.Fone-Kit-Andr");
            // Trims a trailing separator so the video and photo paths below don't gain a double
            // slash.
            if (secretPath.endsWith("/")) {
                secretPath = secretPath.substring(0, secretPath.length() - 1);
            }
            videoDir = secretPath + "/video/";
            photoDir = secretPath + "/photo/";
            ensureDirectory(videoDir);
            ensureDirectory(photoDir);
            loadFiles(outcome -> {
            });
        }
    }

    public void setPassword(final String password) {
        String hashedPassword = hashPassword(password);
        // An empty hash means the digest failed; storing it would read as no password to
        // hasPassword, so this stops with an Error instead.
        if (hashedPassword.length() == 0) {
            throw new Error("0x56921478");
        }
        passwordHash = hashedPassword;
        SpHelper.getInstance(application).putString(passwordPrefKey, passwordHash);
    }


    public boolean checkPassword(final String password) {
        // Empty input is rejected before hashing, so it can never match a stored hash.
        if (password.length() == 0) {
            return false;
        }
        return hashPassword(password).equals(passwordHash);
    }

    public void clearPassword() {
        SpHelper.getInstance(application).putString(passwordPrefKey, "");
        this.passwordHash = "";
    }


    /**
     * Copies on the executor; the callback runs there too, with true only after a successful copy
     * and rescan.
     */
    public void importFile(final File file, final boolean isVideo, final ResultCallback<Boolean> callback) {
        executor.execute(() -> copyFileToSecret(file, callback, isVideo));
    }


    public void importAlbum(final AlbumSelection selection, final boolean deleteOriginals, final ResultCallback<Boolean> callback) {
        executor.execute(() -> importAlbumSync(selection, deleteOriginals, callback));
    }

    public final boolean isDirectory(final File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }


    /**
     * Removes the entry from the cache only, keyed by name; the file on disk is left as is.
     */
    public void removePhoto(final SecretDataBean path) {
        photos.remove(path.name);
    }


    public void removeVideo(final SecretDataBean path) {
        videos.remove(path.name);
    }


    /**
     * Runs on the caller's thread. The destination is picked from the first item: videos go to
     * DCIM/Videos with prefix Video_, anything else to DCIM/Photos with prefix Photo_.
     */
    public void exportSelected(final List<SecretDataBean> selectedItems, final ResultCallback<Boolean> callback) {
        if (selectedItems.size() == 0) {
            callback.onResult(false);
            return;
        }
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (selectedItems.get(0).isVideo) {
            exportToGallery(selectedItems, callback, dcimDir.getAbsolutePath() + "/Videos", "Video_");
        } else {
            exportToGallery(selectedItems, callback, dcimDir.getAbsolutePath() + "/Photos", "Photo_");
        }
    }

    public final void exportToGallery(final List<SecretDataBean> items, final ResultCallback<Boolean> callback,
                                      final String targetPath, final String prefix) {
        File targetDir = new File(targetPath);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            callback.onResult(false);
            return;
        }
        // success becomes true once any single copy works, so a partial export still reports true.
        boolean success = false;
        List<String> copiedPaths = new ArrayList<>();
        for (final SecretDataBean item : items) {
            if (!item.isSelect) continue;

            String fullPath = FileUtils2.buildTargetPath(targetDir.getAbsolutePath(), prefix + item.name);
            if (null == fullPath) continue;

            boolean ok = FileUtils2.copyFile(item.path, fullPath);
            if (ok) {
                success = true;
                copiedPaths.add(fullPath);
            }
        }
        if (success) {
            MediaScannerConnection.scanFile(application, copiedPaths.toArray(new String[0]), null, null);
        }
        callback.onResult(success);
    }

    public String getPhotoDir() {
        return photoDir;
    }

    public String getVideoDir() {
        return videoDir;
    }

    public Collection<SecretDataBean> getPhotos() {
        return photos.values();
    }

    public final File getExternalDir() {
        File extDir = application.getExternalFilesDir(File.separator);
        if (extDir == null) {
            extDir = application.getFilesDir().getAbsoluteFile();
        }
        return extDir;
    }

    public Collection<SecretDataBean> getVideos() {
        return videos.values();
    }

    /**
     * Returns the digest, made with hashAlgorithm, as a base-32 number, or an empty string if the
     * digest fails.
     */
    public final String hashPassword(final String plaintext) {
        byte[] data = plaintext.getBytes();
        try {
            MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
            digest.update(data);
            // BigInteger reads the bytes as a signed number, so a digest whose first byte has its
            // high bit set gives a leading minus sign, and leading zero bytes are dropped.
            return new BigInteger(digest.digest()).toString(32);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs under the INSTANCE lock on the executor; every path ends in a callback.
     */
    private void copyFileToSecret(final File srcFile, final ResultCallback<Boolean> callback, final boolean isVideo) {
        synchronized (INSTANCE) {
            if (!srcFile.exists()) {
                callback.onResult(false);
                return;
            }
            boolean ok;
            try {
                String name = srcFile.getName();
                // New names are the current time in milliseconds plus _01, keeping the source
                // extension: clip.MOV becomes T_01.MOV, where T is the timestamp.
                String baseName = System.currentTimeMillis() + "_01";

                if (name.contains(".")) {
                    baseName += name.substring(name.lastIndexOf("."));
                } else {
                    baseName += (isVideo ? ".mp4" : ".jpg");
                }

                // Only the file name loses its dashes; the folder path stays as scanned.
                baseName = baseName.replace("-", "_");
                String destPath = isVideo
                        ? (videoDir != null ? FileUtils2.buildTargetPath(videoDir, baseName) : null)
                        : (photoDir != null ? FileUtils2.buildTargetPath(photoDir, baseName) : null);

                if (destPath == null) {
                    callback.onResult(false);
                    return;
                }

                ok = FileUtils2.copyFile(srcFile.getAbsolutePath(), destPath);
            } catch (Throwable t) {
                t.printStackTrace();
                callback.onResult(false);
                return;
            }
            if (ok) {
                // A successful copy rescans both folders, which adds the new file to the cache and
                // reports true.
                loadFiles(callback);
            } else {
                callback.onResult(false);
            }
        }
    }

    private void importAlbumSync(final AlbumSelection selection, final boolean deleteOriginals,
                                 final ResultCallback<Boolean> callback) {
        // Copies every selected item under the INSTANCE lock; an item whose path cannot be built
        // or whose copy fails is skipped without stopping the rest.
        synchronized (INSTANCE) {
            if (selection.count() == 0) {
                callback.onResult(false);
                return;
            }

            boolean hasSuccess = false;
            try {
                int counter = 0;
                // Digit count of the selection size, used to zero-pad the counter: 12 items give
                // width 2, so names run T_01 to T_12.
                int width = ("" + selection.items.values().size()).length();

                for (final AlbumDataBean item : selection.items.values()) {
                    File src = new File(item.path);

                    // The timestamp is read again for each item, and the counter keeps names
                    // distinct when it repeats.
                    String suffix = System.currentTimeMillis() + "_"
                            + String.format("%0" + width + "d", ++counter);

                    if (item.name.contains(".")) {
                        suffix += item.name.substring(item.name.lastIndexOf("."));
                    } else {
                        suffix += (item.isVideo ? ".mp4" : ".jpg");
                    }

                    suffix = suffix.replace("-", "_");
                    String output = item.isVideo
                            ? FileUtils2.buildTargetPath(videoDir, suffix)
                            : FileUtils2.buildTargetPath(photoDir, suffix);

                    if (null == output) continue;

                    if (!FileUtils2.copyFile(src.getAbsolutePath(), output)) continue;

                    hasSuccess = true;

                    // Originals are removed only after their copy succeeded; the scan of the old
                    // path lets the media store drop it, and the album scanner forgets the item.
                    if (deleteOriginals) {
                        src.delete();
                        MediaScannerConnection.scanFile(application, new String[]{src.getPath()}, null, null);
                        AlbumScanner.INSTANCE.removeBean(item);
                    }
                }

            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Any one successful copy means a reload and true, even if later items failed or
                // threw.
                if (hasSuccess) {
                    loadFiles(callback);
                } else {
                    callback.onResult(false);
                }
            }
        }
    }


    private void loadFilesTask(final ResultCallback<Boolean> callback) {
        loadFiles(callback);
    }

    public void loadFilesAsync(final ResultCallback<Boolean> callback) {
        executor.execute(() -> loadFilesTask(callback));
    }

    public final void scanDirectory(final Map<String, SecretDataBean> dest, final File searchDir, final boolean isVideo) {
        // Only regular files are listed; listFiles gives null when the folder cannot be read,
        // which ends the scan quietly.
        File[] files = searchDir.listFiles(File::isFile);
        if (files == null) return;

        for (final File file : files) {
            // Names already cached keep their existing bean, so entries are only added here;
            // removal goes through removePhoto and removeVideo.
            if (!dest.containsKey(file.getName())) {
                dest.put(file.getName(), new SecretDataBean(file, isVideo));
            }
        }
    }

    public final void ensureDirectory(final String dirPath) {
        File dir = new File(dirPath);
        if (!isDirectory(dir)) dir.mkdirs();
    }

    /**
     * Scans only the folders whose paths are set and exist, then reports true.
     */
    public void loadFiles(final ResultCallback<Boolean> callback) {
        synchronized (INSTANCE) {
            if (videoDir != null) {
                File videoDir = new File(this.videoDir);
                if (videoDir.exists()) scanDirectory(videos, videoDir, true);
            }
            if (photoDir != null) {
                File photoDir = new File(this.photoDir);
                if (photoDir.exists()) scanDirectory(photos, photoDir, false);
            }
            callback.onResult(true);
        }
    }

    /**
     * True only when a bean with this name is cached and its date and size still equal the file's
     * last-modified time and length.
     */
    public final boolean isUnchanged(final Map<String, SecretDataBean> cache, final String path, final String name) {
        SecretDataBean cached = cache.get(name);
        if (cached == null) return false;

        File file = new File(path);
        return cached.date == file.lastModified() && cached.size == file.length();
    }

    public boolean isEmpty() {
        return photos.size() == 0 && videos.size() == 0;
    }

    public boolean isCached(final String path, final String name) {
        return isUnchanged(videos, path, name) || isUnchanged(photos, path, name);
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(passwordHash);
    }

}
