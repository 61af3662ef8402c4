/*
 * Loads the stored transfer task records on a background executor and shows them as rows in a
 * RecyclerView. A load starts on a swipe-to-refresh, on resume while the page is visible, or when
 * the page becomes visible to the user, and the isLoading flag drops any load requested while
 * another is running. The inner adapter reads each record's info JSON in a way chosen by its type
 * code, fills the title, size, date, icon and status, and opens the detail screen on a tap. The
 * two static helpers turn a status code into its label and color.
 */
package app.core.transfer.ui.task;

import android.content.Context;
import android.content.Intent;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.b0.a.m_2;

import com.google.gson.Gson;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.data.TaskDBInfoDao;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TaskInfoResponseFileInfo;
import com.cydalin.transmore.ui.record.TaskDetailActivity;

import app.util.DateUtil;
import app.core.transfer.AppContext;
import app.ui.dialog4.SimpleAsyncTask;
import app.ui.base.BaseFragment;
import app.ui.toolbar.StorageUtils;
import app.debug.log.DebugLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TaskListFragment extends BaseFragment  {
    /**
     * Each load replaces this list with the query result. The adapter never holds the list itself,
     * only an array built from it by toArray, so a change here shows only after setItems.
     */
    public List<TaskDBInfo> taskList = new ArrayList<>();
    public RecyclerView recyclerView;
    public TaskAdapter adapter;
    public View loadingPanel;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set in onPreExecute and cleared at the end of onPostExecute. While it is true, loadTasks
     * returns at once, so swipes and visibility changes cannot start overlapping queries.
     */
    public boolean isLoading = false;
    public ImageView loadingImage;
    /**
     * Spins the loading image for the whole load. It is started in onPreExecute and cancelled in
     * onPostExecute.
     */
    public RotateAnimation rotateAnimation;
    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_receive;
    }

    @Override
    public void initViews(View view) {
        emptyView = (View)view.findViewById(R.id.nofilepanle);
        loadingImage = view.findViewById(R.id.tansmore_loading);
        loadingPanel = view.findViewById(R.id.loading_panel);
        // The 0.5 pivots relative to the view itself turn the image about its own center. With 500
        // ms per turn and a repeat count of -1 (Animation.INFINITE), it keeps spinning until
        // cancelled.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(500);// 设置动画持续周期
        rotateAnimation.setRepeatCount(-1);// 设置重复次数
        rotateAnimation.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(0);// 执行前的等待时间
        loadingImage.setAnimation(rotateAnimation);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // 通过反射隐藏下拉刷新的圆形指示器
        try {
            // mCircleView is a private field of SwipeRefreshLayout. If the lookup or cast fails,
            // the exception is swallowed, and only the circle stays visible: the refresh gesture
            // still works.
            Field mCircleView = refreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView imageView = (ImageView) mCircleView.get(refreshLayout);
            // Alpha 0 hides the circle but leaves the refresh gesture working, so the spinning
            // loading panel is the only progress shown.
            imageView.setAlpha(0.0f);
        } catch (Exception e) {
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        recyclerView.setLayoutManager(layoutManager);
        m_2 animator =(m_2) recyclerView.getItemAnimator();
        animator.Q(false);

        // taskList is still empty here, so the list starts with no rows until the first load calls
        // setItems.
        adapter = new TaskAdapter(hostContext, taskList.toArray(new TaskDBInfo[0]));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running, this call returns at once. The pull spinner is
                // still cleared when the running load reaches onPostExecute.
                loadTasks();
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void fetchData() {

    }


    /**
     * Runs in three steps: onPreExecute shows the loading panel, doInBackground reads every
     * TaskDBInfo row off the main thread, and onPostExecute hands the rows to the adapter and
     * hides the panel.
     */
    public final void loadTasks() {
        if (isLoading) {
            return;
        }
        new SimpleAsyncTask<Void, Void, List<TaskDBInfo>>() {
            @Override
            public void onPreExecute() {
                isLoading = true;
                loadingPanel.setVisibility(View.VISIBLE);
                rotateAnimation.startNow();
            }

            @Override
            public List<TaskDBInfo> doInBackground(Void... voids) {
                try {
                    // Holds the loading panel on screen for about a second before the query. An
                    // interrupt only prints its trace, and the query still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Queries the TaskDBInfo table using the Timestamp property; the list returned
                // goes to onPostExecute.
                return AppContext.getDaoSession().queryBuilder(TaskDBInfo.class)
                        .l(TaskDBInfoDao.Properties.Timestamp)
                        .j();
            }

            @Override
            public void onPostExecute(List<TaskDBInfo> result) {
                // Clears the pull spinner on every finished load, including loads that were not
                // started by a swipe.
                refreshLayout.setRefreshing(false);
                rotateAnimation.cancel();
                taskList = result;
                // An empty result shows the empty panel; one or more rows hide it.
                if(taskList !=null && taskList.size()>0){
                    emptyView.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.VISIBLE);

                }
                // The new array replaces the old one whole, and the adapter redraws every row.
                adapter.setItems(taskList.toArray(new TaskDBInfo[0]));
                isLoading = false;
                loadingPanel.setVisibility(View.GONE);
            }
        }.executeOnExecutor(SimpleAsyncTask.DEFAULT_EXECUTOR, new Void[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the page is both marked visible to the user and actually shown, so a
        // page that is held but not current waits for setUserVisibleHint.
        if (getUserVisibleHint() && isVisible()) {
            loadTasks();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the fragment is attached, when the views loadTasks uses do
        // not exist yet; in that case onResume does the load later.
        if (isVisibleToUser && getActivity() != null) {
            loadTasks();
        }
    }


    /**
     * Caches the five views of one transfer_list_item row so binding does not look them up again.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView statusText;
        public TextView dateText;
        public TextView sizeText;
        public ImageView coverImage;

        public TaskViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {
        public final Context context;
        /**
         * Read by getItemCount and onBindViewHolder, and swapped only through setItems, so it must
         * never be null.
         */
        public TaskDBInfo[] items;

        public TaskAdapter(Context context, TaskDBInfo[] items) {
            this.context = context;
            this.items = items;

        }

        public void setItems(TaskDBInfo[] items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final TaskViewHolder holder, int position) {
            // Any exception while binding is printed. The row is cleared first, so it keeps no
            // texts or click listener from an earlier row.
            try {
                holder.titleText.setText("");
                holder.sizeText.setText("");
                holder.dateText.setText("");
                holder.statusText.setVisibility(View.GONE);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemView.setOnClickListener(null);
                // Dates in every branch are shown as a four-digit year, month and day separated by
                // slashes.
                SimpleDateFormat simpleDateFormat = DateUtil.createFormat("yyyy/MM/dd");
                final TaskDBInfo task = items[position];
                DebugLog.info("info.info:" + task.info);
                // type is compared through toString. Types 1 and 3 first try the sent layout: a
                // file_list object with name, total_size and a files string. Any failure here
                // drops into the catch, which treats the record as received.
                if ("1".equals(task.type.toString()) || "3".equals(task.type.toString())) {
                    try {
                        JSONObject jsonobject = new JSONObject(task.info);
                        JSONObject jsonfiles = jsonobject.getJSONObject("file_list");
                        if (jsonfiles.has("name")) {
                            holder.titleText.setText(jsonfiles.getString("name"));
                        } else {
                            holder.titleText.setText("");
                        }
                        // A missing or non-numeric total_size throws here and sends the row to the
                        // received fallback, with only the title set so far.
                        holder.sizeText.setText(StorageUtils.formatSizeSpan(jsonfiles.getLong("total_size")));
                        holder.dateText.setText(DateUtil.formatTimestamp(simpleDateFormat,task.timestamp));
                        Gson gson = new Gson();

                        String fileArry = jsonfiles.getString("files");

                        // The send label is set only after the files string parses as a
                        // TaskInfoResponseFileInfo array, so a malformed files value makes the row
                        // look received.
                        TaskInfoResponseFileInfo[] fileInfoList = gson.fromJson(fileArry, TaskInfoResponseFileInfo[].class);
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                context.getDrawable(R.drawable.send_label),null);
                    } catch (Exception ex) {

                        try {
                            // Fallback: the whole info string is read as a TaskInfoResponse. If
                            // this parse fails or gives null, the row keeps whatever the first
                            // attempt wrote before it failed.
                            TaskInfoResponse	info = new Gson().fromJson(task.info, TaskInfoResponse.class);
                            if (info != null) {
                                holder.titleText.setText(info.data.upload_client_name);
                                holder.sizeText.setText(StorageUtils.formatSizeSpan(info.data.total_size));
                                holder.dateText.setText(DateUtil.formatTimestamp(simpleDateFormat,task.timestamp));
                                holder.dateText.setText(DateUtil.formatTimestamp(simpleDateFormat,task.timestamp));
                                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                        context.getDrawable(R.drawable.receive_label),null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if  (1005 == task.type) {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            context.getDrawable(R.drawable.share_link),null);
                    try {
                        MyLinkInfo info = new Gson().fromJson(task.info, MyLinkInfo.class);
                        if (info != null) {
                            // files_size is a string. A non-numeric value makes parseLong throw,
                            // and that goes to the outer catch below rather than the date catch,
                            // so the row is filled from the TaskInfoResponse form instead.
                            holder.sizeText.setText(StorageUtils.formatSizeSpan(Long.parseLong(info.getFiles_size())));
                            holder.titleText.setText(info.getUpload_client_name());
                            try {
                                // Here task.timestamp is used directly as milliseconds by Date.
                                holder.dateText.setText(DateUtil.formatDate(simpleDateFormat,new Date(task.timestamp)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Errors while reading upload_files are only printed and do not change the
                        // row.
                        try {
                            JSONObject jsonobject = new JSONObject(task.info);
                            Gson gson = new Gson();

                            String fileArry = jsonobject.getString("upload_files");

                            TaskInfoResponseFileInfo[] fileInfoList = gson.fromJson(fileArry, TaskInfoResponseFileInfo[].class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e2){
                        // No try guards this fallback. If it throws, the bind-wide catch prints
                        // the error, and the row keeps its partial text and gets no click
                        // listener, because the listener is set further down.
                        TaskInfoResponse	info ;
                        info = new Gson().fromJson(task.info, TaskInfoResponse.class);
                        if (info != null) {
                            holder.titleText.setText(info.data.upload_client_name);
                            holder.sizeText.setText(StorageUtils.formatSizeSpan(info.data.total_size));
                            try {
                                holder.dateText.setText(DateUtil.formatDate(simpleDateFormat,new Date(task.timestamp)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Any other type is read as a TaskInfoResponse. A parse failure goes to the
                    // bind-wide catch, which leaves the row without a click listener.
                    TaskInfoResponse info = new Gson().fromJson(task.info, TaskInfoResponse.class);
                    if (info != null) {
                        holder.titleText.setText(info.data.upload_client_name);
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                context.getDrawable(R.drawable.receive_label),null);
                        holder.sizeText.setText(StorageUtils.formatSizeSpan(info.data.total_size));
                        // info.timestamp is in seconds and Date takes milliseconds, so a value of
                        // 60 becomes 60000 ms.
                        holder.dateText.setText(DateUtil.formatDate(simpleDateFormat,new Date(info.timestamp*1000L)));
                    }

                }
                DebugLog.info("info.status:" + task.status);
                // Codes 4, 5, 7 and 8 get a visible status text in the fail color and the failed
                // icon. Every other code, 3 and 6 included, has its text computed but hidden and
                // shows the receive icon.
                if(task.status == 4 ||task.status == 5
                        || task.status == 7 || task.status == 8 ){
                    // getContext is the fragment's context, not the adapter's, so the fragment
                    // must be attached while binding.
                    holder.statusText.setText(getStatusText(getContext(), task.status));
                    holder.statusText.setTextColor(getStatusColor(getContext(), task.status));
                    holder.coverImage.setImageResource(R.drawable.icon56_failed);
                    holder.statusText.setVisibility(View.VISIBLE);
                }else {
                    holder.statusText.setText(getStatusText(getContext(), task.status));
                    holder.statusText.setTextColor(getStatusColor(getContext(), task.status));
                    holder.statusText.setVisibility(View.GONE);
                    holder.coverImage.setImageResource(R.drawable.icon56_receive);

                }
                // A new listener is made on each bind, and it captures this row's task, so a
                // recycled row always opens the record it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                        // The whole record goes to the detail screen as Gson JSON.
                        intent.putExtra("DETAILINFO",new Gson().toJson(task));
                        String isSend = "Receive";
                        // "Send" is chosen by the same test that gives a row the send label:
                        // file_list.files must parse. Types 1 and 3 that fail it, and every type
                        // other than 1005, stay "Receive"; 1005 is "Link".
                        if ("1".equals(task.type.toString()) || "3".equals(task.type.toString())) {
                            try {
                                JSONObject jsonobject = new JSONObject(task.info);
                                JSONObject jsonfiles = jsonobject.getJSONObject("file_list");

                                Gson gson = new Gson();

                                String fileArry = jsonfiles.getString("files");

                                TaskInfoResponseFileInfo[] fileInfoList = gson.fromJson(fileArry, TaskInfoResponseFileInfo[].class);
                                isSend = "Send";
                            } catch (Exception ex) {
                                try {
                                    TaskInfoResponse info = new Gson().fromJson(task.info, TaskInfoResponse.class);
                                }catch (Exception e){

                                }
                            }
                        }else if  (1005 == task.type) {
                            isSend ="Link";
                        }
                        DebugLog.info("isSend:"+isSend);
                        intent.putExtra("IS_SEND_TYPE",isSend);
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself; the parent
            // is still passed so the row's layout params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_list_item, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /**
     * Returns a string resource for each code: 3 and 6 succeeded, 4 and 7 failed, 5 and 8
     * cancelled, the first of each pair for upload and the second for receive. Any other code gets
     * the generic failed string.
     */
    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 3:
                return context.getResources().getString(R.string.status_uploaded_succeeded);
            case 6:
                return context.getResources().getString(R.string.status_receive_succeeded);
            case 4:
                return context.getResources().getString(R.string.status_uploaded_failed);
            case 7:
                return context.getResources().getString(R.string.status_receive_failed);
            case 5:
                return context.getResources().getString(R.string.status_uploaded_cancel);
            case 8:
                return context.getResources().getString(R.string.status_cacel_receive);
            default:
                return context.getResources().getString(R.string.status_failed);
        }
    }

    /**
     * Codes 3 and 6 get the blue color and every other code gets the fail color. The Integer is
     * unboxed by the switch, so a null status throws NullPointerException.
     */
    public static int getStatusColor(Context context, Integer status) {
        switch (status) {
            case 3:
            case 6:
                return context.getResources().getColor(R.color.blue_b2, null);
            case 4:
            case 5:
            case 7:
            case 8:
            default:
                return context.getResources().getColor(R.color.status_fail, null);
        }
    }

}
