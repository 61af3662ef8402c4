/*
 * Collects entries from recovery scan messages and keeps only those that the album scanner, the
 * recovered-history database and the hidden-file store don't already know. The kept entries are
 * split into a folder map and a file map, plus a merged map, all keyed by full path. addMessages,
 * refresh and notifyWhenReady each queue a task on one executor and run it while holding the
 * INSTANCE monitor. Until both filter sources have reported permission, incoming entries are only
 * stored raw in scannedFiles. refresh starts both sources, and each success callback sets its flag
 * and rebuilds from scannedFiles. The getters hand out the live maps, which later tasks clear and
 * refill.
 */
package com.cydalin.drfoneapp.utils;

import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.media.AlbumScanner;
import com.cydalin.common.media.ThreadPools;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;
import com.cydalin.drfoneapp.utils.secret.ScanRecordChecker;
import com.cydalin.recovery.DiskInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public enum RecoveryScanCache {
    INSTANCE;
    /**
     * Folder and file entries merged; a file entry replaces a folder entry with the same path.
     */
    private final Map<String, DiskInfo> results = new ConcurrentHashMap<>();
    private final Map<String, DiskInfo> folderResults = new ConcurrentHashMap<>();
    private final Map<String, DiskInfo> fileResults = new ConcurrentHashMap<>();
    /**
     * Every entry kept so far, filtered or not yet filtered, keyed by full path; rebuildResults
     * reapplies the filters to it from scratch.
     */
    private final Map<String, DiskInfo> scannedFiles = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    /**
     * Flags are only ever set to true, by the refresh callbacks, and never cleared.
     */
    private final Boolean[] permissionsGranted = new Boolean[]{Boolean.FALSE, Boolean.FALSE};  // 0-albumscanner,  1-scanrecordchecker
    /**
     * Start time in milliseconds of the last refresh that ran; it is zero at first, so the first
     * refresh always passes the 5 s check.
     */
    private long lastScanTime;

    RecoveryScanCache() {
        executor = ThreadPools.newExecutor(1, "RecentlyUtil");
    }

    /**
     * Returns the text from the last dot to the end, dot included, or an empty string when there
     * is no dot: "/sdcard/a/song.mp3" gives ".mp3". classify matches this case-sensitively against
     * audioExtensions, so ".MP3" is not found.
     */
    private String getExtension(String path) {
        if (path.length() == 0) {
            return "";
        }
        if (!path.contains(".")) {
            return "";
        }
        return path.substring(path.lastIndexOf('.'));
    }

    private boolean isMessageExcluded(RecoveryDataMessage message) {
        return isExcluded(message.fullpath, message.name);
    }

    private boolean isInfoExcluded(DiskInfo info) {
        return isExcluded(info.fullpath, info.name);
    }

    /**
     * Check if the file needs to be filtered out and displayed
     * album: must not be in the gallery
     * history: does not belong to the history file that has been recovered
     */
    private boolean isExcluded(String path, String name) {
        // Checks the album scanner first, then the recovery history, then the hidden-file store,
        // and stops at the first source that knows the path and name.
        return AlbumScanner.INSTANCE.hasFile(path, name)
                || RecoverHistoryDatabase.hasRecord(path, name)
                || ScanRecordChecker.INSTANCE.hasFile(path, name);
    }

    /**
     * type:0-folder  1-file
     */
    private void classify(DiskInfo info) {
        // Entries of any other type are dropped, as are audio files and files ending in
        // .clean.xcrash; a second entry with the same path overwrites the first.
        if (info.type == typeFolder) {
            folderResults.put(info.fullpath, info);
        } else if (info.type == typeFile) {
            if (audioExtensions.contains(getExtension(info.fullpath))) {
                return;
            }
            if (info.fullpath.endsWith(".clean.xcrash")) {
                return;
            }
            fileResults.put(info.fullpath, info);
        }
    }

    private void rebuildResults() {
        // Until both filter sources are ready there is nothing to filter against, so the raw
        // entries stay in scannedFiles for a later call.
        if (!bothPermissionsGranted()) {
            return;
        }
        // All three maps are cleared before rebuilding, so an entry that has since become excluded
        // drops out of the results.
        results.clear();
        folderResults.clear();
        fileResults.clear();
        for (DiskInfo info : scannedFiles.values()) {
            if (isInfoExcluded(info)) {
                continue;
            }
            classify(info);
        }
        // Folders go in before files, so for a path present in both maps the file entry wins.
        results.putAll(folderResults);
        results.putAll(fileResults);
    }

    /**
     * Media filter: all, photo or video
     */
    public enum MediaFilter {
        /**
         * Numeric codes 0, 1 and 2, which fromValue maps back to a filter.
         */
        ALL(0), PHOTO(1), VIDEO(2);

        private final int value;

        MediaFilter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private enum AudioExtension {
        // Common audio file extensions
        mp3(".mp3"), aac(".aac"), wav(".wav"), wma(".wma"), cda(".cda"), flac(".flac"),
        m4a(".m4a"), mid(".mid"), mka(".mka"), mp2(".mp2"), mpa(".mpa"), mpc(".mpc"), ape(".ape"),
        ofr(".ofr"), ogg(".ogg"), ra(".ra"), wv(".wv"), tta(".tta"), ac3(".ac3"), m4r(".m4r"), dts(".dts");

        private final String extension;

        AudioExtension(String extension) {
            this.extension = extension;
        }
    }

    private final int typeFolder = 0;
    private final int typeFile = 1;
    private final Set<String> audioExtensions;
    {
        audioExtensions = new HashSet<String>();
        for (AudioExtension ext : AudioExtension.values()) {
            audioExtensions.add(ext.extension);
        }
    }

    private boolean bothPermissionsGranted() {
        return permissionsGranted[0] && permissionsGranted[1];
    }

    /**
     * Looks up a filter by its code; an unknown code such as 7 falls back to ALL.
     */
    public MediaFilter fromValue(int value) {
        for (MediaFilter filter : MediaFilter.values()) {
            if (filter.getValue() == value) {
                return filter;
            }
        }
        return MediaFilter.ALL; // Default to ALL
    }



    /**
     * Returns the live map; rebuilds on the executor clear and refill it.
     */
    public Map<String, DiskInfo> getFileResults() {
        return fileResults;
    }

    public Map<String, DiskInfo> getResults() {
        return results;
    }

    public Map<String, DiskInfo> getFolderResults() {
        return folderResults;
    }

    public void addMessages(List<RecoveryDataMessage> messages) {
        // The message list is read when the task runs, not when addMessages is called.
        executor.execute(() -> {
            synchronized (INSTANCE) {
                if (!bothPermissionsGranted()) {  // Filters not loaded yet: keep raw entries for a later rebuild
                    for (RecoveryDataMessage message : messages) {
                        // Only folder and file messages are kept; others are ignored in both
                        // branches.
                        if (message.type == typeFile || message.type == typeFolder) {
                            final DiskInfo info = new DiskInfo(message.id, message.type, message.size, message.name,
                                    message.fullpath, message.modifiedTime, message.createdTime);
                            scannedFiles.put(message.fullpath, info);
                        }
                    }
                } else { // Filters loaded: classify new entries right away
                    for (RecoveryDataMessage message : messages) {
                        if (message.type != typeFile && message.type != typeFolder) {
                            continue;
                        }
                        if (isMessageExcluded(message)) {
                            continue;
                        }
                        classify(new DiskInfo(message.id, message.type, message.size, message.name,
                                message.fullpath, message.modifiedTime, message.createdTime));
                    }
                    // Merges the newly classified entries; earlier entries stay because the maps
                    // are not cleared here.
                    results.putAll(folderResults);
                    results.putAll(fileResults);
                    // Accepted entries are copied back into scannedFiles so a later rebuild keeps
                    // them; excluded messages are not stored there in this branch.
                    scannedFiles.putAll(results);
                }
            }
        });
    }

    public void refresh() {
        executor.execute(() -> {
            synchronized (INSTANCE) {
                // A refresh that comes within 5000 ms of the last one that ran is dropped: calls
                // at 0 ms and 3000 ms run only once.
                if (System.currentTimeMillis() - lastScanTime < 5000) {  // 5s
                    return;
                }
                // A source that reports no permission leaves its flag false, so no filtered
                // results are built.
                AlbumScanner.INSTANCE.scan(permissionGranted -> {
                    if (permissionGranted) {
                        permissionsGranted[0] = true;
                        rebuildResults();
                    }
                });
                // ScanRecordChecker.load always reports true and calls back before returning, so
                // this rebuild happens inside the current task while it still holds the lock.
                ScanRecordChecker.INSTANCE.load(permissionGranted -> {
                    if (permissionGranted) {
                        permissionsGranted[1] = true;
                        rebuildResults();
                    }
                });
                // Recorded after both loads are started, not when they finish.
                lastScanTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Listen to the callback of all initialization completions
     */
    public void notifyWhenReady(ResultCallback<Boolean> callback) {
        // Runs on the same executor and under the same monitor as the other tasks, and always
        // reports true; it does not check the permission flags.
        executor.execute(() -> {
            synchronized (INSTANCE) {
                callback.onResult(true);
            }
        });
    }

}
