package app.filter.video;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.util.ErrorLogger;
import scan.result.ScanResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件过滤器类，用于管理不同过滤条件下的过滤后文件。
 *
 * @see FilterType 常见的过滤类型
 * @see #filteredFiles 已缓存过滤的文件列表
 * @see #filterStates 过滤条件的状态值
 */
public class FilterStore {

    /**
     * 保存已缓存过滤器文件分组列表
     */
    public Map<String, RecordBatch> filteredFiles;

    /**
     * 保存指定过滤条件及所选的索引信息
     */
    public final Map<FilterType, FilterState> filterStates;

    /**
     * 保存按不同分类的文件分组
     * <p>
     * ~ 所有文件 <key: All, items>
     * ~ 按文件类型划分 <key: fileType, items>
     * ~ 按聊天应用划分 <key: chatApp, items>
     * ~ 按缩略图划分 <key: Thumbnail, items>
     */
    public final Map<String, Map<String, RecordBatch>> filesByGroup;

    /**
     * 缓存分类的ID
     */
    public final int type;

    /**
     * 创建一个新的FilterStore实例，该实例管理指定类型的文件集合
     *
     * @param type 文件的类型
     */
    public FilterStore(int type) {
        // type is the cache typeId and picks the size labels used in removeMismatched.
        this.type = type;
        this.filterStates = new ConcurrentHashMap<>();
        this.filesByGroup = new ConcurrentHashMap<>();
    }

    /**
     * 设置指定类型过滤器的初始值
     *
     * @param type   过滤类型
     * @param values 过滤的属性值列表
     */
    public void setFilterValues(FilterType type, List<String> values) {
        // This replaces any existing state, so the index returns to 0. The values list is copied.
        final FilterState state = new FilterState(type, values);
        filterStates.put(type, state);
    }

    /**
     * 清空过滤器的文件列表、过滤条件等信息
     */
    public void clear() {
        // filteredFiles is kept until the next setGroups or applyFilter.
        filterStates.clear();
        filesByGroup.clear();
    }

    /**
     * Remove the file from the filtered files and from every grouped file map.
     *
     * @param file The file to be removed from the maps.
     */
    public void removeFile(ScanResult file) {
        ScanResultUtils.removeItem(filteredFiles, file);
        for (Map<String, RecordBatch> filesByType : filesByGroup.values()) {
            ScanResultUtils.removeItem(filesByType, file);
        }
    }

    /**
     * 获取过滤类的所有过滤值列表
     *
     * @param type 过滤类型
     * @return 指定过滤器中的过滤值
     */
    public List<String> getValues(FilterType type) {
        return getState(type).values;
    }

    /**
     * 获取指定过滤器条件下的过滤值索引
     *
     * @param type 过滤类型
     * @return 指定过滤条件索引的过滤值
     */
    public int getIndex(FilterType type) {
        return getState(type).index;
    }

    /**
     * 根据过滤值索引来过滤分类的文件对象。
     * 该方法先获取了指定{@link FilterType}的{@link FilterState}对象状态，并更新其索引值。
     * 接着，获取{@link FilterType#FromType}的文件，过滤时间和文件大小。
     * 若索引未变化，直接返回上次过滤的结果。
     *
     * @param type  文件的过滤类型
     * @param index 过滤属性值的索引
     * @return 过滤后的文件对象
     */
    public Map<String, RecordBatch> applyFilter(final FilterType type, int index) {

        // 1.scan filtered type
        FilterState state = getState(type);
        // The result is cached by the requested filter's index only. A new state starts at index
        // 0, so asking for index 0 first returns the map set in setGroups, which is null if
        // setGroups never ran.
        if (state.index == index) {
            return filteredFiles;
        }
        state.index = index;

        // 2.get fromType current groups
        state = getState(FilterType.FromType);
        // -1 is treated as the first group. If values is empty, the All group is used.
        if (state.index == -1) {
            state.index = 0;
        }

        // 3.set filter group and current file groups
        filteredFiles = getGroup(state.values.isEmpty() ? CommonStrings.ALL_LABEL : state.values.get(state.index));

        // 4.filter date
        state = getState(FilterType.InDate);
        // Index 0 is All. The date filter keeps or drops whole batches by batch date.
        if (state.index > 0) {
            filterByDate(filteredFiles, state);
        }

        // 5.filter size
        state = getState(FilterType.Size);
        // The size filter works per item, removing items and lowering count.
        if (state.index > 0) {
            removeMismatched(state);
        }

        return filteredFiles;
    }

    /**
     * 重置分组列表的文件，复制非空的分组，并以所有分组名初始化来源过滤值
     *
     * @param groups 集合元素
     * @see CacheCopyUtils#copyNonEmpty(Map)
     */
    public void setGroups(Map<String, Map<String, RecordBatch>> groups) {
        // Null or empty input leaves the previous groups and filter results unchanged.
        if (groups == null || groups.size() == 0) {
            return;
        }
        filesByGroup.clear();

        Map<String, RecordBatch> targetGroup;

        // 1.copy groups
        for (Map.Entry<String, Map<String, RecordBatch>> group : groups.entrySet()) {
            // Empty groups are skipped. Their names still go into the source values below, and
            // getGroup returns an empty map for them.
            targetGroup = CacheCopyUtils.copyNonEmpty(group.getValue());
            if (targetGroup.size() == 0) {
                continue;
            }
            filesByGroup.put(group.getKey(), targetGroup);
        }

        // 2.init From Type
        final FilterState fromType = getState(FilterType.FromType);
        fromType.values.clear();
        // Source values follow ConcurrentHashMap iteration order, except that the All label is
        // moved to index 0, as in the date and size lists, and selected with the All group below.
        fromType.values.addAll(groups.keySet());
        if (fromType.values.remove(CommonStrings.ALL_LABEL)) {
            fromType.values.add(0, CommonStrings.ALL_LABEL);
        }
        fromType.index = 0;

        // 3.init group
        filteredFiles = getGroup(CommonStrings.ALL_LABEL);
    }

    /**
     * Returns a copy of the group of files with the specified name.
     *
     * @param fileType the name of the group
     * @return a copied map of files, or an empty map if the group does not exist
     */
    public final Map<String, RecordBatch> getGroup(final String fileType) {
        final Map<String, RecordBatch> fileGroup = filesByGroup.get(fileType);
        // A missing group gives an empty map, never null.
        return fileGroup == null ? new ConcurrentHashMap<>() : CacheCopyUtils.copyNonEmpty(fileGroup);
    }

    /**
     * 获取指定类型的{@link FilterState}对象状态
     * <p>
     * 如果该状态还未初始化，则创建一个新的状态对象，并将其存储到{@link #filterStates}状态集合中，再返回该状态值
     *
     * @param type 文件的过滤类型
     * @return 指定FilterType的FilterState状态对象
     */
    public final FilterState getState(FilterType type) {
        FilterState state = filterStates.get(type);
        if (state == null) {
            state = new FilterState(type);
            filterStates.put(type, state);
        }
        return state;
    }

    /**
     * 删除大小标签与当前所选大小范围不一致的文件。
     *
     * @param filterState 大小过滤条件的{@link FilterState}对象
     */
    public final void removeMismatched(FilterState filterState) {
        try {
            // 1.get filter size range value
            final String key = filterState.getCurrentValue();

            RecordBatch fileNode;
            for (Map.Entry<String, RecordBatch> node : filteredFiles.entrySet()) {
                fileNode = node.getValue();

                // none
                final List<ScanResult> list = fileNode.items;
                // Empty batches are removed. A ConcurrentHashMap tolerates removal during
                // iteration.
                if (list.size() == 0) {
                    filteredFiles.remove(node.getKey());
                    continue;
                }

                for (int i = 0; i < list.size(); i++) {
                    long size = list.get(i).size;
                    // This label must be the exact string getSizeLabels put in the values for the
                    // same type, or the item is removed.
                    String sizeLabel = SizeFilterUtils.getSizeLabel(size, type);
                    if (!key.equals(sizeLabel)) {
                        list.remove(i);
                        fileNode.count--;
                        i--;
                    }
                }

                // none left
                if (list.size() == 0) {
                    filteredFiles.remove(node.getKey());
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 移除指定日期范围外的文件
     *
     * @param group       待过滤的文件列表
     * @param filterState 日期过滤条件的{@link FilterState}对象
     */
    public final void filterByDate(Map<String, RecordBatch> group, FilterState filterState) {

        // 1.check date index = "All"
        if (filterState.index < 1) {
            return;
        }

        // 2.get target date value
        String key = filterState.getCurrentValue();

        // 3.find target date in entire files
        RecordBatch fileNode;
        for (Map.Entry<String, RecordBatch> node : group.entrySet()) {
            fileNode = node.getValue();

            // none or other date range
            if (fileNode.items.size() == 0 || !key.equals(DateFilterUtils.getDateLabel(fileNode.date))) {
                group.remove(node.getKey());
                continue;
            }
        }
    }

    /**
     * 过滤类型
     */
    public enum FilterType {
        FromType,         // 按分组（来源或类型）过滤
        InDate,          // 按日期过滤
        Size         // 按文件大小过滤
    }

    /**
     * 保存指定过滤条件的状态，存储在{@link FilterState}类中
     * <p>
     * values是筛选条件列表，index是当前选择的筛选条件的索引。type是筛选条件的类型，例如日期或大小。
     */
    public static class FilterState {
        public final FilterType type;
        public final List<String> values;
        public int index;

        /**
         * 创建FilterState对象
         *
         * @param type 过滤条件类型
         */
        public FilterState(FilterType type) {
            this(type, new ArrayList<>());
        }

        /**
         * 创建FilterState对象，并初始化过滤格式的属性
         *
         * @param type   过滤条件类型
         * @param values 过滤条件的值
         */
        public FilterState(FilterType type, List<String> values) {
            this.type = type;
            // Values are copied, so later changes to the caller's list do not reach this state.
            this.values = new ArrayList<>(values);
            // Index 0 selects the first value, the All label in the date and size lists.
            index = 0;
        }

        /**
         * 获取当前值
         *
         * @return 当前的过滤值
         */
        public String getCurrentValue() {
            String key;
            try {
                // 1.get filter value
                key = this.values.get(index);
            } catch (Exception e) {
                ErrorLogger.logError(e);
                // The sentinel matches no real label.
                key = "Exception";
            }
            return key;
        }
    }
}
