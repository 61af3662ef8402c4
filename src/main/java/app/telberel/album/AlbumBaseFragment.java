/*
 * Shows album entries grouped by day for a sticky-header grid, leaving subclasses to fill
 * `albumBeans` (`loadBeans`) and hand a copy of `headers` to their adapter (`syncAdapterHeaders`).
 * A pull-to-refresh starts a background scan through `AlbumScanner`. If the scan reports a change,
 * the beans are reloaded and `headers` is rebuilt newest day first, and the UI updates are posted
 * to the refresh layout. `headers` is the shared state, and most code that reads or writes it
 * synchronizes on the map itself. The select-all button applies one state to every day header and
 * every bean, writing each bean into the activity-wide selection, then tells `listener` and the
 * adapter.
 */
package app.telberel.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.AlbumDataHeader;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.gallery.AlbumSelection;
import app.base2.BaseFragment;
import app.util.AlbumScanner;
import app.util.DateUtil;
import app.core.enhance.binding.EmptyViewBinding;
import app.telberel.binding.AlbumBaseFragmentBinding;
import app.telberel.listener.Listener;
import app.ui.decoration.SectionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public abstract class AlbumBaseFragment extends BaseFragment<AlbumBaseFragmentBinding> {
    /**
     * Assigned by the subclass; `toggleSelectAll` and `finishRefresh` call it without a null
     * check, so it must exist before either runs.
     */
    public SectionAdapter adapter;

    /**
     * Produces the day keys of `headers`; `regroupByDate` sorts these keys as strings, so
     * newest-first matches date order only when the pattern puts larger units first.
     */
    public final SimpleDateFormat dateFormat =DateUtil.getDateFormat();
    /**
     * The constructor pins this to UTC, so a millisecond value formats with no local zone offset
     * added.
     */
    public final SimpleDateFormat aformat = DateUtil.createFormat("HH:mm:ss");
    /**
     * Day key to header; insertion order is display order, and `regroupByDate` re-inserts the keys
     * newest first.
     */
    public final LinkedHashMap<String, AlbumDataHeader> headers;
    /**
     * Filled by `loadBeans`; `regroupByDate` reads it to build `headers`.
     */
    public final List<AlbumDataBean> albumBeans;
    public Listener listener;
    public EmptyViewBinding emptyBinding;
    /**
     * Mirrors the select-all button text; `toggleSelectAll` flips it and `updateSelectAllState`
     * recomputes it.
     */
    public boolean allSelected = false;
    public RecyclerView.OnScrollListener scrollListener;

    public AlbumBaseFragment() {
        headers = new LinkedHashMap<>();
        albumBeans = new ArrayList<>();
        aformat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AlbumBaseFragmentBinding.inflate(inflater, container, false);
        // The empty layout lives in this fragment's own root view, so both bindings wrap the same
        // view.
        emptyBinding = EmptyViewBinding.bind(binding.getRoot());
    }

    @Override
    public void initListeners2() {
        // Pulling down runs a full rescan rather than a regroup of the beans already held.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadAlbums);
        binding.tvSelectAll.setOnClickListener(this::onSelectAllClicked);
    }

    @Override
    public void initViews3() {
        // Decides list or empty view from the headers present at this point.
        updateEmptyState();
    }

    /**
     * The listener is built once and reused until the view is destroyed. The layout manager from
     * the first call after that is the one it reads positions from.
     */
    public RecyclerView.OnScrollListener getScrollListener(StickyHeaderGridLayoutManager mag) {
        if (scrollListener == null) {
            // Loads more once scrolling stops at the last item
            scrollListener = new RecyclerView.OnScrollListener() {
                // Updated on every scroll from the layout manager captured at creation, then read
                // when scrolling stops.
                public int lastPosition;
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    // `childCount > 0` skips an empty list; for example, with 40 items and a last
                    // visible position of 39, 39 >= 39 holds and `loadMore` runs.
                    if (childCount > 0) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition >= itemCount-1) {
                            synchronized (this) {
                                loadMore();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastPosition = mag.findLastVisibleItemPosition();
                }
            };
        }
        return scrollListener;
    }

    public final void updateEmptyState() {
        // Depends on `headers`, not `albumBeans`, so it shows the result of the last regroup.
        if (headers.size() == 0) {
            binding.rvVideo.setVisibility(View.GONE);
            binding.tvSelectAll.setVisibility(View.GONE);
            emptyBinding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rvVideo.setVisibility(View.VISIBLE);
            binding.tvSelectAll.setVisibility(View.VISIBLE);
            emptyBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    public void loadAlbums() {
        // The spinner is shown before the scan starts; `finishRefresh` turns it off whatever the
        // scan result.
        binding.swipeRefreshLayout.setRefreshing(true);
        AlbumScanner.INSTANCE.scanAllInBackground(this::onScanFinished);
    }

    private void onScanFinished(Boolean hasChange) {
        // With no change the content is left alone and only the spinner is stopped.
        if (hasChange) {
            // Beans must be reloaded before regrouping; clearing first drops days whose entries
            // are gone.
            loadBeans();
            synchronized (headers) {
                headers.clear();
                regroupByDate();
            }
            // Both posts go to the same view queue in this order, so the adapter gets the new
            // headers before `finishRefresh` notifies it.
            binding.swipeRefreshLayout.post(this::refreshContent);
        }
        binding.swipeRefreshLayout.post(this::finishRefresh);
    }

    private void refreshContent() {
        updateEmptyState();
        syncAdapterHeaders();
    }

    /**
     * Regroups without clearing `headers`, so existing days stay and only beans not already in
     * their day's list are added.
     */
    public void loadMore() {
        if (albumBeans.size() == 0) {
            binding.rvVideo.setVisibility(View.GONE);
            return;
        }
        binding.rvVideo.setVisibility(View.VISIBLE);
        regroupByDate();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void onSelectAllClicked(View view) {
        toggleSelectAll();
    }

    public void toggleSelectAll() {
        try {
            // Flips the stored flag regardless of how many items are selected at the moment.
            allSelected = !allSelected;
            if (allSelected) {
                binding.tvSelectAll.setText(R.string.unselect_all);
            } else {
                binding.tvSelectAll.setText(R.string.select_all);
            }
            synchronized (headers) {
                for (Map.Entry<String, AlbumDataHeader> entry : headers.entrySet()) {
                    // Sets each header's flag along with its beans, so later
                    // `updateSelectAllState` calls agree with the button.
                    entry.getValue().isSelected = allSelected;
                    for (AlbumDataBean bean : entry.getValue().subAlbum) {
                        AlbumSelection selection = TelbeRelAlbumActivity.Companion.getSelection();
                        if (allSelected) {
                            selection.addItem(bean);
                        } else {
                            selection.removeItem(bean);
                        }
                    }
                }
            }
            // Redraws every checkbox, then lets the listener react to the new selection.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must copy the current `headers` into the adapter; `refreshContent` calls it after a changed
     * scan.
     */
    public abstract void syncAdapterHeaders();

    private void finishRefresh() {
        binding.swipeRefreshLayout.setRefreshing(false);
        // Runs after `refreshContent` when content changed, so sections redraw from the new
        // headers.
        adapter.notifyAllSectionsChanged();
    }

    /**
     * Must replace `albumBeans` with the current entries; it is called before `headers` is
     * rebuilt.
     */
    public abstract void loadBeans();

    // Groups the beans by day, then orders the days newest first
    public final void regroupByDate() {
        // Beans with the same day key share one header; a bean already in its header's list is
        // skipped, so repeated calls add no duplicates.
        for (AlbumDataBean bean : albumBeans) {
            String dayKey = dateFormat.format(new Date(bean.date));
            if (headers.containsKey(dayKey)) {
                AlbumDataHeader header = headers.get(dayKey);
                if (header.subAlbum.contains(bean)) {
                    continue;
                }
                header.subAlbum.add(bean);
            } else {
                AlbumDataHeader header = new AlbumDataHeader(dayKey);
                header.subAlbum.add(bean);
                headers.put(dayKey, header);
            }
        }
        synchronized (headers) {
            List<String> dateList = new ArrayList<>(headers.keySet());
            // The negated `compareTo` sorts descending; keys "b", "a", "c" become "c", "b", "a".
            Collections.sort(dateList, (o1, o2) -> -o1.compareTo(o2));
            // A `LinkedHashMap` keeps insertion order, so the map is cleared and refilled from a
            // sorted copy to reorder it.
            LinkedHashMap<String, AlbumDataHeader> tempMap = new LinkedHashMap<>();
            for (String string : dateList) {
                tempMap.put(string, headers.get(string));
            }
            headers.clear();
            headers.putAll(tempMap);
        }
    }

    public void updateSelectAllState() {
        synchronized (headers) {
            // Starts true and turns false at the first header not marked selected; with no headers
            // it stays true.
            allSelected = true;
            for (Map.Entry<String, AlbumDataHeader> entry : headers.entrySet()) {
                boolean b = entry.getValue().isSelected;
                if (!b) {
                    allSelected = false;
                    break;
                }
            }
        }
        if (allSelected) {
            binding.tvSelectAll.setText(R.string.unselect_all);
        } else {
            binding.tvSelectAll.setText(R.string.select_all);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Looks for the listener first in the host context, then the parent fragment, then the
        // first fragment in the parent manager; if none is found it stays null, and callers check
        // for that.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof Listener) {
                listener = (Listener) parentFragment;
            } else {
                FragmentManager manager = getParentFragmentManager();
                List<Fragment> fragments = manager.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof Listener) {
                        listener = (Listener) fragment;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the scroll listener makes the next view build a fresh one bound to its own
        // layout manager.
        emptyBinding = null;
        scrollListener = null;
    }
}
