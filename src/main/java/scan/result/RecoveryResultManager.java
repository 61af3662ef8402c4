/*
 * Keeps one shared index of scanned files and splits it into two kinds, 0 and 1, after removing
 * entries that the album scanner, the recover history database or the TelbeRelManager cache
 * already know. Scan batches and refreshes are queued on one executor. processScanResults and
 * refreshScanStatus take the INSTANCE lock. Until both refresh callbacks have reported success,
 * incoming records are only stored in scannedFiles. After that, each success rebuilds the visible
 * maps from that store, and later batches are classified as they arrive.
 */
package scan.result;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;

import app.recover.model.ScanRecord;
import app.callback.ResultCallback;
import app.gallery.TelbeRelManager;
import app.util.AlbumScanner;
import app.util.ExecutorFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public enum RecoveryResultManager {
    INSTANCE;

    /**
     * Kind values that decide which map a record goes into. Records of any other kind are ignored.
     */
    public final int allType = 0;
    public final int photoType = 1;
    /**
     * Every accepted record, keyed by path. rebuildVisible reclassifies from this map.
     */
    public final Map<String, ScanRecord> scannedFiles = new ConcurrentHashMap<>();
    /**
     * Union of allTypeFiles and photoFiles, refilled after each classification pass.
     */
    public final Map<String, ScanRecord> visibleFiles = new ConcurrentHashMap<>();
    public final Map<String, ScanRecord> allTypeFiles = new ConcurrentHashMap<>();
    public final Map<String, ScanRecord> photoFiles = new ConcurrentHashMap<>();
    /**
     * Index 0 is set by the album scan callback and index 1 by the TelbeRelManager load callback.
     * Both must be true before filtering happens.
     */
    public final Boolean[] loadedFlags = { false, false };
    public final Set<String> audioExtensions = new HashSet<>();
    public final ExecutorService executor;
    /**
     * Starts at zero, so the first refresh is never throttled.
     */
    public long lastRefreshTime;

    private RecoveryResultManager() {
        // Collects the dotted extensions, for example ".mp3", that classify checks against.
        for (AudioFormat format : AudioFormat.values()) {
            audioExtensions.add(AudioFormat.getExtension(format));
        }
        executor = ExecutorFactory.newExecutor(1, "RecentlyUtil");
    }

    private void processScanResults(List resultList) {
        synchronized (INSTANCE) {
            // Once ready, each record is filtered and classified at once. Only records that reach
            // the visible maps are copied into scannedFiles in this branch.
            if (isReady()) {
                for (Object obj : resultList) {
                    RecoveryDataMessage message = (RecoveryDataMessage) obj;
                    int messageType = message.type;
                    if (messageType == allType || messageType == photoType) {
                        if (!isMessageExcluded(message)) {
                            ScanRecord record = new ScanRecord(
                                    message.path,
                                    message.type,
                                    message.ext,
                                    message.name,
                                    message.fullPath,
                                    message.size,
                                    message.mtime
                            );
                            classify(record);
                        }
                    }
                }
                visibleFiles.putAll(allTypeFiles);
                visibleFiles.putAll(photoFiles);
                scannedFiles.putAll(visibleFiles);
            } else {
                for (Object obj : resultList) {
                    RecoveryDataMessage message = (RecoveryDataMessage) obj;
                    int messageType = message.type;
                    if (messageType == allType || messageType == photoType) {
                        ScanRecord record = new ScanRecord(
                                message.path,
                                messageType,
                                message.ext,
                                message.name,
                                message.fullPath,
                                message.size,
                                message.mtime
                        );
                        scannedFiles.put(message.fullPath, record);
                    }
                }
            }
        }
    }

    private void onPhotoScanDone(Boolean success) {
        if (success) {
            loadedFlags[0] = true;
            rebuildVisible();
        }
    }

    private void onVideoScanDone(Boolean success) {
        if (success) {
            loadedFlags[1] = true;
            rebuildVisible();
        }
    }

    /**
     * Does nothing until both loads have succeeded. It then clears all three derived maps and
     * reclassifies every stored record, so entries that became excluded since the last pass
     * disappear.
     */
    public final void rebuildVisible() {
        if (!isReady()) {
            return;
        }
        visibleFiles.clear();
        allTypeFiles.clear();
        photoFiles.clear();
        for (ScanRecord record : scannedFiles.values()) {
            if (!isExcludedItem(record)) {
                classify(record);
            }
        }
        visibleFiles.putAll(allTypeFiles);
        visibleFiles.putAll(photoFiles);
    }

    public final boolean isReady() {
        return loadedFlags[0] && loadedFlags[1];
    }

    public final boolean isExcludedItem(ScanRecord record) {
        return isExcludedPath(record.folder, record.extension);
    }

    public final boolean isMessageExcluded(RecoveryDataMessage message) {
        return isExcludedPath(message.fullPath, message.name);
    }

    /**
     * A file is excluded if any of the three sources reports it. The checks stop at the first
     * match.
     */
    public final boolean isExcludedPath(String path, String name) {
        return AlbumScanner.INSTANCE.hasCachedFile(path, name)
                || RecoverHistoryDatabase.containsRecord(path, name)
                || TelbeRelManager.INSTANCE.isCached(path, name);
    }

    /**
     * Kind 0 records are always kept. Kind 1 records are dropped when their extension is an audio
     * one or the path ends in ".clean.xcrash". For example, "x/a.mp3" is dropped and "x/a.jpg" is
     * kept.
     */
    public final void classify(ScanRecord record) {
        int type = record.kind;
        if (type == allType) {
            allTypeFiles.put(record.folder, record);
        } else if (type == photoType) {
            if (!audioExtensions.contains(getExtension(record.folder)) &&
                    !record.folder.endsWith(".clean.xcrash")) {
                photoFiles.put(record.folder, record);
            }
        }
    }

    /**
     * Returns the suffix from the last dot onward, dot included, so it matches the audioExtensions
     * entries. For example, "a/b.c.mp3" gives ".mp3", and "README" or "" gives "".
     */
    public final String getExtension(String fileName) {
        if (fileName.length() == 0 || !fileName.contains(".")) {
            return "";
        }
        // 46 is the character code of '.'.
        int dotIndex = fileName.lastIndexOf(46);
        return fileName.substring(dotIndex);
    }

    private void refreshScanStatus() {
        synchronized (INSTANCE) {
            // throttle refreshes to at most one every five seconds
            if (System.currentTimeMillis() - lastRefreshTime < 5000) {
                return;
            }
            // The two loads run asynchronously. Their callbacks set loadedFlags and trigger
            // rebuildVisible.
            AlbumScanner.INSTANCE.scan(this::onPhotoScanDone);
            TelbeRelManager.INSTANCE.loadFiles(this::onVideoScanDone);
            // The timestamp is taken after both loads start. A second call within 5000 ms, say at
            // 3000 ms, returns without loading.
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Work runs on the executor, not on the caller's thread, in the order it was submitted.
     */
    public void addScanResults(List<RecoveryDataMessage> resultList) {
        executor.execute(() -> processScanResults(resultList));
    }

    public void refresh() {
        executor.execute(this::refreshScanStatus);
    }

    public Map<String, ScanRecord> getVisibleFiles() {
        return visibleFiles;
    }

    public Map<String, ScanRecord> getAllTypeFiles() {
        return allTypeFiles;
    }

    public Map<String, ScanRecord> getPhotoFiles() {
        return photoFiles;
    }

    /**
     * Unknown ids fall back to ALL. For example, 5 returns ALL and 2 returns VIDEO.
     */
    public FileCategory categoryFromId(int i) {
        for (FileCategory category : FileCategory.values()) {
            if (category.getValue() == i) {
                return category;
            }
        }
        return FileCategory.ALL;
    }

    /**
     * Because this is queued behind earlier tasks and takes the same lock, the callback runs after
     * previously submitted batches and refreshes have been handled. It always reports true.
     */
    public void notifyDone(ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                callback.onResult(true);
            }
        });
    }

    public enum FileCategory {
        ALL(0),
        PHOTO(1),
        VIDEO(2);

        public final int value;

        FileCategory(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Extensions in this list keep kind 1 records out of photoFiles.
     */
    public enum AudioFormat {
        mp3(".mp3"),
        aac(".aac"),
        wav(".wav"),
        wma(".wma"),
        cda(".cda"),
        flac(".flac"),
        m4a(".m4a"),
        mid(".mid"),
        mka(".mka"),
        mp2(".mp2"),
        mpa(".mpa"),
        mpc(".mpc"),
        ape(".ape"),
        ofr(".ofr"),
        ogg(".ogg"),
        ra(".ra"),
        wv(".wv"),
        tta(".tta"),
        ac3(".ac3"),
        m4r(".m4r"),
        dts(".dts");

        public final String extension;

        AudioFormat(String str) {
            this.extension = str;
        }

        public static String getExtension(AudioFormat format) {
            return format.extension;
        }
    }
}
