/*
 * Indexes recoverable files by full path from recovery messages, split into two type groups whose
 * union is visibleFiles. Until both the album and camera lists report loaded, type 0 and 1
 * messages are stored unfiltered in allFiles; each completed load rebuilds the groups from
 * allFiles, and later messages are filtered as they arrive. Files that any of the three
 * containsFile checks already holds are left out. refresh, addMessages and notifyReady queue their
 * work on one executor.
 */
package com.cydalin.drfoneapp.ui.picker.util;

import com.cydalin.camera.CameraScanHelper;
import com.cydalin.common.bean.DiskInfoAd;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.util.MediaAlbumManager;
import com.cydalin.common.util.ThreadPools;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public enum ScanCache {
    INSTANCE;

    /**
     * Every accepted type 0 or 1 file, keyed by fullpath; once ready, only files that passed
     * filtering are added here.
     */
    private final Map<String, DiskInfoAd> allFiles = new ConcurrentHashMap<>();
    private final Map<String, DiskInfoAd> visibleFiles = new ConcurrentHashMap<>();
    private final Map<String, DiskInfoAd> firstTypeFiles = new ConcurrentHashMap<>();
    private final Map<String, DiskInfoAd> secondTypeFiles = new ConcurrentHashMap<>();
    /**
     * Index 0 is set by the album refresh callback and index 1 by the camera one, each only on a
     * true report.
     */
    private final Boolean[] loadFlags = new Boolean[]{false, false};
    private final Set<String> excludedExtensions = new HashSet<>();

    private final int otherType = 0;
    private final int mediaType = 1;
    /**
     * Starts at 0, so the first refresh is never throttled.
     */
    private long lastRefreshTime;

    private final ExecutorService executor;

    ScanCache() {
        for (AudioExtension extension : AudioExtension.values()) {
            excludedExtensions.add(extension.extension);
        }
        executor = ThreadPools.newFixedThreadPool(1, "RecentlyUtil");
    }

    // Both the album and the camera lists must be loaded before files can be filtered.
    private boolean isReady() {
        return loadFlags[0] && loadFlags[1];
    }

    private void onFirstLoaded(Boolean finish) {
        if (finish) {
            loadFlags[0] = true;
            rebuildVisible();
        }
    }

    private void onSecondLoaded(Boolean finish) {
        if (finish) {
            loadFlags[1] = true;
            rebuildVisible();
        }
    }

    private boolean isExcludedFile(DiskInfoAd file) {
        return isExcludedPath(file.fullpath, file.name);
    }

    private boolean isExcludedMessage(RecoveryDataMessage message) {
        return isExcludedPath(message.fullpath, message.name);
    }

    private boolean isExcludedPath(String fullpath, String name) {
        return MediaAlbumManager.INSTANCE.containsFile(fullpath, name)
                || RecoverHistoryDatabase.containsFile(fullpath, name)
                || CameraScanHelper.INSTANCE.containsFile(fullpath, name);
    }

    /**
     * Synchronized on this, the sole constant INSTANCE, so it shares a lock with the synchronized
     * (INSTANCE) blocks. Clearing first lets files now matched by a containsFile check drop out.
     */
    private synchronized void rebuildVisible() {
        if (isReady()) {
            visibleFiles.clear();
            firstTypeFiles.clear();
            secondTypeFiles.clear();
            for (DiskInfoAd file : allFiles.values()) {
                if (isExcludedFile(file)){
                    continue;
                }
                classifyFile(file);
            }
            visibleFiles.putAll(firstTypeFiles);
            visibleFiles.putAll(secondTypeFiles);
        }
    }

    private void refreshScan() {
        synchronized (INSTANCE) {
            // A refresh within 5000 ms of the last accepted one is dropped: calls at 10000 and
            // 13000 ms run only the first.
            if (System.currentTimeMillis() - lastRefreshTime < 5000) {
                return;
            }
            // Both loads are asynchronous; their callbacks set the ready flags and rebuild.
            MediaAlbumManager.INSTANCE.refreshAlbums(this::onFirstLoaded);
            CameraScanHelper.INSTANCE.refreshAsync(this::onSecondLoaded);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    public void notifyReady(ValueCallback<Boolean> callback){
        executor.execute(() -> {
            // Holding the cache lock keeps the callback from running during a rebuild or a message
            // load.
            synchronized (INSTANCE) {
                callback.onValue(true);
            }
        });
    }
    /**
     * Returns the live map, not a copy, so callers see later rebuilds.
     */
    public Map<String, DiskInfoAd> getVisibleFiles(){
        return visibleFiles;
    }

    public Map<String, DiskInfoAd> getFirstTypeFiles(){
        return firstTypeFiles;
    }

    public Map<String, DiskInfoAd> getSecondTypeFiles(){
        return secondTypeFiles;
    }

    public void refresh(){
        executor.execute(this::refreshScan);
    }

    private void loadMessages(List<RecoveryDataMessage> messages) {
        synchronized (INSTANCE) {
            if (isReady()) {
                for (RecoveryDataMessage message : messages) {
                    // Precedence groups this as (type neither 0 nor 1) or excluded, so a type 0
                    // message that the album manager already holds is skipped.
                    if (message.type != mediaType && message.type != otherType || isExcludedMessage(message)) {
                        continue;
                    }
                    DiskInfoAd file = new DiskInfoAd(message.path,
                            message.type, message.ext, message.name, message.fullpath, message.size, message.mtime);
                    classifyFile(file);
                }
                visibleFiles.putAll(firstTypeFiles);
                visibleFiles.putAll(secondTypeFiles);
                allFiles.putAll(visibleFiles);
            } else {
                // Exclusion checks wait for readiness, so every type 0 or 1 message is stored raw
                // for rebuildVisible to filter.
                for (RecoveryDataMessage message : messages) {
                    if (message.type != mediaType && message.type != otherType) {
                        continue;
                    }
                    DiskInfoAd file = new DiskInfoAd(message.path,
                            message.type, message.ext, message.name, message.fullpath, message.size, message.mtime);
                    allFiles.put(message.fullpath, file);
                }
            }
        }
    }

    // Type 1 files are skipped when they are audio files or crash logs.
    private void classifyFile(DiskInfoAd file) {
        // Type 0 needs no extension check; codes other than 0 and 1 are dropped.
        if (file.type == otherType) {
            firstTypeFiles.put(file.fullpath, file);
        } else if (file.type == mediaType) {
            // For example, /m/song.flac yields .flac, which is in the set, so the file is not
            // added.
            if (excludedExtensions.contains(extensionOf(file.fullpath))) {
                return;
            }
            if (file.fullpath.endsWith(".clean.xcrash")) {
                return;
            }
            secondTypeFiles.put(file.fullpath, file);
        }
    }

    public void addMessages(List<RecoveryDataMessage> messages) {
        executor.execute(() -> loadMessages(messages));
    }

    /**
     * Returns the text from the last dot on, or empty without a dot: /a/b.tar.mp3 gives .mp3, and
     * /a/notes gives an empty string.
     */
    private String extensionOf(String path) {
        if (path.length() == 0) {
            return "";
        }
        if (!path.contains(".")) {
            return "";
        } else {
            return path.substring(path.lastIndexOf('.'));
        }
    }

    /**
     * Unmatched values fall back to ALL, so 5 and 0 both yield ALL.
     */
    public MediaType findByValue(int value) {
        for (MediaType type : MediaType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return MediaType.ALL;
    }

    public enum MediaType {
        ALL(0), PHOTO(1), VIDEO(2);
        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each entry keeps its leading dot so it matches the output of extensionOf when looked up in
     * excludedExtensions.
     */
    private enum AudioExtension {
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

        private final String extension;

        AudioExtension(String extension) {
            this.extension = extension;
        }
    }
}
