/*
 * Shows the receive screen for one transfer task and downloads its files, either straight from the
 * sender's local HTTP server or from OSS object storage, then saves a task record with a final
 * status in the local database. initViews parses the task JSON from the intent and starts
 * DownloadTask. The task's doInBackground chooses one of three paths: the direct OSS loop for type
 * "2", the sender's server when its /check endpoint answers, or a polling loop that reports this
 * device's status, polls the task status and downloads each file once that status marks it ready.
 * Progress reaches the bar through publishProgress and onProgressUpdate. A status pushed through
 * EventBus arrives in onEventMainThread and sets statusReceived, which stops the polling loop. The
 * isClose field gates the overridden finish(): code that means to leave sets it to true first,
 * otherwise finish() shows the cancel dialog.
 */
package com.cydalin.transmore.ui.receive;

import app.net.api.ActivityUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Glide;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.CommonUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.ThreadUtils;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TaskInfoResponseFileInfo;
import com.cydalin.transmore.data.TaskStatusResponse;
import com.cydalin.transmore.data.TaskStatusResponseFile;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.data.TransferFilesStatus;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.helper.HttpHelper;
import com.cydalin.transmore.helper.TaskStatusHelper;
import com.cydalin.transmore.server.WebServer;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseActivity;
import app.util3.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import handler.HandlerProvider;
import com.android.volley.RequestQueue;

public class DownloadFileActivity extends BaseActivity
{
    /**
     * Intent extra keys read in initViews. TASKINFO carries the task JSON that is parsed into
     * TaskInfoResponse. TASKTYPE carries the share type string: "2" selects the OSS path, and
     * onEventMainThread also parses the value with Integer.parseInt when it saves records.
     */
    public static final String TASKINFOFLAG = "TASKINFO";
    public static final String TASKTYPE = "TASKTYPE";
    private String info;
    private String type;
    public static final String KEY_SOURCE = "key_source";

    private final int MSG_BIND_SERVER_NOTIFY_EVENT = 0x1000;
    private final int MSG_CLEAR_KEY_EVENT = 0x1001;
    private String mServerIp; //本地IP
    private String mKeySource; //接收来源

    public ImageView closeButton;
    public ProgressBar progressBar;
    public TextView processText;
    public TextView titleText;
    public TextView detailNameText;
    public Button cancelButton;
    private ImageView cover;
    public DownloadTask downloadTask;
    public DialogHelper dialog;
    public TaskInfoResponse taskInfo;
    public ImageView uploadingImage;
    /**
     * Read by the overridden finish(): while it is false, finish() shows the cancel dialog, so
     * code that really wants to leave sets it to true before calling finish().
     */
    private boolean isClose = false; // 是否关闭本页面
    /**
     * Set on the main thread by the first EventBus status event and read by DownloadTask's worker
     * thread; once it is true, pollTaskStatus returns null and doInBackground returns -10, so
     * onPostExecute does nothing.
     */
    public boolean statusReceived = false;
    /**
     * Highest byte position seen in Processing events; it only grows, so a late event with a
     * smaller pos cannot move the bar backwards.
     */
    public long downloadedBytes = 0;//已传
    private RequestQueue mQueue;
    /**
     * Set in onServiceConnected on the main thread and read by DownloadTask on its worker thread,
     * which waits at most about two seconds for it.
     */
    private WebServer bindService = null;
    /**
     * Stays empty until doInBackground takes the non-OSS path; onEventMainThread drops every event
     * while it is empty, so status events never act on an OSS (type "2") download.
     */
    public String taskId = "";

    /**
     * Binding callback for WebServer; onServiceDisconnected only logs, so bindService keeps the
     * old reference after a disconnect.
     */
    private final ServiceConnection conn = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder arg1)
        {
            LogUtil.log("onServiceConnected");
            bindService = ((WebServer.LocalBinder) arg1).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            LogUtil.log("onServiceDisconnected  A");
        }
    };


    @Override
    public void onContentViewSet()
    {
        closeButton = findViewById(R.id.iv_close);
        progressBar = findViewById(R.id.download_progress);// 进度条
        processText = findViewById(R.id.tv_process);// 精度文本
        detailNameText = findViewById(R.id.tv_detail_name);// 文件名
        uploadingImage = findViewById(R.id.iv_uploading);
        titleText = findViewById(R.id.tv_title);
        cancelButton = findViewById(R.id.btn_cancel_down);
    }

    /**
     * Both the close button and any other caller end up here; with isClose false this shows the
     * cancel dialog instead of closing, and only the dialog's yes branch or a terminal state sets
     * isClose and calls finish() again.
     */
    @Override
    public void finish()
    {
        if (isClose) { // isClose =false 取消弹框 ，=true  finish
            super.finish();
        } else {
            showCancelDialog();
        }
    }

    @Override
    public Handler getHandler()
    {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_download_file;
    }


    @Override
    public void initData3()
    {
        // The service is started before it is bound, so WebServer stays started after
        // unbindService in onDestroy; the binding gives the LocalBinder through which DownloadTask
        // reads the server address.
        Intent startIntent = new Intent(mContext, WebServer.class);
        mContext.startService(startIntent);
        mContext.bindService(startIntent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initViews()
    {
        // Registered before DownloadTask starts so that no status event is missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        titleText.setText(com.cydalin.drfone.common.R.string.receiving);
        info = getIntent().getStringExtra(TASKINFOFLAG); // 上个页面传来的数据：传完的文件
        type = getIntent().getStringExtra(TASKTYPE); // 上个页面传来的数据： String（共享类型）:local/限时云存储
        mKeySource= getIntent().getStringExtra(KEY_SOURCE);
        // With no task JSON there is nothing to download. isClose is set first so that finish()
        // closes the page directly instead of showing the cancel dialog, and the return keeps the
        // task from starting.
        if (TextUtils.isEmpty(info)) {
            ToastUtils.show("no task info!");
            isClose = true;
            finish();
            return;
        }
        TextView detailSizeText = findViewById(R.id.tv_detail_size);// 文件大小
        try{
            // Failures while filling the labels are only printed; the download below still starts
            // with the raw string.
            taskInfo = JSON.parseObject(info, TaskInfoResponse.class); // JSON转换为Java对象
            detailNameText.setText(taskInfo.data.upload_client_name); // 设备名称
            String size = FileSizeFormatter.formatSize(taskInfo.data.total_size); // 文件总大小
            // This local info shadows the field only inside the try block. The span colors the
            // first size.length() characters of the formatted hint; for a size of "1.2 MB", that
            // is the first six characters.
            String info = String.format(getString(com.cydalin.drfone.common.R.string.upload_hint_task_info), size, taskInfo.data.files.length);
            SpannableString spannableString = new SpannableString(info);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_common_blue_md70));
            spannableString.setSpan(blueSpan, 0, size.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailSizeText.setText(spannableString);//文件大小和数量

        }catch (Exception e){
            e.printStackTrace();
        }
        cover = findViewById(R.id.iv_file_cover);
        dialog = new DialogHelper(this);
        downloadTask = new DownloadTask();
        // Passes the info field, which holds the raw intent JSON, and runs on the parallel thread
        // pool rather than AsyncTask's serial executor, so this task can run at the same time as
        // the ThumbnailTask instances it starts.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
        //数据分析
        if("Digital".equalsIgnoreCase(mKeySource)){
            // "Digital" and "Scan" are matched ignoring case, and Scan is reported as "SQ"; any
            // other value, including a missing extra, is reported as "Link". showCancelDialog uses
            // the same mapping.
            AnalyticsTracker.logEvent("ReceivePage","source","Digital");
        }else if("Scan".equalsIgnoreCase(mKeySource)){
            AnalyticsTracker.logEvent("ReceivePage","source","SQ");
        }else{
            AnalyticsTracker.logEvent("ReceivePage","source","Link");
        }
        Glide.with(this).asGif().load(R.drawable.anim).into(uploadingImage);
    }

    @Override
    public void initListeners()
    {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so while isClose is false this also shows
                // the cancel dialog.
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * The yes branch logs the cancel source, cancels the task with interruption, marks the
     * transfer as cancelled off the main thread and then closes the page.
     */
    public final void showCancelDialog() {
        dialog.showSimpleYesNoDialog(getString(com.cydalin.drfone.common.R.string.cancel_download_task_ask), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("Digital".equalsIgnoreCase(mKeySource)){
                    AnalyticsTracker.logEvent("ReceiveCancel","source","Digital");
                }else if("Scan".equalsIgnoreCase(mKeySource)){
                    AnalyticsTracker.logEvent("ReceiveCancel","source","SQ");
                }else{
                    AnalyticsTracker.logEvent("ReceiveCancel","source","Link");
                }
                if (downloadTask != null) {
                    // cancel(true) interrupts the worker thread. AsyncTask then calls onCancelled
                    // instead of onPostExecute, so no result dialog appears after a user cancel.
                    // The per-file loops also check isCancelled() between files and save status 8.
                    downloadTask.cancel(true);
                    isClose = true;
                }
                // Runs on a ThreadUtils worker, off the main thread; any exception, such as a null
                // taskInfo after a failed parse, is only printed.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TaskStatusHelper.updateTransferKeyStatus(taskInfo.transfer_key,taskInfo.data.id,"1",8);
                            TransferFileStatus fs = new TransferFileStatus();
                            fs.taskstatus = TransferFilesStatus.Cancel.toString();
                            // Stores a Cancel status under the transfer key in WebServer's static
                            // taskStatuses map, which the running service shares.
                            WebServer.taskStatuses.put(taskInfo.transfer_key, fs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This closes the page only because isClose was set above when a task exists.
                finish();
            }
        });
    }


    @Override
    public void loadData()
    {

    }


    @Override
    public void onDestroy()
    {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds but does not stop the started WebServer. The task is cancelled last, and a
        // cancelled AsyncTask does not deliver onPostExecute, so no dialog is shown on a destroyed
        // page.
        unbindService(conn);
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }

    }

    @Subscribe
    public void onEventMainThread(TransferFileStatus event)
    {
        // Set before the taskId check, so even an event that is dropped below still stops the
        // polling loop in DownloadTask.
        statusReceived = true;
        new StringBuilder().append("onEventMainThread: ").append(event.toString());
        // doInBackground writes taskId only on the non-OSS path, so events are dropped before that
        // point and during OSS downloads.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // Task-level events end the page. taskstatus "1" is ignored. "3" or "6" saves record
        // status 6, "4" saves 7, and any other value saves 5. Each save uses the activity's
        // taskInfo and the intent type, then isClose lets finish() close the page.
        if (event.isTaskStatus) {
            if (event.taskstatus.equals(String.valueOf(1))) {
                return;
            }
            if (event.taskstatus.equals(String.valueOf(3)) || event.taskstatus.equals(String.valueOf(6))) {
                saveTaskRecord(Long.parseLong(taskId), Integer.parseInt(type), 6, JSON.toJSONString(taskInfo));
                isClose = true;
                finish();
            } else if (event.taskstatus.equals(String.valueOf(4))){
                saveTaskRecord(Long.parseLong(taskId), Integer.parseInt(type), 7, JSON.toJSONString(taskInfo));
                isClose = true;
                finish();
            } else {
                saveTaskRecord(Long.parseLong(taskId), Integer.parseInt(type), 5, JSON.toJSONString(taskInfo));
                isClose = true;
                finish();
            }
            // After finish() this method is still running, so the integer 2 still reaches other
            // EventBus subscribers; onPostExecute posts the same value.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(2);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            if (TransferFilesStatus.Processing.toString().equalsIgnoreCase(event.taskstatus)) {
                // Example: events with pos 400 and then 300 keep downloadedBytes at 400, which
                // with total_size 1000 shows 40%. Values of 5% or less display as 0%, the same
                // rule onProgressUpdate uses.
                downloadedBytes = downloadedBytes < event.pos ? event.pos : downloadedBytes;
                int progress = (int) ((downloadedBytes * 100.0) / taskInfo.data.total_size);
                if (progress > 5) {
                    progressBar.setProgress(progress);
                    processText.setText(progress + "%");
                } else {
                    progressBar.setProgress(0);
                    processText.setText("0%");
                }
            } else if (!event.isForOuter) {
                TaskInfoResponseFileInfo[] infos = taskInfo.data.files;
                for (TaskInfoResponseFileInfo info : infos) {
                    if (event.filekey.equals(info.key)) {
                        info.name = event.name;
                        info.status = Integer.parseInt(event.taskstatus);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Runs the whole receive in doInBackground and returns a code that onPostExecute reads: 1
     * means done, -1 a network failure or timeout, -2 a cancel, and -10 that an EventBus status
     * already took over.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Integer>
    {
        /**
         * True when the task has no host_url; in that case this device reports its own WebServer
         * address to the task host instead of a progress value.
         */
        public boolean isLocalMode = false;
        /**
         * The task's own copy, parsed from the same JSON as the activity's field. Files downloaded
         * here get their name set to the local path and their status set to 3, and this copy is
         * what the task saves.
         */
        public TaskInfoResponse taskInfo;
        /**
         * Highest percent shown so far; onProgressUpdate uses it so that this method never moves
         * the bar back.
         */
        public int lastProgress = 0;

        // 任务状态轮询的间隔（秒）
        private static final int TASK_POLLING_INTERVAL = 4;

        // 只有出错时才重试，状态为空时直接放弃
        public final TaskStatusResponse pollTaskStatus(String taskId, String filekeys)
        {
            LogUtil.log("DownloadFileTask WaitFileUploadDone");
            // Each attempt first sleeps, then fetches the status for the encoded file keys. A
            // reply with code 200 is returned, while a non-200 code or any exception uses up one
            // attempt. The method returns null at once when the task is cancelled or
            // statusReceived became true, checked both before and after the sleep.
            int retryTimes = MAX_RETRY_TIMES;
            while (retryTimes > 0) {
                try {
                    if (isCancelled()) {
                        return null;
                    }
                    if (statusReceived) {
                        return null;
                    }
                    // cancel(true) interrupts this sleep. The InterruptedException is handled like
                    // any other error, and the next pass sees isCancelled() and returns null.
                    Thread.sleep(TASK_POLLING_INTERVAL * 1000L);
                    if (statusReceived) {
                        return null;
                    }
                    String status = TaskStatusHelper.getTaskStatusWithKeys(taskInfo.data.id,"1",filekeys);
                    LogUtil.log("DownloadFileTask WaitFileUploadDone taskstatus: " + status);

                    if (!TextUtils.isEmpty(status)) {
                        TaskStatusResponse statusResponse = JSON.parseObject(status, TaskStatusResponse.class);
                        if (statusResponse.code != 200) {
                            throw new Exception("ee");
                        }
                        return statusResponse;
                    }
                } catch (Exception e) {
                    retryTimes--;
                    continue;
                }
                break;
            }
            return null;
        }

        @Override
        public Integer doInBackground(String... params)
        {
            LogUtil.log("DownloadFileTask doInBackground");
            // The task parses its own copy, separate from the activity's taskInfo; type "2"
            // downloads straight from OSS and then returns 1 whatever the per-file outcome.
            taskInfo = JSON.parseObject(params[0], TaskInfoResponse.class);
            if ("2".equals(type)) { // 从oss下载文件
                downloadFromOss(params);
                return 1;
            } else {
                // Setting taskId here lets onEventMainThread start handling status events.
                taskId = taskInfo.data.id;
                app.net.api.ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "KeyConfirmSuccess");
            }

            //发送ping 给ipserver,视是否本地网络来判断我要访问的对方地址
            String ip = taskInfo.data.host_url;
            LogUtil.log("DownloadFileTask doInBackground ipserver:" + ip);
            // The loop below checks for the binding twice, with a one-second sleep each time, so
            // it waits at most about two seconds for the WebServer service.
            if(ip == null || TextUtils.isEmpty(ip)) {
                //可能处于FD直连状态，使用本地IP
                isLocalMode = true;

                int i = 2;
                while(i-- > 0 && bindService == null){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(bindService != null && bindService.isServerRunning()){
                    mServerIp = bindService.getServerAddress();
                    LogUtil.log("DownloadFileTask doInBackground localIP :" + mServerIp);
                }else{
                    LogUtil.log("DownloadFileTask doInBackground bindService is null.");
                }

            }
            else{
                ip = ip.replace("http://","");
                ip = ip.replace("/","");
                isLocalMode = false;
                //服务器返回0.0.0.0或127.0.0.1时，不能访问
                if(!ip.contains("0.0.0.0") && !ip.contains("127.0.0.1")){
                    // A non-empty /check reply means the sender's server is reachable, so files
                    // come straight from it and the result is 1; an empty reply falls through to
                    // the polling path with isLocalMode false.
                    String localResult = HttpHelper.post(String.format("http://%s/check?id=%s&keycode=%s",ip,taskInfo.data.id,taskInfo.transfer_key),"");
                    LogUtil.log("DownloadFileTask localResult:" + localResult);
                    if(!TextUtils.isEmpty(localResult)){
                        //局域网local方式发送文件
                        LogUtil.log("DownloadFileTask doInBackground is local server");
                        ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "ConnectSuccess");
                        downloadFromLocalServer(params);
                        return 1;
                    }else
                    {
                        LogUtil.log("DownloadFileTask doInBackground OSS server");
                    }
                }
            }
            try
            {
                boolean postSuccess = false;
                // Each status post is tried twice. Local mode sends this device's server URL and
                // display name; otherwise the post sends status 1 with progress -1.
                if(isLocalMode)
                {
                    //update status to host
                    postSuccess = TaskStatusHelper.updateTaskStatusWithHost(taskInfo.data.id, "1", 1, "http://" + mServerIp + "/", com.cydalin.common.network.NetworkUtils.getPhoneDisplayName());
                    if(!postSuccess)
                        postSuccess = TaskStatusHelper.updateTaskStatusWithHost(taskInfo.data.id, "1", 1, "http://" + mServerIp + "/", com.cydalin.common.network.NetworkUtils.getPhoneDisplayName());

                }
                else //update status to progress
                {
                    postSuccess = TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 1, -1);
                    if (!postSuccess)
                        postSuccess = TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 1, -1);
                }

                // When both tries fail, the task is saved with status 7, and -1 makes
                // onPostExecute show the network-error dialog.
                if (!postSuccess) {
                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 7, JSON.toJSONString(taskInfo)); //失败，存到数据库task,status=7
                    return -1;
                }
                app.net.api.ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "ConnectSuccess");
                // curMap holds the files still waiting for a final per-file status, keyed by file
                // key, and the loop below runs until it is empty. filekeys is the JSON array of
                // all keys, encoded once and sent with every poll.
                HashMap<String, TaskInfoResponseFileInfo> curMap = new HashMap<>();
                JSONArray fileKeysArray = new JSONArray();
                for (TaskInfoResponseFileInfo info : taskInfo.data.files) {
                    curMap.put(info.key, info);
                    fileKeysArray.put(info.key);
                }
                String filekeys = CommonUtil.encode(fileKeysArray.toString());

                // Loop state: lastProgressTick and lastProgress detect a stall; downloadedSize is
                // the byte offset passed to downloadFile, so the bar shows progress across files;
                // waitLoadThumb makes the thumbnail load only once.
                long lastProgressTick = System.currentTimeMillis();
                long downloadedSize = 0;
                double lastProgress = 0;
                boolean waitLoadThumb = false;
                boolean downloadSuccess = true;
                int successCount = 0;
                int totalCount = 0;
                while (curMap.size() > 0) {
                    TaskStatusResponse statusResponse = pollTaskStatus(taskInfo.data.id, filekeys);
                    // 如果收到的TaskStatus更新最新，就不需要在处理了
                    if (statusReceived) {
                        // -10 means an EventBus status already saved the record and closed the
                        // page.
                        return -10;
                    }
                    if (statusResponse == null) {
                        return -1;        // 上传超时
                    }

                    // Task status 2 handles files as they become ready, 3 downloads all remaining
                    // files and finishes, and 5 and 4 save those statuses and end; any other value
                    // just polls again.
                    switch (statusResponse.data.status) {
                        case 2: {
                            // 30s内无进展失败
                            if (lastProgress == statusResponse.data.progress && System.currentTimeMillis() - lastProgressTick > 30000) {
                                // If the reported progress is the same as last time and neither
                                // progress nor a finished file has reset the tick for more than 30
                                // s, the task is saved with 6 when no file has failed yet,
                                // otherwise with 7, and returns -1.
                                int recodeTaskStatus = downloadSuccess ? 6 : 7;
                                saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, recodeTaskStatus, JSON.toJSONString(taskInfo));
                                return -1;
                            }
                            if (lastProgress != statusResponse.data.progress) {
                                lastProgressTick = System.currentTimeMillis();
                                lastProgress = statusResponse.data.progress;
                            }
                            // Starts the thumbnail fetch once, from the UI thread, with type "1",
                            // the object prefix and the task id, so ThumbnailTask reads it from
                            // OSS.
                            if (!waitLoadThumb) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        new ThumbnailTask("1", taskInfo.data.object_prefix, taskInfo.data.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                });
                                waitLoadThumb = true;
                            }

                            // Files that the response lists but curMap no longer holds are
                            // skipped, so each file is downloaded at most once.
                            for (TaskStatusResponseFile statusResponseFile : statusResponse.data.files) {
                                TaskInfoResponseFileInfo infoFile = curMap.get(statusResponseFile.key);
                                if (infoFile == null) {
                                    continue;
                                }
                                // Per-file status 1 downloads the file now and removes it; status
                                // 2 removes it as failed without a download, still adding its size
                                // to the offset; any other value leaves it for a later poll.
                                // Resetting lastProgressTick after a download keeps a long
                                // download from tripping the 30 s stall check.
                                switch (statusResponseFile.status) {
                                    case 1:
                                        curMap.remove(statusResponseFile.key);
                                        boolean ret = downloadFile(downloadedSize, infoFile);
                                        lastProgressTick = System.currentTimeMillis();
                                        successCount = ret ? successCount + 1 : successCount;
                                        downloadSuccess = ret ? downloadSuccess : false;
                                        downloadedSize += Long.parseLong(infoFile.size);
                                        break;
                                    case 2:
                                        curMap.remove(statusResponseFile.key);
                                        downloadedSize += Long.parseLong(infoFile.size);
                                        downloadSuccess = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // successCount counts the downloads of every round, and totalCount is
                            // the file count of the task.
                            totalCount = taskInfo.data.files.length;
                            break;
                        }
                        case 3: {
                            // 上传完成，下载全部文件
                            if (!waitLoadThumb) {
                                // Status 3 starts the thumbnail only if no status-2 round started
                                // it already.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        new ThumbnailTask("1", taskInfo.data.object_prefix, taskInfo.data.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                });
                            }
                            int ret_num = 0;
                            // The iterator does not remove entries, so after the loop
                            // curMap.size() is the number of files attempted here, and ret_num
                            // must equal it for status 6. Example: with 4 files remaining and 3
                            // succeeding, status 7 is sent to the host and saved.
                            Iterator<Map.Entry<String, TaskInfoResponseFileInfo>> iterator = curMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, TaskInfoResponseFileInfo> entry = iterator.next();
                                // On a cancel between files, the task is saved with status 8 and
                                // returns -2; a cancelled AsyncTask then skips onPostExecute.
                                if (isCancelled()) {
                                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 8, JSON.toJSONString(taskInfo));
                                    return -2;
                                }

                                boolean ret = downloadFile(downloadedSize, entry.getValue());

                                downloadSuccess = ret ? downloadSuccess : false;
                                if (ret) {
                                    ret_num++;
                                }

                                downloadedSize += Long.parseLong(entry.getValue().size);
                            }
                            if (downloadSuccess && ret_num == curMap.size()) {
                                TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 6, -1);
                                saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 6, JSON.toJSONString(taskInfo));
                            } else {
                                TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 7, -1);
                                saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 7, JSON.toJSONString(taskInfo));
                            }
                            return 1;
                        }
                        //cancel status
                        case 5: {
                            // Statuses 5 and 4 save the raw intent JSON rather than the updated
                            // copy, so local paths set by earlier downloads are not part of this
                            // record.
                            saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 5, params[0]);
                            return -2;
                        }
                        //fail status
                        case 4: {
                            saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 4, params[0]);
                            return -1;
                        }
                    }
                }
                // 开始写失败
                if (downloadSuccess && successCount == totalCount) {
                    // Reached only after status-2 rounds have emptied curMap. totalCount is the
                    // task's file count, so a single failed or unreported file gives 7; for
                    // example, 3 files with one reported as status 2 end with 7.
                    TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 6, -1);
                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 6, JSON.toJSONString(taskInfo));
                } else {
                    TaskStatusHelper.updateTaskProgress(taskInfo.data.id, "1", 7, -1);
                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 7, JSON.toJSONString(taskInfo));
                }
                return 1;
            }
            catch (Exception e){
                // Any exception, such as a non-numeric id or size, is logged and falls through to
                // -1.
                LogUtil.log("DownloadFileTask doInBackground doInBackground: " + e.toString());
            }

            return -1;
        }

        /**
         * Pulls every file in order from the sender's HTTP server and reports each step through
         * update-status with the transfer key: 1 on connect, 3 or 4 per file, 8 on cancel, and 6
         * or 7 at the end. It saves the same final status locally.
         */
        public final void downloadFromLocalServer(String[] params)
        {
            try
            {
                String serverAddr = taskInfo.data.host_url;
                serverAddr = serverAddr.replace("http://","");
                serverAddr = serverAddr.replace("/","");
                // host is host_url without the scheme or slashes, stripped the same way as in
                // doInBackground.
                String host = serverAddr;
                //通知文件发送发，已经连接进来
                HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d&receive_client_name=%s", host, taskInfo.data.id, taskInfo.transfer_key, 1, com.cydalin.common.network.NetworkUtils.encodeBytes(com.cydalin.common.network.NetworkUtils.getPhoneDisplayName().getBytes())),"");
                // With type "3" the thumbnail comes from the sender's /thum endpoint, and the
                // transfer key is passed as dataId.
                new ThumbnailTask("3", host, taskInfo.transfer_key).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                boolean downloadSuccess = true;
                int successCount = 0;
                long baseProgress = 0;
                final TaskInfoResponseFileInfo[] infos = taskInfo.data.files;
                for(int i = 0; i < infos.length; ++i)
                {
                    TaskInfoResponseFileInfo taskInfoResponseFileInfo = infos[i];
                    // localFileName keeps only the last path segment of the sender's name, so a
                    // name like "..\\a.jpg" still saves as "a.jpg" in the save directory.
                    String path = com.cydalin.common.network.NetworkUtils.getSavePath(localFileName(taskInfoResponseFileInfo.name), taskInfoResponseFileInfo.type);
                    // Cancel is checked before each file, not during one; the sender gets status
                    // 8, and the method returns without a final 6 or 7.
                    if (isCancelled())
                    {
                        HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d", host, taskInfo.data.id, taskInfo.transfer_key, 8),"");
                        saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 8, JSON.toJSONString(taskInfo));
                        return;
                    }

                    //通知文件发送端开始发送
                    final long progress = baseProgress;
                    // progress holds the bytes of all earlier files, captured as a final value for
                    // the listener.
                    boolean downloadRet = HttpHelper.downloadFile(String.format("http://%s/get-file?filepath=%s&keycode=%s&id=%s&filekey=%s", host, com.cydalin.common.network.NetworkUtils.encodeBytes(taskInfoResponseFileInfo.name.getBytes()), taskInfo.transfer_key, taskInfo.data.id, taskInfoResponseFileInfo.key), path, new HttpHelper.ProgressListener()
                    {
                        // Progress posts to the sender are throttled to one per second; the
                        // percent shown locally comes from the same fraction.
                        private long lastUpdateProgressStatusTime = System.currentTimeMillis();

                        @Override
                        public void onProgress(long done, long total)
                        {
                            // 一秒更新一次进度，避免开太多线程
                            if (System.currentTimeMillis() - lastUpdateProgressStatusTime > 1000)
                            {
                                // Example: 200 bytes of this file plus 500 bytes of earlier files,
                                // with total_size 1000, give 0.7001, which is posted as a fraction
                                // and published as 70.
                                lastUpdateProgressStatusTime = System.currentTimeMillis();
                                // 0.1只是为了除0
                                double finalProcess = (done + progress + 0.1) / taskInfo.data.total_size;
                                HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&progress=%f", host, taskInfo.data.id, taskInfo.transfer_key, finalProcess),"");
                                publishProgress((int) (finalProcess * 100));
                            }
                        }
                    });
                    if(downloadRet) {


                        // On success the sender gets status 3 for this file key, and the entry
                        // switches to the local path with status 3, so the saved JSON points to
                        // the received file; the media scan makes the file visible to other apps.
                        HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d&filekey=%s&filepath=%s", host, taskInfo.data.id, taskInfo.transfer_key, 3, taskInfoResponseFileInfo.key, com.cydalin.common.network.NetworkUtils.encodeBytes(taskInfoResponseFileInfo.name.getBytes())),"");
                        taskInfoResponseFileInfo.name = path;
                        taskInfoResponseFileInfo.status = 3;
                        try {
                            MediaScannerConnection.scanFile(DownloadFileActivity.this.getBaseContext(), new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        successCount++;
                    }
                    else
                    {
                        HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d&filekey=%s&filepath=%s", host, taskInfo.data.id, taskInfo.transfer_key, 4, taskInfoResponseFileInfo.key, com.cydalin.common.network.NetworkUtils.encodeBytes(taskInfoResponseFileInfo.name.getBytes())),"");
                        downloadSuccess = false;
                    }
                    // The offset grows by the declared size even for a failed file, so later files
                    // start their progress from the right place.
                    baseProgress += Long.parseLong(taskInfoResponseFileInfo.size);
                }
                // 6 requires every file to succeed; a single failure gives 7.
                if (downloadSuccess && successCount == taskInfo.data.files.length)
                {
                    HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d", host, taskInfo.data.id, taskInfo.transfer_key, 6),"");
                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 6, JSON.toJSONString(taskInfo));
                }
                else
                {
                    HttpHelper.post(String.format("http://%s/update-status?id=%s&keycode=%s&status=%d", host, taskInfo.data.id, taskInfo.transfer_key, 7),"");
                    saveTaskRecord(Long.parseLong(taskInfo.data.id), taskInfo.type, 7, JSON.toJSONString(taskInfo));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Uses the same per-file loop as the local path, but reads the objects "object_prefix/key"
         * from OSS and reports to no server. Records use type 1005 and an id of the task id plus
         * the current time, so repeated receives of one task get different ids.
         */
        public final void downloadFromOss(final String[] params)
        {
            try
            {
                new ThumbnailTask("2", taskInfo.data.object_prefix, taskInfo.data.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                long baseProgress = 0;
                boolean downloadSuccess = true;
                int successCount = 0;
                final TaskInfoResponseFileInfo[] infos = taskInfo.data.files;
                for(int i = 0; i < infos.length; ++i)
                {
                    TaskInfoResponseFileInfo taskInfoResponseFileInfo = infos[i];
                    String path = com.cydalin.common.network.NetworkUtils.getSavePath(localFileName(taskInfoResponseFileInfo.name), taskInfoResponseFileInfo.type);
                    if (isCancelled())
                    {
                        // On cancel the loop saves status 8 and returns; a cancelled AsyncTask
                        // skips onPostExecute.
                        saveTaskRecord(Long.parseLong(taskInfo.data.id) + System.currentTimeMillis(), 1005, 8, JSON.toJSONString(taskInfo));
                        return;
                    }

                    // 下载

                    final long progress = baseProgress;
                    boolean downloadRet = FileUtil.downloadFile(DownloadFileActivity.this.getBaseContext(), String.format("%s/%s", taskInfo.data.object_prefix, taskInfoResponseFileInfo.key), path, new OSSProgressCallback<GetObjectRequest>()
                    {
                        @Override
                        public void onProgress(GetObjectRequest getObjectRequest, long l, long l2)
                        {
                            // The base bytes plus this object's bytes, plus 0.1, are divided by
                            // total_size; onProgressUpdate drops values over 100 and any that are
                            // not above the last one.
                            double finalProcess = (l + progress + 0.1) / taskInfo.data.total_size;
                            publishProgress((int) (finalProcess * 100));
                        }
                    });
                    if(downloadRet) {
                        taskInfoResponseFileInfo.name = path;
                        taskInfoResponseFileInfo.status = 3;
                        try {
                            MediaScannerConnection.scanFile(DownloadFileActivity.this.getBaseContext(), new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        successCount++;
                    }
                    else {
                        downloadSuccess = false;
                    }
                    baseProgress += Long.parseLong(taskInfoResponseFileInfo.size);
                }
                if (downloadSuccess && successCount == taskInfo.data.files.length)
                {
                    saveTaskRecord(Long.parseLong(taskInfo.data.id) + System.currentTimeMillis(), 1005, 6, JSON.toJSONString(taskInfo));
                }
                else
                {
                    saveTaskRecord(Long.parseLong(taskInfo.data.id) + System.currentTimeMillis(), 1005, 7, JSON.toJSONString(taskInfo));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Downloads one object for the polling path. progress is the byte offset of earlier files,
         * so the published percent covers the whole task. On success the entry's name becomes the
         * local path and its status 3, and the returned flag tells the caller whether to count the
         * file.
         */
        public final boolean downloadFile(final long progress, final TaskInfoResponseFileInfo taskInfoResponseFileInfo)
        {
            String path = com.cydalin.common.network.NetworkUtils.getSavePath(localFileName(taskInfoResponseFileInfo.name), taskInfoResponseFileInfo.type);
            boolean downloadRet = FileUtil.downloadFile(DownloadFileActivity.this.getBaseContext(), String.format("%s/%s", taskInfo.data.object_prefix, taskInfoResponseFileInfo.key), path, new OSSProgressCallback<GetObjectRequest>()
            {
                @Override
                public void onProgress(GetObjectRequest getObjectRequest, long l, long l2)
                {
                    double finalProcess = (l + progress + 0.1) / taskInfo.data.total_size;
                    publishProgress((int) (finalProcess * 100));
                }
            });
            if(downloadRet) {
                taskInfoResponseFileInfo.name = path;
                taskInfoResponseFileInfo.status = 3;
                try {
                    MediaScannerConnection.scanFile(DownloadFileActivity.this.getBaseContext(), new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return downloadRet;
        }

        @Override
        public void onProgressUpdate(Integer... values)
        {
            // Runs on the UI thread and takes only rising values up to 100. Example: 3, then 40,
            // then 38 shows 0%, then 40%, and ignores 38.
            if (values[0] > lastProgress && values[0] < 101) {
                lastProgress = values[0];
                if (values[0] > 5) {
                    progressBar.setProgress(values[0]);
                    processText.setText(values[0] + "%");
                } else {
                    progressBar.setProgress(0);
                    processText.setText("0%");
                }

            }
        }

        @Override
        public void onPostExecute(Integer state)
        {
            // -10 means an EventBus status already saved the record and closed the page.
            if(state == -10) {
                return;
            }

            // Posts the integer 2 for other EventBus subscribers on every result except -10,
            // before any dialog is shown.
            EventBus.getDefault().post(2);
            // -1 covers failed status posts, poll timeouts, stalls, task status 4 and exceptions.
            // Analytics logs a ReceiveSuccess event with is_success false and the network-error
            // text, then the dialog's button closes the page.
            if (state == -1) {
                String fail_reason = DownloadFileActivity.this.getString(com.cydalin.drfone.common.R.string.network_error);
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("source",mKeySource);
                    json.put("is_success",false);
                    json.put("fail_reason",fail_reason);
                    AnalyticsTracker.trackJsonEvent("ReceiveSuccess", json);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                dialog.showNoTitleDialog(com.cydalin.drfone.common.R.string.network_error, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        isClose = true;
                        finish();
                    }
                });
            } else if (state == -2) {//取消
                // -2 reaches here from a status-5 poll; a -2 returned after isCancelled() is not
                // delivered, because cancelled tasks skip onPostExecute.
                String fail_reason = DownloadFileActivity.this.getString(com.cydalin.drfone.common.R.string.upload_cancel);
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("source",mKeySource);
                    json.put("is_success",false);
                    json.put("fail_reason",fail_reason);
                    AnalyticsTracker.trackJsonEvent("ReceiveSuccess", json);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                dialog.showNoTitleDialog(com.cydalin.drfone.common.R.string.upload_cancel, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        isClose = true;
                        finish();
                    }
                });
            } else { // success
                // Result 1 also covers the local-server and OSS paths, whose per-file failures
                // show only in the saved record.
                app.net.api.ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "DownloadSuccess");
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("source",mKeySource);
                    json.put("is_success",true);
                    json.put("fail_reason","");
                    AnalyticsTracker.trackJsonEvent("ReceiveSuccess", json);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                isClose = true;
                finish();
            }
        }
    }



    //本地wifi状况下，限时状况下的缩略图
    public class ThumbnailTask extends AsyncTask<Void, Integer, String>
    {
        /**
         * With sourceType "3" the thumbnail is fetched over HTTP from the host in baseLocation;
         * any other value reads the object baseLocation/dataId_thumb. dataId also names the cache
         * file.
         */
        public String sourceType;
        public String baseLocation;
        public String dataId;

        public ThumbnailTask(String sourceType, String baseLocation, String dataId) {
            this.sourceType = sourceType;
            this.baseLocation = baseLocation;
            this.dataId = dataId;
        }

        @Override
        public String doInBackground(Void... voids)
        {
            try{
                // The cache path is getCacheDir()/<dataId>_thumb, so a new fetch for the same id
                // overwrites the same file.
                String cacheFilePath = getCacheDir().getAbsolutePath() + File.separator + dataId + "_thumb";
                //通过Http获取
                boolean ret;
                // For "3", dataId is sent as the keycode query value, which is why
                // downloadFromLocalServer passes the transfer key here.
                if ("3".equals(sourceType)) {
                    ret = HttpHelper.downloadFile(String.format("http://%s/thum?keycode=%s", baseLocation, dataId), cacheFilePath, null);
                }
                else { //通过oss获取
                    String path = baseLocation + File.separator + dataId + "_thumb";
                    new StringBuilder().append("doInBackground: ").append(path).append("ssss").append(cacheFilePath);
                    ret = FileUtil.downloadFile(DownloadFileActivity.this, path, cacheFilePath, null);
                }
                // Returns the cached path on success, "" when the download fails, and null on an
                // exception.
                if (ret) {
                    return cacheFilePath;
                } else {
                    return "";
                }
            }catch (Exception e){
                return null;
            }

        }

        @Override
        public void onPostExecute(String filePath)
        {
            TextUtils.isEmpty(filePath);
        }




    }

    /**
     * In the worst case, pollTaskStatus sleeps about 12 s in total before it gives up with null.
     */
    private static final int MAX_RETRY_TIMES = 3;//3次连接尝试，每次等待4秒

    /**
     * Reduces a sender-supplied name to its last segment, treating backslashes as separators.
     * "C:\\docs\\a.txt" gives "a.txt" and "sub/b.png" gives "b.png"; "", "." or ".." become "_",
     * and null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name.replace('\\', '/')).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            return "_";
        }
        return fileName;
    }

    /**
     * Writes one TaskDBInfo through the shared DAO session with insertOrReplace, and is called
     * from both the main thread and the worker thread; callers pass the status as an int and the
     * task as JSON.
     */
    public final void saveTaskRecord(long id, int type, int taskStatus, String taskInfo) {
        AppSingletonHolder.getDaoSession().insertOrReplace(new TaskDBInfo(id, type, taskStatus, taskInfo));
    }



}
