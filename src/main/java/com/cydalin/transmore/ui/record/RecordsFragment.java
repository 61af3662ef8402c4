/*
 * Shows the stored transfer task records as a list, newest first, with a custom spinning loading
 * indicator and swipe-to-refresh. LoadData queries every TaskDBInfo row through the app's greenDAO
 * DaoSession and passes the result, as an array, to RecordsAdapter. The adapter fills each row by
 * parsing the record's JSON info in a way chosen by its type, then sets a status label and icon
 * from its status. Tapping a row opens TaskDetailActivity with the record serialized and a Send,
 * Receive or Link tag. initViews must run before LoadData, because a load touches the panel,
 * animation, refresh layout and adapter created there.
 */
package com.cydalin.transmore.ui.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.data.TaskDBInfoDao;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TaskInfoResponseFileInfo;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.util.AsyncTask;

import daemon.connection.util.FileSizeFormatter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RecordsFragment extends BaseFragment {

    /**
     * Set visible only when the latest load returned no records, and hidden otherwise.
     */
    private View mRlNoRecord;
    private RecordsAdapter mAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RotateAnimation loadingAnimation;
    private ImageView mLoading;
    private View loading_panel;

    /**
     * Returns at once while a load is running, so a refresh gesture, onResume and a visibility
     * change arriving together start only one query.
     */
    public final void LoadData() {
        if(isLoading)
        {
            return;
        }
        new AsyncTask<Void, Void, List<TaskDBInfo>>(){

            @Override
            public List<TaskDBInfo> loadTasks(Void... params) {
                try {
                    // Waits one second before querying, so each load takes at least that long and
                    // the loading panel stays up for it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reads every record with no filter or limit, sorted by Timestamp descending, so
                // the newest record comes first.
                List<TaskDBInfo> list = AppSingletonHolder.getDaoSession().queryBuilder(TaskDBInfo.class)
                        .orderDesc(TaskDBInfoDao.Properties.Timestamp).list();
                return list;
            }

            @Override
            public void onPreExecute() {
                // The flag is raised here, before the query is submitted, and lowered only in
                // onTasksLoaded, which is what makes the guard in LoadData work.
                isLoading=true;
                loading_panel.setVisibility(View.VISIBLE);
                loadingAnimation.startNow();
            }

            @Override
            public void onTasksLoaded(List<TaskDBInfo> list) {
                // Stops both indicators: the swipe layout's own refreshing state and the custom
                // rotation.
                swipeRefreshLayout.setRefreshing(false);
                loadingAnimation.cancel();

                mDataList = list;
                if (mDataList != null && mDataList.size() > 0) {
                    mRlNoRecord.setVisibility(View.GONE);
                } else {
                    mRlNoRecord.setVisibility(View.VISIBLE);
                }

                // toArray copies the list into a new array, so the adapter keeps its own snapshot,
                // and updateItems redraws every row.
                mAdapter.updateItems(mDataList.toArray(new TaskDBInfo[0]));
                isLoading=false;
                loading_panel.setVisibility(View.GONE);
            }
        }.executeOnExecutor(com.cydalin.transmore.util.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps statuses 3 through 8 to six specific string resources; any other value, including 0 or
     * a negative number, gets the generic status_failed text.
     */
    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 3:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_uploaded_succeeded);
            case 4:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_uploaded_failed);
            case 5:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_uploaded_cancel);
            case 6:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_receive_succeeded);
            case 7:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_receive_failed);
            case 8:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_cacel_receive);
            default:
                return context.getResources().getString(com.cydalin.drfone.common.R.string.status_failed);

        }
    }

    /**
     * Only statuses 3 and 6 get the blue color; every other value gets the failure color.
     */
    public static int getStatusColor(Context context, Integer status) {

        switch (status) {
            case 3:
            case 6:
                return context.getResources().getColor(R.color.transmore_blue_b2, null);
            default:
                return context.getResources().getColor(R.color.transmore_status_fail, null);
        }
    }

    /**
     * Looks up the five row views once, when the row is inflated, so each rebind reuses them
     * without further findViewById calls.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sizeView;
        public TextView statusView;
        public ImageView coverView;
        public TextView dateView;


        public RecordViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            sizeView = itemView.findViewById(R.id.tv_size);
            coverView = itemView.findViewById(R.id.iv_cover);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    public class RecordsAdapter extends RecyclerView.Adapter<RecordViewHolder> {
        private final Context mContext;

        /**
         * Replaced as a whole by updateItems and never edited in place; getItemCount reads its
         * length.
         */
        private TaskDBInfo[] items;

        public RecordsAdapter(Context context, TaskDBInfo[] itms) {
            mContext = context;
            items = itms;
        }

        /**
         * Swaps in the new array and notifies a full data change, with no per-item diff, so every
         * visible row is rebound.
         */
        public void updateItems(TaskDBInfo[] itms) {
            items = itms;
            notifyDataSetChanged();
        }

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_list_item, parent, false);
            return new RecordViewHolder(view);
        }


        /**
         * Picks one of three parsing paths from item.type: "1" or "3", 1005, or anything else.
         * Each path fills title, size and date, then the status block and click listener are
         * applied the same way to all rows.
         */
        public void bindItem(final RecordViewHolder holder, int position) {

            // Any exception that reaches the outer catch, for example from a null type, stops
            // binding at that point. The row is cleared first, so it keeps no texts or click
            // listener from a recycled record.
            try {
                holder.titleView.setText("");
                holder.sizeView.setText("");
                holder.dateView.setText("");
                holder.statusView.setVisibility(View.GONE);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemView.setOnClickListener(null);
                // Dates in every branch are shown with the pattern year/month/day, for example
                // 2024/01/31.
                SimpleDateFormat sdf = DateFormatUtils.getDateFormat("yyyy/MM/dd");
                final TaskDBInfo item = items[position];
                LogUtil.log("info.info:" + item.info);

                // type is compared through toString, so a numeric type of 1 or 3 matches the
                // strings "1" and "3".
                if ("1".equals(item.type.toString()) || "3".equals(item.type.toString())) {

                    try {
                        // First attempt for send records: info must be a JSON object holding a
                        // "file_list" object. getJSONObject throws when the key is missing, which
                        // sends control to the receive-style fallback below.
                        JSONObject fileList = new JSONObject(item.info).getJSONObject("file_list");
                        // The title is set only when "name" exists. A missing "total_size" or
                        // "files" still throws after the title is set, and the fallback then
                        // overwrites it.
                        if (fileList.has("name")) {
                            holder.titleView.setText(fileList.getString("name"));
                        }

                        holder.sizeView.setText(FileSizeFormatter.formatSize(fileList.getLong("total_size")));
                        holder.dateView.setText(DateFormatUtils.formatTimestamp(sdf, item.timestamp));
                        String files = fileList.getString("files");
                        TaskInfoResponseFileInfo[] file_infos = JSON.parseObject(files, TaskInfoResponseFileInfo[].class);

                        Drawable rightdrawable = mContext.getDrawable(R.drawable.send_label);
                        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);

                    } catch (Exception ee) {

                        try {
                            // Fallback reads info as a TaskInfoResponse and shows the uploader's
                            // client name and total size with the receive label. Its own failures
                            // are only printed, leaving the row with whatever the first attempt
                            // had set.
                            TaskInfoResponse info = JSON.parseObject(item.info, TaskInfoResponse.class);

                            if (info != null) {
                                holder.titleView.setText(info.data.upload_client_name);
                                holder.sizeView.setText(FileSizeFormatter.formatSize(info.data.total_size));
                                holder.dateView.setText(DateFormatUtils.formatTimestamp(sdf, item.timestamp));
                                holder.dateView.setText(DateFormatUtils.formatTimestamp(sdf, item.timestamp));
                                Drawable rightdrawable = mContext.getDrawable(R.drawable.receive_label);
                                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                } else if (1005 == Integer.valueOf(item.type.intValue())) {

                    // Link records always get the share_link drawable, set before parsing, so it
                    // stays even if every parse below fails.
                    Drawable rightdrawable = mContext.getDrawable(R.drawable.share_link);
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);

                    try {
                        MyLinkInfo info = JSON.parseObject(item.info, MyLinkInfo.class);
                        if (info != null) {
                            // Files_size is stored as a string. A non-numeric value makes
                            // parseLong throw, which sends control to the TaskInfoResponse
                            // fallback further down.
                            holder.sizeView.setText(FileSizeFormatter.formatSize(Long.parseLong(info.getFiles_size())));
                            holder.titleView.setText(info.getUpload_client_name());

                            try {
                                holder.dateView.setText(DateFormatUtils.formatDate(sdf, new Date(item.timestamp)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Reads "upload_files" separately; any exception here is printed and
                            // does not change the row.
                            JSONObject json = new JSONObject(item.info);
                            String uploadInfo = json.getString("upload_files");
                            TaskInfoResponseFileInfo[] file_infos = JSON.parseObject(uploadInfo, TaskInfoResponseFileInfo[].class);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } catch (Exception ee) {
                        // This fallback has no try of its own, so a parse failure here reaches the
                        // outer catch and ends the bind before the status and click listener are
                        // set.
                        TaskInfoResponse info = JSON.parseObject(item.info, TaskInfoResponse.class);
                        if (info != null) {
                            holder.titleView.setText(info.data.upload_client_name);
                            holder.sizeView.setText(FileSizeFormatter.formatSize(info.data.total_size));

                            try {
                                holder.dateView.setText(DateFormatUtils.formatDate(sdf, new Date(item.timestamp)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    // Every other type is read only as a TaskInfoResponse and shown with the
                    // receive label.
                    TaskInfoResponse info = JSON.parseObject(item.info, TaskInfoResponse.class);

                    if (info != null) {
                        holder.titleView.setText(info.data.upload_client_name);
                        Drawable rightdrawable = mContext.getDrawable(R.drawable.receive_label);
                        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);
                        holder.sizeView.setText(FileSizeFormatter.formatSize(info.data.total_size));
                        // Here the date comes from the parsed info and not the database row, and
                        // its timestamp is in seconds: 90 becomes 90 × 1000 = 90,000 ms for Date.
                        holder.dateView.setText(DateFormatUtils.formatDate(sdf, new Date(info.timestamp * 1000L)));
                    }

                }

                LogUtil.log("info.status:" + item.status);
                // Statuses 4, 5, 7 and 8 show the status text in its color with the failed icon.
                // Every other status hides the text and shows the receive icon.
                switch (item.status) {
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        holder.statusView.setText(getStatusText(getContext(), item.status));
                        holder.statusView.setTextColor(getStatusColor(getContext(), item.status));
                        holder.coverView.setImageResource(R.drawable.icon56_failed);
                        holder.statusView.setVisibility(View.VISIBLE);

                        break;

                    default:
                        // Text and color are still set, even though the view is hidden, so the
                        // view never holds a label left over from a recycled row.
                        holder.statusView.setText(getStatusText(getContext(), item.status));
                        holder.statusView.setTextColor(getStatusColor(getContext(), item.status));
                        holder.statusView.setVisibility(View.GONE);
                        holder.coverView.setImageResource(R.drawable.icon56_receive);
                        break;
                }

                // The listener captures this row's item, so a recycled holder gets a new listener
                // on each bind and never opens the previous record.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                        // The whole database record is passed as a fastjson string, not just an
                        // id.
                        intent.putExtra("DETAILINFO", JSON.toJSONString(item));

                        // Receive is the default, so for type 1 or 3 it stays unless the file_list
                        // parse below succeeds.
                        String isSend = "Receive";
                        if ("1".equals(item.type.toString()) || "3".equals(item.type.toString())) {
                            try {

                                JSONObject fileList = new JSONObject(item.info).getJSONObject("file_list");
                                String files = fileList.getString("files");
                                TaskInfoResponseFileInfo[] file_infos = JSON.parseObject(files, TaskInfoResponseFileInfo[].class);
                                // Reached only when "file_list" and its "files" string both
                                // parsed, which is nearly the same test that gives a row the send
                                // label.
                                isSend = "Send";
                            } catch (Exception ex) {
                                try {
                                    TaskInfoResponse info = JSON.parseObject(item.info, TaskInfoResponse.class);
                                } catch (Exception ex1) {

                                }
                            }
                        } else if (1005 == Integer.valueOf(item.type.intValue())) {
                            // Type 1005 is tagged Link without looking at info.
                            isSend = "Link";
                        }

                        LogUtil.log("isSend:" + isSend);
                        intent.putExtra("IS_SEND_TYPE", isSend);
                        startActivity(intent);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {

            // The adapter starts with an empty array, so before the first load the count is 0
            // rather than failing.
            return items.length;
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {


            // All binding goes through bindItem so that its outer catch covers the whole row
            // setup.
            bindItem(holder, position);
        }
    }


    private RecyclerView mRecyclerView;
    /**
     * Starts as an empty list so initViews can build the adapter before any load; each load then
     * replaces the reference with the query result.
     */
    private List<TaskDBInfo> mDataList = new ArrayList<>();

    @Override
    public void initData2() {

    }

    @Override
    public void fetchData() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_receive;
    }

    /**
     * Shared by LoadData and its task callbacks; true from onPreExecute until onTasksLoaded.
     */
    public boolean isLoading=false;
    @Override
    public void initViews(View rootView) {
        mRlNoRecord = rootView.findViewById(R.id.nofilepanle);
        mLoading=rootView.findViewById(R.id.tansmore_loading);
        loading_panel=rootView.findViewById(R.id.loading_panel);
        // One full turn about the view's center every 500 ms, linear and repeating forever, until
        // onTasksLoaded cancels it.
        loadingAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setDuration(500);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setFillAfter(false);
        loadingAnimation.setStartOffset(0);
        mLoading.setAnimation(loadingAnimation);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        // Hide the built-in refresh spinner; the custom loading animation is shown instead.
        try {
            // getDeclaredField looks only at the exact runtime class. If the field is absent, the
            // exception is swallowed and the default spinner stays visible.
            Field field_circleview = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field_circleview.setAccessible(true);
            ImageView circleView = (ImageView) field_circleview.get(swipeRefreshLayout);
            circleView.setAlpha(0f);
        } catch (Exception ex) {

        }

        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutmanager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Built with the current list, which is empty at this point, so the list starts blank
        // until LoadData delivers records.
        mAdapter = new RecordsAdapter(mContext, mDataList.toArray(new TaskDBInfo[0]));
        mRecyclerView.setAdapter(mAdapter);

        // A pull starts the layout's refreshing state, and onTasksLoaded turns it off. If a load
        // is already running, the pull is dropped by the isLoading guard.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the fragment is both marked visible to the user and actually
        // shown, so hidden pages don't query.
        if (getUserVisibleHint() && isVisible()) {

            LoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Becoming visible triggers a reload only once an activity is attached. Before that,
            // onResume does the load when the fragment resumes.
            if (getActivity() != null) {

                LoadData();
            }

        }
    }
}
