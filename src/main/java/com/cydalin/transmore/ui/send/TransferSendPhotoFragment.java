/*
 * Lists the device's images from MediaStore in a four-column grid with sticky headers, grouped by
 * the day each was taken, and loads them one page at a time. LoadData starts a MyTask on the
 * thread pool. Its background step queries one page, merges the rows into the shared dayGroups map
 * keyed by formatted day, and rebuilds that map in sorted key order. The main-thread step then
 * hands a copy to MyAdapter and advances page. Selection is kept in SendInfo.files, a map from
 * path to size and type, and in SendInfo.totalsize, and both the day checkbox and the photo
 * checkbox update them. A pull to refresh, or stopping the scroll at the last item, calls LoadData
 * again, which the isLoading and allLoaded flags gate.
 */
package com.cydalin.transmore.ui.send;

import app.util.DateUtil;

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
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.R;
import static com.cydalin.transmore.ui.send.TransferSendFragment.SendInfo;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.decoration.SectionAdapter;

/**
 * Also receives refresh calls through FileRefreshCallback; the loading flags below are read and
 * written both on the main thread and inside MyTask's background step.
 */
public class TransferSendPhotoFragment extends SelectFileInfoFragment implements FileRefreshCallback{

    /**
     * Set true before a task starts and cleared only in onPostExecute; while it is true, LoadData
     * returns at once.
     */
    public boolean isLoading = false;
    /**
     * Index of the next page to request. A page starts at row page*pageSize, so page 2 with
     * pageSize 40 starts at row 80.
     */
    public int page = 0;
    public int pageSize = 40;
    /**
     * Row count of the unpaged query made when a task runs for page 0; later pages compare against
     * this stored value.
     */
    public int totalCount = 0;
    public MyTask currentTask;
    /**
     * Maps each formatted day string to its DayGroup. Its iteration order is the display order
     * once doInBackground rebuilds it in sorted order, and each page replaces it with a new map.
     */
    public LinkedHashMap dayGroups=new LinkedHashMap<>();
    public boolean allLoaded=false;
    private StickyHeaderGridLayoutManager mLayoutManager;
    private RecyclerView mRecycler;

    private MyAdapter myAdapter;


    /**
     * Does nothing without permission, while a load runs, or after the last page. A new MyTask
     * gets the current page as its pageIndex, so onPostExecute can tell whether page was reset in
     * the meantime.
     */
    @Override
    public void LoadData() {
        if (!hasPermissions()){
            return;
        }

        if (isLoading||allLoaded){
            return;

        }
        synchronized (this) {
            isLoading = true;
            if (currentTask==null){
                currentTask=new MyTask(page);
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
                currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else if (currentTask.getStatus()== AsyncTask.Status.FINISHED){
                currentTask=new MyTask(page);
                currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }



    }


    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_send_photo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);


        mRecycler=view.findViewById(R.id.recyclerlist);


            int spacingInPixels = DensityUtils.dp2px(getContext(), 8.0F);
            // Four columns, with the same 8dp gap used horizontally and vertically.
            mLayoutManager = new StickyHeaderGridLayoutManager(4, spacingInPixels, spacingInPixels);
            mLayoutManager.setHeaderBottomOverlapMargin(1);
            mRecycler.setLayoutManager(mLayoutManager);

            // The adapter starts from a copy of whatever dayGroups holds, with no footer; later
            // pages reach it through setData.
            myAdapter=new MyAdapter(getContext(),new LinkedHashMap<>(dayGroups),false);

            mRecycler.setAdapter(myAdapter);
        // A pull to refresh goes through reloadData, which resets paging before loading.
        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });



        // Loads the next page when the user stops scrolling with the last item in view.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
            private int lastVisibleItemPosition;
            private int[] lastPositions;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                this.currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // load the next page once the list is idle at its last item
                if (visibleItemCount > 0
                        && this.currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && this.lastVisibleItemPosition >= totalItemCount-1) {
                    // Here this is the anonymous listener, so this lock is not the fragment lock
                    // taken inside LoadData.
                    synchronized (this) {
                        LoadData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll event so the idle check can
                // use it. With 100 items and position 99 visible, 99 >= 99 triggers a load.
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });


        return view;
    }




    @Override
    public void onResume() {
        super.onResume();

        if(getActivity()==null){
            return;
        }

        if (getUserVisibleHint()&&isVisible()) {
            if(mListener!=null)
                mListener.onSelected();
            checkPermissions();
            upadtaUI();
        }

        registerLoginListener();

    }

    /**
     * Resets only the in-memory flags. Checkbox images are drawn from SendInfo.files when rebound,
     * so the visible state follows that map.
     */
    @Override
    public void clearSelection() {
        for (DayGroup group:(Collection<DayGroup>)dayGroups.values()){
            group.isSelected=false;
            for (PhotoItem item:group.subPhoto){
                item.isSelected=false;
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * dayGroups is not cleared, so re-queried rows merge with rows already held. If a task is
     * running, LoadData returns, and onPostExecute restarts the load from page 0.
     */
    public final void reloadData() {
        page=0;
        allLoaded=false;
        LoadData();
    }

    @Override
    public void upadtaUI() {
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Loads one page. pageIndex is fixed at construction, and queried records whether the paged
     * query ran, which decides whether page advances afterwards.
     */
    public class MyTask extends BaseLoadTask {

        public int pageIndex;
        private boolean queried = false;

        public MyTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, starting the spinner and showing the
            // loading panel.
            rotate.startNow();
            isLoading = true;
            loading_panel.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Without storage permission, queried stays false, so onPostExecute still runs but
                // page does not advance.
                if (!isStoragePermissionGranted()){
                    return null;
                }
                // API 29 and later read the external volume through getContentUri; older releases
                // use the fixed external content URI.
                Uri images = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // DATA is the file path, which serves as the key in SendInfo.files and as the
                // Glide source; DATE_TAKEN decides the day group.
                final String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_TAKEN,
                };
                if (!isLoading)
                    isLoading = true;

                // The total is counted only when starting from page 0, and the count covers the
                // same rows as the paged query. Later pages reuse the stored totalCount.
                if (pageIndex == 0) {
                    Cursor cursor = getContext().getContentResolver().query(images, projection,
                            null,
                             null,null);

                    if (cursor != null) {
                        totalCount = cursor.getCount();
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // For example, with totalCount 100 and pageSize 40, pages 0 to 3 pass, giving -40,
                // 0, 40 and 80, and page 4 gives 120 >= 100, which marks everything loaded without
                // querying.
                if ((pageIndex-1)*pageSize>=totalCount){
                    allLoaded=true;
                    return null ;
                }

                Cursor cursor=null;

                // API 30 and later pass limit and offset as query arguments built by
                // createQueryArgs. Older releases put them in the sort string, so page 2 sorts by
                // DATE_TAKEN descending with LIMIT 40 OFFSET 80.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    cursor = getContext().getContentResolver().query(
                            images,
                            projection,
                            createQueryArgs(null,null, pageSize,pageIndex*pageSize),
                            null
                    );
                }
                else {
                    cursor = getContext().getContentResolver().query(images, projection, null,
                            null, String.format("%s desc LIMIT %s OFFSET %s ", MediaStore.Images.ImageColumns.DATE_TAKEN, pageSize, pageIndex * pageSize));
                }

                // Every query is recorded, whether or not the cursor returned rows, and the page
                // counter advances on the main thread so it always names the next page to fetch.
                queried = true;

                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {

                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        // DATE_TAKEN is in epoch milliseconds; formatting it to a day string makes
                        // all photos from one day share a key.
                        Long datetaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        String day= DateUtil.formatDate(new Date(datetaken));
                        // The int size from the cursor is widened into the long size field.
                        final PhotoItem photo = new PhotoItem(path,size,day);
                        if (!dayGroups.containsKey(day)){
                            DayGroup group=new DayGroup(day);
                            group.subPhoto.add(photo);

                            dayGroups.put(day,group);
                        }
                        else  if (dayGroups.containsKey(day)){

                            DayGroup old = (DayGroup) dayGroups.get(day);
                            // PhotoItem equality compares paths, so a photo already in the day,
                            // for example one queried again after a refresh, is not added twice.
                            if (!old.subPhoto.contains(photo)) {
                                // The group is copied before the photo is added, because the
                                // adapter may still be reading the old one.
                                DayGroup group = new DayGroup(day);
                                // The new photo inherits the day's select-all state. If the day is
                                // selected, the photo is also put in SendInfo.files and its size
                                // is added to totalsize, so the day stays fully selected as pages
                                // arrive.
                                group.isSelected = old.isSelected;
                                group.subPhoto.addAll(old.subPhoto);
                                group.subPhoto.add(photo);
                                dayGroups.put(day, group);
                                photo.isSelected=group.isSelected;

                                if (photo.isSelected) {
                                    // Each entry holds the size as a string and type "1", the same
                                    // shape the header and photo click handlers write.
                                    SendInfo.files.put(photo.Path,new HashMap<String,String>(){{put("size",String.valueOf(photo.size));put("type","1");}});
                                    SendInfo.totalsize += photo.size;

                                }

                            }


                        }
                    }
                    } finally {
                        // The finally block closes the cursor even if reading a row throws.
                        cursor.close();
                    }
                }



                List<String> keys=new ArrayList<>(dayGroups.keySet());


                // newest day first
                Collections.sort(keys, new Comparator<String>() {

                    // Null keys sort first; other keys follow in reverse String.compareTo order,
                    // so "b" comes before "a".
                    private int compareDays(String leftDay, String rightDay) {
                        if (leftDay == null && rightDay == null) return 0;
                        if (leftDay == null) return -1;
                        if (rightDay == null) return 1;
                        return -leftDay.compareTo(rightDay);
                    }


                    @Override
                    public int compare(String o1, String o2) {
                        return compareDays( o1, o2);
                    }
                });

                // A fresh LinkedHashMap is filled in sorted key order and then replaces the field,
                // since a LinkedHashMap keeps insertion order.
                LinkedHashMap tmp=new LinkedHashMap();
                for (String key:keys){
                    tmp.put(key,dayGroups.get(key));
                }
                dayGroups=tmp;

                // When one page covers every row, for example 30 images with pageSize 40, loading
                // ends after page 0.
                if (pageSize>=totalCount)
                    allLoaded=true;
            } catch (Exception ex) {
                // Any failure is logged and swallowed; onPostExecute still runs and shows whatever
                // dayGroups holds.
                LogUtil.debug(className, "doInBackground: " + ex.toString());
            }

            return null;
        }

        @Override
        public void onPostExecute(Object sub) {

            rotate.cancel();
            isLoading = false;
            SwipeRefreshLayout.setRefreshing(false);

            // The empty panel depends on the whole accumulated map, not on this page's rows.
            if (dayGroups.size() == 0) {
                nofilepanle.setVisibility(View.VISIBLE);
            } else {
                nofilepanle.setVisibility(View.GONE);
            }

            nopermission.setVisibility(View.GONE);

            if (mListener!=null)
                mListener.onSelected();

            // The footer section appears only once allLoaded is true; setData copies the map it is
            // given.
            getAdapter(TransferSendPhotoFragment.this).setData(dayGroups, allLoaded);
            loading_panel.setVisibility(View.INVISIBLE);

            // A refresh that arrived while this page was loading reset the counter, so it runs now.
            if (page != pageIndex) {
                allLoaded = false;
                currentTask = null;
                LoadData();
            } else if (queried) {
                // page advances only if the paged query ran, so a permission failure, the
                // end-of-data return or an exception before the query leaves it unchanged.
                page++;
            }
        }
    }
    /**
     * Static access to reloadData, the layout manager and the adapter of a given fragment
     * instance.
     */
    public static void triggerReload(TransferSendPhotoFragment fragment){
        fragment.reloadData();
    }
    public static StickyHeaderGridLayoutManager getLayoutManager(TransferSendPhotoFragment fragment) {
        return fragment.mLayoutManager;
    }
    public static MyAdapter getAdapter(TransferSendPhotoFragment fragment){
        return fragment.myAdapter;
    }
    /**
     * Each section is one day group in map order, plus a footer section at the end when showFooter
     * is set. keySet().toArray()[section] maps a section index to its group.
     */
    public  class MyAdapter extends SectionAdapter {
        public LinkedHashMap groups;
        private String today="";
        private String yesterday="";
        public boolean showFooter=false;


        /**
         * today and yesterday are formatted once at construction with the same DateUtil format as
         * the group keys, so header labels can match them by string equality.
         */
        public MyAdapter(Context context,LinkedHashMap dataMap,boolean showFooter) {
            this.groups=dataMap;
            this.showFooter=showFooter;
            Date date=new Date();
            Calendar todayCalendar= Calendar.getInstance();
            todayCalendar.setTime(date);
            todayCalendar.add(Calendar.DATE,-1);
            today= DateUtil.formatDate(date);
            yesterday=DateUtil.formatDate(todayCalendar.getTime());
        }



        @Override
        public int getSectionCount() {
            // The footer is only added when there are groups; 3 groups with a footer give 4
            // sections, with the footer at index 3.
            return groups.size()>0&&showFooter?groups.size()+1:groups.size();
        }

        @Override
        public int getSectionType(int section) {
            // Type 2 marks the footer and type 1 a day header; onCreateHeaderViewHolder switches
            // layouts on this value.
            if (showFooter&&section==groups.size())
            return 2;
            return 1;
        }

        @Override
        public int getSectionItemCount(int section) {
            // The footer section has no items.
            if (showFooter&&section==groups.size())
            return 0;
            DayGroup dayGroup =(DayGroup)groups.get(groups.keySet().toArray()[section]);

            return  dayGroup.subPhoto.size();


        }

        public class ItemHolder extends SectionItemHolder {
            public ImageView thumbnail;
            public ImageView checkBox;
            public ImageView clickArea;

            public ItemHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.image);

                checkBox= itemView.findViewById(R.id.checkbox);
                clickArea= itemView.findViewById(R.id.clickview);

            }
        }

        public class HeaderHolder extends SectionHeaderHolder {
            public TextView titleText;

            public TextView selectText;
            public ImageView checkBox;
            public int sectionIndex;


            /**
             * sectionIndex receives the section view type passed by onCreateHeaderViewHolder.
             */
            public HeaderHolder(View itemView,int type) {
                super(itemView);
                sectionIndex=type;
                titleText = itemView.findViewById(R.id.head_item);
                selectText = itemView.findViewById(R.id.tv_select);

                checkBox= itemView.findViewById(R.id.checkbox);
            }

        }

        public class FooterHolder extends SectionHeaderHolder{
            public FooterHolder(View itemView) {
                super(itemView);

            }
        }

        @Override
        public void onBindHeaderViewHolder(SectionHeaderHolder holder, final int section) {
            if (holder instanceof HeaderHolder) {
                final HeaderHolder header=(HeaderHolder)holder;
                if (section>=groups.size()){
                    return;
                }

                final DayGroup group =(DayGroup)groups.get(groups.keySet().toArray()[section]);
                // Selecting adds only paths not yet in the map and deselecting removes only paths
                // present, so totalsize stays the sum of selected sizes. Sizes 10, 20 and 30 with
                // 20 already selected add 40 on select.
                header.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        group.isSelected=!group.isSelected;
                        boolean isSelected=group.isSelected;
                        if (isSelected){
                            header.selectText.setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                            header.checkBox.setImageResource(R.drawable.chkon22);
                            AnalyticsTracker.logEvent("SelectAll","docu_type","Photo");
                        }
                        else {
                            header.checkBox.setImageResource(R.drawable.chkoff22);
                            header.selectText.setText(com.cydalin.drfone.common.R.string.select_not_translate);
                            AnalyticsTracker.logEvent("Unselect","docu_type","Photo");
                        }
                        if (isSelected){
                            for (PhotoItem item:group.subPhoto){
                                if (!SendInfo.files.containsKey(item.Path)) {

                                    SendInfo.files.put(item.Path,new HashMap<String,String>(){{put("size",String.valueOf(item.size));put("type","1");}});

                                    SendInfo.totalsize += item.size;

                                }
                                item.isSelected=isSelected;
                            }
                        }
                        else {
                            for (PhotoItem item:group.subPhoto){
                                if (SendInfo.files.containsKey(item.Path)) {
                                    SendInfo.files.remove(item.Path);
                                    SendInfo.totalsize -= item.size;
                                }
                                item.isSelected=isSelected;
                            }
                        }
                        // Rebinding the section redraws every photo checkbox from SendInfo.files.
                        notifyGroupChanged(section);
                        if (mListener!=null)
                            mListener.onSelected();
                    }
                });

                // The header state is recomputed from SendInfo.files on every bind instead of
                // trusting the stored flag.
                boolean isSelected=updateDaySelection(group);
                if (isSelected){
                    header.selectText.setText(com.cydalin.drfone.common.R.string.deselect_not_translate);
                    header.checkBox.setImageResource(R.drawable.chkon22);
                }
                else {
                    header.selectText.setText(com.cydalin.drfone.common.R.string.select_not_translate);
                    header.checkBox.setImageResource(R.drawable.chkoff22);
                }

                String day =group.day;
                Context context=TransferSendPhotoFragment.this.getContext();
                if (context!=null) {
                    // Titles read "Today (n)", "Yesterday (n)" or "day (n)", for example 12 photos
                    // today gives the today label followed by " (12)". The count comes from the
                    // fragment's dayGroups, not the adapter copy. Without a context, the raw day
                    // string is shown.
                    if (today.equals(day)) {
                        day = context.getString(com.cydalin.drfone.common.R.string.today_not_translate)+ String.format(" (%d)",((DayGroup)dayGroups.get(day)).subPhoto.size());
                    } else if (yesterday.equals(day)) {
                        day = context.getString(com.cydalin.drfone.common.R.string.yesterday_not_translate)+ String.format(" (%d)",((DayGroup)dayGroups.get(day)).subPhoto.size());
                    } else {
                        day= String.format(day+" (%d)",((DayGroup)dayGroups.get(day)).subPhoto.size());

                    }
                }
                header.titleText.setText(day);


            }
        }

        @Override
        public void onBindItemViewHolder(SectionItemHolder holder, int section, int pos) {
            if (holder instanceof ItemHolder){
                ItemHolder item=(ItemHolder) holder;

                final DayGroup group =(DayGroup) groups.get(groups.keySet().toArray()[section]);

                final PhotoItem photo = group.subPhoto.get(pos);
                // Glide loads the thumbnail from the file path and ties the request to this
                // fragment's lifecycle.
                Glide.with(TransferSendPhotoFragment.this)
                        .load(photo.Path)
                        .into(item.thumbnail);
                // Tapping the thumbnail opens a preview with the path as an extra and logs a
                // preview event; selection goes through clickArea instead.
                item.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {
                            Intent intent=new Intent(getContext(),PhotoPreviewActivity.class);
                            intent.putExtra("path",photo.Path);
                            startActivity(intent);
                            try {
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("docu_type","Photo");
                                jsonObject.put("source","Select");
                                AnalyticsTracker.trackJsonEvent("Preview",jsonObject);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                    }
                });


                // toggles this photo and keeps the day's "select all" state in sync
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current state is read from SendInfo.files, since the photo's own
                        // flag can be stale, and then flipped.
                        photo.isSelected = SendInfo.files.containsKey(photo.Path);
                        photo.isSelected=!photo.isSelected;
                        if (photo.isSelected)
                            item.checkBox.setBackgroundResource(R.drawable.chkon22);
                        else
                            item.checkBox.setBackgroundResource(R.drawable.chkoff22);

                        String key= photo.Path;
                        // The size added here and removed on deselect is the size recorded for the
                        // photo, as the day header uses. totalsize is only decremented when the
                        // path was actually present in the map.
                        Long size=photo.size;
                        if (photo.isSelected) {
                            SendInfo.files.put(key,new HashMap<String,String>(){{put("size",String.valueOf(size));put("type","1");}});
                            SendInfo.totalsize += size;
                        } else {
                            if (SendInfo.files.containsKey(key)) {
                                SendInfo.files.remove(key);
                                SendInfo.totalsize -= size;
                            }
                        }
                        // Checks whether every photo of the day is now selected. The header is
                        // rebound only when that result differs from the stored flag, so most
                        // clicks do not refresh the whole section.
                        boolean allSelected=true;
                        for (PhotoItem pt:group.subPhoto){
                            if (!SendInfo.files.containsKey(pt.Path)){
                                allSelected=false;
                                break;
                            }
                        }

                        if (mListener!=null)
                            mListener.onSelected();

                        if (group.isSelected!=allSelected){
                            group.isSelected=allSelected;
                            notifyGroupChanged(section);
                        }

                    }
                };

                item.clickArea.setOnClickListener(listener);

                // Holders are reused, so each bind redraws the checkbox from the map.
                boolean isChecked = SendInfo.files.containsKey(photo.Path);
                if (isChecked){
                    item.checkBox.setBackgroundResource(R.drawable.chkon22);
                }
                else {
                    item.checkBox.setBackgroundResource(R.drawable.chkoff22);
                }
            }

        }

        @Override
        public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int sectionViewType) {
            if (sectionViewType==2){
                View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
                return new FooterHolder(layout);
            }

            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_photo_grid_header, parent, false);
            return new HeaderHolder(layout,sectionViewType);
        }

        @Override
        public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {

            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_item, parent, false);
            return new ItemHolder(layout);
        }

        /**
         * Writes the result into the group as well as returning it. An empty group counts as
         * selected because the loop never runs.
         */
        public final boolean updateDaySelection(DayGroup current){
            boolean isSelected=true;
            for (PhotoItem item:current.subPhoto){
                if (!SendInfo.files.containsKey(item.Path)){
                    isSelected=false;
                    break;
                }
            }
            current.isSelected=isSelected;
            return current.isSelected;
        }

        /**
         * The copy keeps puts into the fragment's map during a later background load from changing
         * the map the adapter is reading.
         */
        public void setData(LinkedHashMap dataMap,boolean showFooter){
            this.groups=new LinkedHashMap<>(dataMap);
            this.showFooter=showFooter;
            notifyAllSectionsChanged();
        }
    }

    /**
     * A day of photos. Hashing uses the day string, and compareTo orders later dates before
     * earlier ones.
     */
    public class DayGroup implements Comparable{
        public List<PhotoItem> subPhoto=new ArrayList<>();
        public boolean isSelected=false;
        public String day="";

        public DayGroup(String day){
            this.day=day;
        }

        /**
         * Both day strings are parsed back to dates, and the right date is compared to the left,
         * giving descending order: for two days, the later one sorts first.
         */
        public int compareByDate(DayGroup right){
            Date left= DateUtil.parseDate(day);
            Date hours= DateUtil.parseDate(right.day);
            return hours.compareTo(left);
        }

        @Override
        public int compareTo(Object o) {
            return compareByDate((DayGroup) o);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj!=null&&obj instanceof DayGroup){
                DayGroup other=(DayGroup)obj;
                other.day.equals(day);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return this.day.hashCode();
        }
    }

    /**
     * One image, identified by its path. equals and hashCode both use Path, which the contains
     * check during merging relies on.
     */
    public class PhotoItem{
        public PhotoItem(String path,int size,String group){
            this.Path=path;
            this.size=size;
            this.day=group;
        }
        public String Path;
        public long size;
        public boolean isSelected=false;
        public String day;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PhotoItem){
                PhotoItem item=(PhotoItem)obj;
                return Path.equals(item.Path);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return this.Path.hashCode();
        }
    }



}
