/*
 * Lists the device's videos in a three-column grid under sticky day headers, loading them from
 * MediaStore 20 rows at a time and letting the user pick single videos or whole days to send.
 * LoadData starts MyTask with the current pageIndex. The task queries a page in the background,
 * then on the main thread merges the rows into the headers map keyed by day, re-sorts the keys and
 * hands a copy to MyAdapter. Selection lives in TransferSendFragment.SendInfo: files maps each
 * chosen path to its size, type and duration text, and totalsize holds their byte sum, so every
 * toggle updates both together. Pull-to-refresh and scrolling to the end both go through LoadData,
 * whose loading flag keeps a new page from starting while one is in flight.
 */
package com.cydalin.transmore.ui.send;

import app.util.DateUtil;

import android.content.ContentResolver;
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

import com.bumptech.glide.Glide;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.util.DensityUtils;
import com.cydalin.common.util.FileNameUtils;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.FileUriUtil;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.VideoHeader;
import com.cydalin.transmore.data.VideoInfo;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.util.ImageCache;
import com.cydalin.transmore.util.ImageFetcher;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import app.ui.decoration.SectionAdapter;

/**
 * State is shared between the main thread and MyTask's background thread: doInBackground writes
 * totalCount, pageIndex, hasLoadAll and loading, while onPostExecute, LoadData and the adapter
 * read them.
 */
public class TransferSendVideoFragment extends SelectFileInfoFragment implements FileRefreshCallback {
    private StickyListHeadersListView mListView;
    /**
     * Created in onCreateView. onPostExecute calls it without a null check, so it must exist
     * before a page load finishes.
     */
    public MyAdapter adapter;
    public MyTask task;
    public List videos = new ArrayList();
    /**
     * Day string to VideoHeader. Its iteration order is the section order the adapter shows, so it
     * is rebuilt in sorted order after each page.
     */
    public LinkedHashMap headers = new LinkedHashMap();
    public boolean refreshing = false;
    /**
     * Formats video durations, not clock times; onCreateView sets it to UTC so the value reads as
     * elapsed time.
     */
    public SimpleDateFormat dateFormat = DateUtil.createFormat("HH:mm:ss");
    public boolean loading = false;
    /**
     * Next page to fetch. doInBackground increments it only when it actually runs the page query.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    /**
     * Size of the whole video collection, counted when page 0 loads; it stays 0 until then.
     */
    public int totalCount = 0;
    /**
     * Set once the pages are judged exhausted, and passed to the adapter as its showFooter switch.
     */
    private boolean hasLoadAll = false;

    public class MyTask extends SelectFileInfoFragment.BaseLoadTask {
        public int page;
        /**
         * Read from getContext() when the task is constructed, so a task can only be created while
         * the fragment is attached.
         */
        private final ContentResolver contentResolver = getContext().getContentResolver();
        public final String[] thumbnailProjection = {"_data", "video_id"};
        /**
         * Each column index read below is looked up by position in this array, so projection[n]
         * must keep naming the field it is stored into.
         */
        private final String[] projection = {"_id", "_display_name", "datetaken", "_data", "width", "height", "duration", "_size"};
        private Uri contentUri;

        public MyTask(int page) {
            this.page = page;
        }

        @Override
        public Object doInBackground(Object... voids) {
            // The page's rows go back to onPostExecute, which groups them on the main thread, where
            // the adapter and the selection read the groups.
            List<VideoInfo> rows = new ArrayList<>();
            // From API 29 the collection URI is built for the "external" volume; older releases
            // use the fixed constant.
            if (Build.VERSION.SDK_INT >= 29) {
                contentUri = MediaStore.Video.Media.getContentUri("external");
            } else {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            Cursor cursor = null;
            try {
                // Without storage permission nothing is queried and an empty list goes to
                // onPostExecute.
                if (TransferSendVideoFragment.this.isStoragePermissionGranted()) {
                    if (!TransferSendVideoFragment.this.loading) {
                        TransferSendVideoFragment.this.loading = true;
                    }
                    // Only page 0 counts rows, using a query over the whole collection. Later
                    // pages reuse that totalCount, and a refresh resets pageIndex so the count is
                    // taken again.
                    if (page == 0) {
                        Cursor cursorTemp = contentResolver.query(contentUri, null, null, null, null);
                        if (cursorTemp != null) {
                            TransferSendVideoFragment.this.totalCount = cursorTemp.getCount();
                        }
                        if (cursorTemp != null) {
                            cursorTemp.close();
                        }
                    }
                    int pageTemp = page;
                    // A page is treated as past the end when (page - 1) * pageSize reaches
                    // totalCount. With pageSize 20 and totalCount 45, page 3 gives 40 and still
                    // queries. Page 4 gives 60 and only sets hasLoadAll, without advancing
                    // pageIndex. Page 0 gives -20, so it always queries.
                    if ((pageTemp - 1) * TransferSendVideoFragment.this.pageSize >= TransferSendVideoFragment.this.totalCount) {
                        TransferSendVideoFragment.this.hasLoadAll = true;
                    } else {
                        // From API 30 the limit and offset are passed as query arguments, built
                        // from the same pageSize and pageSize * page values as the older SQL
                        // suffix.
                        if (Build.VERSION.SDK_INT >= 30) {
                            cursor = contentResolver.query(contentUri, projection, TransferSendVideoFragment.this.createQueryArgs(null, null, TransferSendVideoFragment.this.pageSize, TransferSendVideoFragment.this.pageSize * pageTemp), null);
                        } else {
                            // Older releases append paging to the sort order. Page 2 with pageSize
                            // 20 yields "datetaken desc LIMIT 20 OFFSET 40 ", newest rows first.
                            cursor = contentResolver.query(contentUri, projection, null, null, String.format("%s desc LIMIT %s OFFSET %s ", "datetaken", Integer.valueOf(TransferSendVideoFragment.this.pageSize), Integer.valueOf(TransferSendVideoFragment.this.pageSize * page)));
                        }
                        // Advanced before the rows are read, so the next LoadData asks for the
                        // following page even if reading this one fails part way.
                        TransferSendVideoFragment.this.pageIndex++;
                        if (cursor != null) {
                            int idColumn = cursor.getColumnIndexOrThrow(projection[0]);
                            int nameColumn = cursor.getColumnIndexOrThrow(projection[1]);
                            int dateTakenColumn = cursor.getColumnIndexOrThrow(projection[2]);
                            int dataColumn = cursor.getColumnIndexOrThrow(projection[3]);
                            int widthColumn = cursor.getColumnIndexOrThrow(projection[4]);
                            int heightColumn = cursor.getColumnIndexOrThrow(projection[5]);
                            int durationColumn = cursor.getColumnIndexOrThrow(projection[6]);
                            int sizeColumn = cursor.getColumnIndexOrThrow(projection[7]);
                            while (cursor.moveToNext()) {
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.path = cursor.getString(dataColumn);
                                videoInfo.id = cursor.getLong(idColumn);
                                videoInfo.name = cursor.getString(nameColumn);
                                long dateTaken = cursor.getLong(dateTakenColumn);
                                videoInfo.dateTime = dateTaken;
                                // day is the grouping key for onPostExecute. It is also matched
                                // against the adapter's today and yesterday strings, all made with
                                // DateUtil.formatDate.
                                videoInfo.day = DateUtil.formatDate(dateTaken);
                                new StringBuilder().append(videoInfo.day).append(":::").append(videoInfo.dateTime);
                                videoInfo.width = cursor.getInt(widthColumn);
                                videoInfo.height = cursor.getInt(heightColumn);
                                videoInfo.duration = cursor.getLong(durationColumn);
                                videoInfo.size = cursor.getLong(sizeColumn);
                                // The returned bitmap is discarded. The call is made for its side
                                // effect, which can create the micro thumbnail so the
                                // Thumbnails query below finds a row for this video.
                                MediaStore.Video.Thumbnails.getThumbnail(this.contentResolver, videoInfo.id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                                // Looks up the stored micro thumbnail file for this video id;
                                // thumbPath stays unset when no row comes back.
                                Cursor thumbCursor = this.contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection, "video_id=" + videoInfo.id, null, null);
                                if (thumbCursor != null) {
                                    if (thumbCursor.moveToFirst()) {
                                        videoInfo.thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow("_data"));
                                    }
                                    thumbCursor.close();
                                }
                                rows.add(videoInfo);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // When the whole collection fits in one page, for example 12 videos with
                        // pageSize 20, the first load already marks everything loaded.
                        if (TransferSendVideoFragment.this.pageSize >= TransferSendVideoFragment.this.totalCount) {
                            TransferSendVideoFragment.this.hasLoadAll = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure ends the page early. Rows already read are still returned, and the
                // page cursor is closed if it is still open.
                e.printStackTrace();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return rows;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground: it starts the spinner, sets loading
            // and shows the loading panel.
            TransferSendVideoFragment.this.rotate.startNow();
            TransferSendVideoFragment.this.loading = true;
            TransferSendVideoFragment.this.loading_panel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object obj) {
            // Runs on the main thread. Clearing loading here lets the next LoadData pass its check
            // once this page is merged.
            TransferSendVideoFragment.this.rotate.cancel();
            TransferSendVideoFragment.this.loading = false;
            TransferSendVideoFragment.this.SwipeRefreshLayout.setRefreshing(false);
            boolean groupSelected;
            for (Object row : (List) obj) {
                VideoInfo videoInfo = (VideoInfo) row;
                // A day already present gets the row appended unless subVideos.contains reports it
                // there already, so reloading overlapping rows does not duplicate them.
                if (TransferSendVideoFragment.this.headers.containsKey(videoInfo.day)) {
                    VideoHeader videoHeader = (VideoHeader) TransferSendVideoFragment.this.headers.get(videoInfo.day);
                    if (!videoHeader.subVideos.contains(videoInfo)) {
                        videoHeader.subVideos.add(videoInfo);
                        // A new row takes its day's selection. If the day is selected, the row is
                        // registered in SendInfo.files and its size added to totalsize, so a fully
                        // selected day stays fully selected as later pages extend it.
                        groupSelected = videoHeader.isSelected;
                        videoInfo.isSelected = groupSelected;
                        if (groupSelected) {
                            TransferSendFragment.SendInfo.files.put(videoInfo.path, new HashMap() {
                                {
                                    put("size", String.valueOf(videoInfo.size));
                                    put("type", "2");
                                    put("duration", formatTime(videoInfo.duration));
                                }
                            });
                            TransferSendFragment.SendInfo.totalsize += videoInfo.size;
                        }
                    }
                } else {
                    // The first row of a day creates its group. The row itself is not registered
                    // in SendInfo here.
                    VideoHeader videoHeader2 = new VideoHeader(videoInfo.day);
                    videoHeader2.subVideos.add(videoInfo);
                    TransferSendVideoFragment.this.headers.put(videoInfo.day, videoHeader2);
                }
            }
            // Keys are re-sorted after every page because new days are appended at the end of the
            // map, while sections must follow the sorted order.
            ArrayList arrayList = new ArrayList(TransferSendVideoFragment.this.headers.keySet());
            Collections.sort(arrayList, new Comparator() {
                // Descending string order with null days placed first, so "b" comes before "a".
                public int compareDescending(String day, String otherDay) {
                    if (day == null && otherDay == null) {
                        return 0;
                    }
                    if (day == null) {
                        return -1;
                    }
                    if (otherDay == null) {
                        return 1;
                    }
                    return -day.compareTo(otherDay);
                }

                @Override
                public int compare(Object obj, Object obj2) {
                    return compareDescending((String) obj, (String) obj2);
                }
            });
            // A fresh LinkedHashMap is filled in sorted key order, since it keeps insertion order
            // and the adapter indexes sections by that order.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String day = (String) it.next();
                linkedHashMap.put(day, (VideoHeader) TransferSendVideoFragment.this.headers.get(day));
            }
            TransferSendVideoFragment.this.headers = linkedHashMap;
            // The empty panel shows only when no day group exists at all, which includes the case
            // where permission is missing.
            if (TransferSendVideoFragment.this.headers.size() == 0) {
                TransferSendVideoFragment.this.nofilepanle.setVisibility(View.VISIBLE);
            } else {
                TransferSendVideoFragment.this.nofilepanle.setVisibility(View.GONE);
            }
            if (mListener != null) {
                mListener.onSelected();
            }
            // The adapter receives a copy of the map, with hasLoadAll as its footer switch.
            TransferSendVideoFragment.this.adapter.updateData(TransferSendVideoFragment.this.headers, TransferSendVideoFragment.this.hasLoadAll);
            TransferSendVideoFragment.this.loading_panel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats a duration in milliseconds as clock text. With the UTC zone set in onCreateView,
     * 3,725,000 ms prints as 01:02:05. A duration of a day or more wraps around, because HH is the
     * hour of the day.
     */
    public String formatTime(long millis) {
        return this.dateFormat.format(Long.valueOf(millis));
    }

    @Override
    public void LoadData() {
        // Does nothing without permissions. The lock on the fragment makes the check and set of
        // loading a single step for callers, so a call made while a page is loading returns
        // without starting a task.
        if (hasPermissions()) {
            synchronized (this) {
                if (!this.loading) {
                    this.loading = true;
                    // A refresh restarts from page 0 and forces a new row count. Existing day
                    // groups are dropped, so the reloaded rows rebuild them.
                    if (this.refreshing) {
                        this.refreshing = false;
                        this.pageIndex = 0;
                        this.totalCount = 0;
                        this.headers = new LinkedHashMap();
                    }
                    // The task fetches page pageIndex and runs on AsyncTask's shared thread pool
                    // rather than the default serial executor.
                    this.task = new MyTask(this.pageIndex);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_send_video;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // UTC keeps formatTime showing durations as elapsed time instead of shifting them by the
        // device's offset.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        RecyclerView recyclerView = onCreateView.findViewById(R.id.videolist);
        int spacing = DensityUtils.dp2px(getContext(), 8.0f);
        // Three columns, with 8 dp spacing in both directions.
        StickyHeaderGridLayoutManager sticyManager = new StickyHeaderGridLayoutManager(3, spacing, spacing);
        sticyManager.setHeaderBottomOverlapMargin(1);
        recyclerView.setLayoutManager(sticyManager);
        // Starts with a copy of the current groups and no footer; later pages arrive through
        // updateData.
        this.adapter = new MyAdapter(getContext(), new LinkedHashMap(this.headers), false);
        recyclerView.setAdapter(adapter);
        this.SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting refreshing first makes LoadData restart from page 0 and drop the
                // existing groups. If a load is already running, the call returns and the flag
                // stays set for the next LoadData.
                TransferSendVideoFragment.this.refreshing = true;
                LoadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int[] lastPositions;
            private int lastVisibleItemPosition;
            /**
             * 当前滚动状态
             */
            private int currentScrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断当前状态为停止滚动并且子View的个数大于0
                super.onScrollStateChanged(recyclerView, newState);
                // A new page is requested only when scrolling stops with items on screen and the
                // last visible position recorded in onScrolled is at or past the last item. With
                // 25 items, position 24 triggers LoadData.
                currentScrollState = newState;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                final int childCount = layoutManager.getChildCount();
                final int itemCount = layoutManager.getItemCount();
                if (childCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE) {

                    //判断当前RecyclerView最后可见的item的位置是不是等于itemCount总数-1
                    if (lastVisibleItemPosition >= itemCount - 1) {
                        // The lock here is on the scroll listener object; LoadData takes its own
                        // lock on the fragment.
                        synchronized (this) {
                            //调用上拉加载更多的方法
                            LoadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible adapter position after every scroll, so
                // onScrollStateChanged can compare it when scrolling stops.
                super.onScrolled(recyclerView, dx, dy);
                //获取最后可见的itemPosition
                lastVisibleItemPosition = sticyManager.findLastVisibleItemPosition();
            }
        });

        return onCreateView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // The listener call, permission check and redraw happen only when the fragment is both
        // shown to the user and visible. registerLoginListener runs on every resume that has an
        // activity.
        if (getUserVisibleHint() && isVisible()) {
            SelectionListener selectionListener = this.mListener;
            if (selectionListener != null) {
                selectionListener.onSelected();
            }
            checkPermissions();
            upadtaUI();
        }
        registerLoginListener();
    }

    /**
     * Maps day groups to sections: each key of its own copy of headers is one section whose items
     * are that day's videos, with an optional trailing footer section. Selection toggles in
     * headers and items write straight to SendInfo and then redraw one section.
     */
    public class MyAdapter extends SectionAdapter {
        public LinkedHashMap headers;
        public boolean showFooter;
        private String today = "";
        private String yesterday = "";
        private final ImageFetcher mImageFetcher;

        public MyAdapter(Context context, LinkedHashMap headers, boolean showFooter) {
            this.headers = headers;
            this.showFooter = showFooter;
            int dimensionPixelSize = TransferSendVideoFragment.this.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
            ImageCache.CacheParams imageCacheOptions = new ImageCache.CacheParams(context, "");
            imageCacheOptions.setMemCacheSizePercent(0.25f);
            this.mImageFetcher = new ImageFetcher(context, dimensionPixelSize);
            mImageFetcher.setLoadingImage(R.drawable.img_no_image);
            this.mImageFetcher.addImageCache(TransferSendVideoFragment.this.getFragmentManager(), imageCacheOptions);
            // today and yesterday are formatted once, when the adapter is built, with the same
            // DateUtil.formatDate used for each video's day. Header binds can then match them by
            // string equality. They are not recomputed later.
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterdayDate = calendar.getTime();
            this.today = DateUtil.formatDate(date);
            this.yesterday = DateUtil.formatDate(yesterdayDate);
        }

        @Override
        public int getSectionCount() {
            // The footer counts only when showFooter is on and at least one day exists. With 3
            // days and showFooter, sections 0 to 2 are days and section 3 is the footer.
            if (this.headers.size() <= 0 || !this.showFooter) {
                return this.headers.size();
            }
            return this.headers.size() + 1;
        }

        @Override
        public int getSectionType(int section) {
            // Type 2 marks the footer section, the one at index headers.size(); every day section
            // is type 1.
            return (!this.showFooter || section != this.headers.size()) ? 1 : 2;
        }

        @Override
        public int getSectionItemCount(int section) {
            // The footer section holds no items.
            if (this.showFooter && section >= this.headers.size()) {
                return 0;
            }
            LinkedHashMap linkedHashMap = this.headers;
            // A section number indexes the keys in map order. Each call copies the key set to an
            // array.
            return ((VideoHeader) linkedHashMap.get(linkedHashMap.keySet().toArray()[section])).subVideos.size();
        }

        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder viewHolder, int section) {
            if (viewHolder instanceof MyAdapter.HeaderViewHolder) {
                MyAdapter.HeaderViewHolder headerViewHolder = (MyAdapter.HeaderViewHolder) viewHolder;
                // The footer index has no group to bind.
                if (section >= this.headers.size()) {
                    return;
                }
                LinkedHashMap linkedHashMap = this.headers;
                VideoHeader videoHeader = (VideoHeader) linkedHashMap.get(linkedHashMap.keySet().toArray()[section]);
                headerViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the whole day. Selecting adds every video not yet in
                        // SendInfo.files and adds its size to totalsize. Deselecting removes each
                        // one that is present and subtracts its size, so videos picked one by one
                        // are never counted twice.
                        boolean selected = !videoHeader.isSelected;
                        videoHeader.isSelected = selected;
                        if (selected) {
                            headerViewHolder.status.setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                            headerViewHolder.ivCheck.setBackgroundResource(R.drawable.chkon22);
                            AnalyticsTracker.logEvent("SelectAll", "docu_type", "Video");
                        } else {
                            headerViewHolder.status.setText(com.cydalin.drfone.common.R.string.select_not_translate);
                            headerViewHolder.ivCheck.setBackgroundResource(R.drawable.chkoff22);
                            AnalyticsTracker.logEvent("Unselect", "docu_type", "Video");
                        }
                        if (selected) {
                            for (VideoInfo videoInfo : videoHeader.subVideos) {
                                if (!TransferSendFragment.SendInfo.files.containsKey(videoInfo.path)) {
                                    TransferSendFragment.SendInfo.files.put(videoInfo.path, new HashMap() {
                                        {
                                            put("size", String.valueOf(videoInfo.size));
                                            put("type", "2");
                                            put("duration", formatTime(videoInfo.duration));
                                        }
                                    });
                                    TransferSendFragment.SendInfo.totalsize += videoInfo.size;
                                }
                                videoInfo.isSelected = selected;
                            }
                        } else {
                            for (VideoInfo videoInfo2 : videoHeader.subVideos) {
                                if (TransferSendFragment.SendInfo.files.containsKey(videoInfo2.path)) {
                                    TransferSendFragment.SendInfo.files.remove(videoInfo2.path);
                                    TransferSendFragment.SendInfo.totalsize -= videoInfo2.size;
                                }
                                videoInfo2.isSelected = selected;
                            }
                        }
                        // Redraws the section so the item checkmarks, which are drawn from
                        // SendInfo.files, follow the header.
                        MyAdapter.this.notifyGroupChanged(section);
                        SelectionListener selectionListener = mListener;
                        if (selectionListener != null) {
                            selectionListener.onSelected();
                        }
                    }
                });
                // The header state is recomputed from SendInfo.files on every bind, so picks made
                // item by item show here.
                if (updateHeaderSelection(videoHeader)) {
                    headerViewHolder.ivCheck.setBackgroundResource(R.drawable.chkon22);
                    headerViewHolder.status.setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                } else {
                    headerViewHolder.status.setText(com.cydalin.drfone.common.R.string.select_not_translate);
                    headerViewHolder.ivCheck.setBackgroundResource(R.drawable.chkoff22);
                }
                // The count comes from the fragment's headers map, not this adapter's copy. A day
                // matching today or yesterday uses that string resource plus the count, so a today
                // group of 5 reads as the today text followed by " (5)".
                String label = videoHeader.day;
                if (this.today.equals(label)) {
                    label = TransferSendVideoFragment.this.getResources().getString(com.cydalin.drfone.common.R.string.today_not_translate) + String.format(" (%d)", Integer.valueOf(((VideoHeader) TransferSendVideoFragment.this.headers.get(label)).subVideos.size()));
                } else if (this.yesterday.equals(label)) {
                    label = TransferSendVideoFragment.this.getResources().getString(com.cydalin.drfone.common.R.string.yesterday_not_translate) + String.format(" (%d)", Integer.valueOf(((VideoHeader) TransferSendVideoFragment.this.headers.get(label)).subVideos.size()));
                } else {
                    // Other days show the day text itself, joined into the format pattern,
                    // followed by the count.
                    label = String.format(label + " (%d)", Integer.valueOf(((VideoHeader) TransferSendVideoFragment.this.headers.get(label)).subVideos.size()));
                }
                headerViewHolder.text.setText(label);
            }
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder itemHolder, int section, int offset) {
            if (itemHolder instanceof MyAdapter.ItemViewHolder) {
                MyAdapter.ItemViewHolder itemViewHolder = (MyAdapter.ItemViewHolder) itemHolder;
                LinkedHashMap linkedHashMap = this.headers;
                VideoHeader videoHeader = (VideoHeader) linkedHashMap.get(linkedHashMap.keySet().toArray()[section]);
                // offset is the position within this day's list.
                VideoInfo videoInfo = videoHeader.subVideos.get(offset);
                Glide.with(TransferSendVideoFragment.this).load(videoInfo.path).into(itemViewHolder.icon);
                // Tapping the item body previews the video in another app; the check area,
                // clickview, handles selection separately.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent();
                            // NEW_TASK is added, and FLAG_GRANT_READ_URI_PERMISSION lets the player
                            // open the content URI.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = FileUriUtil.getUriForFile(getContext(), new File(videoInfo.path));
                            // No URI means no preview and no event. Exceptions, such as having no
                            // app to handle the intent, are only printed.
                            if (uri == null) {
                                return;
                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setData(uri);
                            startActivity(intent);
                            // The preview event is logged only after startActivity returns.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("docu_type", "Video");
                            jsonObject.put("source", "Select");
                            AnalyticsTracker.trackJsonEvent("Preview", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection follows presence in SendInfo.files, not isSelected, so a tap
                        // flips whatever the shared map holds.
                        boolean selected = !TransferSendFragment.SendInfo.files.containsKey(videoInfo.path);
                        videoInfo.isSelected = selected;
                        if (selected) {
                            itemViewHolder.checkimage.setBackgroundResource(R.drawable.chkon22);
                        } else {
                            itemViewHolder.checkimage.setBackgroundResource(R.drawable.chkoff22);
                        }
                        if (selected) {
                            TransferSendFragment.SendInfo.files.put(videoInfo.path, new HashMap() {
                                {
                                    put("size", String.valueOf(videoInfo.size));
                                    put("type", "2");
                                    put("duration", formatTime(videoInfo.duration));
                                }
                            });
                            TransferSendFragment.SendInfo.totalsize += videoInfo.size;
                        } else if (TransferSendFragment.SendInfo.files.containsKey(videoInfo.path)) {
                            TransferSendFragment.SendInfo.files.remove(videoInfo.path);
                            TransferSendFragment.SendInfo.totalsize -= videoInfo.size;
                        }
                        // After the toggle, the day counts as selected only if every video in it
                        // is in SendInfo.files. The section is redrawn only when that changes the
                        // header state.
                        boolean allSelected = true;
                        for (VideoInfo videoInfo : videoHeader.subVideos) {
                            if (!TransferSendFragment.SendInfo.files.containsKey(videoInfo.path)) {
                                allSelected = false;
                            }
                        }
                        SelectionListener selectionListener = mListener;
                        if (selectionListener != null) {
                            selectionListener.onSelected();
                        }
                        if (videoHeader.isSelected != allSelected) {
                            videoHeader.isSelected = allSelected;
                            MyAdapter.this.notifyGroupChanged(section);
                        }
                    }
                };
                itemViewHolder.clickview.setOnClickListener(onClickListener);
                // The checkmark is drawn from SendInfo.files on each bind, so a recycled view
                // shows the state of the video now bound to it.
                if (TransferSendFragment.SendInfo.files.containsKey(videoInfo.path)) {
                    itemViewHolder.checkimage.setBackgroundResource(R.drawable.chkon22);
                } else {
                    itemViewHolder.checkimage.setBackgroundResource(R.drawable.chkoff22);
                }
                itemViewHolder.name.setText(FileNameUtils.getFileName(videoInfo.path));
                itemViewHolder.time.setText(formatTime(videoInfo.duration));
                itemViewHolder.size.setText(FileSizeFormatter.formatSize(videoInfo.size));
            }
        }

        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 2) {
                return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_footer, viewGroup, false));
            }
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.send_video_list_header, viewGroup, false), viewType);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup viewGroup, int itemType) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item, viewGroup, false), itemType);
        }

        /**
         * Sets and returns a day's isSelected, which is true only when every video path is in
         * SendInfo.files. An empty day counts as selected.
         */
        public final boolean updateHeaderSelection(VideoHeader videoHeader) {
            boolean allSelected = true;
            for (VideoInfo videoInfo : videoHeader.subVideos) {
                if (!TransferSendFragment.SendInfo.files.containsKey(videoInfo.path)) {
                    allSelected = false;
                }
            }
            videoHeader.isSelected = allSelected;
            return allSelected;
        }

        public class HeaderViewHolder extends SectionAdapter.SectionHeaderHolder {
            public long headerId;
            private View parent = null;
            private TextView text = null;
            private TextView status = null;
            private ImageView ivCheck = null;

            /**
             * headerId is the view type passed by onCreateHeaderViewHolder, 1 for days. An id of
             * 10000 skips the view lookups and leaves the fields null.
             */
            public HeaderViewHolder(View itemView, long headerId) {
                super(itemView);
                this.headerId = headerId;
                if (headerId != 10000) {
                    this.parent = itemView.findViewById(R.id.headid);
                    this.text = itemView.findViewById(R.id.head_item);
                    this.status = itemView.findViewById(R.id.tv_check_status);
                    this.ivCheck = itemView.findViewById(R.id.checkbox);
                }
            }
        }

        public class FooterViewHolder extends SectionAdapter.SectionHeaderHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }

        public class ItemViewHolder extends SectionAdapter.SectionItemHolder {
            public int viewType;
            private ImageView checkimage;
            private ImageView icon;
            private TextView name;
            private TextView size;
            private TextView time;
            private View clickview;

            /**
             * Only view type 0 looks up its child views; any other type leaves them null.
             */
            public ItemViewHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                if (viewType == 0) {
                    this.name = itemView.findViewById(R.id.tv_name);
                    this.size = itemView.findViewById(R.id.tv_size);
                    this.icon = itemView.findViewById(R.id.icon);
                    this.checkimage = itemView.findViewById(R.id.checkimage);
                    this.clickview = itemView.findViewById(R.id.clickview);
                    this.time = itemView.findViewById(R.id.tv_time);
                }
            }
        }

        /**
         * Keeps its own copy, so puts into the fragment's map do not change the adapter's sections
         * until the next updateData. It then redraws every section.
         */
        public void updateData(LinkedHashMap headers, boolean showFooter) {
            this.headers = new LinkedHashMap(headers);
            this.showFooter = showFooter;
            notifyAllSectionsChanged();
        }
    }

    @Override
    public void clearSelection() {
        // Resets isSelected on every group and on every entry of videos, then redraws. Entries in
        // SendInfo.files and totalsize are left as they are, and header binds recompute isSelected
        // from those entries.
        Iterator it = this.headers.values().iterator();
        while (it.hasNext()) {
            ((VideoHeader) it.next()).isSelected = false;
        }
        Iterator it2 = this.videos.iterator();
        while (it2.hasNext()) {
            ((VideoInfo) it2.next()).isSelected = false;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void upadtaUI() {
        // The null check covers calls made before onCreateView has built the adapter.
        MyAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }
}
