/*
 * Keeps hidden photos and videos as copies in two app-private folders, indexes them by file name
 * in two concurrent maps, and stores a digest of the password in preferences. init must run first:
 * it records the Application, reads the stored digest and queues a task that builds, creates and
 * loads both folders. Until that task runs, the folder fields are null and loading finds nothing.
 * moveFile and moveAlbums copy files in under timestamp names and reload the maps. saveToGallery
 * copies selected files out to DCIM, and hasFile lets the recovery scan skip files already hidden
 * here. Executor tasks hold the INSTANCE monitor, which load also takes.
 */
package com.cydalin.drfoneapp.utils.secret;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.prirara.common.file.MagicFileUtils;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.media.AlbumScanner;
import com.cydalin.common.media.PreferenceStore;
import com.cydalin.common.media.ThreadPools;
import com.cydalin.drfoneapp.model.AlbumSelection;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Only photos and videos are supported
 * file name = time_index.ext
 */
public enum ScanRecordChecker {
    INSTANCE;
    /**
     * Preference key under which the password digest is stored; an empty stored value means no
     * password.
     */
    private final String passwordKey = "_SECRET_SPACE_PASSWORD_KEY";
    /**
     * Both maps are keyed by file name only, not by full path.
     */
    private final Map<String, SecretDataBean> videos = new ConcurrentHashMap<>();
    private final Map<String, SecretDataBean> photos = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    /**
     * Set to "SHA" by init; before that it is null, so hash fails inside its try and returns an
     * empty string.
     */
    private String digestAlgorithm;
    private String passwordHash;
    /**
     * Null until the executor task queued by init builds the paths; each path ends with a slash.
     */
    private String videoDir;
    private String photoDir;
    private Application application;

    ScanRecordChecker() {
        executor = ThreadPools.newExecutor(1, "SecretUtil");
    }

    private void saveSelected(List<SecretDataBean> selection, ResultCallback<Boolean> callback,
                              String targetFolder, String fileNamePrefix) {
        // Runs on the caller's thread, not the executor. If the target folder is missing and
        // cannot be created, it reports false before anything is copied.
        File destDir = new File(targetFolder);
        if (!destDir.exists() && !destDir.mkdirs()) {
            callback.onResult(false);
            return;
        }
        boolean result = false;
        for (SecretDataBean file : selection) {
            // Unselected entries are skipped, so a list with nothing selected reports false.
            if (!file.isSelect) {
                continue;
            }
            // Each copy is named with the prefix plus the stored name, so Photo_ and 1234_01.jpg
            // give Photo_1234_01.jpg; a null from resolvePath skips the file.
            final String toName = fileNamePrefix + file.name;
            String toFullpath = MagicFileUtils.resolvePath(destDir.getAbsolutePath(), toName);
            if (toFullpath != null) {
                if (MagicFileUtils.copyFile(file.path, toFullpath)) {
                    result = true;
                    // Each copied file is passed to the media scanner so the gallery picks it up.
                    MediaScannerConnection.scanFile(application, new String[]{toFullpath}, null, null);
                }
            }
        }
        // The result is true when at least one copy succeeded, even if others failed; only then is
        // the folder scanned too.
        if (result) {
            MediaScannerConnection.scanFile(application, new String[]{targetFolder}, null, null);
        }
        callback.onResult(result);
    }

    private void loadFiles(Map<String, SecretDataBean> target, File directory, boolean isVideo) {
        // Lists plain files only and skips subfolders; listFiles gives null when the folder cannot
        // be read.
        File[] files = directory.listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                // Existing entries are kept and nothing is removed, so a file deleted from disk
                // stays in the map until removeVideo or removePhoto drops it.
                if (!target.containsKey(file.getName())) {
                    target.put(file.getName(), new SecretDataBean(file, isVideo));
                }
            }
        }
    }

    private boolean isExistingDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    private boolean hasCachedFile(Map<String, SecretDataBean> target, String fullpath, String name) {
        // Finds a stored entry by name, then treats it as the same file only if its date and size
        // equal the lastModified time and length of the file at fullpath; a missing file gives 0
        // for both.
        SecretDataBean file = target.get(name);
        if (file == null) {
            return false;
        }
        File localFile = new File(fullpath);
        return file.date == localFile.lastModified() && file.size == localFile.length();
    }

    private String hash(String password) {
        byte[] passwordBytes = password.getBytes();
        String hashString = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance(digestAlgorithm);
            crypt.update(passwordBytes);
            // The digest is read as a signed BigInteger and written in base 32, so leading zero
            // bytes vanish and the text may start with a minus sign; any failure leaves the empty
            // string.
            hashString = new BigInteger(crypt.digest()).toString(32);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return hashString;
    }

    private void ensureDir(String dir) {
        File dirFile = new File(dir);
        if (!isExistingDir(dirFile)) {
            dirFile.mkdirs();
        }
    }

    private File getDefaultDir() {
        // getExternalFilesDir returns null when shared storage is not available, and the internal
        // files folder is used then.
        File dir = application.getExternalFilesDir(File.separator);
        if (dir == null) {
            dir = application.getFilesDir().getAbsoluteFile();
        }
        return dir;
    }

    public boolean isEmpty() {
        return photos.size() == 0 && videos.size() == 0;
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(passwordHash);
    }

    public void clearPassword() {
        // Storing an empty string makes hasPassword false, both now and after the next init reads
        // it back.
        PreferenceStore.getInstance(application).putString(passwordKey, "");
        passwordHash = "";
    }


    public void removeVideo(SecretDataBean video) {
        // Removes only the map entry; the file on disk stays, and the next load adds it back.
        videos.remove(video.name);
    }

    public void removePhoto(SecretDataBean photo) {
        photos.remove(photo.name);
    }

    /**
     * Load hidden files on the executor
     */
    public void loadAsync(ResultCallback<Boolean> callback) {
        // Same as load, but queued on the executor so the caller's thread is not blocked.
        executor.execute(() -> {
            load(callback);
        });
    }

    public void load(ResultCallback<Boolean> callback) {
        // Takes the monitor itself, so it can be called directly or from tasks that already hold
        // it, because Java monitors are reentrant. It always reports true, even when neither
        // folder is set yet.
        synchronized (INSTANCE) {
            if (videoDir != null) {
                File dir = new File(videoDir);
                if (dir.exists()) {
                    loadFiles(videos, dir, true);
                }
            }
            if (photoDir != null) {
                File dir = new File(photoDir);
                if (dir.exists()) {
                    loadFiles(photos, dir, false);
                }
            }
            callback.onResult(true);
        }
    }

    public boolean checkPassword(String password) {
        // An empty password is rejected before hashing; otherwise its digest is compared with the
        // stored one.
        if (password.length() == 0) {
            return false;
        }
        return hash(password).equals(passwordHash);
    }

    public void init(Application application) {
        // A second call is ignored, so the first Application and its settings stay.
        if (this.application != null) {
            return;
        }
        this.application = application;
        digestAlgorithm = "SHA";
        passwordHash = PreferenceStore.getInstance(this.application).getString(passwordKey, "");
        executor.execute(() -> {
            synchronized (INSTANCE) {
                // The folder is the default folder plus the digest of a fixed string, with video
                // and photo subfolders. The trailing-slash trim covers an empty digest, which
                // would otherwise give "base//video/".
                String dir = getDefaultDir().getAbsolutePath() + "/";
                dir = dir + hash("Dr.Fone-Kit-Andr");
                if (dir.endsWith("/")) {
                    dir = dir.substring(0, dir.length() - 1);
                }
                videoDir = dir + "/video/";
                photoDir = dir + "/photo/";
                ensureDir(videoDir);
                ensureDir(photoDir);

                // Loads whatever the folders already hold and discards the result.
                load(r -> {
                });
            }
        });
    }

    /**
     * Whether a file with this name, date and size is already stored
     */
    public boolean hasFile(String fullpath, String name) {
        // Checks videos first, then photos, using the rule in hasCachedFile.
        return hasCachedFile(videos, fullpath, name) || hasCachedFile(photos, fullpath, name);
    }

    public String getVideoDir() {
        return videoDir;
    }

    public String getPhotoDir() {
        return photoDir;
    }

    public Collection<SecretDataBean> getVideos() {
        // Returns a live view of the map's values, which later loads and removals change.
        return videos.values();
    }

    public Collection<SecretDataBean> getPhotos() {
        return photos.values();
    }

    public void setPassword(String password) {
        // An empty digest means hashing failed, so it throws instead of storing a value that
        // hasPassword would read as no password.
        String newPassword = hash(password);
        if (newPassword.length() == 0) throw new Error("0x56921478");
        passwordHash = newPassword;
        PreferenceStore.getInstance(application).putString(passwordKey, passwordHash);
    }

    /**
     * Copies one file into the video or photo folder under a new name and reloads the maps on
     * success; the source file stays where it is.
     */
    public void moveFile(File selection, boolean isVideo, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                if (!selection.exists()) {
                    callback.onResult(false);
                    return;
                }
                boolean result = false;
                try {
                    final String oldName = selection.getName();
                    // The new name is the current time in milliseconds plus _01, keeping the old
                    // extension or using .mp4 or .jpg when there is none. For example, clip.mov at
                    // 1234 ms becomes 1234_01.mov, and any hyphen becomes an underscore.
                    final String newName = System.currentTimeMillis() + "_" + "01";
                    String ext;
                    if (!oldName.contains(".")) {
                        ext = isVideo ? ".mp4" : ".jpg";
                    } else {
                        ext = oldName.substring(oldName.lastIndexOf("."));
                    }
                    String file = (newName + ext).replace("-", "_");
                    String toFullpath;
                    if (isVideo) {
                        if (videoDir == null) {
                            // A return inside the try still runs the finally block, which reports
                            // false because result is still false.
                            return;
                        }
                        toFullpath = MagicFileUtils.resolvePath(videoDir, file);
                    } else {
                        if (photoDir == null) {
                            return;
                        }
                        toFullpath = MagicFileUtils.resolvePath(photoDir, file);
                    }
                    if (toFullpath == null) {
                        callback.onResult(false);
                        return;
                    }
                    result = MagicFileUtils.copyFile(selection.getAbsolutePath(), toFullpath);
                } catch (Throwable error) {
                    error.printStackTrace();
                } finally {
                    // On success, load refreshes the maps and reports true through the callback.
                    if (result) {
                        load(callback);
                    } else {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    public void moveAlbums(AlbumSelection selection, boolean removeOriginal, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                if (selection.count() == 0) {
                    callback.onResult(false);
                    return;
                }
                boolean result = false;
                try {
                    // The index is zero-padded to the digit count of the selection size: with 120
                    // items, digits is 3 and the first file gets _001.
                    final int digits = ("" + selection.albums.values().size()).length();
                    int index = 0;
                    for (AlbumDataBean file : selection.albums.values()) {
                        boolean copyResult = false;
                        File original = new File(file.path);
                        // The time is taken per file, so names in one batch can have different
                        // time parts; the index keeps them distinct within the same millisecond.
                        long newTime = System.currentTimeMillis();
                        String ext;
                        String newFilename = newTime + "_" + String.format("%0" + digits + "d", ++index);  // _001
                        if (file.name.contains(".")) {
                            ext = file.name.substring(file.name.lastIndexOf("."));
                            newFilename = newFilename + ext;
                        } else {
                            ext = file.isVideo ? ".mp4" : ".jpg";
                            newFilename = newFilename + ext;
                        }

                        String dir;
                        if (file.isVideo) {
                            dir = videoDir;
                        } else {
                            dir = photoDir;
                        }
                        String toFullpath = MagicFileUtils.resolvePath(dir, newFilename.replace("-", "_"));
                        // A file whose target path cannot be resolved is skipped, and the rest
                        // still run.
                        if (toFullpath == null) {
                            continue;
                        }
                        copyResult = MagicFileUtils.copyFile(original.getAbsolutePath(), toFullpath);
                        if (copyResult) {
                            result = true;
                            // The original is deleted only after its copy succeeded; the media
                            // scanner is told about the removed path and the album list drops the
                            // entry.
                            if (removeOriginal) {
                                original.delete();
                                MediaScannerConnection.scanFile(application, new String[]{original.getPath()},
                                        null, null);
                                AlbumScanner.INSTANCE.removeAlbum(file);
                            }
                        }
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                // One successful copy is enough to report success through load.
                if (result) {
                    load(callback);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    public void saveToGallery(List<SecretDataBean> selection, ResultCallback<Boolean> callback) {
        // An empty list reports false at once. The first item decides the folder for all of them:
        // videos go to DCIM/Videos with a Video_ prefix, photos to DCIM/Photos with Photo_.
        if (selection.size() == 0) {
            callback.onResult(false);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (selection.get(0).isVideo) {
            saveSelected(selection, callback, dir.getAbsolutePath() + "/Videos", "Video_");
        } else {
            saveSelected(selection, callback, dir.getAbsolutePath() + "/Photos", "Photo_");
        }
    }

    /**
     * Store information in Map
     */
    public void refresh() {
        // Reloads on the caller's thread and ignores the result.
        load(r -> {
        });
    }
}
