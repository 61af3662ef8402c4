/*
 * Shows the user's recovered files from RecoverHistoryDatabase as date groups, with an optional
 * filter by file type. initData builds the adapter over the date-grouped history and sets the
 * filter to All. initViews attaches that adapter and calls updateList, which switches between the
 * empty view and the list. The adapter sorts group keys newest-first and shows one header per
 * group, one row per entry and one trailing footer. Tapping a row sends a HistorySelection back to
 * onItemSelected, which writes shared static preview state and opens a preview screen chosen by
 * entry type.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.prirara.common.util.FileUtil;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.preview.PreviewSourceType;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.binding.HistoryListBinding;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.room.entity.HistoryEntry;
import com.cydalin.drfoneapp.ui.history.dialog.FilterDialog;
import com.cydalin.drfoneapp.ui.history.model.HistoryGroup;
import com.cydalin.drfoneapp.ui.history.model.HistorySelection;
import com.cydalin.transmore.util.BitmapHolder;
import com.cydalin.transmore.util.BitmapOptions;
import com.cydalin.transmore.util.ResourceBitmapHolder;
import com.cydalin.transmore.widget.BaseScanAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RecoveryHistoryActivity extends DFBaseViewBindActivity<HistoryListBinding> {

    /**
     * Created in initData; updateList dereferences it, so initViews and any filter change depend
     * on initData having run first.
     */
    private RecoveryHistoryAdapter adapter;
    /**
     * Current filter choice, handed to FilterDialog so it opens on the active selection; All means
     * the unfiltered date grouping.
     */
    private FilterDialog.FilterType filterType;


    @Override
    protected void initData() {
        // The activity's onItemSelected is passed as the row-click callback, so the adapter never
        // starts previews itself.
        adapter = new RecoveryHistoryAdapter(context, RecoverHistoryDatabase.getHistoryByDate(), this::onItemSelected);
        filterType = FilterDialog.FilterType.All;
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setAdapter(adapter);
        // The adapter already holds this data from its constructor; this call is what decides
        // whether the list or the empty view is visible.
        updateList(RecoverHistoryDatabase.getHistoryByDate());
    }

    @Override
    protected void initBinding() {
        binding = HistoryListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListeners() {
        binding.backButton.setOnClickListener((v) -> finish());
        binding.filterButton.setOnClickListener((v) -> {
            showFilterDialog();
        });
    }

    /**
     * Ignores taps on null or deleted entries. Type 0 opens the photo preview, 1 the video preview
     * and 2 the audio preview; any other type still writes the static state below but opens
     * nothing.
     */
    private void onItemSelected(HistorySelection selection) {
        HistoryEntry entry = selection.getSelectedEntry();
        if (entry == null || entry.deleted) {
            return;
        }
        // These static fields are set before any activity starts, so the preview reads the tapped
        // group and child positions.
        PreviewSourceType.source = PreviewSourceType.Source.History;
        PreviewSourceType.groupPosition = selection.groupPosition;
        PreviewSourceType.childPosition = selection.childPosition;
        // Gets the exact groups map and sorted key list the adapter showed when the row was
        // tapped, so the positions above index into the same ordering.
        RecoverHistoryDatabase.setDateData(selection.groups, selection.keys);
        if (entry.type == 0) {
            RecoveryPhotoPreviewActivity.upscalerClickEvent = "ClickAiImageUpscalerInHistory";
            RecoveryPhotoPreviewActivity.entrySource = "RecoveryHistory";
            startActivityWithArgs(RecoveryPhotoPreviewActivity.class);

        } else if (entry.type == 1) {
            HistoryVideoPreviewActivity.openPreview(this);
        } else if (entry.type == 2) {
            startActivityWithArgs(RecoveryAudioPreviewActivity.class);
        }
    }

    /**
     * Logs the analytics event, then builds a FilterDialog anchored to the filter button, with
     * applyFilter as the callback and the current filterType preselected.
     */
    private void showFilterDialog() {
        Analytics.logEvent("ClickFilterInRecoveryHistory");
        new WeakReference<>(new FilterDialog(this, binding.filterButton, this::applyFilter, filterType));
    }

    /**
     * Stores the chosen type, then fills a new map either from the date grouping (All) or from the
     * grouping for that type's fileType. The new map goes through updateList, so an empty filter
     * result shows the empty view.
     */
    private void applyFilter(FilterDialog.FilterType type) {
        filterType = type;
        Map<String, HistoryGroup> groups = new ConcurrentHashMap<>();
        if (filterType == FilterDialog.FilterType.All) {
            groups.putAll(RecoverHistoryDatabase.getHistoryByDate());
        } else {
            groups.putAll(RecoverHistoryDatabase.getHistoryByType(filterType.fileType));
        }
        updateList(groups);
    }

    /**
     * On an empty map the adapter is not updated, so it keeps its previous data behind the hidden
     * list until a non-empty map arrives.
     */
    private void updateList(Map<String, HistoryGroup> map) {
        if (map.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.updateData(map);
        }
    }



    /**
     * Group position i maps to keys.get(i), and keys holds the map's keys sorted by
     * sortDescending. Positions 0 to groups.size()-1 are date headers, and position groups.size()
     * is the footer.
     */
    private class RecoveryHistoryAdapter extends BaseScanAdapter {
        /**
         * Must be rebuilt whenever groups is replaced, or positions would point at stale keys;
         * updateData does this.
         */
        private final List<String> keys = new ArrayList<>();
        Map<String, HistoryGroup> groups;
        private final ResultCallback<HistorySelection> listener;

        public RecoveryHistoryAdapter(Context context, Map<String, HistoryGroup> groups, ResultCallback<HistorySelection> function) {
            this.groups = groups;
            this.listener = function;
            keys.addAll(groups.keySet());
            RecoverHistoryDatabase.sortDescending(keys);

            // Sets up a resource bitmap holder sized to the grid icon width with a loading
            // placeholder, attached to the fragment manager with quarter-scale options.
            int imgSize = getResources().getDimensionPixelSize(R.dimen.icon_grid_width);
            BitmapOptions.Builder options1 = new BitmapOptions.Builder(context, "");
            options1.setScale(0.25f);
            BitmapHolder icon1 = new ResourceBitmapHolder(context, imgSize);
            icon1.setLoadingImage(com.cydalin.common.R.drawable.vector_corner);
            icon1.attach(getSupportFragmentManager(), options1);
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);

        }

        /**
         * The footer position (equal to groups.size()) returns early. Otherwise it resolves the
         * sorted key to its group, reads that group's dateKey and looks it up again; the title
         * stays unset when that lookup misses or the group has no entries.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public void onBindGroupViewHolder(BaseHolder holder, int groupPosition) {
            if (holder instanceof GroupHeaderViewHolder) {
                GroupHeaderViewHolder sHolder = (GroupHeaderViewHolder) holder;
                if (groupPosition >= groups.size()) {
                    return;
                }

                String key = groups.get(keys.get(groupPosition)).dateKey;
                HistoryGroup category = groups.get(key);
                if (category == null || category.entries.size() == 0) return;
                try {
                    sHolder.titleText.setText(key);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public int getGroupCount() {
            if (groups.size() > 0) {
                return groups.size() + 1;
            }

            return 0;
        }

        @Override
        public int getGroupViewType(int position) {
            if (position == groups.size()) {
                return 2;
            }

            return 1;
        }

        @Override
        public int getChildCount(int i) {
            if (i >= groups.size()) return 0;
            try {
                return Objects.requireNonNull(groups.get(keys.get(i))).entries.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void updateData(Map<String, HistoryGroup> map) {
            this.groups = map;
            keys.clear();
            keys.addAll(groups.keySet());
            RecoverHistoryDatabase.sortDescending(keys);
            refreshData();
        }

        class GroupHeaderViewHolder extends BaseHolder {

            public final AppCompatTextView titleText;
            public final LinearLayoutCompat container;

            public GroupHeaderViewHolder(View itemView, int count) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                titleText = itemView.findViewById(R.id.titleText);
            }
        }

        @Override
        public BaseHolder onCreateGroupViewHolder(ViewGroup parent, int future) {
            if (future == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_footer, parent, false);
                return new FooterViewHolder(view);
            } else {
                // Group header view
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_group_header, parent, false);
                return new GroupHeaderViewHolder(view, future);
            }
        }

        class FooterViewHolder extends BaseHolder {

            public FooterViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public BaseItemHolder onCreateChildViewHolder(ViewGroup parent, int future) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_history_child_holder, parent, false);
            return new ItemViewHolder(view);
        }

        @SuppressLint({"ObsoleteSdkInt", "SetTextI18n"})
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onBindChildViewHolder(BaseItemHolder genericHolder, int groupPosition, int childPosition) {
            if (genericHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) genericHolder;
                HistoryGroup category = groups.get(keys.get(groupPosition));
                if (childPosition >= category.entries.size()) return;

                HistoryEntry info = category.entries.get(childPosition);
                if (info.type < 2) {
                    Glide.with(RecoveryHistoryActivity.this.context).load(info.path).into(holder.icon);
                } else if (info.type == 2) {
                    Glide.with(RecoveryHistoryActivity.this.context).load(R.drawable.ic_list_music).into(holder.icon);
                } else {
                    // Fallback extension from the path: "/a/b.zip" gives "zip". A path with no dot
                    // gives lastIndexOf -1, so substring(0) returns the whole path. An exception,
                    // such as a null path, keeps ".others".
                    String ext = ".others";

                    try {
                        ext = info.path.substring(info.path.lastIndexOf('.') + 1);
                    } catch (Exception ignored) {
                    }

                    // Pick an icon by file extension, APKs show their own app icon
                    String extension = FileUtil.getExtFromFilename(info.name);
                    // The extension from the name is used first; if it is empty, the path fallback
                    // is used with its dots removed, so ".others" becomes "others" and maps to the
                    // unknown icon.
                    int iconResource = getIconResource(TextUtils.isEmpty(extension) ? ext.replace(".", "") : extension);
                    // For APKs it tries the package's own icon and falls back to the generic APK
                    // drawable when loadApkIcon returns null.
                    if (iconResource == R.drawable.ic_list_apk) {
                        Drawable drawable = loadApkIcon(RecoveryHistoryActivity.this.context, info.path);  // Draw app icon
                        if (drawable != null) {
                            Glide.with(RecoveryHistoryActivity.this.context).load(drawable).into(holder.icon);
                        } else {
                            try {
                                Glide.with(RecoveryHistoryActivity.this.context).load(iconResource).into(holder.icon);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Glide.with(RecoveryHistoryActivity.this.context).load(iconResource).into(holder.icon);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
                // Visibility is set in both branches because holders are recycled and could
                // otherwise keep a previous row's check mark.
                if (info.isChecked()) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                }

                // The lambda captures the positions from this bind, together with the groups and
                // keys fields as they are when the row is tapped.
                holder.itemView.setOnClickListener(v -> {
                    try {
                        listener.onResult(new HistorySelection(groups, keys, groupPosition, childPosition));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                holder.nameText.setText(info.name);
                holder.pathText.setText(info.path);
            }
        }



        /**
         * Parses the archive with PackageManager. Pointing sourceDir and publicSourceDir at the
         * APK lets loadIcon read the icon from the file rather than from an installed package.
         * Returns null when the file can't be parsed or an exception is caught.
         */
        private Drawable loadApkIcon(Context context, String apkPath) {
            Drawable drawable = null;
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    drawable = appInfo.loadIcon(pm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return drawable;
        }

        class ItemViewHolder extends BaseItemHolder {
            public final LinearLayoutCompat container;
            public final AppCompatImageView icon;
            public final AppCompatImageView checkIcon;
            public final AppCompatTextView nameText;
            public final AppCompatTextView pathText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                icon = itemView.findViewById(R.id.icon);
                checkIcon = itemView.findViewById(R.id.checkIcon);
                nameText = itemView.findViewById(R.id.nameText);
                pathText = itemView.findViewById(R.id.pathText);
            }
        }

        /**
         * Matching is exact and case-sensitive, so "JPG" falls to the unknown icon. An empty or
         * null extension returns the "none" icon before the switch.
         */
        private int getIconResource(String ext) {
            int resId;
            if (TextUtils.isEmpty(ext)) {
                return R.drawable.ic_list_none;
            }
            switch (ext) {
                case "jpg":
                case "jpeg":
                case "png":
                    resId = R.drawable.ic_list_photo;
                    break;

                case "mp4":
                case "mov":
                case "mkv":
                    resId = R.drawable.ic_list_video;
                    break;

                case "wav":
                case "mp3":
                    resId = R.drawable.ic_list_music;
                    break;

                case "rar":
                case "zip":
                    resId = R.drawable.ic_list_rar;
                    break;

                case "vcf":
                    resId = R.drawable.ic_contacts;
                    break;

                case "apk":
                    resId = R.drawable.ic_list_apk;
                    break;

                case "pdf":
                    resId = R.drawable.ic_list_pdf;
                    break;

                case "doc":
                case "docx":
                case "wps":
                    resId = R.drawable.ic_list_doc;
                    break;

                case "xls":
                case "xlsx":
                    resId = R.drawable.ic_list_xlx;
                    break;

                case "ppt":
                case "pptx":
                    resId = R.drawable.ic_list_ppt;
                    break;

                case "txt":
                    resId = R.drawable.ic_list_txt;
                    break;

                default:
                    resId = R.drawable.ic_list_unknown;
                    break;
            }

            return resId;
        }
    }

}
