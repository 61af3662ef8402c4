/*
 * Shows the recovery history as an expandable list whose groups come from RecoverHistoryDatabase
 * keyed by date, and opens a preview screen for a tapped entry. initData builds HistoryAdapter and
 * sets the filter to All, and initViews then attaches that adapter and fills the list. applyFilter
 * reloads the groups for the chosen type and hands them to updateList, which switches between the
 * empty placeholder and the list. A tap on a child row becomes a HistoryClickEvent sent to
 * openHistoryItem. That method writes the tapped positions into the static PreviewState and hands
 * the group data back to the database class before starting the matching preview activity.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.filekit.core.util.FileNameUtils;
import com.toolkit.app.data.entity.HistoryEntity;
import com.toolkit.app.databinding.HistoryBinding;
import com.toolkit.app.feature.history.filter.FilterDialog;
import com.toolkit.app.feature.history.model.DateHistoryGroup;
import com.toolkit.app.feature.history.model.HistoryClickEvent;
import com.toolkit.common.callback.ResultCallback;
import com.toolkit.common.util.analytics.AnalyticsTracker;
import com.toolkit.common.util.preview.PreviewState;
import com.toolkit.widget.adapter.ExpandableAdapter;
import com.toolkit.widget.divider.ItemOptions;
import com.toolkit.widget.divider.ItemStyler;
import com.toolkit.widget.divider.SizedItemStyler;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current filterType is kept so the filter dialog can be opened on the last choice and so
 * applyFilter can record the new one.
 */
public class HistoryActivity extends CommonBaseViewBindActivity<HistoryBinding> {
    public HistoryAdapter adapter;
    public FilterDialog.FilterType filterType;

    /**
     * 返回按钮点击回调，退出该页面
     * @param v 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 点击过滤标签后，显示过滤下拉框
     * @param v 过滤标签
     */
    private void onFilterClick(View v) {
        showFilterDialog();
    }

    @Override
    public void initBinding() {
        binding = HistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.filterButton.setOnClickListener(this::onFilterClick);
    }

    @Override
    public void initViews() {
        // The adapter is created in initData, so it must already exist at this point for the list
        // to get a non-null adapter.
        binding.historyList.setAdapter(adapter);

        // The first fill is unfiltered; an empty map shows the placeholder instead of the list.
        updateList(RecoverHistoryDatabase.getAllByDate());
    }

    @Override
    public void initData() {
        // The adapter takes its own sorted copy of the map's keys at construction, and clicks on
        // rows are routed to openHistoryItem.
        adapter = new HistoryAdapter(context, RecoverHistoryDatabase.getAllByDate(), this::openHistoryItem);
        filterType = FilterDialog.FilterType.All;
    }

    /**
     * 浏览已恢复的恢复项条目。<br/>
     * 如果该恢复项是已删除状态，则不予处理。
     * @param event 记录了条目的分组、条目位置
     */
    public final void openHistoryItem(HistoryClickEvent event) {
        HistoryEntity entity = event.getEntity();
        // A missing entity or an entry marked deleted returns without opening anything and without
        // touching PreviewState.
        if (entity == null || entity.deleted) {
            return;
        }

        // Preview screens read the source and the group and child positions from static
        // PreviewState, so these must be set before the activity is started.
        PreviewState.source = PreviewState.Source.History;
        PreviewState.groupPosition = event.groupPosition;
        PreviewState.childPosition = event.childPosition;
        // The clicked list's group map and key order are handed to the database class, so the
        // positions stored above index into the same data the user saw.
        RecoverHistoryDatabase.restore(event.groups, event.keys);

        // 按恢复项类型打开对应的预览页
        switch (entity.type) {
            case 0:
                // These static fields are set before the photo preview is opened, for it to read
                // as it starts.
                PreviewPhotoActivity.upscaleEventName = "ClickAiImageUpscalerInHistory";
                PreviewPhotoActivity.entrySource = "RecoveryHistory";
                openActivity(PreviewPhotoActivity.class);
                break;
            case 1:
                PreviewVideoHistoryActivity.launch(this);
                break;
            case 2:
                openActivity(PreviewAudioActivity.class);
                break;
        }
    }

    /**
     * 显示过滤对话框
     */
    public final void showFilterDialog() {
        AnalyticsTracker.logEvent("ClickFilterInRecoveryHistory");
        // The dialog is given the filter button, applyFilter as its result callback and the
        // current filterType; no field keeps a reference to it.
        new WeakReference<>(
            new FilterDialog(this, binding.filterButton, this::applyFilter, filterType)
        );
    }

    /**
     * 接受过滤条件 {@link FilterDialog.FilterType}，并应用到列表展示的数据中
     * @param type 过滤类型
     */
    public final void applyFilter(FilterDialog.FilterType type) {
        filterType = type;
        // The query result is copied into a fresh ConcurrentHashMap, so the adapter never holds
        // the map the database returned; a null key or value would make putAll throw.
        Map<String, DateHistoryGroup> groups = new ConcurrentHashMap<>();
        if (filterType == FilterDialog.FilterType.All) {
            groups.putAll(RecoverHistoryDatabase.getAllByDate());
        } else {
            // Every type except All is queried by the enum's typeCode.
            groups.putAll(RecoverHistoryDatabase.getByType(filterType.typeCode));
        }
        updateList(groups);
    }

    /**
     * 更新恢复记录列表，如果数据为空，显示空数据页面占位。
     * @param groups 要展示的恢复记录
     */
    public final void updateList(Map<String, DateHistoryGroup> groups) {
        // When the map is empty, the adapter is not updated, so it keeps its previous records
        // while it is hidden.
        if (groups.size() == 0) {
            // 数据为空，显示空数据页面占位
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.historyList.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.historyList.setVisibility(View.VISIBLE);

            adapter.setRecords(groups);
        }
    }
    
    /**
     * Each group is one date bucket from the records map, and one extra footer group follows the
     * last one. Group position i resolves to records.get(keys.get(i)), so keys must be rebuilt
     * whenever records is replaced.
     */
    public class HistoryAdapter extends ExpandableAdapter {
        public final ResultCallback<HistoryClickEvent> callback;
        public final List<String> keys = new ArrayList<>();
        public Map<String, DateHistoryGroup> records;

        public HistoryAdapter(
                Context context,
                Map<String, DateHistoryGroup> records,
                ResultCallback<HistoryClickEvent> callback) {
            this.records = records;
            this.callback = callback;
            // The keys are sorted once here and again in setRecords; child lookups depend on this
            // order.
            keys.addAll(records.keySet());
            RecoverHistoryDatabase.sortDescending(keys);

            // Builds a sized item styler from a dimension resource and a drawable, with a 0.25
            // ratio, and applies it through the support fragment manager.
            int margin = HistoryActivity.this.getResources().getDimensionPixelSize(2131165894);
            ItemOptions.Builder builder = new ItemOptions.Builder(context, "");
            builder.setRatio(0.25f);
            ItemStyler space = new SizedItemStyler(context, margin);
            space.setDrawable(2131232335);
            space.apply(getSupportFragmentManager(), builder);

            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            cal.add(Calendar.DATE, -1);
        }

        /**
         * The event carries the current records, the key order and both positions. Any exception
         * thrown by the callback, such as a failed preview launch, is printed and does not crash
         * the click.
         */
        private void onEntryClick(int gp, int cp, View v) {
            try {
                callback.onResult(
                    new HistoryClickEvent(records, keys, gp, cp)
                );
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
            // viewType 2 is the footer returned by getGroupType; every other type gets a date
            // header.
            if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(2131558697, parent, false);
                return new FooterViewHolder(v);
            }

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131558796, parent, false);
            return new HeaderViewHolder(v, viewType);
        }

        @Override
        public ChildViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131558795, parent, false);
            return new ItemViewHolder(v);
        }

        /**
         * 获取恢复项条目的图标
         * @param type 恢复项扩展名
         * @return 图标资源 ID
         */
        @DrawableRes
        public final int iconForExtension(String type) {
            // A null or empty extension gets its own fallback icon, separate from the default used
            // for unknown extensions.
            if (TextUtils.isEmpty(type)) {
                return 2131232494;
            }
            @DrawableRes
            int res = 2131232256;

            switch (type) {
                case "doc":
                case "docx":
                case "wps":
                    res = 2131232260;
                    break;
                case "ppt":
                case "pptx":
                    res = 2131232258;
                    break;
                case "xls":
                case "xlsx":
                    res = 2131232255;
                    break;
                case "txt":
                    res = 2131232259;
                    break;
                case "vcf":
                    res = 2131231395;
                    break;
                case "pdf":
                    res = 2131232257;
                    break;
                case "zip":
                case "rar":
                    res = 2131232883;
                    break;
                case "mp4":
                case "mov":
                case "mkv":
                    res = 2131232772;
                    break;
                case "jpg":
                case "png":
                case "jpeg":
                    res = 2131232267;
                    break;
                case "mp3":
                case "wav":
                    res = 2131232248;
                    break;
                case "apk":
                    res = 2131232247;
                    break;
            }

            return res;
        }

        /**
         * 通过 {@link PackageManager} 读取 apk 文件自身的图标
         * @param context 上下文
         * @param path apk 文件路径
         * @return 图标，读取失败时为 null
         */
        public final Drawable loadApkIcon(Context context, String path) {
            // Returns null when the archive cannot be parsed (getPackageArchiveInfo gives null) or
            // when any exception occurs.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // 指向该 apk 文件，以便从中加载图标
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    Drawable icon = appInfo.loadIcon(pm);
                    return icon;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The extension comes from the entity name first; defExt is used only when the name has
         * none, with dots removed. For example, ".others" becomes "others", which matches no case
         * and gets the default icon.
         */
        public final void bindThumbnail(ItemViewHolder holder, HistoryEntity entity, String defExt) {
            String ext = FileNameUtils.getExtension(entity.name);
            if (TextUtils.isEmpty(ext)) {
                ext = defExt.replace(".", "");
            }
            int res = iconForExtension(ext);

            // apk 文件优先显示安装包自身的图标
            if (res == 2131232247) {
                Drawable drawable = loadApkIcon(HistoryActivity.this.context, entity.path);
                if (drawable != null) {
                    Glide.with(HistoryActivity.this.context)
                            .load(drawable)
                            .into(holder.thumbnail);
                    return;
                }
            }

            // 默认加载资源
            try {
                Glide.with(HistoryActivity.this.context)
                        .load(res)
                        .into(holder.thumbnail);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Replaces the map, rebuilds and re-sorts the key order, and only then notifies, so no
         * bind runs against stale keys.
         */
        public void setRecords(Map<String, DateHistoryGroup> records) {
            this.records = records;
            keys.clear();
            keys.addAll(this.records.keySet());
            RecoverHistoryDatabase.sortDescending(keys);

            notifyGroupsChanged();
        }

        @Override
        public int getGroupCount() {
            // With n groups there are n + 1 group rows, the last being the footer; an empty map
            // gives 0, so no footer is shown either.
            if (records.size() > 0) {
                // 最后再添加一行作为列表尾部
                return records.size() + 1;
            }
            return 0;
        }

        @Override
        public int getGroupType(int position) {
            // Position equal to records.size() is the footer. For example, with 3 groups,
            // positions 0 to 2 are headers and 3 is the footer.
            if (position == records.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getChildCount(int position) {
            // The footer has no children, and any failed lookup also counts as 0 children.
            if (position >= records.size()) {
                return 0;
            }

            try {
                return records.get(keys.get(position)).entries.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void bindGroupHeader(GroupViewHolder holder, int position) {
            if (!(holder instanceof HeaderViewHolder)) {
                return;
            }
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (position >= records.size()) {
                return;
            }

            // The title is read from the group at this sorted position, and the group is then
            // fetched again with the title as key. The text is set only when the title is itself a
            // key with a non-empty group; otherwise setText is not called.
            String title = records.get(keys.get(position)).title;
            DateHistoryGroup group = records.get(title);
            if (group != null && group.entries.size() != 0) {
                try {
                    headerViewHolder.titleText.setText(title);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void bindChildViewHolder(ChildViewHolder holder, int gp, int cp) {
            if (!(holder instanceof ItemViewHolder)) {
                return;
            }

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DateHistoryGroup group = records.get(keys.get(gp));
            if (cp >= group.entries.size()) {
                return;
            }

            HistoryEntity entity = group.entries.get(cp);
            // Types 0 and 1 load a thumbnail straight from the file path, and type 2 uses the same
            // drawable as mp3/wav in iconForExtension. Every other type resolves an icon from its
            // extension.
            if (entity.type < 2) {
                Glide.with(HistoryActivity.this.context)
                        .load(entity.path)
                        .into(itemViewHolder.thumbnail);
            } else if (entity.type == 2) {
                Glide.with(HistoryActivity.this.context)
                        .load(2131232248)
                        .into(itemViewHolder.thumbnail);
            } else {
                String ext;
                try {
                    // Takes the text after the last '.', so "/a/b.pdf" gives "pdf". A path with no
                    // dot gives lastIndexOf -1 and therefore the whole path. A null path throws
                    // and falls back to ".others".
                    ext = entity.path.substring(entity.path.lastIndexOf('.') + 1);
                } catch (Exception e) {
                    ext = ".others";
                }

                bindThumbnail(itemViewHolder, entity, ext);
            }

            // The select marker is shown only for entries whose isSelectable() is true.
            if (entity.isSelectable()) {
                itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.selectIcon.setVisibility(View.GONE);
            }
            // The lambda captures gp and cp at bind time, and rebinding replaces the listener.
            itemViewHolder.itemView.setOnClickListener(v -> {
                onEntryClick(gp, cp, v);
            });
            itemViewHolder.nameText.setText(entity.name);
            itemViewHolder.pathText.setText(entity.path);
        }

        public class HeaderViewHolder extends GroupViewHolder {
            public final AppCompatTextView titleText;

            public HeaderViewHolder(@NonNull View itemView, int type) {
                super(itemView);

                // Every view is looked up by resource id from the inflated row layout.
                LinearLayoutCompat parent = itemView.findViewById(2131363003);
                titleText = itemView.findViewById(2131363905);
            }
        }

        public class ItemViewHolder extends ChildViewHolder {
            public final AppCompatImageView thumbnail;
            public final AppCompatImageView selectIcon;
            public final AppCompatTextView nameText;
            public final AppCompatTextView pathText;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                LinearLayoutCompat parent = itemView.findViewById(2131363003);
                thumbnail = itemView.findViewById(2131362802);
                selectIcon = itemView.findViewById(2131362895);
                nameText = itemView.findViewById(2131364025);
                pathText = itemView.findViewById(2131364040);
            }
        }

        public class FooterViewHolder extends GroupViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
