/*
 * Shows the results of a background recovery scan as a sectioned, selectable list with one section
 * per group of found files, and lets the user pause the scan, filter the results and pick files to
 * recover. Scan batches arrive in the callback built by createResultCallback, are added to the
 * data manager, and come back into the adapter through a chain: countFiles, then refreshKeys, then
 * an apply step that updates the labels and calls updateGroups. The adapter keeps its own copy of
 * the groups plus an ordered key list, so a section index is first mapped through groupKeys and
 * then looked up in the groups map. Selected files are recorded by path in the selection cache
 * reached through RecoveryActivity's companion. The adapter's selection code locks on the groups
 * map while it reads or changes that cache.
 */
package app.recovery.scan.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.prirara.remotetask.Message;
import com.prirara.remotetask.RemoteTaskListener;
import com.prirara.remotetask.Task;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryActivity;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataList;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataLoadTask;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.cydalin.drfoneapp.view.LinearLayoutCompatVisibility;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.account.AccountManager2;
import app.base2.BaseFragment;
import app.callback.ResultCallback;
import app.filter.video.BaseFileCache;
import app.filter.video.CacheCopyUtils;
import app.filter.video.FilterStore;
import app.gallery.TelbeRelManager;
import app.language.Language;
import app.language.LocaleHelper;
import app.nativead.AdSlot;
import app.nativead.NativeAdsManager;
import app.recover.model.RecordBatch;
import app.recover.model.ScanCache;
import app.recover.model.ScanRecord;
import app.recover.model.ScanResult;
import app.telberel.listener.Listener;
import app.ui.binding.ContactsFragment;
import app.ui.binding.HeaderBinding;
import app.ui.binding.RecoveryScanBinding;
import app.ui.decoration.SectionAdapter;
import app.ui.list.DialogHelper;
import app.ui3.VisibilityHelper;
import app.util.DateUtil;
import com.cydalin.transmore.util.DensityUtils;
import daemon.connection.util.FileSizeFormatter;
import app.util.ErrorLogger;
import app.util.HandlerHost;
import app.util.HandlerUtils;
import app.util.PathUtils2;
import app.util.ResourceUtils;
import task.callback.RecoveryTaskListener;
import task.callback.TaskServiceConnector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * createBinding must run before the other methods here, because it creates the data manager,
 * handler and bindings that most of them use directly.
 */
public abstract class RecoveryScanFragment
        extends BaseFragment<RecoveryScanBinding>
        implements HandlerHost
{
    /**
     * Select-all state: flipped by the select button, set from observeSelectMode, and passed to
     * dataManager.setAllSelected.
     */
    public boolean filterEnabled = false;
    public DialogHelper progressDialog;
    public TaskServiceConnector scanTask;
    public BaseFileCache dataManager;
    public Listener callback;
    public RecoveryAdapter adapter;
    public HeaderBinding headerBinding;
    public ContactsFragment toolbarBinding;
    /**
     * Last file count delivered by countFiles, stored before the keys are refreshed.
     */
    public Integer itemCount;
    public HandlerHost.WeakActivityHandler handler;
    /**
     * Filter whose labels are showing. Null means none, and it is reset when a new binding is
     * created or when the scan is resumed.
     */
    public FilterStore.FilterType currentFilter = null;
    /**
     * Taken from the scan icon's drawable in setupScanTask. It stays null if that cast fails,
     * which is why toggleScan checks it.
     */
    public pl.droidsonroids.gif.GifDrawable animatedIcon;

    /**
     * Called once per createBinding; the returned cache is cleared and its filters are reset
     * before use.
     */
    public abstract BaseFileCache createDataManager();

    public abstract int getTitleResId();

    /**
     * When this returns false, incoming scan batches are dropped.
     */
    public abstract boolean isScanRunning();

    @Override public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // callback stays null unless the host context implements Listener, so every use of it is
        // guarded; onDetach clears it again.
        if (ctx instanceof Listener) callback = (Listener) ctx;
    }

    /**
     * Receives the data manager's current files. A null result leaves the list without an adapter,
     * and later calls check for that.
     */
    public abstract RecoveryAdapter createAdapter(Map<String, RecordBatch> source);
    @Override public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Order matters: the data manager must exist before it gets the handler, and the root
        // binding must be inflated before the header and toolbar bindings are bound to it.
        // setupScanTask and initViews both read those bindings.
        currentFilter = null;
        dataManager = createDataManager();
        dataManager.clear();
        dataManager.resetFilters();
        // The handler holds the activity weakly. It is handed to the data manager, used later by
        // postToHandler and cleared in onDestroy.
        handler = new HandlerHost.WeakActivityHandler(requireActivity());
        dataManager.setHandler(handler);
        binding = RecoveryScanBinding.inflate(inflater, container, false);
        headerBinding = HeaderBinding.bind(binding.getRoot());
        toolbarBinding = ContactsFragment.bind(binding.getRoot());
        setupScanTask();
        toolbarBinding.scanToggle.setOnClickListener(this::onSelectAllClick);
        progressDialog = new DialogHelper(requireContext());
        initViews();
    }

    public final void initViews() {
        setupLayoutManager();
        adapter = createAdapter(dataManager.getCurrentFiles());
        if (null != adapter) binding.recyclerView.setAdapter(adapter);

        // The count label starts empty and is only filled by updateCountLabel once a count is
        // known.
        binding.countLabel.setText("");
        binding.selectButton.setOnClickListener(this::onSelectToggle);
        headerBinding.titleText.setText(getTitleResId());
    }

    @Override public void initViews3() {}

    public abstract static class RecoveryAdapter
            extends SectionAdapter
    {

        /**
         * The adapter's own copy of the groups, keyed like the data manager's map. Empty groups
         * are left out and ad entries may be added.
         */
        public final Map<String, RecordBatch> groups = new ConcurrentHashMap<>();
        /**
         * Section order: section i shows groups.get(groupKeys.get(i)), so both must be rebuilt
         * together.
         */
        public final List<String> groupKeys = new ArrayList<>();
        public final BaseFileCache dataManager;
        public final ResultCallback<Void> listener;
        /**
         * Formatted with the same DateUtil call as group dates, so a header can compare plain
         * strings. Both are computed once, when the adapter is built.
         */
        public final String today;
        public final String yesterday;

        public RecoveryAdapter(Map<String, RecordBatch> source, BaseFileCache dm, ResultCallback<Void> cb) {
            dataManager = dm;
            listener = cb;
            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // Field 5 of Calendar is DATE, so this moves the copy back one day to get yesterday.
            cal.add(5, -1);
            today = DateUtil.formatDate(now);
            yesterday = DateUtil.formatDate(cal.getTime());

            try {
                groups.clear();
                // If the copy, the ad fill or the key loading throws, the error is logged and the
                // adapter keeps whatever was filled so far.
                groups.putAll(CacheCopyUtils.copyNonEmpty(source));
                if (!isLicensed()) {
                    // Ad entries are mixed into the groups only for unlicensed users, with
                    // getMaxLimit passed as the limit.
                    NativeAdsManager.INSTANCE_APP.fillAdsMap(groups, getMaxLimit(), ScanResult.class);
                }

                groupKeys.clear();
                groupKeys.addAll(dm.getKeys());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        // One section per group plus a trailing footer section
        @Override
        public int getSectionCount() {
            return groups.size() > 0 ? groups.size() + 1 : 0;
        }

        /**
         * Example: with 3 groups there are 4 sections. Positions 0 to 2 are group headers of type
         * 1, and position 3 is the footer of type 2.
         */
        @Override
        public int getSectionType(int pos) {
            return pos == groups.size() ? 2 : 1;
        }

        // Item rows are all of type 0; the header types above tell groups from the footer
        @Override
        public int getSectionItemType(int groupIndex) {
            return 0;
        }

        @Override
        public int getSectionItemCount(int groupIndex) {
            try {
                // The footer section gives 0 rows. A missing batch throws from requireNonNull, and
                // the error is logged and turned into 0.
                if (groupIndex >= groups.size()) return 0;
                RecordBatch batch = groups.get(groupKeys.get(groupIndex));
                Objects.requireNonNull(batch);
                return batch.items.size();
            } catch (Exception e) {
                ErrorLogger.logError(e, false);
                return 0;
            }
        }

        public void bindGroupHeader(final int groupIndex, ImageView selectBtn, TextView textView, TextView subTitle) {
            try {
                if (groupIndex >= groups.size()) return;
                final RecordBatch batch = groups.get(groupKeys.get(groupIndex));
                if (batch == null) return;
                // A header with an out-of-range index, no batch or a zero count is left untouched
                // and gets no click listener.
                int c = batch.count;
                if (c == 0) return;

                selectBtn.setOnClickListener(v -> onGroupCheckClick(groupIndex, batch, v));

                // isGroupSelected also refreshes batch.visible, so the partial check below sees
                // fresh state. All selected shows the selected icon, some selected shows the
                // unselected icon, and none shows the not icon.
                if (isGroupSelected(batch)) {
                    selectBtn.setImageResource(R.drawable.item_recovery_file_selected);
                    textView.setText(R.string.all_deselect_selected);
                } else if (batch.visible) {
                    textView.setText(R.string.all_deselect_selected);
                    selectBtn.setImageResource(R.drawable.item_recovery_file_unselected);
                } else {
                    textView.setText(R.string.data_selection_include);
                    selectBtn.setImageResource(R.drawable.item_recovery_file_not);
                }

                // Example: a group dated today with 4 files reads as the today string plus " (4)".
                // Other dates show the date text itself followed by the count.
                String t = batch.date;
                if (today.equals(t)) {
                    t = getStringRes(R.string.today) + String.format(" (%d)", c);
                } else if (yesterday.equals(t)) {
                    t = getStringRes(R.string.yesterday) + String.format(" (%d)", c);
                } else {
                    t = t + String.format(" (%d)", c);
                }
                subTitle.setText(t);

            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        public void bindItem(final int groupIndex, final int childIndex, View view, NativeAdView adView, ImageView placeView, ImageView selectBtn, ImageView bgCurtain, TextView name, TextView details) {
            try {
                RecordBatch batch = groups.get(groupKeys.get(groupIndex));
                if (batch == null) return;

                ScanResult item = batch.items.get(childIndex);
                // Entries flagged expired are ad placeholders and go to the ad slot for this child
                // index; every other entry gets the normal file views.
                if (item.isExpired()) {
                    AdSlot.Recover.bindAd(adView, childIndex);
                } else {
                    bindItemViews(groupIndex, childIndex, view, adView, placeView, selectBtn, bgCurtain, name, details, batch, item);
                }

            } catch (Exception e) {
                ErrorLogger.logError(e, false);
            }
        }

        public void persistGroups() {
            // Drops the entries the ads manager treats as invalid from the groups map, then
            // redraws every section.
            NativeAdsManager.INSTANCE_APP.removeInvalidFromMap(groups);
            notifyAllSectionsChanged();
        }

        public final String getStringRes(int r) {
            return GlobalApp.getContext().getString(r);
        }

        // Updates the group's checked/partial state; ad entries are skipped
        public boolean isGroupSelected(RecordBatch b)
        {
            if (b != null) {
                try
                {
                    List<ScanResult> items = b.items;
                    // A null or empty item list returns false and leaves checkedAll and visible
                    // unchanged.
                    if (items != null && items.size() != 0) {
                        boolean all = true;
                        boolean some = false;

                        // Locks the same map as setItemSelected and toggleGroup, so a group is not
                        // read while another click is changing the selection.
                        synchronized (groups) {
                            HashMap<String, HashMap<String, Object>> map = RecoveryActivity.Companion.getSelection().entries;
                            for (ScanResult item : b.items) {
                                if (item.isExpired()) {
                                    continue;
                                }
                                if (map.containsKey(item.path)) {
                                    some = true;
                                } else {
                                    all = false;
                                }
                                // Example: with three real items where the first two are selected
                                // and the third is not, some becomes true and then all becomes
                                // false. The loop stops there and the group counts as partial.
                                if (some && !all) {
                                    break;
                                }
                            }
                        }

                        b.checkedAll = all;
                        b.visible = some;

                        return all;
                    }
                }
                catch (Exception e)
                {
                }
            }
            return false;
        }

        public boolean isLicensed() {
            return AccountManager2.getInstance(AppModuleApplication.currentApp).isAvailable();
        }

        public void loadThumbnail(ImageView imageView, ScanResult item) {
            com.bumptech.glide.Glide.with(GlobalApp.getContext()).load(item.path).placeholder(getPlaceholder()).into(imageView);
        }

        public final void bindItemViews(final int groupIndex, final int childIndex, View view, NativeAdView adView, ImageView placeView, final ImageView selectBtn, ImageView bgCurtain, TextView name, TextView details, final RecordBatch batch, final ScanResult item) {
            // The ad view is hidden first because rows are recycled and this row may have shown an
            // ad before.
            adView.setVisibility(View.GONE);

            loadThumbnail(placeView, item);

            view.setOnClickListener(v -> onItemClick(groupIndex, childIndex, item, v));

            selectBtn.setOnClickListener(v -> onItemCheckClick(groupIndex, bgCurtain, batch, item, v));

            // Selection is read from the shared cache by path, so the highlight stays correct when
            // a row is rebound for another item.
            if (RecoveryActivity.Companion.getSelection().entries.containsKey(item.path)) {
                bgCurtain.setBackgroundResource(R.drawable.item_recovery_image_selected_bg);
            } else {
                bgCurtain.setBackgroundResource(getDefaultBackground());
            }
            if (isShowExtension()) {
                // Example: a path ending in photo.jpg shows photo plus ".jpg". If the path has no
                // extension, item.extension is appended as stored, with no dot added.
                String ext = PathUtils2.getExtension(item.path);
                if (TextUtils.isEmpty(ext)) {
                    ext = item.extension;
                } else {
                    ext = "." + ext;
                }
                name.setText(PathUtils2.getBaseName(item.path) + ext);
                // Name and size are only filled when isShowExtension is true; otherwise the views
                // keep whatever they held.
                details.setText(FileSizeFormatter.formatSize(item.size));
            }
        }

        private void onItemCheckClick(int g, ImageView bgCurtain, RecordBatch b, ScanResult s, View v) {
            setItemSelected(g, bgCurtain, b, s);
        }

        private void onGroupCheckClick(int g, RecordBatch b, View v) {
            toggleGroup(g, b);
        }

        private void onItemClick(int g, int c, ScanResult s, View v) {
            onItemPreview(g, c, s);
        }

        public void updateGroups(final Map<String, RecordBatch> source) {
            // When the adapter is handed its own map, only the keys are reloaded, after
            // dataManager.clearKeys. Copying the map into itself would clear it first.
            if (groups == source) {
                groupKeys.clear();
                dataManager.clearKeys();
                groupKeys.addAll(dataManager.getKeys());
                notifyAllSectionsChanged();
                return;
            }
            groups.clear();
            groups.putAll(CacheCopyUtils.copyNonEmpty(source));
            if (!isLicensed()) {
                NativeAdsManager.INSTANCE_APP.fillAdsMap(groups, getMaxLimit(), ScanResult.class);
            }
            // The copied map, including any ad entries, becomes the data manager's current files
            // before the keys are read back.
            dataManager.setCurrentFiles(groups);
            groupKeys.clear();
            groupKeys.addAll(dataManager.getKeys());
            notifyAllSectionsChanged();
        }

        public final void setItemSelected(final int groupIndex, final ImageView bgCurtain, final RecordBatch h3, final ScanResult scanResult) {
            final ScanCache cache = RecoveryActivity.Companion.getSelection();
            boolean all = true;
            // A click flips the item: if its path is not in the cache it becomes selected,
            // otherwise it is removed.
            boolean selected = !cache.entries.containsKey(scanResult.path);
            scanResult.hidden = selected;
            if (selected) {
                bgCurtain.setBackgroundResource(R.drawable.item_recovery_image_selected_bg);
            } else {
                bgCurtain.setBackgroundResource(getDefaultBackground());
            }
            final String path = scanResult.path;
            final long size = scanResult.size;
            if (selected) {
                // Each selection entry stores the size as a string, the subclass file type and the
                // extension. cache.timestamp holds the running sum of selected sizes; for example,
                // selecting files of 100 and 300 bytes adds 400.
                cache.entries.put(path, new HashMap<String, Object>() {{
                    put("size", String.valueOf(size));
                    put("type", getFileType());
                    put("ext", scanResult.extension);
                }});
                cache.timestamp += size;
            } else if (cache.entries.containsKey(path)) {
                cache.entries.remove(path);
                cache.timestamp -= size;
            }

            // Recomputes checkedAll by checking each item in the group against the cache. The
            // first unselected path ends the loop.
            synchronized (groups) {
                for (ScanResult item : h3.items) {
                    if (!cache.entries.containsKey(item.path)) {
                        all = false;
                        break;
                    }
                }
            }
            // The listener is notified with a null result before the group is redrawn.
            listener.onResult(null);
            if (h3.checkedAll != all) {
                h3.checkedAll = all;
            }
            notifyGroupChanged(groupIndex);
        }

        public final void toggleGroup(int g, RecordBatch b) {
            // Flips checkedAll and uses the new value. True adds every non-ad item not yet in the
            // cache; false removes every cached one. cache.timestamp is adjusted by each item's
            // size either way.
            boolean checked = b.checkedAll ^= true;
            synchronized (groups) {
                ScanCache cache = RecoveryActivity.Companion.getSelection();
                if (checked) {
                    for (ScanResult item : b.items) {
                        if (item.isExpired()) continue;
                        if (!cache.entries.containsKey(item.path)) {
                            cache.entries.put(item.path, new HashMap<String, Object>() {
                                {
                                    put("size", String.valueOf(item.size));
                                    put("type", getFileType());
                                    put("ext", item.extension);
                                }
                            });
                            cache.timestamp += item.size;
                        }
                        // hidden is set to match the new selection for every non-ad item, even one
                        // that was already in the cache.
                        item.hidden = true;
                    }
                } else {
                    for (ScanResult item : b.items) {
                        if (item.isExpired()) continue;
                        if (cache.entries.containsKey(item.path)) {
                            cache.entries.remove(item.path);
                            cache.timestamp -= item.size;
                        }
                        item.hidden = false;
                    }
                }
            }
            notifyGroupChanged(g);
            listener.onResult(null);
        }

        public int getMaxLimit() {
            // Passed to the ads manager as the limit when ads are mixed into the groups.
            return 7;
        }

        public abstract int getFileType();

        public int getDefaultBackground() {
            return R.drawable.item_recovery_default_bg;
        }

        public abstract int getPlaceholder();

        public boolean isShowExtension() {
            return true;
        }

        public abstract void onItemPreview(int g, int c, ScanResult s);
    }

    public final RemoteTaskListener.RemoteTaskListenerStub createResultCallback() {
        return new RemoteTaskListener.RemoteTaskListenerStub() {

            // Counts only batches that added at least one record, across all messages sent to this
            // callback.
            public int batchCount = 0;

            @Override
            public void onMessage(Message msg) {
                RecoveryDataList data = (RecoveryDataList) msg.getContent();
                ArrayList<ScanRecord> recordList = new ArrayList<>();
                // A null payload, or a scan that is no longer running, ends handling here with
                // nothing added.
                if (null == data) return;
                if (!isScanRunning()) return;
                for (RecoveryDataMessage m : data.getMessages()) {
                    // Files already in the recovery history database, and with deep scan also
                    // those cached by TelbeRelManager, are skipped.
                    if (isRecovered(m)) continue;
                    recordList.add(new ScanRecord(m.path, m.type, m.ext,
                            m.name, m.fullPath, m.size, m.mtime));
                }
                if (0 != recordList.size()) {
                    batchCount ++;
                    dataManager.addFiles(recordList);
                }
                // A status of 3 ends the scan: final counts are loaded and the data manager is
                // marked active. Any other status reloads the list when batchCount is a multiple
                // of 5.
                if (data.getStatus() == 3) {
                    onScanFinished();
                    dataManager.setActive(true);
                } else {
                    // Example: the view reloads after the 5th and 10th non-empty batch. An empty
                    // message while the count is 0 or still at a multiple of 5 reloads again.
                    // These reloads pass false, so the results view is hidden until a later apply
                    // shows it.
                    if (batchCount % 5 == 0) {
                        reload(RecoveryScanFragment.this, false);
                    }
                }
            }

            public final boolean isRecovered(RecoveryDataMessage m) {
                // isDeepScanEnabled is false here unless a subclass overrides it, so by default
                // only the history database is checked.
                if (isDeepScanEnabled()) {
                    return TelbeRelManager.INSTANCE.isCached(m.fullPath, m.name)
                            || RecoverHistoryDatabase.containsRecord(m.fullPath, m.name);
                }
                return RecoverHistoryDatabase.containsRecord(m.fullPath, m.name);
            }
        };
    }

    @Override public void initData2() { }

    public final void setupScanTask() {
        Task task = new RecoveryDataLoadTask(new RecoveryTaskListener(),
                RecoveryDataLoadTask.class);
        task.setCallback(createResultCallback());
        // Any earlier connector is disconnected before it is replaced, so repeated setup does not
        // leave two bindings.
        if (null != scanTask) scanTask.disconnect(true);
        scanTask = new TaskServiceConnector(task);
        Application app = AppModuleApplication.currentApp;
        // Without a current application the service is not bound, and the refresh-spinner change
        // below is skipped too.
        if (null == app) return;
        scanTask.bindService(app, getScanServiceClass());
        try {
            // Hide the pull-to-refresh spinner
            binding.refreshLayout.setEnabled(false);
            // Reads the refresh layout's private mCircleView field by reflection and makes it
            // fully transparent. Any failure here, including the cast of the scan icon drawable,
            // is ignored.
            Field f = binding.refreshLayout.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView img = (ImageView) f.get(binding.refreshLayout);
            if (null != img) img.setAlpha(0.0f);
            animatedIcon = (pl.droidsonroids.gif.GifDrawable) toolbarBinding.scanIcon.getDrawable();
        } catch (Exception e) {}
    }

    public void onScanFinished() {
        // The fragment is marked checked by its simple class name before the context check, so
        // this happens even when the fragment is detached.
        RecoveryActivity.Companion.setFragmentChecked(getClass().getSimpleName(), true);
        if (null == getContext()) return;
        dataManager.resetCurrentFiles();
        // Final results go through countFiles, then postUpdateResults and refreshKeys, then
        // updateResults.
        dataManager.countFiles(RecoveryScanFragment.this::postUpdateResults);
    }

    public Class<?> getScanServiceClass() {
        return MainRecoveryScanService.class;
    }

    private void postUpdateResults(final Integer count) {
        itemCount = count;
        // The count is stored before the keys are refreshed, so itemCount is set by the time
        // updateResults runs.
        dataManager.refreshKeys(() -> updateResults(count));
    }

    private void updateResults(final Integer count) {
        try {
            updateCountLabel(count);
            if (callback != null) callback.onEvent();
            binding.refreshLayout.setRefreshing(false);
            Map<String, RecordBatch> data = dataManager.getCurrentFiles();
            // The results view is shown and the adapter updated only when there is at least one
            // group. The progress view is hidden in both cases, and the completion toast appears
            // only while the fragment is visible.
            if (data.size() != 0) {
                if (adapter != null) adapter.updateGroups(data);
                binding.resultsView.setVisibility(View.VISIBLE);
            }
            toolbarBinding.progressView.setVisibility(View.INVISIBLE);
            if (isVisible()) showToast();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public void refreshWhenReady() {
        if (null != dataManager && null != adapter) {
            // Empty entries are removed first; in the callback, the adapter is then rebuilt from
            // the current files.
            dataManager.removeEmptyEntries(RecoveryScanFragment.this::refreshAdapterData);
        }
    }

    private void refreshAdapterData() {
        if (null != dataManager && null != adapter) {
            adapter.updateGroups(dataManager.getCurrentFiles());
        }
    }
    public void postToHandler(Runnable r) {
        if (handler != null) handler.post(r);
    }

    @Override public void onDestroy() {
        // Disconnects from the scan service and drops callbacks queued on the handler before the
        // base teardown.
        scanTask.disconnect(true);
        attachHandler(handler);
        super.onDestroy();
    }

    @Override
    public void attachHandler(HandlerHost.WeakActivityHandler handler) {
        // Clears the given handler's pending callbacks for this fragment; onDestroy uses it for
        // cleanup.
        HandlerUtils.clearCallbacks(this, handler);
    }

    @Override public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public String formatCount(int c) {
        // Example: with 12 files, Russian shows the files string, a space, then 12; every other
        // language puts 12 first.
        if (LocaleHelper.isLanguageSelected(requireContext(), Language.Russian)) {
            return getResources().getString(R.string.files) + " " + c;
        }
        return c + " " + getResources().getString(R.string.files);
    }

    @Override public void onResume() {
        super.onResume();
        if (callback != null) callback.onEvent();
        refreshAdapter();
        AdSlot.Recover.clearAll();
        // The toolbar count is the number of entries in the current files map.
        toolbarBinding.countText.setText(formatCount(dataManager.getCurrentFiles().size()));
    }

    @Override public void initListeners2() {
        binding.fromTypeButton.setOnClickListener(this::onFromTypeClick);
        binding.inDateButton.setOnClickListener(this::onInDateClick);
        binding.sizeButton.setOnClickListener(this::onSizeClick);
        binding.hideFilterButton.setOnClickListener(this::onHideFilterClick);

        // The filter chips are re-marked both when the panel shows and when it hides. Each chip is
        // selected when the data manager's count for its filter type is above 0.
        binding.filterPanel.setVisibilityListener(
                new LinearLayoutCompatVisibility.VisibilityListener() {
            @Override public void onVisible() {
                refreshFilterStates();
            }

            @Override public void onInvisible() {
                refreshFilterStates();
            }

            public final void refreshFilterStates() {
                int count = dataManager.getCount(FilterStore.FilterType.FromType);
                binding.fromTypeFilter.setSelected(count > 0);
                count = dataManager.getCount(FilterStore.FilterType.InDate);
                binding.inDateFilter.setSelected(count > 0);
                count = dataManager.getCount(FilterStore.FilterType.Size);
                binding.sizeFilter.setSelected(count > 0);
            }

            @Override public void onGone() {
                VisibilityHelper.apply(this);
            }
        });
    }

    private void onHideFilterClick(View view) {
        binding.filterPanel.setVisibility(View.INVISIBLE);
    }

    private void onSizeClick(View view) {
        onFilterClicked(binding.sizeFilter, FilterStore.FilterType.Size);
    }

    private void onInDateClick(View view) {
        onFilterClicked(binding.inDateFilter, FilterStore.FilterType.InDate);
    }

    private void onFromTypeClick(View view) {
        onFilterClicked(binding.fromTypeFilter, FilterStore.FilterType.FromType);
    }

    private void onSelectToggle(View view) {
        try {
            // Flips the select-all state, updates the button label to match, applies the state to
            // every file through the data manager and redraws the whole list. Errors are only
            // printed.
            filterEnabled = !filterEnabled;
            if (filterEnabled) binding.selectButton.setText(R.string.deselect_all);
            else binding.selectButton.setText(R.string.select_all);
            dataManager.setAllSelected(filterEnabled);
            if (adapter != null) adapter.notifyDataSetChanged();
            if (callback != null) callback.onEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSelectAllClick(View view) {
        toggleScan();
    }

    private void updateSelectLabel(Boolean selected) {
        filterEnabled = selected;
        if (selected) binding.selectButton.setText(R.string.deselect_all);
        else binding.selectButton.setText(R.string.select_all);
    }

    private void postSelectLabel(Boolean selected) {
        // Goes through the handler, so the label change runs there rather than on the thread that
        // reported the state.
        postToHandler(() -> updateSelectLabel(selected));
    }

    public final void onFilterClicked(View view, FilterStore.FilterType type) {
        // Tapping the filter that is already showing while the panel is visible closes the panel.
        // Any other tap marks the chip and loads that filter's labels once the data manager's
        // async refresh completes.
        if (type == currentFilter &&
                binding.filterPanel.getVisibility() == View.VISIBLE) {
            binding.filterPanel.setVisibility(View.INVISIBLE);
        } else {
            view.setSelected(true);
            resetFilter();
            dataManager.refreshAsync(() -> onFilterApplied(type));
        }
    }

    private void onFilterApplied(FilterStore.FilterType type) {
        updateLabels(type);
        clearFilterState();
    }

    public final void updateLabels(FilterStore.FilterType type) {
        try {
            // The select listener is detached while the labels and the preselection are applied,
            // and attached again afterwards.
            binding.filterLabels.setOnLabelSelectChangeListener(null);
            currentFilter = type;
            ArrayList<CharSequence> labels = new ArrayList<>(dataManager.getLabels(currentFilter));
            // The index is held in an AtomicInteger so the click lambda below can update it, and
            // each later click sees the last choice.
            AtomicInteger filterIndex = new AtomicInteger(dataManager.getCount(type));
            binding.filterLabels.setLabels(labels);

            // Preselects a label only when the stored value is 0 or more.
            if (filterIndex.get() > -1) {
                binding.filterLabels.setSelects(new int[]{filterIndex.get()});
            }

            binding.filterPanel.setVisibility(View.VISIBLE);

            binding.filterLabels.setOnLabelSelectChangeListener(
                    (view1, data, isSelect, position) ->
                            view1.getPaint().setFakeBoldText(isSelect));

            binding.filterLabels.setOnLabelClickListener((view1, data, position) ->
                    onLabelClick(filterIndex, type, view1, data, position));
        } catch (Exception e) {

        }
    }

    private void onLabelClick(AtomicInteger filterIndex, FilterStore.FilterType type, TextView t, Object o, int i) {
        // Tapping the selected label resets the index to 0; any other tap selects that label.
        // Example: with index 2, tapping 2 gives 0 and tapping 1 gives 1.
        if (i == filterIndex.get()) {
            filterIndex.set(0);
        } else {
            filterIndex.set(i);
        }
        // The filtered result is copied into a new concurrent map that becomes the current files.
        // It then goes through countFiles and refreshKeys before the list is updated.
        Map<String, RecordBatch> filtered =
                new ConcurrentHashMap<>(dataManager.getFilteredFiles(type, filterIndex.get()));
        dataManager.setCurrentFiles(filtered);
        dataManager.countFiles(itemCount ->
                scheduleFilteredUpdate(filtered, itemCount));
    }

    private void scheduleFilteredUpdate(Map<String, RecordBatch> filtered, Integer itemCount) {
        this.itemCount = itemCount;
        dataManager.refreshKeys(() -> applyFilteredList(filtered, itemCount));
    }

    private void applyFilteredList(Map<String, RecordBatch> filtered, Integer itemCount) {
        updateCountLabel(itemCount);
        if (adapter != null) {
            adapter.updateGroups(filtered);
        }
        // The panel closes only after the adapter has the filtered groups.
        binding.filterPanel.setVisibility(View.INVISIBLE);
    }

    public final void toggleScan() {
        // A selected toggle means the scan is paused. Tapping then resumes the scan, restarts the
        // icon and clears the current filter; otherwise the tap pauses the scan and the icon. Both
        // paths reload with hasTask true, so the results stay visible.
        if (toolbarBinding.scanToggle.isSelected()) {
            toolbarBinding.scanToggle.setSelected(false);
            scanTask.resumeTask();
            if (animatedIcon != null) {
                animatedIcon.start();
            }
            currentFilter = null;
        } else {
            toolbarBinding.scanToggle.setSelected(true);
            scanTask.pauseTask();
            if (animatedIcon != null) {
                animatedIcon.pause();
            }
        }
        reloadData(true);
    }

    public void updateCountLabel(Integer count) {
        // A zero count shows the empty view and hides the select button. Any other count shows the
        // number, a space and the in-total string; for example, 25 gives "25 " plus in_total.
        if (count == 0) {
            headerBinding.emptyView.setVisibility(View.VISIBLE);
            binding.selectButton.setVisibility(View.GONE);
            binding.countLabel.setText("");
        } else {
            headerBinding.emptyView.setVisibility(View.GONE);
            binding.selectButton.setVisibility(View.VISIBLE);
            String formatCount = count + " " +
                    ResourceUtils.getString(R.string.in_total);
            binding.countLabel.setText(formatCount);
        }
    }

    private void scheduleCountUpdate(boolean hasTask, Integer count) {
        itemCount = count;
        dataManager.refreshKeys(() -> applyCount(count, hasTask));
    }

    /**
     * Static entry point the scan callback uses for partial reloads.
     */
    public static void reload(RecoveryScanFragment f, boolean hasTask) {
        f.reloadData(hasTask);
    }

    public final void reloadData(boolean hasTask) {
        // Does nothing once detached; otherwise it recounts and applies the result through
        // scheduleCountUpdate and applyCount.
        if (null == getContext()) return;
        dataManager.resetCurrentFiles();
        dataManager.countFiles(itemCount ->
                scheduleCountUpdate(hasTask, itemCount));
    }

    private void applyCount(Integer count, boolean hasTask) {
        try {
            toolbarBinding.countText.setText(formatCount(count.intValue()));
            Map<String, RecordBatch> data = dataManager.getCurrentFiles();
            // With no files, only the empty view changes. Otherwise the adapter gets the current
            // files, and hasTask decides whether the results view is visible or invisible.
            if (count == 0) {
                headerBinding.emptyView.setVisibility(View.VISIBLE);
            } else {
                if (adapter != null) adapter.updateGroups(data);
                headerBinding.emptyView.setVisibility(View.GONE);
                if (hasTask) {
                    binding.resultsView.setVisibility(View.VISIBLE);
                } else {
                    binding.resultsView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void resetFilter() {

    }

    public final void clearFilterState() {

    }

    public void showToast() {
        Toast.makeText(getContext(),
                GlobalApp.getContext().
                        getString(R.string.scan_completed_message), Toast.LENGTH_SHORT).show();
    }

    public boolean isDeepScanEnabled() {
        return false;
    }

    public void setupLayoutManager() {
        // One column with 8 dp of spacing on both axes, converted to pixels for this device.
        int spacing = DensityUtils.dp2px(requireContext(), 8.0f);
        StickyHeaderGridLayoutManager slm = new StickyHeaderGridLayoutManager(1, spacing, spacing);
        slm.setHeaderMode(1);
        binding.recyclerView.setLayoutManager(slm);
    }

    public void observeSelectMode() {
        // The data manager reports whether all files are selected, and that answer is posted back
        // to update the button label.
        dataManager.checkAllSelected(this::postSelectLabel);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            // When isAdSkipped returns true, persistGroups prunes invalid ad entries from the
            // groups before the list is redrawn.
            if (isAdSkipped()) adapter.persistGroups();
            adapter.notifyDataSetChanged();
        }
    }
}
