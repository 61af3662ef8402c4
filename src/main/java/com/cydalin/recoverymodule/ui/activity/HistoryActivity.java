/*
 * Shows the recovered-file history as a grouped list. Each key of a map from
 * RecoverHistoryDatabase becomes a header, its records become the children, and a blank footer
 * follows the last group. initData builds HistoryAdapter from records by date, and initViews
 * attaches it and runs showRecords. The filter popup calls applyFilter, which rebuilds the map by
 * date or by type and pushes it through showRecords into updateData. A tapped row becomes a
 * HistoryPosition in onEntryClick, and onItemClick loads it into the RecoveryDataSource singleton
 * and opens the photo, video or audio preview for the record type.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.room.RecoverHistoryDatabase;

import app.core.common.callback.ResultCallback;
import app.core.common.util.track.EventTracker;
import app.core.recovery.databinding.ActivityHistoryBinding;
import app.core.recovery.entity.HistoryRecord;
import app.core.recovery.model.HistoryGroup;
import app.core.recovery.model.HistoryPosition;
import app.core.recovery.preview.RecoveryDataSource;
import app.core.recovery.ui.popup.HistoryFilterPopup;
import app.core.widget.adapter.GroupedRecyclerAdapter;
import app.tools.file.format.FormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryActivity extends CommonBaseViewBindActivity<ActivityHistoryBinding> {
    /**
     * Created in initData, and initViews and showRecords dereference it without a null check, so
     * initData has to run before initViews.
     */
    public HistoryAdapter adapter;
    /**
     * Starts as All in initData, is passed into each new HistoryFilterPopup, and is replaced by
     * applyFilter.
     */
    public HistoryFilterPopup.FilterType filterType;

    @Override public void initBinding() {
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
    }

    @Override public void initViews() {
        binding.rvHistory.setAdapter(adapter);
        // Queries the database again instead of reusing the adapter's map; an empty result shows
        // the empty layout and hides the list.
        showRecords(RecoverHistoryDatabase.getRecordsByDate());
    }

    @Override public void initData() {
        // The adapter copies and sorts this map's keys at construction; later maps arrive only
        // through updateData.
        adapter = new HistoryAdapter(context, RecoverHistoryDatabase.getRecordsByDate(), this::onItemClick);
        filterType = HistoryFilterPopup.FilterType.All;
    }

    @Override public void initListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivFilter.setOnClickListener(this::onFilterClick);
    }

    private void onBackClick(View view){
        finish();
    }

    /**
     * Fills the shared RecoveryDataSource from the tapped position. fromHistory is set to true,
     * and PreviewPhotoActivity reads it into enhanceEnabled to switch to its history layout. The
     * group index, child index, key list and record map are copied from the HistoryPosition.
     */
    public final void reportPreviewClick(int type, HistoryPosition item){
        RecoveryDataSource.INSTANCE.setFromHistory(true)
                .setFileType(type)
                .setGroupIndex(item.groupIndex)
                .setChildIndex(item.childIndex)
                .setKeys(item.keys)
                .setRecords(item.records);
    }

    /**
     * 恢复历史列表项点击
     */
    public final void onItemClick(HistoryPosition item){
        // Null or unavailable records are ignored, and a type other than 0, 1 or 2 matches no
        // branch, so nothing opens.
        HistoryRecord record = item.getRecord();
        if(record == null){
            return;
        }
        if(record.unavailable) {
            return;
        }
        if (record.type == 0) {// 照片预览
            // PreviewPhotoActivity reads these statics: enhanceClickEvent is tracked when
            // enhancement starts, and sourceFrom becomes the enhancement result screen's source.
            // Both are cleared in its finish and onDestroy, so they have to be set again before
            // each launch.
            PreviewPhotoActivity.enhanceClickEvent = "ClickAiImageUpscalerInHistory";
            PreviewPhotoActivity.sourceFrom = "RecoveryHistory";
            // The data source is filled before the launch because the preview reads its item
            // provider in initData.
            reportPreviewClick(0, item);
            launchActivity(PreviewPhotoActivity.class);
        }else if(record.type == 1){// 视频预览
            reportPreviewClick(1, item);
            PreviewVideoHistoryActivity.start(this);
        }else if(record.type == 2){// 音频预览
            reportPreviewClick(2, item);
            launchActivity(PreviewAudioActivity.class);
        }
    }

    public final void applyFilter(HistoryFilterPopup.FilterType filter) {
        filterType = filter;
        // A fresh map is filled on each call, so after filtering the adapter holds a copy rather
        // than the map returned by the database. All takes records grouped by date; any other
        // filter queries by the filter's value.
        Map<String, HistoryGroup> map = new ConcurrentHashMap<>();
        if (filterType == HistoryFilterPopup.FilterType.All) {
            map.putAll(RecoverHistoryDatabase.getRecordsByDate());
        } else {
            map.putAll(RecoverHistoryDatabase.getRecordsByType(filterType.value));
        }
        showRecords(map);
    }

    private void onFilterClick(View v) {
        showFilterDialog();
    }

    public final void showFilterDialog() {
        EventTracker.track("ClickFilterInRecoveryHistory");
        // The popup receives the filter icon as its anchor, applyFilter as its callback and the
        // current filterType.
        new WeakReference<>(new HistoryFilterPopup(this, binding.ivFilter, this::applyFilter, filterType));
    }

    public final void showRecords(Map<String, HistoryGroup> map) {
        // With an empty map the list is hidden but the adapter keeps its previous data; a later
        // non-empty map replaces that data through updateData.
        if (map.size() == 0) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.rvHistory.setVisibility(View.GONE);
        } else {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.rvHistory.setVisibility(View.VISIBLE);
            adapter.updateData(map);
        }
    }

    /**
     * Groups are the sorted keys of recordMap plus one footer. With three keys, getGroupCount
     * returns 4: indices 0 to 2 are type 1 date headers with their records as children, and index
     * 3 is the type 2 footer with no children. An empty map yields no groups, so no footer is
     * shown either.
     */
    public static class HistoryAdapter extends GroupedRecyclerAdapter {
        public final Context context;
        public Map<String, HistoryGroup> recordMap;
        /**
         * Keys in display order, where group i reads recordMap.get(keys.get(i)). keys and
         * recordMap must therefore be replaced together, as updateData does.
         */
        public final List<String> keys = new ArrayList<>();
        /**
         * Receives a HistoryPosition when a child row is tapped; HistoryActivity passes its
         * onItemClick.
         */
        public final ResultCallback<HistoryPosition> listener;

        public HistoryAdapter(Context context, Map<String, HistoryGroup> recordMap,
                ResultCallback<HistoryPosition> listener) {
            this.context = context;
            this.recordMap = recordMap;
            this.listener = listener;
            this.keys.addAll(recordMap.keySet());
            RecoverHistoryDatabase.sortDescending(keys);
        }

        public void updateData(Map<String, HistoryGroup> recordMap) {
            this.recordMap = recordMap;
            keys.clear();
            keys.addAll(recordMap.keySet());
            RecoverHistoryDatabase.sortDescending(keys);
            // keys is final, so it is cleared and refilled in place; the notify call runs only
            // after recordMap and keys match again.
            notifyDataChanged();
        }

        @Override public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // getGroupType returns 2 only for the footer; any other view type gets a date header
            // that stores the type it was created with.
            if (viewType == 2) {// 底部空Footer
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_empty_40dp, parent, false);
                return new FooterHolder(itemView);
            }
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recovery_history_header, parent, false);
            return new DateHeaderHolder(itemView, viewType);
        }

        @Override public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recovery_history, parent, false);
            return new FileItemHolder(itemView);
        }

        @Override public void onBindGroupViewHolder(GroupViewHolder holder, int mainIndex) {
            if (holder instanceof DateHeaderHolder) {
                DateHeaderHolder dateHolder = (DateHeaderHolder) holder;
                // The footer index equals recordMap.size(), so it has no key to read.
                if (mainIndex >= recordMap.size()) {
                    return;
                }
                // The header text is the group's date field, and that date is then used as a map
                // key. If the date differs from the group's key, entry is null and the header
                // keeps whatever text it had.
                String date = recordMap.get(keys.get(mainIndex)).date;
                HistoryGroup entry = recordMap.get(date);
                if (entry == null || entry.records.size() == 0) {
                    return;
                }
                try {
                    dateHolder.tvDate.setText(date);
                } catch (Exception e) {
                }
            }
        }

        @Override public void onBindChildViewHolder(ChildViewHolder holder, int mainIndex, int subIndex) {
            if (holder instanceof FileItemHolder) {
                FileItemHolder fileHolder = (FileItemHolder) holder;
                HistoryGroup entry = recordMap.get(keys.get(mainIndex));
                // entry is used without a null check, so keys.get(mainIndex) must be present in
                // recordMap.
                if (subIndex >= entry.records.size()) {
                    return;
                }
                HistoryRecord item = entry.records.get(subIndex);
                // Types below 2 bind from item.path, type 2 binds from the audio drawable, and any
                // other type picks an icon from the file extension.
                if (item.type < 2) {// 图片、视频，缩略图
                    d.d.a.c_2.t(context).s(item.path).y0(fileHolder.ivIcon);
                } else if (item.type == 2) {// 音频
                    d.d.a.c_2.t(context).q(R.drawable.icon40_audio).y0(fileHolder.ivIcon);
                } else {
                    String suffix;
                    try {
                        // Takes the text after the last dot, so '/a/b/report.pdf' gives 'pdf'.
                        // With no dot, lastIndexOf is -1 and the whole path is kept. A null path
                        // throws and falls back to '.others', which bindFileIcon strips to
                        // 'others', mapping to the default history icon.
                        suffix = item.path.substring(item.path.lastIndexOf('.') + 1);
                    } catch (Exception e) {
                        suffix = ".others";
                    }
                   bindFileIcon(fileHolder, item, suffix);
                }
                // Set in both branches because holders are reused across rows.
                if (item.isVideo()) {// 视频标志
                    fileHolder.ivVideo.setVisibility(View.VISIBLE);
                } else {
                    fileHolder.ivVideo.setVisibility(View.GONE);
                }
                // The lambda captures the indices at bind time; onEntryClick reads recordMap and
                // keys only when the row is tapped.
                fileHolder.itemView.setOnClickListener(
                        v -> onEntryClick(mainIndex, subIndex, v));
                fileHolder.tvName.setText(item.name);
                fileHolder.tvPath.setText(item.path);
            }
        }

        @Override public int getChildCount(int groupIndex) {
            // The footer has no children, and a missing group or any exception also yields 0 rows
            // instead of failing the layout.
            if (groupIndex >= recordMap.size()) {// 空Footer没有子项
                return 0;
            }
            try {
                HistoryGroup entry = recordMap.get(keys.get(groupIndex));
                Objects.requireNonNull(entry);
                return entry.records.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override public int getGroupType(int groupIndex) {
            // Only the index just past the last key is the footer.
            if (groupIndex == recordMap.size()) {// 1 日期item，2 空Footer
                return 2;
            }
            return 1;
        }

        @Override public int getGroupCount() {
            if (recordMap.size() > 0) {
                // One extra group for the footer, added only when at least one key exists.
                return recordMap.size() + 1;

            }
            return 0;
        }

        private void onEntryClick(int mainIndex, int subIndex, View v) {
            try {
                // Built from the live map and key list. Any Throwable from the listener, including
                // the launches in onItemClick, is printed and swallowed.
                listener.onResult(new HistoryPosition(recordMap, keys, mainIndex, subIndex));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Matching is exact and case sensitive: 'docx' gives the Word icon, while 'DOCX' or 'heic'
         * fall to the default history icon. An empty or null suffix returns the separate other
         * drawable.
         */
        public final int iconForSuffix(String suffix) {
            int resId = R.drawable.other;
            if (TextUtils.isEmpty(suffix)) {
                return resId;
            }
            switch (suffix) {
                case "apk":
                    try {
                        return R.drawable.icon40_apk;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        break;
                    }
                case "mp4":
                case "mov":
                case "mkv":
                    return R.drawable.video;
                case "pdf":
                    return R.drawable.icon40_history_pdf;
                case "ppt":
                case "pptx":
                    return R.drawable.icon40_history_ppt;
                case "doc":
                case "docx":
                case "wps":
                    return R.drawable.icon40_history_word;
                case "xls":
                case "xlsx":
                    return R.drawable.icon40_history_excel;
                case "wav":
                case "mp3":
                    return R.drawable.icon40_audio;
                case "rar":
                case "zip":
                    return R.drawable.zip;
                case "jpg":
                case "png":
                case "jpeg":
                    return R.drawable.icon40_photos_normal;
                case "txt":
                    return R.drawable.icon40_history_txt;
                case "vcf":
                    return R.drawable.contact;
                default:
                    resId = R.drawable.icon40_history_other;
                    break;
            }
            return resId;
        }

        public final Drawable loadApkIcon(Context context, String path) {
            try {
                PackageManager pm = context.getPackageManager();
                // A null result means the file could not be parsed as a package archive.
                PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing both source directories at the archive lets loadIcon read the icon
                    // resource from that file rather than from an installed package.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    return appInfo.loadIcon(pm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null makes bindFileIcon fall back to the APK drawable resource.
            return null;
        }

        public final void bindFileIcon(FileItemHolder holder, HistoryRecord item, String suffix) {
            // The extension from the display name wins, and the path suffix with dots removed is
            // used only when the name yields none. For example, name 'scan' and path '/x/scan.pdf'
            // give 'pdf'.
            String format = FormatUtils.getExtension(item.name);
            if (TextUtils.isEmpty(format)) {
                format = suffix.replace(".", "");
            }
            int iconResId = iconForSuffix(format);
            // Only APK files try their own icon; when it can't be read, the resource icon is bound
            // like any other type.
            if (iconResId == R.drawable.icon40_apk) {// 查询apk文件图标
                Drawable icon = loadApkIcon(context, item.path);
                if (icon != null) {
                    d.d.a.c_2.t(context).p(icon).y0(holder.ivIcon);
                    return;
                }
            }
            // 加载图标
            try {
                d.d.a.c_2.t(context).q(iconResId).y0(holder.ivIcon);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public static class FileItemHolder extends GroupedRecyclerAdapter.ChildViewHolder {
            public final LinearLayoutCompat itemLayout;
            public final AppCompatImageView ivIcon;
            public final AppCompatImageView ivVideo;
            public final AppCompatTextView tvName;
            public final AppCompatTextView tvPath;

            public FileItemHolder(View v) {
                super(v);
                itemLayout = v.findViewById(R.id.ll_item);
                ivIcon = v.findViewById(R.id.iv_icon);
                ivVideo = v.findViewById(R.id.iv_video);
                tvName = v.findViewById(R.id.tv_name);
                tvPath = v.findViewById(R.id.tv_path);
            }
        }

        public static class DateHeaderHolder extends GroupedRecyclerAdapter.GroupViewHolder {
            /**
             * Holds the view type passed from onCreateGroupViewHolder, not an adapter position.
             */
            public int position;
            public final LinearLayoutCompat itemLayout;
            public final AppCompatTextView tvDate;

            public DateHeaderHolder(View v, int position) {
                super(v);
                this.position = position;
                itemLayout = v.findViewById(R.id.ll_item);
                tvDate = v.findViewById(R.id.tv_date);
            }
        }

        /**
         * Holder for the last group, inflated from footer_empty_40dp; nothing is bound to it.
         */
        public static class FooterHolder extends GroupedRecyclerAdapter.GroupViewHolder {

            public FooterHolder(View v) {
                super(v);
            }
        }
    }
}
