/*
 * Keeps the scanned files of one type in RecordBatch entries keyed by date text, and builds the
 * views a list screen shows from them. addFiles fills allFiles. rebuildGroups splits allFiles into
 * labelled groups in filesByGroup, where the All group is allFiles itself. refresh then hands
 * these groups to the FilterStore, which copies them and must have them before getFilteredFiles is
 * used. currentFiles is the view being shown and cachedKeys holds its keys, which getKeys fills
 * lazily. Most methods lock on the class object returned by getCacheType, so all instances of one
 * subclass share one lock, and UI callbacks go through the optional handler.
 */
package app.filter.video;

import android.os.Handler;

import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryActivity;

import app.callback.ResultCallback;
import app.recover.model.RecordBatch;
import app.recover.model.ScanCache;
import app.recover.model.ScanRecord;
import app.recover.model.ScanResult;
import app.util.CollectionUtils;
import app.util.HandlerHost;
import app.util.ThreadPools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础文件分类数据管理类，负责封装根据文件信息和过滤条件文件信息。
 * <p>
 * 大部分方法在同步块{@code synchronized (getCacheType()) }内执行。
 */
public abstract class BaseFileCache {

    /**
     * 缓存分类的ID
     */
    public final int typeId;

    /**
     * 保存所有文件
     */
    public final Map<String, RecordBatch> allFiles;

    /**
     * 保存已过滤的文件
     */
    public Map<String, RecordBatch> currentFiles;

    /**
     * 保持分类的文件
     * <p>
     * key：分组名、value：分组内按日期归类的文件
     */
    public final Map<String, Map<String, RecordBatch>> filesByGroup;

    /**
     * 保存已扩展名分类的文件信息
     */
    public final FilterStore filter;

    /**
     * 缓存当前文件列表的key
     */
    public final List<String> cachedKeys;

    /**
     * 保存待缓存的文件列表
     */
    public final List<String> pendingKeys;

    /**
     * 过滤器缓存是否有效
     */
    public boolean active;

    /**
     * 界面更新监听器
     *
     * @see RecoveryActivity
     */
    public Handler handler;

    /**
     * 构造基目录
     *
     * @param typeId 文件目录ID
     */
    public BaseFileCache(int typeId) {

        this.typeId = typeId;

        // 1.初始化缓存
        this.allFiles = new ConcurrentHashMap<>();
        // currentFiles starts as the same map object as allFiles, not a copy, so files that
        // addFiles adds appear in it until setCurrentFiles swaps in another map.
        this.currentFiles = allFiles;
        this.filesByGroup = new ConcurrentHashMap<>();
        this.filter = new FilterStore(typeId);

        this.cachedKeys = new ArrayList<>();

        this.pendingKeys = new ArrayList<>();
    }

    /**
     * 获取缓存的类型，用于控制同步块的范围
     *
     * @return 缓存的类型
     */
    public abstract Class<?> getCacheType();

    /**
     * 移除空节点和已全选的节点，并从未全选的节点中移除过期或已选中的文件，然后重置当前文件列表并回调
     *
     * @param callback 刷新回调
     */
    public void removeEmptyEntries(Runnable callback) {
        synchronized (getCacheType()) {
            // 1.获取keys
            final List<String> dateList = new ArrayList<>(allFiles.keySet());
            // With no batches the method returns before resetting cachedKeys or currentFiles, and
            // it posts no callback.
            if (isEmptyList(dateList)) {
                return;
            }

            // The loop walks a snapshot of the keys. Each key dropped from allFiles is also
            // dropped from the snapshot and i steps back. With keys a, b, c and b removed at i =
            // 1, the list becomes a, c, i goes back to 0, and the next pass reads c.
            for (int i = 0; i < dateList.size(); i++) {
                final String key = dateList.get(i);
                RecordBatch batch = allFiles.get(key);

                // 2.empty entries
                if (batch == null) {
                    allFiles.remove(key);
                    dateList.remove(key);
                    i--;
                    continue;
                }

                // 3.未全选：移除过期或已选中的文件
                if (!batch.checkedAll) {
                    final List<ScanResult> items = batch.items;
                    // Expired or hidden items are removed and count drops by one for each, so
                    // count keeps matching the list. j steps back because the next item shifts
                    // into the freed slot.
                    for (int j = 0; j < items.size(); j++) {
                        ScanResult item = items.get(j);
                        if (item.isExpired()) {
                            items.remove(item);
                            batch.count--;
                            j--;
                        } else if (item.hidden) {
                            items.remove(item);
                            batch.count--;
                            j--;
                        }
                    }
                    // A partly selected batch is kept even if this leaves it with no items.
                    continue;
                }

                // 4.已全选：移除整个节点
                allFiles.remove(key);
                dateList.remove(key);
                i--;
            }

            // 5.update files
            cachedKeys.clear();
            // Clearing cachedKeys makes the next getKeys call rebuild the key list, and pointing
            // currentFiles back at allFiles drops any filtered view.
            currentFiles = allFiles;

            // 6. callback
            if (handler != null) {
                // post runs the callback later on the handler's thread, not on the calling one.
                handler.post(callback);
            }
        }
    }

    /**
     * 刷新缓存文件，若缓存空或未激活缓存，重构缓存分组
     *
     * @param callback 刷新回调
     */
    private void refresh(Runnable callback) {
        // Groups are rebuilt only when the cache is inactive or has no groups yet; an active cache
        // reuses the groups it has. setActive empties filesByGroup, so the first refresh after it
        // always rebuilds.
        synchronized (getCacheType()) {
            // 1.build groups
            if (!active || filesByGroup.size() == 0) {
                rebuildGroups();
            }

            // 2.update filter groups
            filter.setGroups(filesByGroup);

            // 3.post callback
            if (handler != null) {
                handler.post(callback);
            }
        }
    }

    /**
     * 刷新待缓存的文件ID
     *
     * @param callback 刷新后的回调
     */
    public void refreshKeys(Runnable callback) {
        synchronized (getCacheType()) {

            // cachedKeys is cleared first, so the list holds exactly the current keys.
            cachedKeys.clear();
            CollectionUtils.addAll(cachedKeys, currentFiles.keySet());

            if (handler != null) {
                handler.post(callback);
            }
        }
    }

    /**
     * 重新构建所有文件、按文件扩展名、文件来源分类的缓存文件。
     */
    public final void rebuildGroups() {
        // 1.clear filesByGroups
        filesByGroup.clear();

        // 2.put allFiles
        filesByGroup.put(CommonStrings.ALL_LABEL, allFiles);

        // 3.init file group
        for (Map.Entry<String, RecordBatch> dateNode : allFiles.entrySet()) {
            // The All group is allFiles itself, expired items included, while the label groups
            // filled here skip expired items. For type 3 the label comes from the extension, so
            // report.docx goes to doc; other types are labelled by source app, thumbnail, album or
            // other.
            for (ScanResult item : dateNode.getValue().items) {
                if (!item.isExpired()) {
                    String label = FileCategoryUtils.getLabelByType(item, typeId);
                    addToGroup(item, label);
                }
            }
        }

        // 4.sort groups
        sortGroups(filesByGroup);
    }

    /**
     * 向指定分组内添加文件元素
     *
     * @param item      文件
     * @param groupName 文件所属分组
     */
    public final void addToGroup(ScanResult item, String groupName) {
        // 1.get key(date with time) datas of group
        Map<String, RecordBatch> group = filesByGroup.get(groupName);
        // A missing group is created together with its first batch. Otherwise the item joins the
        // batch for its date text, or a new batch is started.
        if (group == null) {
            group = new ConcurrentHashMap<>();
            group.put(item.dateText, new RecordBatch(item));
            filesByGroup.put(groupName, group);
        } else {
            // 2.put or add to group
            RecordBatch existNode = group.get(item.dateText);
            if (existNode != null) {
                existNode.items.add(item);
                existNode.count++;
            } else {
                RecordBatch newNode = new RecordBatch(item);
                group.put(newNode.date, newNode);
            }
        }
    }

    /**
     * 按日期倒序排列缓存过的文件列表
     *
     * @param groups 文件列表
     */
    public final void sortGroups(Map<String, Map<String, RecordBatch>> groups) {
        // 1. traverse all groups
        for (Map.Entry<String, Map<String, RecordBatch>> group : groups.entrySet()) {
            Map<String, RecordBatch> datas = group.getValue();
            for (Map.Entry<String, RecordBatch> node : datas.entrySet()) {
                // Items are sorted newest first by comparing dateText strings. This matches time
                // order only while the format is fixed width with the most significant field
                // first.
                List<ScanResult> list = node.getValue().items;

                // 空节点：移除后结束当前分组的遍历
                if (list.size() == 0) {
                    // The maps built in this class are ConcurrentHashMaps, whose iterators allow
                    // entries to be removed while walking them.
                    datas.remove(node.getKey());
                    break;
                }

                // compare dates
                Collections.sort(list, (t1, t2) -> {
                    // 1.compare key dates
                    return -t1.dateText.compareTo(t2.dateText);
                });
            }
        }
    }

    /**
     * 清空所有相关的缓存
     */
    public void clear() {
        allFiles.clear();
        if (currentFiles != null) {
            // When currentFiles is a separate map given to setCurrentFiles, that map object is
            // emptied too, not just dropped.
            currentFiles.clear();
        }
        cachedKeys.clear();
        active = false;

        if (handler != null) {
            // Removing all pending callbacks and messages first means nothing posted earlier, such
            // as a refresh callback, runs after the cache is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // filter.clear drops the date and size states, so getLabels returns empty lists for them
        // until resetFilters runs again.
        filter.clear();
    }

    /**
     * 清空缓存文件ID列表
     */
    public void clearKeys() {
        cachedKeys.clear();
    }

    /**
     * 获取文件条件标签列表
     *
     * @param type 条件类型
     * @return 文件条件标签列表
     */
    public List<String> getLabels(FilterStore.FilterType type) {
        // getValues goes through getState, which creates an empty state for a type not set up yet,
        // so this returns an empty list rather than null.
        return filter.getValues(type);
    }

    /**
     * 获取指定分组内过滤器属性的索引值
     *
     * @param type 过滤类型
     * @return 当前选择的索引
     */
    public int getCount(FilterStore.FilterType type) {
        // Returns the selected index of that filter, not a number of files; a state that was just
        // created reports 0.
        return filter.getIndex(type);
    }

    /**
     * 获取缓存的keys信息
     */
    public List<String> getKeys() {
        synchronized (getCacheType()) {

            // The list is filled only when it is empty, so an empty currentFiles causes a refill
            // attempt on every call. The live list is returned, so a later clear also empties what
            // the caller holds.
            if (cachedKeys.size() == 0) {
                CollectionUtils.addAll(cachedKeys, currentFiles.keySet());
            }
            return cachedKeys;
        }
    }

    /**
     * 获取已缓存的当前文件列表
     */
    public Map<String, RecordBatch> getCurrentFiles() {
        return currentFiles;
    }

    /**
     * 获取过滤后的文件列表
     * <p>
     * 注意：使用前请保证已调用方法 {@link FilterStore#setGroups(Map)} 对筛选器分组添加内容
     */
    public Map<String, RecordBatch> getFilteredFiles(FilterStore.FilterType type, int index) {
        // applyFilter returns the previous result unchanged when this type's stored index equals
        // the one passed, for example when the same size option is chosen twice.
        return filter.applyFilter(type, index);
    }

    /**
     * 重置已缓存的当前文件列表
     *
     * @param files 文件列表，若为空，使用新的空列表
     */
    public void setCurrentFiles(Map<String, RecordBatch> files) {
        currentFiles = files != null ? files : new ConcurrentHashMap<>();
        cachedKeys.clear();
    }

    /**
     * 重置当前文件列表
     *
     * @see #allFiles
     */
    public void resetCurrentFiles() {
        currentFiles = allFiles;
        cachedKeys.clear();
    }

    /**
     * 将当前文件列表重置为{@link #allFiles}，并初始化日期和大小过滤器的值
     */
    public void resetFilters() {
        // setFilterValues replaces each state with a fresh one at index 0, which is the All entry
        // at the head of both label lists, so no date or size filtering is in effect afterwards.
        currentFiles = allFiles;

        // init date filter values
        filter.setFilterValues(FilterStore.FilterType.InDate, DateFilterUtils.getLabels());

        // init size filter values
        filter.setFilterValues(FilterStore.FilterType.Size, SizeFilterUtils.getSizeLabels(typeId));
    }

    /**
     * 重置全选状态并同步更新选中文件列表
     *
     * @param allSelected 是否全选
     */
    public void setAllSelected(boolean allSelected) {
        synchronized (getCacheType()) {

            // 1. reset
            List<ScanResult> itemList;
            // Every batch in allFiles is marked, whatever view currentFiles shows.
            for (Map.Entry<String, RecordBatch> liveNode : allFiles.entrySet()) {
                liveNode.getValue().checkedAll = allSelected;

                itemList = liveNode.getValue().items;
                // 2. add or remove to the list `cache`
                for (ScanResult item : itemList) {
                    ScanCache cache = RecoveryActivity.Companion.getSelection();

                    // select all
                    if (allSelected) {
                        // The selection's timestamp field serves as a running byte total. A size
                        // is added only when its path is newly put, and taken off only when the
                        // path was present, so repeated calls never count a file twice. Selecting
                        // files of 100 and 50 bytes gives 150, and selecting all again leaves 150.
                        if (!cache.entries.containsKey(item.path)) {
                            cache.entries.put(item.path, new HashMap<String, Object>() {{
                                put("size", String.valueOf(item.size));
                                put("type", typeId);
                                put("ext", item.extension);
                            }});
                            cache.timestamp += item.size;
                        }
                    } else {
                        if (cache.entries.containsKey(item.path)) {
                            cache.entries.remove(item.path);
                            cache.timestamp -= item.size;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the list is null or empty.
     *
     * @return {@code true} if the list is null or empty, {@code false} otherwise.
     */
    public boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断记录是否不属于当前缓存的类型
     *
     * @return 类型不同时返回 {@code true}
     */
    public boolean isOtherType(ScanRecord record) {
        return record.kind != typeId;
    }

    /**
     * 重新添加文件列表
     *
     * @param records 待添加的文件列表
     */
    public void addFiles(List<ScanRecord> records) {
        // 1. check
        if (records == null) {
            return;
        }

        synchronized (getCacheType()) {
            for (ScanRecord raw : records) {

                if (isOtherType(raw)) {
                    continue;
                }

                // 2. init ScanResult
                final ScanResult file = new ScanResult(raw.folder, raw.path, raw.extension, raw.date, raw.size, raw.kind);

                // 3.add to time node
                final String date = file.dateText;
                // Files are grouped by their date text. A file that the batch already contains, as
                // judged by ScanResult's equals, is skipped.
                final RecordBatch existNode = allFiles.get(date);
                if (existNode != null) {
                    if (!existNode.items.contains(file)) {
                        existNode.items.add(file);

                        // 已经选中全部
                        if (file.hidden = existNode.checkedAll) {
                            // The condition above copies the batch's checkedAll into file.hidden
                            // and tests the result. A file joining a fully selected batch is
                            // therefore hidden, put in the selection, and its size is added to the
                            // running total.
                            RecoveryActivity.Companion.getSelection().entries.put(file.path, new HashMap<String, Object>() {{
                                put("size", String.valueOf(file.size));
                                put("type", typeId);
                                put("ext", file.extension);
                            }});
                            RecoveryActivity.Companion.getSelection().timestamp += file.size;
                        }

                        existNode.count++;
                    }
                } else {
                    // A new batch starts from the date string, and count is raised by hand after
                    // the add, as in the branch above.
                    RecordBatch newNode = new RecordBatch(date);
                    newNode.items.add(file);
                    allFiles.put(date, newNode);
                    newNode.count++;
                }
            }
        }
    }

    /**
     * 统计当前文件列表元素的数量
     *
     * @param callback 文件总数回调
     */
    public void countFiles(ResultCallback<Integer> callback) {
        // The total counts the items lists of currentFiles, not the batches' count fields. Unlike
        // the handler posts, the callback runs at once on the calling thread while the lock is
        // held.
        synchronized (getCacheType()) {
            int num = 0;
            // 1. iterator
            for (Map.Entry<String, RecordBatch> node : currentFiles.entrySet()) {
                num += node.getValue().items.size();
            }

            // 2.callback
            callback.onResult(num);
        }
    }

    /**
     * 检查文件列表是否全选
     *
     * @param callback 是否全选的回调
     */
    public void checkAllSelected(ResultCallback<Boolean> callback) {
        synchronized (getCacheType()) {
            // With no batches the result stays true.
            boolean isAllSelected = true;
            Map<String, RecordBatch> liveFiles = allFiles;
            for (Map.Entry<String, RecordBatch> liveNode : liveFiles.entrySet()) {
                if (!liveNode.getValue().checkedAll) {
                    isAllSelected = false;
                    break;
                }
            }
            callback.onResult(isAllSelected);
        }
    }

    /**
     * 设置Handler
     *
     * @param handler 接收回调信息
     * @see RecoveryActivity
     */
    public void setHandler(HandlerHost.WeakActivityHandler handler) {
        this.handler = handler;
    }

    /**
     * 设置分组缓存是否有效，并清空分组和待缓存列表
     *
     * @param active 是否激活过滤器缓存
     */
    public void setActive(boolean active) {
        // filesByGroup and pendingKeys are emptied whichever flag is passed, so the next refresh
        // rebuilds the groups.
        synchronized (getCacheType()) {
            this.active = active;
            filesByGroup.clear();
            pendingKeys.clear();
        }
    }

    /**
     * 在工作线程中刷新缓存文件
     *
     * @param callback 刷新回调
     */
    public void refreshAsync(Runnable callback) {
        // refresh runs on a pool thread, and its callback reaches the UI only through the handler.
        ThreadPools.execute(() -> refresh(callback));
    }
}
