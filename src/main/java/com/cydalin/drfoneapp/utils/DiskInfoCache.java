/*
 * Collects disk entries from scan messages and holds them until both a file-system scan and a
 * media scan report success. It then filters them and sorts them into internal, external and
 * combined maps keyed by full path. The executor tasks in startScan, ingestMessages and
 * notifyLoaded all lock INSTANCE, so their work never overlaps. Until both scans finish, messages
 * only collect in pendingDisks; each successful scan callback sets its flag and calls
 * rebuildResults, which fills the maps once both flags are set. After that, new messages are
 * classified directly and also copied back into pendingDisks.
 */
package com.cydalin.drfoneapp.utils;

import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.util.ExecutorFactory;
import com.cydalin.common.util.FileSystemScanner;
import com.cydalin.drfoneapp.ui.recovery.RecoveryDataMessage;
import com.cydalin.drfoneapp.utils.scan.MediaDiskScanner;
import com.cydalin.recovery.DiskInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/** 单例磁盘缓存：外存 & 内存分离，线程安全 */
public enum DiskInfoCache {
    INSTANCE;

    /** 可用媒体类型 */
    public enum MediaType {
        ALL(0),
        PHOTO(1),
        VIDEO(2);

        private final int code;

        MediaType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 常见音频扩展名黑名单（线程安全几乎只读） */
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

    /**
     * These are the msg.type and DiskInfo.type values that mark internal and external entries;
     * messages of any other type are skipped.
     */
    private final int INTERNAL_DISK_TYPE = 0;
    private final int EXTERNAL_DISK_TYPE = 1;
    // ────── 阶段缓存 ──────
    private final Map<String, DiskInfo> pendingDisks = new ConcurrentHashMap<>();
    private final Map<String, DiskInfo> resultDisks = new ConcurrentHashMap<>();
    private final Map<String, DiskInfo> internalDisks = new ConcurrentHashMap<>();
    private final Map<String, DiskInfo> externalDisks = new ConcurrentHashMap<>();
    /**
     * Index 0 is set by the file-system scanner callback and index 1 by the media scanner
     * callback. Nothing here sets them back to false, so once both are true, every later message
     * takes the direct path in ingestMessages.
     */
    private final Boolean[] scanCompleted = {Boolean.FALSE, Boolean.FALSE};
    private final Set<String> audioExtensions = new HashSet<>();
    private final java.util.concurrent.ExecutorService executor =
            ExecutorFactory.newExecutor(1, "RecentlyUtil");
    // ────── 其他字段 ──────
    private long lastRefreshTime;

    // ────── 构造器 ──────
    DiskInfoCache() {
        // Fills the lookup set once with every extension listed in AudioExtension, such as ".mp3"
        // and ".flac"; classifyDisk checks external paths against this set.
        for (AudioExtension type : AudioExtension.values()) {
            audioExtensions.add(type.extension);
        }
    }

    // ────── 扫描入口 ──────
    /** 启动扫描（由 UI 线程发起，Cache 自行调度到单线程） */
    public void startScan() {
        executor.execute(
                () -> {
                    synchronized (INSTANCE) {
                        // Throttles rescans: a call within 5000 ms of the last pass that reached
                        // the timestamp update returns at once. lastRefreshTime starts at 0, so
                        // the first call always goes through.
                        if (System.currentTimeMillis() - lastRefreshTime < 5000) {
                            return;
                        }
                        // -- 文件系统扫描 --
                        FileSystemScanner.INSTANCE.load(
                                aBoolean -> {
                                    // Only a successful load marks its scan as done; on false the
                                    // flag stays as it was and no rebuild happens.
                                    if (aBoolean) {
                                        scanCompleted[0] = true;
                                        rebuildResults();
                                    }
                                });
                        // -- 媒体库扫描 --
                        MediaDiskScanner.INSTANCE.load(
                                aBoolean -> {
                                    if (aBoolean) {
                                        scanCompleted[1] = true;
                                        rebuildResults();
                                    }
                                });

                        // -- 更新时间戳 --
                        lastRefreshTime = System.currentTimeMillis();
                    }
                });
    }

    public void notifyLoaded(ResultCallback<Boolean> callback) {
        executor.execute(
                () -> {
                    synchronized (INSTANCE) {
                        // The callback is queued on the same executor and runs under the same lock
                        // as the scan and ingest work, and it is always given true.
                        callback.onResult(true);
                    }
                });
    }

    // ────── 消息灌入 ──────
    /** 接收底层扫描消息，由 UI 线程调用，仍统一调度到单线程 */
    public void ingestMessages(List<RecoveryDataMessage> list) {
        executor.execute(
                () -> {
                    synchronized (INSTANCE) {
                        // -- 若仍处于预扫描阶段 → 缓存到 pending --
                        if (!isScanComplete()) {
                            for (RecoveryDataMessage msg : list) {
                                // 只处理内存 / 外存消息
                                if (msg.type != EXTERNAL_DISK_TYPE
                                        && msg.type != INTERNAL_DISK_TYPE) {
                                    continue;
                                }
                                DiskInfo disk =
                                        new DiskInfo(
                                                msg.id,
                                                msg.type,
                                                msg.size,
                                                msg.name,
                                                msg.fullPath,
                                                msg.modifiedTime,
                                                msg.status);
                                pendingDisks.put(msg.fullPath, disk);
                            }
                            return;
                        }

                        // ---- 后扫描阶段：直接处理本次消息 ----
                        for (RecoveryDataMessage msg : list) {
                            if (msg.type != EXTERNAL_DISK_TYPE
                                    && msg.type != INTERNAL_DISK_TYPE) {
                                continue;
                            }

                            // After the scans, exclusion is checked for each message here, because
                            // these entries do not go through rebuildResults.
                            if (isExcludedMessage(msg)) {
                                continue;
                            }

                            DiskInfo disk =
                                    new DiskInfo(
                                            msg.id, msg.type, msg.size, msg.name, msg.fullPath, msg.modifiedTime, msg.status);
                            classifyDisk(disk);
                        }
                        // resultDisks is refilled from both category maps without being cleared
                        // first. Copying back into pendingDisks keeps these entries if a later
                        // scan callback runs rebuildResults, which rebuilds only from
                        // pendingDisks.
                        resultDisks.putAll(internalDisks);
                        resultDisks.putAll(externalDisks);
                        pendingDisks.putAll(resultDisks);
                    }
                });
    }

    // ────── 结果重建与合并 ──────

    /** 跳过 pendingDisks 中的黑名单项，并把其余磁盘分别放入 resultDisks、internalDisks、externalDisks */
    private void rebuildResults() {
        // 只有两类扫描全部完成才重建
        if (!isScanComplete()) return;
        // 1) 清空结果缓存
        resultDisks.clear();
        // All three maps are emptied before refilling, so after the rebuild they hold only what
        // pendingDisks now yields.
        internalDisks.clear();
        externalDisks.clear();
        // 2) 遍历 pendingDisks，筛选并分类
        for (DiskInfo disk : pendingDisks.values()) {
            if (isExcludedDisk(disk)) continue;
            classifyDisk(disk);
        }
        // 3) 最终结果 = 内存盘 + 外存盘
        resultDisks.putAll(internalDisks);
        // Internal entries go in first and external ones second, so for a path present in both
        // maps the external entry wins.
        resultDisks.putAll(externalDisks);
    }

    /** 两类扫描全部完成? */
    private boolean isScanComplete() {
        return scanCompleted[0] && scanCompleted[1];
    }

    // ────── Public Getter ──────
    public Map<String, DiskInfo> getResults() {
        // Each getter returns the live concurrent map itself, so callers see later clears and
        // additions as they happen.
        return resultDisks;
    }

    public Map<String, DiskInfo> getInternalDisks() {
        return internalDisks;
    }

    public Map<String, DiskInfo> getExternalDisks() {
        return externalDisks;
    }

    // ────── 分类入库 ──────
    private void classifyDisk(DiskInfo disk) {
        // Internal entries are always kept. External entries are kept only if their extension is
        // not in the audio set and the path does not end with ".clean.xcrash": for example
        // "/sdcard/a.mp3" is dropped and "/sdcard/a.jpg" is kept. Entries of any other type are
        // ignored.
        if (disk.type == INTERNAL_DISK_TYPE) {
            internalDisks.put(disk.fullpath, disk);
        } else if (disk.type == EXTERNAL_DISK_TYPE
                        && !audioExtensions.contains(getExtension(disk.fullpath))
                        && !disk.fullpath.endsWith(".clean.xcrash")) {
            externalDisks.put(disk.fullpath, disk);
        }
    }

    // ────── 其余工具方法 ──────

    /** 根据整数值返回对应的 MediaType 枚举 */
    public MediaType mediaTypeOf(int code) {
        // Looks each code up in turn: 1 gives PHOTO, 2 gives VIDEO, and any code with no match,
        // such as 7, falls back to ALL.
        for (MediaType mediaType : MediaType.values()) {
            if (mediaType.getCode() == code) {
                return mediaType;
            }
        }
        return MediaType.ALL;
    }

    private String getExtension(String path) {
        // Returns the text from the last dot to the end, dot included, so "/dcim/clip.v2.mp4"
        // gives ".mp4". A path without a dot gives an empty string.
        if (path.length() == 0 || !path.contains(".")) {
            return "";
        }
        return path.substring(path.lastIndexOf('.'));
    }

    /* ---------- 黑名单判定 ---------- */
    private boolean isExcludedMessage(RecoveryDataMessage msg) {
        return isExcludedPath(msg.fullPath, msg.name);
    }

    private boolean isExcludedDisk(DiskInfo disk) {
        return isExcludedPath(disk.fullpath, disk.name);
    }
    /**
     * 统一路径判定，适用所有入口
     */
    private boolean isExcludedPath(String fullPath, String name) {
        // A path is excluded if either scanner rejects it; MediaDiskScanner is asked only when
        // FileSystemScanner does not exclude it.
        if (FileSystemScanner.INSTANCE.isExcluded(fullPath, name)) return true;
        if (MediaDiskScanner.INSTANCE.isExcluded(fullPath, name)) return true;
        return false;
    }

}
