/*
 * Lists the device's JPEG and PNG images from MediaStore in a four-column grid with one sticky
 * header per date, loading forty at a time on a background AsyncTask and recording picks in
 * TransferStore.selection. LoadPhotosTask queries one page, merges its rows into the fragment's
 * groups map keyed by formatted date and reorders the keys, then onPostExecute hands a copy of
 * that map to PhotoAdapter and advances page. Loading starts from loadData, which pull-to-refresh
 * (through resetAndLoad) and a scroll that stops at the last item both call. The loading flag and
 * the task status keep a second load from starting while one runs. Header and photo clicks add or
 * remove entries with their size in the shared selection store, and binding reads that store to
 * draw each checkbox.
 */
package app.contacts.send;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.send.PhotoPreviewActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.analytics.purchase.SensorsTracker;
import app.main.transfer.AppContext;
import app.ui.decoration.SectionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhotoFragment extends BasePermissionFragment implements ListDataListener {

    public RecyclerView recyclerView;
    public StickyHeaderGridLayoutManager layoutManager;
    public PhotoAdapter adapter;

    /**
     * True from loadData until onPostExecute; while it is set, loadData starts nothing, so a
     * refresh during a load is picked up in onPostExecute instead.
     */
    public boolean loading = false;
    /**
     * Index of the next page to query; LoadPhotosTask copies it when created, and only
     * onPostExecute moves it on, by one after a query has run.
     */
    public int page = 0;
    /**
     * Rows per MediaStore query; page N reads from OFFSET N*40, e.g. page 2 starts at row 80.
     */
    public int pageSize = 40;

    /**
     * Number of matching images, counted only while page 0 loads and used to decide when paging
     * stops.
     */
    public int totalCount = 0;
    public LoadPhotosTask loadTask;

    /**
     * Date key to the group of photos for that date, filled by the background task; its iteration
     * order is the display order. A refresh does not clear it, so rows read again are merged by
     * path.
     */
    public LinkedHashMap<String, DateGroup> groups = new LinkedHashMap<>();

    /**
     * Once set, it blocks further loadData calls, and setGroups turns on the footer section.
     */
    public boolean allLoaded = false;

    /**
     * Restarts paging from the first page without clearing groups; if a load is running, loadData
     * does nothing and onPostExecute notices the changed page and reloads.
     */
    public final void resetAndLoad() {
        page = 0;
        allLoaded = false;
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_send_photo;
    }

    @Override
    public void loadData() {
        // Each guard fails silently: a call made while a task runs is dropped, not queued.
        if (hasPermission() && !loading && !allLoaded) {
            synchronized (this) {
                loading = true;
                // A task that is still PENDING or RUNNING is left alone, so this method never
                // starts a second one beside it.
                if (loadTask == null) {
                    loadTask = new LoadPhotosTask(page);
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadPhotosTask(page);
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public void refreshData() {
        // Only redraws from the adapter's current map; nothing is queried here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerlist);

        // Eight dp, converted to pixels, serves as both spacing values of the four-column grid.
        int space = DensityUtils.dpToPx(getContext(), 8.0F);
        layoutManager = new StickyHeaderGridLayoutManager(4, space, space);
        layoutManager.setHeaderMode(1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets its own copy of the map and starts with no footer; later loads reach it
        // only through setGroups.
        adapter = new PhotoAdapter(getContext(), new LinkedHashMap<>(groups), false);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0; onPostExecute stops the spinner.
                restartLoad(SendPhotoFragment.this);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Highest adapter position among the attached children, recomputed on every scroll.
            public int lastVisibleItem;
            public int scrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;

                RecyclerView.LayoutManager layoutManager =
                        recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                // Minus one gives the last adapter position, e.g. 44 when there are 45 items.
                int totalItemCount = layoutManager.getItemCount() - 1;

                //滚动到底部自动加载下一页数据
                if (visibleItemCount > 0
                        && scrollState == 0
                        && lastVisibleItem >= totalItemCount) {
                    // Example: state 0 is idle, so stopping with position 44 of 45 in view asks
                    // for the next page; loadData's own guards drop the call during a load or
                    // after the last page.
                    synchronized (this) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reset to NO_POSITION so the maximum reflects only the children attached right
                // now.
                lastVisibleItem = RecyclerView.NO_POSITION;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    lastVisibleItem = Math.max(lastVisibleItem, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
                }
            }

        });

        return view;
    }

    /**
     * Static route to resetAndLoad, used by the refresh listener.
     */
    public static void restartLoad(SendPhotoFragment fragment) {
        fragment.resetAndLoad();
    }

    public static StickyHeaderGridLayoutManager getLayoutManager(SendPhotoFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * onPostExecute reaches the adapter through this accessor.
     */
    public static PhotoAdapter getAdapter(SendPhotoFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Maps each date group to a section and, when showFooter is on and at least one group exists,
     * adds one trailing section with a footer and no items. Sections are found by their position
     * in the key order of the adapter's own map.
     */
    public class PhotoAdapter extends SectionAdapter {
        public LinkedHashMap<String, DateGroup> groups;
        public boolean showFooter = false;

        /**
         * Today's and yesterday's keys in DateUtil's format, computed once when the adapter is
         * built; a header whose date equals one of them gets a label instead of the date.
         */
        public String todayKey = "";
        public String yesterdayKey = "";

        public PhotoAdapter(Context context, LinkedHashMap<String, DateGroup> groups, boolean showFooter) {
            this.groups = groups;
            this.showFooter = showFooter;

            Date today = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DATE, -1);
            todayKey = DateUtil.formatDate(today);
            yesterdayKey = DateUtil.formatDate(calendar.getTime());
        }

        /**
         * Recomputes the group flag from TransferStore.selection: true only if every item's path
         * is stored, so an empty group comes out true.
         */
        public final boolean updateGroupSelected(DateGroup group) {
            boolean selected = true;
            for (PhotoItem item : group.items) {
                if (!TransferStore.selection.files.containsKey(item.path)) {
                    selected = false;
                    break;
                }
            }
            group.selected = selected;
            return selected;
        }

        public void setGroups(LinkedHashMap<String, DateGroup> groups, boolean showFooter) {
            // Copies the map so the next background load cannot change this adapter's keys; the
            // DateGroup objects themselves are shared.
            this.groups = new LinkedHashMap<>(groups);
            this.showFooter = showFooter;
            rebuildSections();
        }

        @Override
        public int getSectionCount() {
            // Example: three groups with the footer on give four sections; zero groups give zero
            // even with the footer on.
            return groups.size() > 0 && showFooter ? groups.size() + 1 : groups.size();
        }

        @Override
        public int getSectionHeaderViewType(int section) {
            // Type 2 marks the footer section at index groups.size(); every other section is a
            // type 1 header.
            return showFooter && section == groups.size() ? 2 : 1;
        }

        @Override
        public SectionHeaderHolder onCreateHeaderOrFooter(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
                return new PhotoAdapter.FooterHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_photo_grid_header, parent, false);
            return new PhotoAdapter.HeaderHolder(view, viewType);
        }

        @Override
        public int getChildItemCount(int section) {
            // The key set is turned into an array on each call so the section index can pick a
            // key; the footer section has no items.
            return showFooter && section == groups.size() ? 0 : groups.get(groups.keySet().toArray()[section]).items.size();
        }

        @Override
        public void onBindHeader(SectionHeaderHolder holder, int section) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder header = (HeaderHolder) holder;
                // Skips the footer index and any section past the end of the map.
                if (section >= groups.size())
                    return;
                String key = (String) groups.keySet().toArray()[section];
                DateGroup group = groups.get(key);
                header.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first, and the label, icon and tracked event
                        // (SelectAll or Unselect) follow the new value.
                        group.selected = !group.selected;
                        if (group.selected) {
                            header.selectText.setText(R.string.deselect_not_translate);
                            header.checkBox.setImageResource(R.drawable.chkon22);
                            SensorsTracker.trackActionEvent("SelectAll", "docu_type", "Photo");
                        } else {
                            header.checkBox.setImageResource(R.drawable.chkoff22);
                            header.selectText.setText(R.string.select_not_translate);
                            SensorsTracker.trackActionEvent("Unselect", "docu_type", "Photo");
                        }

                        if (group.selected) {
                            // Adds only paths not yet stored, so totalsize counts each photo once;
                            // each entry holds the size as text and type "1".
                            for (PhotoItem item : group.items) {
                                if (!TransferStore.selection.files.containsKey(item.path)) {
                                    TransferStore.selection.files.put(item.path, new HashMap<String, String>() {{
                                        put("size", String.valueOf(item.size));
                                        put("type", "1");
                                    }});

                                    TransferStore.selection.totalsize += item.size;
                                }
                                item.selected = group.selected;
                            }
                        } else {
                            // Removes only paths that are present, so totalsize drops once per
                            // stored photo.
                            for (PhotoItem item : group.items) {
                                if (TransferStore.selection.files.containsKey(item.path)) {
                                    TransferStore.selection.files.remove(item.path);
                                    TransferStore.selection.totalsize -= item.size;
                                }
                                item.selected = group.selected;
                            }
                        }

                        // Redraws this section so its photo checkboxes show the new store state;
                        // the listener then learns that the selection changed.
                        notifyItem(section);

                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
                // The drawn state and group.selected are both reset from the store here, so the
                // next header click flips a value that matches what is drawn.
                boolean selected = updateGroupSelected(group);
                if (selected) {
                    header.selectText.setText(R.string.deselect_not_translate);
                    header.checkBox.setImageResource(R.drawable.chkon22);
                } else {
                    header.selectText.setText(R.string.select_not_translate);
                    header.checkBox.setImageResource(R.drawable.chkoff22);
                }

                String date = group.date;
                String title;
                // The title is a label or the raw date plus the photo count, e.g. " (12)"; the
                // count comes from the fragment's map by date, not from this adapter's copy.
                if (todayKey.equals(date)) {
                    title = AppContext.getContext().getString(R.string.today_not_translate) + String.format(" (%d)", SendPhotoFragment.this.groups.get(date).items.size());
                } else if (yesterdayKey.equals(date)) {
                    title = AppContext.getContext().getString(R.string.yesterday_not_translate) + String.format(" (%d)", SendPhotoFragment.this.groups.get(date).items.size());
                } else {
                    title = String.format(date + " (%d)", SendPhotoFragment.this.groups.get(date).items.size());
                }

                header.titleView.setText(title);

            }
        }

        @Override
        public SectionItemHolder onCreateItem(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_item, parent, false);
            return new PhotoAdapter.PhotoHolder(view);
        }

        @Override
        public void onBindItem(SectionItemHolder holder, final int section, final int position) {
            if (holder instanceof PhotoHolder) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                // The group is found by section position in this adapter's key order, and position
                // indexes its item list.
                final DateGroup group = groups.get(groups.keySet().toArray()[section]);
                final PhotoItem item = group.items.get(position);

                d.c.a.c_2.t(AppContext.getContext()).s(item.path).y0(photoHolder.imageView);

                // Tapping the image opens the preview with the file path and tracks a Preview
                // event; the overlay below handles selection.
                photoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                        intent.putExtra("path", item.path);
                        startActivity(intent);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("docu_type", "Photo");
                            properties.put("source", "Select");
                            SensorsTracker.trackEventWithProps("Preview", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is the opposite of store membership, not of item.selected,
                        // so the toggle follows the store even when the flag is stale.
                        boolean originalSelected = TransferStore.selection.files.containsKey(item.path);
                        boolean selected = !originalSelected;
                        item.selected = selected;
                        if (selected) {
                            photoHolder.checkBox.setBackgroundResource(R.drawable.chkon22);
                        } else {
                            photoHolder.checkBox.setBackgroundResource(R.drawable.chkoff22);
                        }

                        final String path = item.path;
                        // The size is the MediaStore SIZE column, the same value that group
                        // select-all and the loader store.
                        final Long size = item.size;
                        // In the add branch the path was absent, so put never replaces an entry
                        // and totalsize grows once by this photo.
                        if (item.selected) {
                            TransferStore.selection.files.put(path, new HashMap<String, String>() {{
                                put("size", String.valueOf(size));
                                put("type", "1");
                            }});

                            TransferStore.selection.totalsize += size;
                        } else {
                            if (TransferStore.selection.files.containsKey(path)) {
                                TransferStore.selection.files.remove(path);
                                TransferStore.selection.totalsize -= size;
                            }
                        }

                        // Only a change in the all-selected result redraws the header, e.g.
                        // checking the last unchecked photo of a group switches its header to
                        // deselect.
                        selected = true;
                        for (PhotoItem photoItem : group.items) {
                            if (!TransferStore.selection.files.containsKey(photoItem.path)) {
                                selected = false;
                                break;
                            }
                        }

                        if (SendPhotoFragment.this.listener != null) {
                            SendPhotoFragment.this.listener.onDataChanged();
                        }
                        if (group.selected != selected) {
                            group.selected = selected;
                            PhotoAdapter.this.notifyItem(section);
                        }
                    }
                };
                photoHolder.clickView.setOnClickListener(listener);

                // Holders are reused across positions, so every bind sets the checkbox again from
                // the store.
                if (TransferStore.selection.files.containsKey(item.path)) {
                    photoHolder.checkBox.setBackgroundResource(R.drawable.chkon22);
                } else {
                    photoHolder.checkBox.setBackgroundResource(R.drawable.chkoff22);
                }

            }
        }

        /**
         * Views of one grid cell: thumbnail, check icon and the overlay that takes the selection
         * clicks.
         */
        public class PhotoHolder extends SectionItemHolder {
            public ImageView imageView;
            public ImageView checkBox;
            public ImageView clickView;

            public PhotoHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
                clickView = (ImageView) itemView.findViewById(R.id.clickview);
            }
        }

        public class HeaderHolder extends SectionHeaderHolder {
            public TextView titleView;
            public TextView selectText;
            public ImageView checkBox;

            public int viewType;

            public HeaderHolder(View heardView, int type) {
                super(heardView);
                this.viewType = type;
                titleView = (TextView) heardView.findViewById(R.id.head_item);
                selectText = (TextView) heardView.findViewById(R.id.tv_select);
                checkBox = (ImageView) heardView.findViewById(R.id.checkbox);
            }
        }

        /**
         * onBindHeader leaves this holder untouched because it is not a HeaderHolder.
         */
        public class FooterHolder extends SectionHeaderHolder {
            public FooterHolder(View heardView) {
                super(heardView);
            }
        }
    }

    /**
     * Queries one page in doInBackground and publishes it on the main thread in onPostExecute;
     * page is fixed when the task is created, so the fragment's page may change while it runs.
     */
    public class LoadPhotosTask extends AsyncTask {
        public int page;
        /**
         * Set only once a page query has run, so a denied permission, the end-of-data exit or an
         * exception before the query leaves the fragment's page unchanged.
         */
        private boolean queried = false;

        public LoadPhotosTask(int page) {
            this.page = page;
        }

        @Override
        public void onPreExecute() {
            loadingAnimation.startNow();
            loading = true;
            loadingPanel.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // -1 is PackageManager.PERMISSION_DENIED; the task then ends with no rows, and
                // onPostExecute still runs and updates the panels.
                if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                    return null;
                }
                Uri imagesUri = null;
                // From Android Q the external volume is named explicitly; older versions use the
                // fixed external content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imagesUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_TAKEN
                };

                if (!loading) {
                    loading = true;
                }

                // The total is counted only for page 0, with the same mime filter, and kept for
                // later pages.
                if (page == 0) {
                    Cursor cog = getContext().getContentResolver().query(imagesUri, projection, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, null);
                    if (cog != null) {
                        totalCount = cog.getCount();
                    }
                    if (cog != null) {
                        cog.close();
                    }
                }

                // Example with 100 images: page 0 gives -40 and is always queried, page 3 gives 80
                // and still reads from offset 120, and page 4 gives 120, which ends paging.
                if ((page - 1) * pageSize >= totalCount) {
                    allLoaded = true;
                    return null;
                }

                Cursor cursor = null;
                // From Android R the limit and offset go through the arguments built by
                // buildQueryArgs; older versions append LIMIT and OFFSET to a sort on DATE_TAKEN
                // descending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cursor = getContext()
                            .getContentResolver()
                            .query(
                                    imagesUri,
                                    projection,
                                    buildQueryArgs("mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, pageSize, page * pageSize),
                                    null
                            );
                } else {
                    cursor = getContext()
                            .getContentResolver().query(
                                    imagesUri,
                                    projection,
                                    "mime_type=? or mime_type=?",
                                    new String[]{"image/jpeg", "image/png"},
                                    String.format("%s %s LIMIT %s OFFSET %s ",
                                            MediaStore.Images.Media.DATE_TAKEN,
                                            "desc",
                                            pageSize,
                                            page * pageSize)
                            );
                }
                // The fragment's page advances on the main thread, while this task keeps the page
                // it queried.
                queried = true;
                if (cursor != null) {
                    try {
                    // Rows are grouped by their formatted DATE_TAKEN, so all photos with the same
                    // formatted value share one key.
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        Long timetaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        String date = DateUtil.formatDate(new Date(timetaken));
                        PhotoItem photoItem = new PhotoItem(path, size, date);
                        if (groups.containsKey(date)) {
                            DateGroup dateGroup = groups.get(date);
                            // A path already in its group is skipped; this is how a refresh that
                            // rereads page 0 avoids duplicates.
                            if (!dateGroup.items.contains(photoItem)) {
                                // The group is copied rather than appended to, so the list the
                                // adapter may be binding on the main thread is not changed from
                                // this thread; the adapter sees the copy after setGroups.
                                DateGroup copy = new DateGroup(date);
                                copy.selected = dateGroup.selected;
                                copy.items.addAll(dateGroup.items);
                                copy.items.add(photoItem);
                                groups.put(date, copy);
                                dateGroup = copy;
                                // A photo joining a fully selected group is put in the selection
                                // and added to totalsize, keeping the group all-selected.
                                photoItem.selected = dateGroup.selected;
                                if (photoItem.selected) {
                                    TransferStore.selection.files.put(photoItem.path, new HashMap<String, String>() {{
                                        put("size", String.valueOf(photoItem.size));
                                        put("type", "1");
                                    }});

                                    TransferStore.selection.totalsize += photoItem.size;
                                }
                            }
                        } else {
                            // A new date starts an unselected group; its key goes to the end and
                            // is put in order below.
                            DateGroup dateGroup = new DateGroup(date);
                            dateGroup.items.add(photoItem);
                            groups.put(date, dateGroup);
                        }
                    }
                    } finally {
                        cursor.close();
                    }
                }

                List<String> keys = new ArrayList<>(groups.keySet());
                // Keys are ordered by reversed string comparison, so "b" comes before "a".
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        return -s.compareTo(t1);
                    }
                });

                // LinkedHashMap keeps insertion order and cannot be sorted in place, so a rebuilt
                // map replaces the field.
                LinkedHashMap<String, DateGroup> linkedHashMap = new LinkedHashMap<>();
                for (String key : keys) {
                    linkedHashMap.put(key, groups.get(key));
                }
                groups = linkedHashMap;
                // Covers every image fitting in the first page, e.g. 30 images with a page size of
                // 40.
                if (pageSize >= totalCount) {
                    allLoaded = true;
                }

            } catch (Exception e) {
                // An exception ends this page with whatever was merged so far; onPostExecute still
                // runs.
                d.t.a.a.b(tag, "doInBackground: " + e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Back on the main thread, clearing loading lets loadData start again.
            loadingAnimation.cancel();
            loading = false;

            swipeRefresh.setRefreshing(false);

            // The empty panel shows whenever no group exists, including after a denied permission.
            if (groups.size() == 0) {
                noFilePanel.setVisibility(View.VISIBLE);
            } else {
                noFilePanel.setVisibility(View.GONE);
            }
            noPermissionPanel.setVisibility(View.GONE);

            if (listener != null) {
                listener.onDataChanged();
            }

            // The footer appears exactly when paging has ended.
            getAdapter(SendPhotoFragment.this).setGroups(groups, allLoaded);

            loadingPanel.setVisibility(View.INVISIBLE);

            // A refresh that arrived while this page was loading reset the counter, so it runs now.
            if (SendPhotoFragment.this.page != page) {
                // Example: a refresh during the page 2 load set page to 0, and 0 differs from 2,
                // so page 0 loads again; a refresh during a page 0 load leaves both at 0 and
                // counts this result as page 0.
                allLoaded = false;
                // Cleared because this task's status becomes FINISHED only after onPostExecute
                // returns; otherwise loadData would see it as running and start nothing.
                loadTask = null;
                loadData();
            } else if (queried) {
                SendPhotoFragment.this.page += 1;
            }
        }
    }

    @Override
    public void clearSelection() {
        for (DateGroup group : groups.values()) {
            group.selected = false;
            for (PhotoItem item : group.items) {
                item.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Photos sharing one formatted date; equality and hash use the date only.
     */
    public class DateGroup implements Comparable<DateGroup> {
        public String date = "";
        public boolean selected = false;
        public List<PhotoItem> items = new ArrayList<>();

        public DateGroup(String date) {
            this.date = date;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof DateGroup) {
                DateGroup group = (DateGroup) obj;
                return group.date.equals(date);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }

        @Override
        public int compareTo(DateGroup t) {
            Date thisDate = DateUtil.parseDate(date);
            Date otherDate = DateUtil.parseDate(t.date);
            return otherDate.compareTo(thisDate);
        }
    }

    /**
     * One image row; equality and hash use only the path, which lets items.contains skip rows
     * already loaded.
     */
    public class PhotoItem {
        public String path;
        public long size;

        public boolean selected = false;

        public String date = "";

        /**
         * The size arrives as an int from the cursor and is kept as a long so it adds straight
         * into totalsize.
         */
        public PhotoItem(String path, int size, String date) {
            this.path = path;
            this.size = size;
            this.date = date;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PhotoItem) {
                PhotoItem other = (PhotoItem) obj;
                return path.equals(other.path);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }

        // Only while the fragment is visible to the user does it notify the listener, recheck
        // permission and redraw; checkAutoLogin runs whenever an activity is attached.
        if (getUserVisibleHint() && isVisible()) {
            if (listener != null) {
                listener.onDataChanged();
            }
            refreshPermissionState();
            refreshData();
        }
        checkAutoLogin();
    }
}
