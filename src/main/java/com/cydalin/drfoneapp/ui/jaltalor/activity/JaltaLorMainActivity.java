/*
 * Shows the device's scanned photos in a sticky-header grid, lets the user pick at most one, and
 * sends it through the enhancement and result screens. Storage access gates the list: without it a
 * no-permission layout and a permission dialog appear, and a grant (through runtime permissions or
 * the all-files settings screen) triggers an album scan. Each scan reloads albumList into
 * groupedAlbums under a single key and rebuilds AlbumAdapter, whose selection shows or hides the
 * enhance bar through setFooterVisibility. Tapping enhance starts JaltaLorProgressActivity with
 * code 146, its OK result opens JaltaLorSrcResultActivity with 147, and that screen's OK result
 * triggers a rescan.
 */
package com.cydalin.drfoneapp.ui.jaltalor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.callback.Callback;
import com.cydalin.common.utils.AlbumScanner;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.PermissionUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.EmptyStateBinding;
import com.cydalin.drfoneapp.databinding.JaltaLorMainBinding;
import com.cydalin.drfoneapp.ui.album.AlbumGroup;
import com.cydalin.drfoneapp.ui.enhance.dialog.NetworkErrorDialog;
import com.cydalin.drfoneapp.ui.enhance.dialog.PermissionDialog;
import com.cydalin.drfoneapp.ui.enhance.dialog.SorryDialog;
import com.cydalin.drfoneapp.utils.StoragePermissionUtils;
import com.cydalin.transmore.App;
import com.cydalin.transmore.utils.DensityUtils;
import com.cydalin.transmore.widget.SectionAdapter;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class JaltaLorMainActivity extends DFBaseViewBindActivity<JaltaLorMainBinding> {
    /**
     * Set when enhancement starts and subtracted from the time the progress screen returns OK, to
     * give the enhancement duration.
     */
    private long startTime;
    private RecyclerView.OnScrollListener scrollListener;
    private EmptyStateBinding emptyStateBinding;
    /**
     * Reused buffer that loadAlbumData clears and refills on each load.
     */
    private final List<AlbumDataBean> albumList = new ArrayList<>();
    /**
     * Insertion-ordered so that section indices map to keys in a fixed order; loadAlbumData only
     * ever stores one entry, under "key".
     */
    private final LinkedHashMap<String, AlbumGroup> groupedAlbums = new LinkedHashMap<>();
    private AlbumAdapter adapter;
    /**
     * Created lazily by getActionListener and shared by the network error dialog and the sorry
     * dialog.
     */
    private Callback<DialogAction> actionListener;
    private final Handler handler = new Handler();

    /**
     * Builds the scroll listener on first call and returns the same instance afterwards; both
     * callbacks only forward to the superclass.
     */
    protected RecyclerView.OnScrollListener setSecureWindowFlag() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
        }
        return scrollListener;
    }

    @Override
    protected void initData() {
        loadAlbumData();
    }

    @Override
    public void finish() {
        // The selection is cleared after finishing, so the selected item's flag is reset and the
        // enhance bar is hidden; adapter stays null until setupAdapter has run.
        super.finish();
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener((v) -> finish());
        binding.btnGrantPermission.setOnClickListener((v) -> requestStoragePermission());
        binding.refreshLayout.setOnRefreshListener(this::scanAlbums);
        binding.btnEnhance.setOnClickListener((v) -> startEnhance());
        // swallow clicks so they do not reach the views underneath
        binding.layoutEnhance.setOnClickListener((v) -> {
        });
    }

    @Override
    protected void initViews() {
        // 8 dp is converted to pixels and passed as both spacing arguments of the three-column
        // grid.
        int space = DensityUtils.dpToPx(this, 8f);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(3, space, space);
        layoutManager.setMode(1);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(setSecureWindowFlag());

        // With access, an empty group map starts a scan with the spinner on; otherwise the adapter
        // is built from the groups already loaded.
        if (StoragePermissionUtils.isStorageGranted()) {
            swapVisibility(binding.refreshLayout, binding.layoutNoPermission);
            if (groupedAlbums.size() == 0) {
                binding.refreshLayout.setRefreshing(true);
                scanAlbums();
            } else {
                setupAdapter();
            }
        } else {
            swapVisibility(binding.layoutNoPermission, binding.refreshLayout);
        }
        // Called on every creation; showPermissionDialog itself does nothing when storage is
        // already granted.
        showPermissionDialog();
        loadBanners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 145 is used for both the runtime request and the settings screen, so the return
        // from settings is handled here while the runtime reply goes through
        // onRequestPermissionsResult; handlePermissionGranted re-checks the grant either way.
        if (requestCode == 145) {
            handlePermissionGranted();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 146) {
                // These static fields are set before the result screen starts, together with the
                // time since startEnhance, e.g. a startTime of 1,000 ms and a return at 4,500 ms
                // gives 3,500 ms.
                JaltaLorVipActivity.pageSource = "HomepageEnhance";
                JaltaLorSrcResultActivity.source = "Homepage";
                JaltaLorSrcResultActivity.enhanceDurationMs = System.currentTimeMillis() - startTime;
                JaltaLorSrcResultActivity.start(this, adapter.getSelectedPath(), 147);
            } else if (requestCode == 147) {
                // Skips the rescan while one is already running, so two scans do not overlap.
                if (!binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(true);
                    scanAlbums();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the empty-state binding once the activity is destroyed.
        emptyStateBinding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 145) {
            handlePermissionGranted();
        }
    }

    /**
     * 初始化binding
     */
    @Override
    protected void initBinding() {
        binding = JaltaLorMainBinding.inflate(getLayoutInflater());
        // The empty-state views are bound from the same root, so they must be part of the main
        // layout.
        emptyStateBinding = EmptyStateBinding.bind(binding.getRoot());
    }

    /**
     * Launched for a result so that the caller sees the RESULT_OK that handlePermissionGranted
     * sets when storage access is granted here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent goToJaltaLor = new Intent(activity, JaltaLorMainActivity.class);
        activity.startActivityForResult(goToJaltaLor, requestCode);
    }

    /**
     * Adapter over its own copy of the groups, with one section per group plus a trailing footer
     * section. It tracks a single selection as the pair (selectedGroup, selectedItem), both -1
     * when nothing is selected, and calls itemListener with VISIBLE or GONE as a selection is made
     * or cleared.
     */
    private static class AlbumAdapter extends SectionAdapter {
        private final LinkedHashMap<String, AlbumGroup> groups;
        private int selectedItem = -1;
        private int selectedGroup = -1;
        private final Callback<Integer> itemListener;

        public AlbumAdapter(LinkedHashMap<String, AlbumGroup> groups, Callback<Integer> listener) {
            // Only the map is copied; the AlbumGroup values are shared, so changing isSelect on an
            // item also changes it in the activity's groups.
            this.groups = new LinkedHashMap<>(groups);
            itemListener = listener;
        }

        /**
         * Walks the keys in insertion order to turn a section index into its key. For an index
         * past the last key it returns an empty string, which is never stored as a key, so the
         * following lookup yields null and callers return early.
         */
        private String getGroupKey(int position) {
            int i = 0;
            Set<String> strings = groups.keySet();
            // With one key, position 1 passes this check and falls through the loop to the final
            // return, while position 2 returns here.
            if (strings.size() < position) {
                return "";
            }

            for (String o : strings) {
                if (i++ == position) {
                    return o;
                }
            }
            return "";
        }

        @Override
        public SectionAdapter.SectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int sectionType) {
            View view;
            // Section type 2 is the footer; every other type gets the section header layout.
            if (sectionType == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_footer_row,
                        parent, false);
                return new FooterViewHolder(view);
            }

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header,
                    parent, false);
            return new HeaderViewHolder(view);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindSectionViewHolder(SectionAdapter.SectionViewHolder holder, int sectionIndex) {
        }

        @Override
        public int getSectionCount() {
            // For example, one group gives 2 sections, with 0 for the albums and 1 for the footer;
            // no groups gives 0, so an empty list shows no footer.
            int count = groups.size();
            // one extra section for the footer
            return count > 0 ? count + 1 : count;
        }

        @Override
        public int getChildCount(int section) {
            // The footer section has no children.
            if (section == groups.size()) {
                return 0;
            }
            String key = getGroupKey(section);
            AlbumGroup group = groups.get(key);
            if (group == null) return 0;
            return group.albums.size();
        }

        public void clearSelection() {
            // GONE is sent before the selection is checked, so the enhance bar is hidden even when
            // nothing was selected.
            itemListener.call(View.GONE);
            if (selectedItem != -1 && selectedGroup != -1) {
                String key = getGroupKey(selectedGroup);
                AlbumGroup group = groups.get(key);
                if (group == null) {
                    return;
                }
                AlbumDataBean selected = group.albums.get(selectedItem);
                if (selected == null) {
                    return;
                }
                selected.isSelect = false;
                // The row is redrawn so its check mark disappears, then both indices go back to
                // -1.
                notifyChildChanged(selectedGroup, selectedItem);
                selectedItem = -1;
                selectedGroup = -1;
            }
        }

        @Override
        public int getSectionViewType(int section) {
            // An index equal to the group count is the extra footer section, matching
            // getSectionCount.
            if (section == groups.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public SectionAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Returns an empty string when nothing is selected or the stored indices no longer
         * resolve, and startEnhance treats that as no selection.
         */
        public String getSelectedPath() {
            if (selectedItem != -1 && selectedGroup != -1) {
                String key = getGroupKey(selectedGroup);
                AlbumGroup group = groups.get(key);
                if (group == null) {
                    return "";
                }
                AlbumDataBean selected = group.albums.get(selectedItem);
                if (selected == null) {
                    return "";
                }
                return selected.path;
            }
            return "";
        }

        @Override
        public void onBindChildViewHolder(SectionAdapter.ChildViewHolder holder, int sectionIndex, int childIndex) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                String key = getGroupKey(sectionIndex);
                AlbumGroup group = groups.get(key);
                if (group == null) {
                    return;
                }
                if (childIndex >= group.albums.size()) {
                    return;
                }

                AlbumDataBean item = group.albums.get(childIndex);
                if (item == null) {
                    return;
                }
                Glide.with(App.getContext()).load(item.path).into(itemViewHolder.thumbnail);
                // The check mark follows the item's own isSelect flag, so recycled rows show the
                // right state.
                itemViewHolder.checkBox.setSelected(item.isSelect);
                // Tapping a checked item clears the selection and hides the enhance bar. Tapping
                // an unchecked one first unchecks and redraws the previous item, then records the
                // new pair and shows the bar, so at most one item stays selected. For example,
                // tapping item 4 while item 2 is selected clears item 2 and sets selectedItem to
                // 4.
                itemViewHolder.checkBox.setOnClickListener((v) -> {
                    if (item.isSelect) {
                        item.isSelect = false;
                        selectedItem = -1;
                        selectedGroup = -1;
                        itemListener.call(View.GONE);
                    } else {
                        item.isSelect = true;
                        if (selectedItem != -1 && selectedGroup != -1) {
                            AlbumDataBean old = group.albums.get(selectedItem);
                            if (old != null) {
                                old.isSelect = false;
                            }
                            notifyChildChanged(selectedGroup, selectedItem);
                        }
                        selectedItem = childIndex;
                        selectedGroup = sectionIndex;
                        itemListener.call(View.VISIBLE);
                    }
                    // The tapped row is redrawn in both branches to refresh its check mark.
                    notifyChildChanged(sectionIndex, childIndex);
                });
            }
        }

        private static class HeaderViewHolder extends SectionAdapter.SectionViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class FooterViewHolder extends SectionAdapter.SectionViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class ItemViewHolder extends SectionAdapter.ChildViewHolder {
            private final AppCompatImageView thumbnail;
            private final AppCompatImageView checkBox;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The thumbnail id comes from a different R class than the check mark's id.
                thumbnail = itemView.findViewById(com.facebook.R.id.image);
                checkBox = itemView.findViewById(R.id.check);
            }
        }
    }

    /**
     * While the dialog is up the grant button is hidden; on dismiss it comes back only if access
     * is still missing, and confirming requests access.
     */
    private void showPermissionDialog() {
        if (!StoragePermissionUtils.isStorageGranted()) {
            PermissionDialog permissionDialog = new PermissionDialog(this);
            permissionDialog.setOnConfirmListener((v) -> requestStoragePermission());
            permissionDialog.setOnDismissListener(dialog -> {
                if (!StoragePermissionUtils.isStorageGranted()) {
                    binding.btnGrantPermission.setVisibility(View.VISIBLE);
                }
            });
            permissionDialog.show();
            binding.btnGrantPermission.setVisibility(View.GONE);
        }
    }

    private void scanAlbums() {
        // The scan starts after a one-second delay posted on the root view, and its outcome
        // arrives through handleScanResult.
        binding.getRoot().postDelayed(() -> {
            AlbumScanner.INSTANCE.scan((success) -> {
                handleScanResult(success);
            });
        }, 1000);
    }

    private void setupAdapter() {
        // The adapter's selection callback shows or hides layoutEnhance.
        adapter = new AlbumAdapter(new LinkedHashMap<>(groupedAlbums), (visibility) -> {
            setFooterVisibility(visibility);
        });
        binding.recyclerView.setAdapter(adapter);
        swapVisibility(binding.recyclerView, emptyStateBinding.emptyView);
    }

    private void requestStoragePermission() {
        // Below Android 11 the runtime read and write permissions are requested. From Android 11
        // the per-app all-files access screen is opened for this package, and if that intent fails
        // to start, the general all-files screen is opened instead. Both paths use code 145.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, 145);
        } else {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s",
                        DrfoneApplication.d().getPackageName())));
                startActivityForResult(intent, 145);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 145);
            }
        }
    }

    private void startEnhance() {
        // Logged before any check, so every tap is counted.
        Analytics.logEvent("ClickEnhanceInAiImageUpscaler");
        // When PermissionUtils.isGranted is false a NetworkErrorDialog is shown instead, and its
        // save action retries through getActionListener.
        if (!PermissionUtils.isGranted(this)) {
            new NetworkErrorDialog(this, getActionListener());
            return;
        }

        if (null == adapter || TextUtils.isEmpty(adapter.getSelectedPath())) {
            new SorryDialog(this, getActionListener());
            return;
        }

        JaltaLorProgressActivity.start(this, adapter.getSelectedPath(), 146);
        // Recorded after launching and read back when result 146 arrives.
        startTime = System.currentTimeMillis();
    }

    private Callback<DialogAction> getActionListener() {
        if (actionListener == null) {
            // The save action clicks the enhance button again, so startEnhance re-runs with all of
            // its checks.
            actionListener = (result) -> {
                if (result == DialogAction.save) {
                    binding.btnEnhance.performClick();
                }
            };
        }
        return actionListener;
    }

    private void handleScanResult(Boolean success) {
        // The first check avoids posting to an activity that is finishing; the second catches one
        // that starts finishing between the post and the run.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            try {
                if (isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    // The old selection is cleared before the rebuild, so its flag is reset and
                    // the bar is hidden, and the new adapter starts with no selection.
                    adapter.clearSelection();
                }
                // After a failed scan the list is left as it was and only the spinner stops.
                if (success) {
                    swapVisibility(binding.recyclerView, emptyStateBinding.emptyView);
                    loadAlbumData();
                    setupAdapter();
                }
                binding.refreshLayout.setRefreshing(false);
            } catch (Exception ignore) {
            }
        });
    }

    private void setFooterVisibility(int visibility) {
        try {
            binding.layoutEnhance.setVisibility(visibility);
        } catch (Exception ignore) {
        }
    }

    private void loadAlbumData() {
        // Clearing before refilling keeps repeated scans from adding duplicates, and the "key"
        // entry is replaced each time, so the map holds one group after every load.
        albumList.clear();
        albumList.addAll(AlbumScanner.INSTANCE.getAlbums());
        groupedAlbums.put("key", new AlbumGroup(albumList));
    }

    private void handlePermissionGranted() {
        if (StoragePermissionUtils.isStorageGranted()) {
            // RESULT_OK is set as soon as access is confirmed, so the caller sees it even if the
            // user leaves without picking a photo.
            setResult(android.app.Activity.RESULT_OK);
            swapVisibility(binding.refreshLayout, binding.layoutNoPermission);
            // Unlike scanAlbums, this scans immediately and does not turn the spinner on.
            AlbumScanner.INSTANCE.scan((success) -> {
                handleScanResult(success);
            });
        }
    }

    private void loadBanners() {
        List<LocalImageInfo> list = new ArrayList<>();
        list.add(new LocalImageInfo(R.drawable.img_enhance_banner1));
        list.add(new LocalImageInfo(R.drawable.img_enhance_banner2));
        list.add(new LocalImageInfo(R.drawable.img_enhance_banner3));
        // The banner data is set after 200 ms and the first page is selected after 300 ms, so the
        // reset comes after the data is in place; autoplay is on because the list holds more than
        // one image.
        handler.postDelayed(() -> {
            binding.banner.setAutoPlayAble(list.size() > 1);
            binding.banner.setBannerData(R.layout.item_img_enhance_banner, list);
            binding.banner.loadImage((banner, model, view, position) -> {
                AppCompatImageView imageView = view.findViewById(R.id.image);
                Glide.with(activity).load(list.get(position).getXBannerUrl()).into(imageView);
            });
        }, 200);
        handler.postDelayed(() -> {
            binding.banner.setBannerCurrentItem(0);
        }, 300);
    }

}
