/*
 * Shows the details of one stored transfer record. initViews reads the record from the launching
 * Intent as a JSON string and picks one of three parse paths by the record's type. Each path
 * yields a title, a total size and an array of per-file entries. That array feeds the summary
 * counters, which count status 1 and 3 as success, and it feeds FileAdapter, which lists each file
 * with a status text and colour. Tapping a row opens the file in another app through a content Uri
 * and logs a preview event tagged with the send/receive flag.
 */
package com.cydalin.transmore.ui.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.FileUriUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TaskInfoResponseFileInfo;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.util.FileIconUtils;
import com.cydalin.transmore.util.ImageLoadManager;

import daemon.connection.util.FileSizeFormatter;

import handler.HandlerProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the record, serialized as a TaskDBInfo JSON string; initViews parses
     * it.
     */
    public static final String DETAILINFO = "DETAILINFO";
    /**
     * Intent extra key for the source flag; only "Send" (any case) is treated as a sent record.
     */
    public static final String IS_SEND_TYPE = "IS_SEND_TYPE";

    private static final String TAG = TaskDetailActivity.class.getSimpleName();
    public String detailInfo;
    public TaskDBInfo taskInfo;
    /**
     * Formats the record timestamp as month/day/year for the time label.
     */
    public SimpleDateFormat dateFormat = DateFormatUtils.getDateFormat("MM/dd/yyyy");
    public RecyclerView recyclerView;
    public ImageView coverView;
    public TextView titleView;
    public TextView totalSizeView;
    public TextView totalNumView;
    public TextView succeedSizeView;
    public TextView timeView;
    public ImageView closeButton;
    private FileAdapter mAdapter;
    /**
     * 页面进入类型，在此用作上报标志，传入值为Send 或 Receive
     */
    private String itemFromType = "Receive";

    /**
     * The view fields set here are used by initViews and initListeners, so this must run before
     * either of them or they see null views.
     */
    @Override
    public void onContentViewSet() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_task_title);
        totalSizeView = findViewById(R.id.tv_total_size);
        totalNumView = findViewById(R.id.tv_total_num);
        succeedSizeView = findViewById(R.id.tv_succeed_size);
        timeView = findViewById(R.id.tv_time);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        detailInfo = intent.getStringExtra(DETAILINFO);
        // The extra replaces the field's default; the else branch below logs Receive for any value
        // other than Send, including an absent one.
        itemFromType = intent.getStringExtra(IS_SEND_TYPE);
        if ("Send".equalsIgnoreCase(itemFromType)) {
            AnalyticsTracker.logEvent("RecordDetail", "source", "Send");
        } else {
            AnalyticsTracker.logEvent("RecordDetail", "source", "Receive");
        }
        taskInfo = JSON.parseObject(detailInfo, TaskDBInfo.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //去除更新时闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stays null if every parse path throws; it is replaced by an empty array further down.
        TaskInfoResponseFileInfo[] fileInfos = null;
        try {
            // Types 1 and 3 store a JSON object holding a "file_list" object. The type is compared
            // through its string form; a null type throws here and lands in the outer catch,
            // leaving the header fields unset.
            if ("1".equals(taskInfo.type.toString()) || "3".equals(taskInfo.type.toString())) {
                try {
                    JSONObject jsonObject = new JSONObject(taskInfo.info).getJSONObject("file_list");
                    // Title prefers file_list.name and falls back to upload_client_name; if
                    // neither key exists, the title keeps whatever the layout gave it.
                    if (jsonObject.has("name")) {
                        titleView.setText(jsonObject.getString("name"));
                    } else if (jsonObject.has("upload_client_name")) {
                        titleView.setText(jsonObject.getString("upload_client_name"));
                    }
                    totalSizeView.setText(FileSizeFormatter.formatSize(jsonObject.getLong("total_size")));
                    // "files" is a JSON array string inside file_list, bound element by element to
                    // TaskInfoResponseFileInfo.
                    fileInfos = JSON.parseObject(jsonObject.getString("files"), TaskInfoResponseFileInfo[].class);
                    succeedSizeView.setText(FileSizeFormatter.formatSize(getCompletedSize(fileInfos)));
                } catch (Exception e) {
                    // If the file_list shape is missing or malformed, the whole info string is
                    // reread as a TaskInfoResponse whose data holds the same fields; a failure
                    // here escapes to the outer catch.
                    e.printStackTrace();
                    TaskInfoResponse taskInfoResponse = JSON.parseObject(taskInfo.info, TaskInfoResponse.class);
                    if (taskInfo != null) {
                        titleView.setText(taskInfoResponse.data.upload_client_name);
                        totalSizeView.setText(FileSizeFormatter.formatSize(taskInfoResponse.data.total_size));
                        fileInfos = taskInfoResponse.data.files;
                        succeedSizeView.setText(FileSizeFormatter.formatSize(getCompletedSize(fileInfos)));
                    }
                }
            } else if (1005 == taskInfo.type) {
                // TASK_TYPE_LINK
                try {
                    // Link records (type 1005) carry the total size as a string; a non-numeric
                    // value throws NumberFormatException and drops into the TaskInfoResponse
                    // fallback below.
                    MyLinkInfo myLinkInfo = JSON.parseObject(taskInfo.info, MyLinkInfo.class);
                    if (myLinkInfo != null) {
                        totalSizeView.setText(FileSizeFormatter.formatSize(Long.parseLong(myLinkInfo.getFiles_size())));
                        titleView.setText(myLinkInfo.getUpload_client_name());
                    }
                    JSONObject jsonObject = new JSONObject(taskInfo.info);
                    // For link records the file list sits at the top level under "upload_files"
                    // rather than inside file_list.
                    fileInfos = JSON.parseObject(jsonObject.getString("upload_files"), TaskInfoResponseFileInfo[].class);
                    succeedSizeView.setText(FileSizeFormatter.formatSize(getCompletedSize(fileInfos)));
                } catch (Exception e) {
                    e.printStackTrace();
                    TaskInfoResponse taskInfoResponse = JSON.parseObject(taskInfo.info, TaskInfoResponse.class);
                    if (taskInfo != null) {
                        titleView.setText(taskInfoResponse.data.upload_client_name);
                        totalSizeView.setText(FileSizeFormatter.formatSize(taskInfoResponse.data.total_size));
                        fileInfos = taskInfoResponse.data.files;
                        succeedSizeView.setText(FileSizeFormatter.formatSize(getCompletedSize(fileInfos)));
                    }
                }
            } else {
                // Every other type uses the TaskInfoResponse shape directly, with no second
                // attempt.
                TaskInfoResponse taskInfoResponse = JSON.parseObject(taskInfo.info, TaskInfoResponse.class);
                if (taskInfo != null) {
                    titleView.setText(taskInfoResponse.data.upload_client_name);
                    totalSizeView.setText(FileSizeFormatter.formatSize(taskInfoResponse.data.total_size));
                    fileInfos = taskInfoResponse.data.files;
                    succeedSizeView.setText(FileSizeFormatter.formatSize(getCompletedSize(fileInfos)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees a non-null array, because getCompletedInfo iterates it without a null check
        // and the adapter shows it.
        if (fileInfos == null) {
            fileInfos = new TaskInfoResponseFileInfo[0];
        }
        // The timestamp is treated as epoch milliseconds by Date.
        timeView.setText(dateFormat.format(new Date(taskInfo.timestamp)));
        totalNumView.setText(
            getCompletedInfo(fileInfos));
        mAdapter = new FileAdapter(fileInfos);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Counts entries whose status is 1 (upload succeeded) or 3 (receive succeeded) and formats the
     * count against the array length. For example, statuses [1, 2, 3] give 2 of 3. The array must
     * not be null.
     */
    public final String getCompletedInfo(TaskInfoResponseFileInfo[] fileInfos) {
        int succeedNum = 0;
        for (TaskInfoResponseFileInfo info : fileInfos) {
            switch (info.status) {
                //成功
                case 1:
                case 3:
                    succeedNum++;
                    break;
            }
        }
        return String.format(getBaseContext().getString(com.cydalin.drfone.common.R.string.completed_info), succeedNum, fileInfos.length);
    }

    /**
     * Sums the sizes of successful entries (status 1 or 3). Sizes are strings parsed as long, so a
     * non-numeric size throws and aborts the caller's parse branch. A null or empty array returns
     * 0. For example, sizes "100" and "50" with statuses 1 and 4 give 100.
     */
    public final long getCompletedSize(TaskInfoResponseFileInfo[] fileInfoList) {
        long succeedSize = 0;
        if (fileInfoList != null && fileInfoList.length > 0) {
            for (TaskInfoResponseFileInfo info : fileInfoList) {

                switch (info.status) {
                    //成功
                    case 1:
                    case 3:
                        succeedSize += Long.parseLong(info.size);
                        break;
                }
            }
        }
        return succeedSize;
    }

    @Override
    public void initData3() {

    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Keeps the array reference it is given and reads entries by position. Because it extends the
     * raw Adapter type, onBindViewHolder has to cast its holder.
     */
    public class FileAdapter extends RecyclerView.Adapter {
        public TaskInfoResponseFileInfo[] files;

        public FileAdapter(TaskInfoResponseFileInfo[] list) {
            this.files = list;
        }

        /**
         * Maps 1 and 2 to upload succeeded/failed and 3 and 4 to receive succeeded/failed; any
         * other value gets the generic failed text.
         */
        public String getStatusText(Context context, int status) {
            switch (status) {
                case 1:
                    return context.getResources().getString(com.cydalin.drfone.common.R.string.status_uploaded_succeeded);
                case 2:
                    return context.getResources().getString(com.cydalin.drfone.common.R.string.status_uploaded_failed);
                case 3:
                    return context.getResources().getString(com.cydalin.drfone.common.R.string.status_receive_succeeded);
                case 4:
                    return context.getResources().getString(com.cydalin.drfone.common.R.string.status_receive_failed);
                default:
                    return context.getResources().getString(com.cydalin.drfone.common.R.string.status_failed);
            }
        }


        /**
         * Success states 1 and 3 are blue; 2, 4 and any unknown status fall through to red.
         */
        public int getStatusColor(Context context, int status) {
            switch (status) {
                case 1:
                case 3:
                    return context.getResources().getColor(R.color.transmore_blue_b2, null);
                case 2:
                case 4:
                default:
                    return Color.RED;
            }
        }

        public void bindItem(FileViewHolder holder, int position) {
            try {
                // The click listener below captures this entry. It is set again on every bind, so
                // a recycled holder opens the file it currently shows.
                TaskInfoResponseFileInfo info = files[position];
                holder.titleView.setText(info.getDisplayName());
                // info.name is used as the file path both for loading the thumbnail and, on click,
                // for opening the file; the icon resource chosen from the display name's type is
                // passed alongside.
                ImageLoadManager.INSTANCE.loadImage(
                    holder.coverView,
                    info.name,
                    FileIconUtils.getIconRes(info.getDisplayName())
                );
                holder.sizeView.setText(info.getDisplayHint());
                holder.statusView.setText(getStatusText(getBaseContext(), info.status));
                holder.statusView.setTextColor(getStatusColor(getBaseContext(), info.status));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = FileUriUtil.getUriForFile(getBaseContext(), new File(info.name));
                            // Returning here leaves onClick entirely, so no preview event is
                            // logged when no Uri can be built.
                            if (uri == null) {
                                return;
                            }
                            // Lets the receiving app read the content Uri built from the file
                            // path.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject json = new JSONObject();
                            // The document type is derived from the file path's name, and the
                            // source is the same send/receive flag logged on entry.
                            json.put("docu_type", FileIconUtils.getFileType((info.name)));
                            json.put("source", itemFromType);
                            AnalyticsTracker.trackJsonEvent("Preview", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_detail_list_item, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Null-safe, although initViews always passes a non-null array.
            return files == null ? 0 : files.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates FileViewHolder instances.
            bindItem((FileViewHolder) holder, position);
        }

        /**
         * Caches the title, size, status and cover views of one list row so bindItem can fill them
         * without repeated lookups.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView sizeView;
            public TextView statusView;
            public ImageView coverView;

            public FileViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                sizeView = itemView.findViewById(R.id.tv_size);
                statusView = itemView.findViewById(R.id.tv_status);
                coverView = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
