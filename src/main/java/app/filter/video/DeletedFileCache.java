/*
 * Cache for files of type 0 that can also delete a single file from every place it is stored:
 * allFiles, currentFiles, each group, and the filter's copies. Because its type is not 3, its
 * groups are labelled by source and its size labels use the smallest ranges.
 */
package app.filter.video;

import app.recover.model.RecordBatch;
import app.recover.model.ScanCache;
import app.recover.model.ScanResult;
import app.util.ErrorLogger;
import scan.result.ScanResultUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型ID为0的文件缓存类，支持从所有列表和过滤器中删除文件。
 */
public class DeletedFileCache extends BaseFileCache {
    public DeletedFileCache() {
        super(0);
    }

    @Override
    public Class<?> getCacheType() {
        return DeletedFileCache.class;
    }


    /**
     * 从所有缓存和过滤器中移除文件，若文件已选中则从选中列表中移除，并回调刷新
     *
     * @param deleted   要删除的对象
     * @param liveCache 当前选中文件的缓存
     * @param callback  刷新缓存的回调
     */
    public void deleteFile(ScanResult deleted, ScanCache liveCache, Runnable callback) {
        synchronized (getCacheType()) {
            try {
                // 1.remove items in whole files
                ScanResultUtils.removeItem(allFiles, deleted);
                ScanResultUtils.removeItem(currentFiles, deleted);

                // 2.remove items in every group
                for (Map<String, RecordBatch> group : filesByGroup.values()) {
                    ScanResultUtils.removeItem(group, deleted);
                }

                // 3.reset filters
                filter.removeFile(deleted);

                // 4.callback to activity
                if (handler != null) {
                    handler.post(callback);
                }

                // 5.update selected list to cache
                if (deleted.hidden) {
                    HashMap<String, HashMap<String, Object>> cacheList = liveCache.entries;
                    // The loop breaks right after the removal, so the HashMap's key iterator is
                    // never advanced after the map has changed.
                    for (String key : cacheList.keySet()) {
                        if (key.equals(deleted.path)) {
                            cacheList.remove(key);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
