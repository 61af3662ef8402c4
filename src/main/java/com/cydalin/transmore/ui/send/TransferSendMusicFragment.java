/*
 * Lists the device's audio files from MediaStore as sections grouped by day, and lets the user
 * pick files to send. LoadData starts a first-page MusicTask on the thread pool; doInBackground
 * counts rows and reads one page into VideoInfo rows, and onPostExecute merges them into the
 * fragment's headers map, re-sorts it and pushes a copy to MyAdapter through updateData. The
 * adapter addresses sections by the iteration order of its map, with an optional footer section
 * after the last day. Selection is shared state: the row and header checkboxes add paths to
 * SendInfo.files and sizes to SendInfo.totalsize, or remove them, and row check icons are always
 * redrawn from SendInfo.files membership. Pull-to-refresh sets needsReload and calls LoadData
 * again.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.common.util.FileNameUtils;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.FileUriUtil;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.VideoHeader;
import com.cydalin.transmore.data.VideoInfo;
import daemon.connection.util.FileSizeFormatter;
import static com.cydalin.transmore.ui.send.TransferSendFragment.SendInfo;
import com.cydalin.transmore.util.ImageCache;
import com.cydalin.transmore.util.ImageFetcher;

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
import java.util.Set;

import org.json.JSONObject;

import app.ui.decoration.SectionAdapter;

/**
 * The fragment owns the merged day sections; the adapter only ever gets shallow copies of that
 * map, so both share the same VideoHeader and VideoInfo objects and their selection flags.
 */
public class TransferSendMusicFragment extends SelectFileInfoFragment implements FileRefreshCallback {
    /**
     * Set true in onPreExecute and doInBackground and cleared in onPostExecute; while true,
     * LoadData starts no new task.
     */
    public boolean loading;
    private RecyclerView listview;
    private MyAdapter dataAdapter;
    /**
     * Day string to section; insertion order is display order, and onPostExecute rebuilds the map
     * in sorted order after every page.
     */
    public LinkedHashMap<String, VideoHeader> headers;
    /**
     * Used by formatTime to build the "duration" string stored with each selected file.
     */
    public SimpleDateFormat timeFormat;
    public LinearLayoutManager layoutManager;
    /**
     * LoadData does nothing unless this is true; the constructor and pull-to-refresh set it.
     */
    public boolean needsReload;
    /**
     * Handed to the adapter as showFooter, so when true and at least one day exists the list gets
     * one extra footer section.
     */
    public boolean reachedEnd;
    public int queryCount;
    /**
     * Rows per query; a page's offset is pageIndex * pageSize, so page 2 starts at row 40.
     */
    public int pageSize;
    /**
     * Row count of the whole audio collection, taken only when page 0 runs and reused by later
     * pages.
     */
    public int totalCount;
    /**
     * Most recently started task; LoadData reads its status to avoid running two at once.
     */
    public MusicTask musicTask;

    public TransferSendMusicFragment() {
        headers = new LinkedHashMap<>();
        timeFormat = DateUtil.createFormat("HH:mm:ss");
        loading = false;
        needsReload = true;
        // Starts true, so the adapter built in onCreateView is created with showFooter already on.
        reachedEnd = true;
        queryCount = 0;
        pageSize = 20;
        totalCount=0;
    }

    @Override
    public void LoadData() {
        if (!hasPermissions()) {
            return;
        }
        if (this.needsReload && !loading) {
            // The flags are checked outside the lock, but creating and starting the task happens
            // under the fragment's monitor so two callers cannot both start one.
            synchronized (this) {
                // A task is created only when none exists yet or the previous one is FINISHED; a
                // pending or running task is left alone.
                if (musicTask == null) {
                    musicTask = new MusicTask(0);
                    // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind
                    // other AsyncTasks on the default serial executor.
                    musicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (musicTask.getStatus() == AsyncTask.Status.FINISHED) {
                    musicTask = new MusicTask(0);
                    musicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_send_music;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.listview = view.findViewById(R.id.recyclerViewMusiclist);
        this.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.listview.setLayoutManager(this.layoutManager);
        // The adapter receives a copy of headers, so it shows nothing new until onPostExecute
        // calls updateData.
        this.dataAdapter = new MyAdapter(getContext(),new LinkedHashMap<String, VideoHeader>(headers), reachedEnd);
        this.listview.setAdapter(this.dataAdapter);

        this.SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without this flag LoadData's guard would skip the refresh.
                TransferSendMusicFragment.this.needsReload = true;
                TransferSendMusicFragment.this.LoadData();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }
        // Listener notification, permission check and list redraw happen only when the fragment is
        // actually visible to the user.
        if (getUserVisibleHint() && this.isVisible()) {
            if (mListener != null) {
                mListener.onSelected();
            }
            checkPermissions();
            upadtaUI();
        }

        // Runs on every resume that has an activity, visible or not.
        registerLoginListener();
    }

    @Override
    public void clearSelection() {
        // Only redraws; row check icons are re-read from SendInfo.files and header states
        // recomputed by areAllSelected during binding.
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void upadtaUI() {
        // Null until onCreateView has run, so calls before the view exists are ignored.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads one page of audio rows off the UI thread; onPostExecute merges them into the day
     * sections and hands the result to the adapter.
     */
    public class MusicTask extends BaseLoadTask {
        /**
         * Columns read from the video thumbnail table for each loaded row.
         */
        public final String[] thumbProjection = {MediaStore.Video.Media.DATA,MediaStore.Video.Thumbnails.VIDEO_ID};
        /**
         * Order matters: the indexes 0 to 7 below look these columns up by position in this array.
         */
        private final String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.WIDTH,
                MediaStore.Audio.Media.HEIGHT,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE};
        public int pageIndex;
        private Uri contentUri;
        private final ContentResolver contentResolver;

        /**
         * The content resolver is taken here, on the creating thread, so getContext() must be
         * non-null when the task is constructed.
         */
        public MusicTask(int pageIndex) {
            this.pageIndex = pageIndex;
            this.contentResolver = TransferSendMusicFragment.this.getContext().getContentResolver();
        }

        @Override
        public Object doInBackground(Object[] params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri  = MediaStore.Audio.Media.getContentUri("external");

            }else{
                contentUri  = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            try {
                // Returning null still runs onPostExecute, which stops the spinner and leaves the
                // sections unchanged.
                if (!isStoragePermissionGranted()) {
                    return null;
                }
                if(!loading){
                    loading=true;
                }

                // The unprojected count query runs only for the first page; later pages trust the
                // stored totalCount.
                if (this.pageIndex == 0) {
                    Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
                    if (cursor != null) {
                        totalCount = cursor.getCount();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                int pageIndex = this.pageIndex;
                // For page 0 the left side is -20, so the first page always proceeds; with
                // pageSize 20 and totalCount 25, page 3 gives 40 >= 25 and stops with no rows.
                if ((pageIndex - 1) * pageSize >= totalCount) {
                    reachedEnd = true;
                    return null;
                }
                Cursor queryCursor;
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30 the limit and offset go in a query-args Bundle; page 2 asks for
                    // 20 rows starting at offset 40.
                    Bundle bundle = createQueryArgs(null, null, pageSize, pageIndex * pageSize);
                    queryCursor = contentResolver.query(contentUri, projection, bundle, null);

                } else {
                    // Before API 30 paging is written into the sort string, e.g. page 1 gives
                    // "date_added desc LIMIT 20 OFFSET 20".
                    String orderBy = String.format("%s desc LIMIT %s OFFSET %s ", new Object[]{MediaStore.Audio.Media.DATE_ADDED, pageSize, this.pageIndex * pageSize});

                    queryCursor = contentResolver.query(contentUri, projection, null, null, orderBy);

                }
                queryCount++;
                List<VideoInfo> rows = new ArrayList<VideoInfo>();
                if (queryCursor != null) {
                    try {

                    // Indexes are resolved once before the loop; a missing column throws, the
                    // finally block closes the cursor, and the outer catch returns null.
                    int idIndex = queryCursor.getColumnIndexOrThrow(projection[0]);
                    int nameIndex = queryCursor.getColumnIndexOrThrow(projection[1]);
                    int dateTakenIndex = queryCursor.getColumnIndexOrThrow(projection[2]);
                    int dataIndex = queryCursor.getColumnIndexOrThrow(projection[3]);
                    int widthIndex = queryCursor.getColumnIndexOrThrow(projection[4]);
                    int heightIndex = queryCursor.getColumnIndexOrThrow(projection[5]);
                    int durationIndex = queryCursor.getColumnIndexOrThrow(projection[6]);
                    int sizeIndex = queryCursor.getColumnIndexOrThrow(projection[7]);

                     while (queryCursor.moveToNext()) {

                        String path = queryCursor.getString(dataIndex);
                         VideoInfo videoInfo = new VideoInfo();
                         videoInfo.path=path;
                         videoInfo.id = queryCursor.getLong(idIndex);
                         videoInfo.name = queryCursor.getString(nameIndex);
                         // DATE_ADDED is in seconds, so it is scaled to milliseconds; 1000 seconds
                         // becomes 1,000,000 ms.
                         videoInfo.dateTime = queryCursor.getLong(dateTakenIndex) * 1000L;
                         // This string is the section key, so every row that formats to the same
                         // day lands in the same header.
                         videoInfo.day = DateUtil.formatDate(videoInfo.dateTime);
                         videoInfo.width = queryCursor.getInt(widthIndex);
                         videoInfo.height = queryCursor.getInt(heightIndex);
                         videoInfo.duration = queryCursor.getLong(durationIndex);
                         videoInfo.size = queryCursor.getLong(sizeIndex);
                         MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoInfo.id,
                                MediaStore.Video.Thumbnails.MICRO_KIND, null);
                         // Looks up thumbnail rows whose VIDEO_ID equals this row's _ID; when one
                         // exists its _data column becomes thumbPath, otherwise thumbPath stays
                         // unset.
                         Cursor cursor = contentResolver.query( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID+"=" + videoInfo.id, null, null);
                         if (cursor.moveToFirst()) {
                             int columnIndexThumb = cursor.getColumnIndexOrThrow("_data");
                             videoInfo.thumbPath = cursor.getString(columnIndexThumb);
                         }
                         cursor.close();
                        rows.add(videoInfo);
                    }
                    } finally {
                        // Closes the page cursor even when a column lookup or a row throws.
                        queryCursor.close();
                    }
                }

                // A single page that covers every row ends paging; totalCount 15 with pageSize 20
                // sets reachedEnd.
                if (pageSize >= totalCount) {
                    reachedEnd = true;
                }
                return rows;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Object data) {
            rotate.cancel();
            // Clearing the flag here lets the next LoadData start a task.
            loading=false;
            SwipeRefreshLayout.setRefreshing(false);
            // Null results skip the merge but still update the empty panel, the listener and the
            // adapter below.
            if (data instanceof List) {
                for (Object row : (List) data) {
                    VideoInfo videoInfo = (VideoInfo) row;
                    // Known day: a row joins only if the section's list does not already contain
                    // it.
                    if (headers.containsKey(videoInfo.day)) {
                        VideoHeader header = headers.get(videoInfo.day);
                        if (!header.subVideos.contains(videoInfo)) {
                            header.subVideos.add(videoInfo);
                            // New rows inherit the day's selection, so a fully selected day also
                            // queues rows that arrive later: their path goes into SendInfo.files
                            // and their size into totalsize.
                            videoInfo.isSelected = header.isSelected;
                            if (videoInfo.isSelected) {
                                final VideoInfo vinfo =videoInfo;
                                SendInfo.files.put(videoInfo.path, new HashMap<String, String>() {{
                                    put("size", String.valueOf(vinfo.size));
                                    put("type", "2");
                                    put("duration", formatTime(vinfo.duration));
                                }});
                                SendInfo.totalsize += videoInfo.size;
                            }

                        }
                    } else {
                        // First row of a day creates its section.
                        VideoHeader header = new VideoHeader(videoInfo.day);
                        header.subVideos.add(videoInfo);
                        headers.put(videoInfo.day, header);
                    }
                }
                // Newest day first
                List<String> keys = new ArrayList<String>(headers.keySet());
                // Reverses String.compareTo, so day keys come out in descending lexical order.
                Collections.sort(keys, new Comparator<String>() {
                    public int compareDescending(String key1, String key2) {
                        return -key1.compareTo(key2);
                    }

                    @Override
                    public int compare(String key1, String key2) {
                        return this.compareDescending(key1, key2);
                    }
                });
                // A LinkedHashMap iterates in insertion order, so inserting the sorted keys into a
                // fresh map is what makes the adapter's positional lookups follow the new order.
                LinkedHashMap<String, VideoHeader> hood = new LinkedHashMap<String, VideoHeader>();
                for (String key : keys) {
                    hood.put(key, headers.get(key));
                }
                headers = hood;
            }
            // The empty panel shows only when no day section exists at all.
            if (headers.size() == 0) {
                nofilepanle.setVisibility(View.VISIBLE);
            } else {
                nofilepanle.setVisibility(View.GONE);
            }
            if (mListener != null) {
                mListener.onSelected();
            }
            // Hands the adapter a fresh copy of the map plus the footer flag, then all sections
            // are redrawn.
            getDataAdapter(TransferSendMusicFragment.this).updateData(headers, reachedEnd);
            loading_panel.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPreExecute() {
            rotate.startNow();
            loading = true;
            loading_panel.setVisibility(View.VISIBLE);
        }
    }
    public static MyAdapter getDataAdapter(TransferSendMusicFragment instance) {
        // Null until onCreateView has created the adapter.
        return instance.dataAdapter;
    }
    public String formatTime(long duration) {
        // The long goes through DateFormat.format(Object), which accepts a Number as epoch
        // milliseconds and lays it out with the "HH:mm:ss" pattern.
        return this.timeFormat.format(duration);
    }
    /**
     * Section i is the i-th key of its map; when showFooter is on and days exist, one footer
     * section follows the last day.
     */
    public class MyAdapter extends SectionAdapter {
        /**
         * The adapter's own map, replaced wholesale by updateData.
         */
        public LinkedHashMap<String, VideoHeader> headers;
        public boolean showFooter;
        /**
         * today and yesterday are fixed when the adapter is built, so a list left open past
         * midnight keeps the earlier labels.
         */
        private String today = "";
        private String yesterday = "";
        private final ImageFetcher mImageFetcher;

        public MyAdapter(Context context, LinkedHashMap<String, VideoHeader> pheader, boolean pshowfootview) {
            this.headers = pheader;
            this.showFooter = pshowfootview;
            int imageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
            ImageCache.CacheParams cacheOptions = new ImageCache.CacheParams(context, "");
            cacheOptions.setMemCacheSizePercent(0.25f);
            this.mImageFetcher = new ImageFetcher(context, imageThumbSize);
            this.mImageFetcher.setLoadingImage(R.drawable.img_no_image);
            this.mImageFetcher.addImageCache(getFragmentManager(), cacheOptions);

            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Steps back one calendar day; both labels use DateUtil.formatDate, the same function
            // that builds VideoInfo.day, so the equals checks in header binding can match.
            c.add(Calendar.DATE, -1);
            this.today = DateUtil.formatDate(date);
            this.yesterday = DateUtil.formatDate(c.getTime());
        }

        @Override
        public int getSectionCount() {
            // Three days with the footer on gives 4 sections; an empty map never gets a footer and
            // gives 0.
            if (this.headers.size() > 0 && this.showFooter) {
                return this.headers.size() + 1;
            }
            return this.headers.size();
        }

        @Override
        public int getSectionType(int sectionIndex) {
            // Type 2 marks the footer, which onCreateHeaderViewHolder matches to inflate the
            // footer layout.
            if (this.showFooter && sectionIndex == this.headers.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getSectionItemCount(int sectionIndex) {
            // The footer section holds no items.
            if (this.showFooter && sectionIndex >= this.headers.size()) {
                return 0;
            }
            Set<String> keys = this.headers.keySet();
            // Positional lookup copies the key set to an array on each call; sectionIndex must be
            // below the map size.
            String key = keys.toArray()[sectionIndex].toString();
            VideoHeader header = this.headers.get(key);
            return header.subVideos.size();
        }

        @Override
        public void onBindHeaderViewHolder(SectionHeaderHolder holder, final int mPosition) {
            // Footer holders are not HeaderHolder, so they are skipped.
            if (holder instanceof HeaderHolder) {
                final HeaderHolder thisholder = (HeaderHolder) holder;
                // Guards the footer position and any index past the last day.
                if (mPosition >= this.headers.size()) {
                    return;
                }
                Set<String> keys = this.headers.keySet();
                String key = keys.toArray()[mPosition].toString();
                final VideoHeader sectionHeader = this.headers.get(key);

                // Flips the whole day: selecting queues every row whose path is missing,
                // deselecting removes every queued row and subtracts its size. Rows of 100, 200
                // and 300 bytes with the first already queued add 500 to totalsize on select.
                HeaderHolder.getCheckIcon(thisholder).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sectionHeader.isSelected = !sectionHeader.isSelected;
                        if (sectionHeader.isSelected) {
                            HeaderHolder.getStatusView(thisholder).setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                            HeaderHolder.getCheckIcon(thisholder).setBackgroundResource(R.drawable.chkon22);
                            AnalyticsTracker.logEvent("SelectAll", "docu_type", "Music");
                        } else {
                            HeaderHolder.getStatusView(thisholder).setText(com.cydalin.drfone.common.R.string.select_not_translate);
                            HeaderHolder.getCheckIcon(thisholder).setBackgroundResource(R.drawable.chkoff22);
                            AnalyticsTracker.logEvent("Unselect", "docu_type", "Music");

                        }
                        if (sectionHeader.isSelected) {
                            for (final VideoInfo videoInfo : sectionHeader.subVideos) {
                                // The containsKey check keeps an already queued row from being
                                // counted twice.
                                if (!SendInfo.files.containsKey(videoInfo.path)) {
                                    SendInfo.files.put(videoInfo.path, new HashMap<String, String>() {{
                                        put("size", String.valueOf(videoInfo.size));
                                        put("type", "2");
                                        put("duration", formatTime(videoInfo.duration));

                                    }});
                                    SendInfo.totalsize += videoInfo.size;
                                }
                                videoInfo.isSelected = sectionHeader.isSelected;
                            }
                        } else {
                            for (VideoInfo videoInfo : sectionHeader.subVideos) {
                                if (SendInfo.files.containsKey(videoInfo.path)) {
                                    SendInfo.files.remove(videoInfo.path);
                                    SendInfo.totalsize -= videoInfo.size;
                                }
                                videoInfo.isSelected = sectionHeader.isSelected;
                            }
                        }

                        // Rebinds the section so each row's check icon is redrawn from
                        // SendInfo.files.
                        notifyGroupChanged(mPosition);

                        if (mListener != null) {
                            mListener.onSelected();
                        }
                    }
                });
                // Recomputes the header state from SendInfo.files, which also overwrites
                // sectionHeader.isSelected, so the stored flag is resynced on every bind.
                if (this.areAllSelected(sectionHeader)) {
                    HeaderHolder.getCheckIcon(thisholder).setBackgroundResource(R.drawable.chkon22);
                    HeaderHolder.getStatusView(thisholder).setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                } else {
                    HeaderHolder.getStatusView(thisholder).setText(com.cydalin.drfone.common.R.string.select_not_translate);
                    HeaderHolder.getCheckIcon(thisholder).setBackgroundResource(R.drawable.chkoff22);

                }
                String day = sectionHeader.day;

                String dayShowName = day;
                if (today.equals(day)) {
                    // Counts come from the fragment's map under the same day key; four rows today
                    // render as the today label followed by " (4)".
                    dayShowName = getResources().getString(com.cydalin.drfone.common.R.string.today_not_translate) + String.format(" (%d)", TransferSendMusicFragment.this.headers.get(day).subVideos.size());
                } else if (yesterday.equals(day)) {
                    dayShowName = getResources().getString(com.cydalin.drfone.common.R.string.yesterday_not_translate) + String.format(" (%d)", TransferSendMusicFragment.this.headers.get(day).subVideos.size());
                } else {
                    // Other days show the day string followed by the count in parentheses.
                    dayShowName = String.format(day + " (%d)", TransferSendMusicFragment.this.headers.get(day).subVideos.size());
                }
                HeaderHolder.getTextView(thisholder).setText(dayShowName);
            }
        }

        @Override
        public void onBindItemViewHolder(final SectionItemHolder holder, final int mSection, final int mPosition) {
            if (holder instanceof ItemHolder) {
                final ItemHolder itemHolder = (ItemHolder) holder;
                Set<String> keys = this.headers.keySet();
                // Same positional lookup as the header: the section index picks the key, the
                // position picks the row inside it.
                String key = keys.toArray()[mSection].toString();
                final VideoHeader sectionHeader = this.headers.get(key);
                final VideoInfo video = sectionHeader.subVideos.get(mPosition);
                // Tapping the row opens the file in another app through ACTION_VIEW.
                itemHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // A null Uri ends the tap quietly with no preview.
                            Uri uri = FileUriUtil.getUriForFile(TransferSendMusicFragment.this.getContext(), new File(video.path));
                            if (uri == null) {
                                return;
                            } else {
                                // The read grant lets the receiving app open the content Uri; the
                                // analytics event is sent only after startActivity returns without
                                // throwing.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setData(uri);
                                startActivity(intent);
                                JSONObject paramMap = new JSONObject();
                                paramMap.put("docu_type", "Music");
                                paramMap.put("source", "Select");
                                AnalyticsTracker.trackJsonEvent("Preview", paramMap);
                            }

                        }catch (Exception e){
                            // Failures such as no app handling the Uri are printed and the tap is
                            // otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });

                View.OnClickListener checkClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The new state comes from SendInfo.files membership, not from the row's
                        // old flag, so the toggle always matches what is actually queued.
                        video.isSelected = !SendInfo.files.containsKey(video.path);
                        if (video.isSelected) {
                            ItemHolder.getCheckBox(itemHolder).setBackgroundResource(R.drawable.chkon22);
                        } else {
                            ItemHolder.getCheckBox(itemHolder).setBackgroundResource(R.drawable.chkoff22);
                        }
                        if (video.isSelected) {
                            final VideoInfo vinfo =video;
                            SendInfo.files.put(video.path, new HashMap<String, String>() {{
                                put("size", String.valueOf(vinfo.size));
                                put("type", "2");
                                put("duration", formatTime(vinfo.duration));
                            }});
                            SendInfo.totalsize += video.size;
                        } else if (SendInfo.files.containsKey(video.path)) {
                            SendInfo.files.remove(video.path);
                            SendInfo.totalsize -= video.size;
                        }
                        // Checks whether every row of the day is now queued; ticking the last
                        // unticked of three rows turns allChecked true.
                        boolean allChecked = true;
                        for (VideoInfo videoInfo : sectionHeader.subVideos) {
                            if (!SendInfo.files.containsKey(videoInfo.path)) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (mListener != null) {
                            mListener.onSelected();
                        }
                        // The header is redrawn only when its all-selected state actually changed.
                        if (sectionHeader.isSelected != allChecked) {
                            sectionHeader.isSelected = allChecked;
                            notifyGroupChanged(mSection);
                        }
                    }
                };
                // Toggling is attached to the clickview child, while a tap on the rest of the row
                // opens the preview.
                ItemHolder.getLayout2(itemHolder).setOnClickListener(checkClickListener);

                // Queue membership is the single source for the row icon, so recycled holders
                // never keep a stale check.
                if (SendInfo.files.containsKey(video.path)) {
                    ItemHolder.getCheckBox(itemHolder).setBackgroundResource(R.drawable.chkon22);
                } else {
                    ItemHolder.getCheckBox(itemHolder).setBackgroundResource(R.drawable.chkoff22);
                }

                ItemHolder.getImageView(itemHolder).setImageResource(R.drawable.ic_music);
                ItemHolder.getTitleView(itemHolder).setText(FileNameUtils.getFileName(video.path));
                ItemHolder.getSizeView(itemHolder).setText(FileSizeFormatter.formatSize(video.size));

            }
        }

        @Override
        public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewtype) {
            // Viewtype 2 gets the footer layout; every other type builds a day header.
            if (viewtype == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
                return new FooterHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_video_list_header, parent, false);
            return new HeaderHolder(view, viewtype);
        }

        @Override
        public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewtype) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
            return new ItemHolder(view, viewtype);
        }

        /**
         * Stops at the first path missing from SendInfo.files and stores the result in
         * header.isSelected; a day with no rows counts as all selected.
         */
        public final boolean areAllSelected(VideoHeader header) {
            boolean allChecked = true;
            Iterator iterator = header.subVideos.iterator();
            while (iterator.hasNext()) {
                VideoInfo videoInfo = (VideoInfo) iterator.next();
                if (!SendInfo.files.containsKey(videoInfo.path)) {
                    allChecked = false;
                    break;
                }
            }
            header.isSelected = allChecked;
            return allChecked;
        }

        public void updateData(LinkedHashMap<String, VideoHeader> pheader, boolean pshowfootview) {
            // Copies the incoming map, so the adapter's section order holds steady until the next
            // updateData even if the fragment builds a new map.
            this.headers = new LinkedHashMap(pheader);
            this.showFooter = pshowfootview;
            notifyAllSectionsChanged();
        }

        /**
         * Holds no child views and is never bound, because onBindHeaderViewHolder only handles
         * HeaderHolder.
         */
        public class FooterHolder extends SectionHeaderHolder {
            public FooterHolder(View itemView) {
                super(itemView);
            }
        }

        public class HeaderHolder extends SectionHeaderHolder {
            public long viewType;
            private View parent = null;
            private TextView text = null;
            private TextView status = null;
            private ImageView ivCheck = null;

            public HeaderHolder(View itemView, long viewType) {
                super(itemView);
                this.viewType = viewType;
                // A viewType of 10000 skips the lookups and leaves every child view null.
                if (viewType != 10000) {
                    this.parent = itemView.findViewById(R.id.headid);
                    this.text = itemView.findViewById(R.id.head_item);
                    this.status = itemView.findViewById(R.id.tv_check_status);
                    this.ivCheck = itemView.findViewById(R.id.checkbox);
                }
            }
            public static TextView getTextView(HeaderHolder instance) {
                return instance.text;
            }
            public static ImageView getCheckIcon(HeaderHolder instance) {
                return instance.ivCheck;
            }
            public static TextView getStatusView(HeaderHolder instance) {
                return instance.status;
            }

        }

        /**
         * Caches the title, size, icon, check image and clickable area of one row.
         */
        public class ItemHolder extends SectionItemHolder {
            private TextView title;
            private TextView size;
            private ImageView checkBox;
            private View layout;
            private ImageView imageView;

            public ItemHolder(View itemView, int viewtype) {
                super(itemView);
                if (viewtype == 0) {
                    this.title = itemView.findViewById(R.id.title);
                    this.size = itemView.findViewById(R.id.size);
                    this.imageView = itemView.findViewById(R.id.icon);
                    this.checkBox = itemView.findViewById(R.id.checkimage);
                    this.layout = itemView.findViewById(R.id.clickview);
                }

            }

            public static ImageView getCheckBox(ItemHolder instance) {
                return instance.checkBox;
            }

            public static View getLayout2(ItemHolder instance) {
                return instance.layout;
            }

            public static TextView getSizeView(ItemHolder instance) {
                return instance.size;
            }

            public static ImageView getImageView(ItemHolder instance) {
                return instance.imageView;
            }

            public static TextView getTitleView(ItemHolder instance) {
                return instance.title;
            }
        }

    }



    /**
     * Abstract AsyncTask subclass that declares no members of its own.
     */
    public abstract class MyTask extends  AsyncTask {
    }
}
