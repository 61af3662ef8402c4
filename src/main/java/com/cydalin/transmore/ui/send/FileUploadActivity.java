/*
 * Shows the progress of one send task and runs the upload for it on a background AsyncTask. Type
 * "1" uploads a cover thumbnail and then every file of the shared TransferSendFragment.SendInfo,
 * reporting status and progress through TaskStatusHelper. Type "2" reads its prefix and id from a
 * link JSON string instead. Type "3" starts no upload and depends only on TransferFileStatus
 * events from EventBus. The overridden finish() closes the screen only after isClose is set, and
 * cancelling goes through CancelTask, which shares the cancelRequested flag with the progress
 * reports under the activity's monitor.
 */
package com.cydalin.transmore.ui.send;

import app.net.api.ActivityUtils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.bumptech.glide.Glide;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.CreateTaskRespons;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.data.TransferFilesStatus;
import com.cydalin.transmore.helper.FileSizeFormatter2;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.helper.TaskStatusHelper;
import com.cydalin.transmore.server.WebServer;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import handler.HandlerProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileUploadActivity extends BaseActivity {
    public static final String TRANSFER_INFO = "TRANSFER_INFO";
    public static final String TRANSFER_LINK_INFO = "TRANSFER_LINK_INFO";
    public static final String TRANSFER_TYPE = "TRANSFER_TYPE";
    private DialogHelper dialogHelper;
    /**
     * finish() closes the activity only when this is true, so every path that ends the screen sets
     * it first; otherwise finish() shows the cancel dialog again.
     */
    private boolean isClose = false;
    /**
     * Raw link JSON, read only when the type is "2"; uploadLinkFiles and showCancelDialog both
     * read data.id from it.
     */
    private String linkinfo;
    /**
     * Set when doInBackground starts; collectEventTrack measures the elapsed seconds from it.
     */
    private long mTimeStart;
    /**
     * Read from the intent only when the type is not "2", so it stays null on the link path;
     * insertTaskDbInfo and the cancel dialog dereference it.
     */
    private CreateTaskRespons serverinfo;
    private String type;
    public TextView statusText;
    public ProgressBar progressBar;
    public ImageView uploadingIcon;
    public TextView titleText;
    public Button cancelButton;
    public ImageView closeView;
    public TextView detailNameText;
    public TextView processText;
    public String pendingText = "";
    /**
     * Once CancelTask sets this while holding the activity's monitor, any progress report that
     * takes the same monitor afterwards returns without writing.
     */
    public boolean cancelRequested = false;
    public long lastUpdateTime = 0;
    /**
     * Highest byte position seen in Processing events, so events that arrive out of order cannot
     * move the bar backwards.
     */
    public long maxPosition = 0;
    /**
     * initViews creates this only when it is null, so the activity starts at most one upload.
     */
    public UploadTask uploadTask;

    /**
     * Writes the cancel status off the main thread, records Cancel for the key in
     * WebServer.taskStatuses, and then, on the main thread, stops the upload and closes the
     * screen.
     */
    public class CancelTask extends AsyncTask<Void, Void, Boolean> {
        public double progress;
        private final String id;
        private final String type;
        private final String key;
        private final int status;

        public CancelTask(String key, String id, String type, int status, double progress) {
            this.key = key;
            this.id = id;
            this.type = type;
            this.status = status;
            this.progress = progress;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            boolean result;
            // The lock makes a progress report that is already inside its synchronized block
            // finish before the cancel status is written, and any later report then sees the flag.
            synchronized (FileUploadActivity.this) {
                cancelRequested = true;
                result = TaskStatusHelper.updateTaskProgress(this.id, this.type, this.status, this.progress);
            }
            // For type "2" the key is the link task id; for other types it is
            // serverinfo.transfer_key, as chosen in showCancelDialog.
            TransferFileStatus taskInfo = new TransferFileStatus();
            taskInfo.taskstatus = TransferFilesStatus.Cancel.toString();
            WebServer.taskStatuses.put(this.key, taskInfo);
            return result;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // cancel(true) makes onCancelled run in place of UploadTask.onPostExecute;
            // doInBackground notices it only at its isCancelled checks between steps.
            if (uploadTask != null) {
                uploadTask.cancel(true);
            }
            // Only type "1" writes a local row here, with status 5 and the shared SendInfo;
            // serverinfo is non-null on that path.
            if (this.type.equals("1")) {
                FileUploadActivity.this.insertTaskDbInfo(serverinfo, this.type, 5, TransferSendFragment.SendInfo);
            }
            // isClose must be set before finish(), or the override would show the dialog again.
            FileUploadActivity.this.isClose = true;
            FileUploadActivity.this.finish();
        }
    }

    public class UploadTask extends AsyncTask<Void, Integer, Boolean> {
        public String linkInfo;
        public int lastProgress = 0;
        public String taskId;
        public SendFileTaskInfo taskInfo;
        public CreateTaskRespons serverInfo;
        public String uploadType;

        public UploadTask(SendFileTaskInfo sendInfo, CreateTaskRespons taskinfo, String type, String LinkInfo) {
            this.taskInfo = sendInfo;
            this.serverInfo = taskinfo;
            this.uploadType = type;
            this.linkInfo = LinkInfo;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // Only rising values up to 100 pass. Values of 5 or less show as 0%, but they still
            // raise lastProgress: 3 then 4 both pass and both display "0%".
            if (progress[0].intValue() > this.lastProgress && progress[0].intValue() < 101) {
                this.lastProgress = progress[0].intValue();
                if (progress[0].intValue() > 5) {
                    progressBar.setProgress(progress[0].intValue());
                    processText.setText(progress[0] + "%");
                    return;
                }
                progressBar.setProgress(0);
                processText.setText("0%");
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // This becomes true as soon as any single file uploads, so the task counts as a
            // success even if other files failed.
            boolean notfail = false;
            mTimeStart = System.currentTimeMillis();
            // The link path takes its id from linkInfo because serverInfo is null for type "2".
            if (this.uploadType.equals("2")) {
                return uploadLinkFiles();
            }
            // If this first status write returns false, nothing is uploaded and onPostExecute
            // receives false.
            Boolean statusSetter = TaskStatusHelper.updateTaskProgress(this.serverInfo.id, this.uploadType, 2, -1.0d);
            if (!statusSetter.booleanValue()) {
                return false;
            }
            // For example, prefix "a" and id "9" give "a/9_thumb" where the separator is "/".
            String key = this.serverInfo.prefix + File.separator + this.serverInfo.id + "_thumb";
            // With no cover, the task is reported with status 4 and fails before any file is sent.
            if (this.taskInfo.getCover() == null) {
                TaskStatusHelper.updateTaskProgress(this.serverInfo.id, this.uploadType, 4, -1.0d);
                return false;
            }
            // The thumbnail result is ignored, so a failed thumbnail does not stop the file
            // uploads.
            FileUtil.uploadThumb(FileUploadActivity.this.getApplicationContext(), key, NetworkUtils.readCover(this.taskInfo.getCover()));
            if (isCancelled()) {
                TaskStatusHelper.updateTaskProgress(this.serverInfo.id, this.uploadType, 5, -1.0d);
                return false;
            }
            // Running total of the sizes of files already processed; it is captured as baseBytes
            // so each file's progress is measured from the start of the whole task.
            long partSize = 0;
            // A one-element array so the anonymous callback can update the time of the last server
            // report; starting at now delays the first report.
            final Long[] currentTimeStamp = {Long.valueOf(System.currentTimeMillis())};
            for (Map.Entry<String, HashMap> entry : this.taskInfo.files.entrySet()) {
                final long baseBytes = partSize;
                // careteVCF is called once for each entry of type "5", not once per task.
                if (entry.getValue().get("type").equals("5")) {
                    this.taskInfo.careteVCF(FileUploadActivity.this.getBaseContext());
                }
                // The remote key is the prefix plus "/" plus the encoded local key; the map key
                // itself is the local path passed to uploadFile.
                boolean uploadOk = FileUtil.uploadFile(FileUploadActivity.this.getApplicationContext(), this.serverInfo.prefix + "/" + NetworkUtils.encodeUrl(entry.getKey()), entry.getKey(), new OSSProgressCallback() {
                    // This counter belongs to the callback of one file, so it restarts at 0 for
                    // each file; onProgressUpdate's lastProgress still filters repeats across
                    // files.
                    int lastPercent = 0;

                    @Override
                    public void onProgress(Object request, long currentSize, long totalSize) {
                        // Example: baseBytes 600, currentSize 150 and totalsize 1000 give 750.1 /
                        // 1000 = 0.7501, so progress2 is 75.01 and 75 is published.
                        double progress = ((((double) currentSize) + ((double) baseBytes)) + 0.1d) / ((double) UploadTask.this.taskInfo.totalsize);
                        double progress2 = progress * 100.0d;
                        // Report progress to the server at most every 5 seconds
                        if ((System.currentTimeMillis() - currentTimeStamp[0].longValue()) / 1000 > 5 && !isCancelled()) {
                            // The elapsed milliseconds are divided by 1000 before the comparison,
                            // so a report fires only after six whole seconds: 5999 ms gives 5,
                            // while 6000 ms gives 6.
                            currentTimeStamp[0] = Long.valueOf(System.currentTimeMillis());
                            final double serverProgress = progress2;
                            // THREAD_POOL_EXECUTOR lets this report run at once instead of
                            // queueing behind the running UploadTask on AsyncTask's default serial
                            // executor.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                public Void doInBackground(Void... params) {
                                    synchronized (FileUploadActivity.this) {
                                        if (cancelRequested) {
                                            return null;
                                        }
                                        TaskStatusHelper.updateTaskProgress(UploadTask.this.serverInfo.id, UploadTask.this.uploadType, 2, serverProgress);
                                    }
                                    return null;
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                        // Publishes only when the whole-number percent rises within this file's
                        // callback.
                        if (((int) progress2) > this.lastPercent) {
                            this.lastPercent = (int) progress2;
                            StringBuilder sb = new StringBuilder();
                            sb.append("onProgress: ");
                            sb.append(progress2);
                            // Called from the upload callback's thread; AsyncTask delivers the
                            // value to onProgressUpdate on the main thread.
                            publishProgress(new Integer[]{Integer.valueOf((int) progress2)});
                        }
                    }
                });
                // Each file's map entry gets status 1 on success or 2 on failure; the server
                // update is skipped once the task is cancelled.
                if (uploadOk) {
                    entry.getValue().put("status", Integer.valueOf(1));
                    if (!isCancelled()) {
                        TaskStatusHelper.updateTaskStatus(this.serverInfo.id, this.uploadType, 1, -1.0d, entry.getKey());
                    }
                } else {
                    entry.getValue().put("status", Integer.valueOf(2));
                    if (!isCancelled()) {
                        TaskStatusHelper.updateTaskStatus(this.serverInfo.id, this.uploadType, 2, -1.0d, entry.getKey());
                    }
                }
                // Cancelling stops the loop after the current file, so the remaining files are
                // neither uploaded nor given a status.
                if (isCancelled()) {
                    return false;
                }
                if (uploadOk && !notfail) {
                    notfail = true;
                }
                partSize += Long.parseLong(entry.getValue().get("size").toString());
            }
            if (isCancelled()) {
                return false;
            }
            Boolean retVal = Boolean.valueOf(notfail);
            // The final status is 3 when at least one file succeeded and 4 otherwise; in each case
            // the analytics event is recorded with it.
            if (notfail) {
                collectEventTrack(true, "");
                TaskStatusHelper.updateTaskProgress(this.serverInfo.id, this.uploadType, 3, -1.0d);
            } else {
                TaskStatusHelper.updateTaskProgress(this.serverInfo.id, this.uploadType, 4, -1.0d);
                collectEventTrack(false, "upload failed");
            }
            return retVal;
        }

        /**
         * Sends "GetLink" for type "2" and "SendComplete" otherwise, with the same four
         * attributes; the time is in whole seconds and is clamped to 0 if the clock went
         * backwards.
         */
        public final void collectEventTrack(boolean isSuccess, String failReason) {
            boolean fail;
            LogUtil.log("collectEventTrack:" + "2".equals(this.uploadType));
            long timespent = (System.currentTimeMillis() - FileUploadActivity.this.mTimeStart) / 1000;
            try {
                int time = (int) timespent;
                if (time < 0) {
                    time = 0;
                }
                JSONObject attribute = new JSONObject();
                if ("2".equals(this.uploadType)) {
                    if (isSuccess) {
                        // fail is only a copy of isSuccess, so "is_success" is "True" exactly when
                        // isSuccess is true, and "is_partfail" is its opposite.
                        fail = true;
                    } else {
                        fail = false;
                    }
                    attribute.put("is_success", fail ? "True" : "False");
                    attribute.put("fail_reason", isSuccess ? "" : failReason);
                    attribute.put("time", time);
                    attribute.put("is_partfail", isSuccess ? "False" : "True");
                    AnalyticsTracker.trackJsonEvent("GetLink", attribute);
                    return;
                }
                if (isSuccess) {
                    fail = true;
                } else {
                    fail = false;
                }
                attribute.put("is_success", fail ? "True" : "False");
                attribute.put("fail_reason", isSuccess ? "" : failReason);
                attribute.put("time", time);
                attribute.put("is_partfail", isSuccess ? "False" : "True");
                AnalyticsTracker.trackJsonEvent("SendComplete", attribute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Parses "data" from linkInfo for object_prefix and id, uploads the thumbnail for task
         * types below 4, then uploads the files. Any exception during parsing or upload returns
         * false with no status written.
         */
        public final Boolean uploadLinkFiles() {
            try {
                JSONObject cloudfilelist = new JSONObject(this.linkInfo).getJSONObject("data");
                String objectprefix = cloudfilelist.getString("object_prefix");
                this.taskId = String.valueOf(cloudfilelist.getInt("id"));
                // A task type that is not numeric throws NumberFormatException, which the outer
                // catch turns into false.
                if (Integer.parseInt(this.taskInfo.getTaskType()) < Integer.parseInt("4")) {
                    try {
                        // Thumbnail errors are caught here so they do not abort the file uploads,
                        // and the thumbnail result does not change the outcome.
                        if (isCancelled()) {
                            return false;
                        }
                        String key = objectprefix + File.separator + this.taskId + "_thumb";
                        boolean status = FileUtil.uploadThumb(FileUploadActivity.this.getApplicationContext(), key, NetworkUtils.readCover(this.taskInfo.getCover()));
                        StringBuilder sb = new StringBuilder();
                        sb.append("uploadLinkFiles: ");
                        sb.append(key);
                        sb.append("  ");
                        sb.append(status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                long uploadedBytes = 0;
                boolean notfail = false;
                // Unlike the type "1" path, this loop writes no per-file server status and no
                // "status" value into the map.
                for (Map.Entry<String, HashMap> entry : this.taskInfo.files.entrySet()) {
                    final long baseBytes = uploadedBytes;
                    if (isCancelled()) {
                        return false;
                    }
                    if (entry.getValue().get("type").equals("5")) {
                        this.taskInfo.careteVCF(FileUploadActivity.this.getBaseContext());
                    }
                    boolean uploadOk = FileUtil.uploadFile(FileUploadActivity.this.getApplicationContext(), objectprefix + File.separator + NetworkUtils.encodeUrl(entry.getKey()), entry.getKey(), new OSSProgressCallback() {
                        int lastPercent = 0;

                        @Override
                        public void onProgress(Object request, long currentSize, long totalSize) {
                            // Same running-offset formula as the type "1" path, truncated to an
                            // int: 600 earlier bytes plus 150 current bytes out of 1000 give 75.
                            double progress = (((double) currentSize) + ((double) baseBytes)) + 0.1d;
                            int percent = (int) (progress / UploadTask.this.taskInfo.totalsize * 100.0d);
                            if (percent > this.lastPercent) {
                                this.lastPercent = percent;
                                publishProgress(new Integer[]{Integer.valueOf(percent)});
                            }
                        }
                    });
                    if (isCancelled()) {
                        return false;
                    }
                    if (uploadOk && !notfail) {
                        notfail = true;
                    }
                    uploadedBytes += Long.parseLong(entry.getValue().get("size").toString());
                }
                if (notfail) {
                    collectEventTrack(true, "");
                    // On success the result is the status write itself, so if that write fails a
                    // completed upload still ends in the network-error dialog.
                    return Boolean.valueOf(TaskStatusHelper.updateTaskProgress(this.taskId, this.uploadType, 3, -1.0d));
                }
                TaskStatusHelper.updateTaskProgress(this.taskId, this.uploadType, 4, -1.0d);
                collectEventTrack(false, "upload failed");
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }

        /**
         * Runs on the main thread after cancel(true) in place of onPostExecute; it records a
         * "cancelled" event and calls deleteFile for every file key, including keys that were
         * already uploaded.
         */
        @Override
        public void onCancelled() {
            collectEventTrack(false, "cancelled");
            for (Map.Entry<String, HashMap> file : this.taskInfo.files.entrySet()) {
                FileUtil.deleteFile(file.getKey());
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Type "1" always saves status 3 or 4 and closes. Type "2" closes only on success and
            // otherwise waits for the user to dismiss the error dialog.
            if ("1".equals(this.uploadType)) {
                FileUploadActivity.this.insertTaskDbInfo(this.serverInfo, this.uploadType, result.booleanValue() ? 3 : 4, this.taskInfo);
                EventBus.getDefault().post(Integer.valueOf(2));
                FileUploadActivity.this.isClose = true;
                FileUploadActivity.this.finish();
            } else if (result.booleanValue()) {
                EventBus.getDefault().post("refresh_link_list");
                EventBus.getDefault().post(Integer.valueOf(1));
                FileUploadActivity.this.isClose = true;
                FileUploadActivity.this.finish();
            } else {
                FileUploadActivity.this.dialogHelper.showNoTitleDialog(com.cydalin.drfone.common.R.string.network_error, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileUploadActivity.this.isClose = true;
                        FileUploadActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * serverInfo must be non-null and its id numeric for parseLong; the task details are stored as
     * taskInfo.toString() text.
     */
    public final void insertTaskDbInfo(CreateTaskRespons serverInfo, String taskType, int status, SendFileTaskInfo taskInfo) {
        AppSingletonHolder.getDaoSession().insertOrReplace(new TaskDBInfo(Long.parseLong(serverInfo.id), Integer.valueOf(Integer.parseInt(taskType)), Integer.valueOf(status), taskInfo.toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_upload;
    }

    @Override
    public void onContentViewSet() {
        this.processText = findViewById(R.id.tv_process);
        this.progressBar = findViewById(R.id.sending_progress);
        this.closeView = findViewById(R.id.iv_close);
        this.statusText = findViewById(R.id.tv_status);
        this.uploadingIcon = findViewById(R.id.iv_uploading);
        this.titleText = findViewById(R.id.tv_title);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.detailNameText = findViewById(R.id.tv_detail_name);
    }

    @Override
    public void initData3() {
    }

    @Override
    public void initViews() {
        AnalyticsTracker.logEvent("UploadPage");
        this.titleText.setText(com.cydalin.drfone.common.R.string.sending);
        Intent intent = getIntent();
        // Only "2" reads the link JSON; every other value, including "3", reads a serialized
        // CreateTaskRespons.
        this.type = intent.getStringExtra(TRANSFER_TYPE);
        if ("2".equals(this.type)) {
            ActivityUtils.trackEvent("LinkProcess", "CrateLinkSuccess", "1");
            this.linkinfo = intent.getStringExtra(TRANSFER_LINK_INFO);
        } else {
            this.serverinfo = (CreateTaskRespons) intent.getSerializableExtra(TRANSFER_INFO);
        }
        this.detailNameText = findViewById(R.id.tv_detail_name);
        // Falls back to the phone's display name when no receiver name is set yet.
        if (!TextUtils.isEmpty(TransferSendFragment.SendInfo.name)) {
            this.detailNameText.setText(TransferSendFragment.SendInfo.name);
        } else {
            this.detailNameText.setText(NetworkUtils.getPhoneDisplayName());
        }
        // Registers for TransferFileStatus events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        TextView detailSizeText = findViewById(R.id.tv_detail_size);
        String sizeText = FileSizeFormatter2.format(TransferSendFragment.SendInfo.totalsize);
        // The colour span covers the first sizeText.length() characters, so it lines up only when
        // the formatted hint begins with the size text. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        String message = String.format(getString(com.cydalin.drfone.common.R.string.upload_hint_task_info), new Object[]{sizeText, Integer.valueOf(TransferSendFragment.SendInfo.files.size())});
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transmore_common_blue_md70)), 0, sizeText.length(), 33);
        detailSizeText.setText(text);
        this.dialogHelper = new DialogHelper(this);
        // Type "3" starts no upload, so its progress comes only from Processing events in
        // onEventMainThread.
        if (!"3".equals(this.type) && this.uploadTask == null) {
            UploadTask upload = new UploadTask(TransferSendFragment.SendInfo, this.serverinfo, this.type, this.linkinfo);
            this.uploadTask = upload;
            upload.execute(new Void[0]);
        }
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.anim)).into(this.uploadingIcon);
    }

    @Override
    public void initListeners() {
        // The close icon and the cancel button both open the same confirmation.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUploadActivity.this.showCancelDialog();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUploadActivity.this.showCancelDialog();
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    /**
     * Any call to finish() made before isClose is set asks for confirmation instead of closing.
     */
    @Override
    public void finish() {
        if (this.isClose) {
            super.finish();
        } else {
            showCancelDialog();
        }
    }

    /**
     * On confirm, closes at once if the upload has already finished; otherwise it builds the
     * cancel id and key and starts CancelTask. For type "2" both come from the link JSON's data.id
     * and stay "" if parsing fails.
     */
    public final void showCancelDialog() {
        this.dialogHelper.showSimpleYesNoDialog(getString(com.cydalin.drfone.common.R.string.cancel_upload_task_ask), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUploadActivity.this.closeView.setEnabled(false);
                // Type "3" never creates an uploadTask, so it always goes through CancelTask.
                if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    FileUploadActivity.this.isClose = true;
                    FileUploadActivity.this.finish();
                    return;
                }
                String temp = "";
                String cancelid = "";
                if (type.equals("2")) {
                    try {
                        cancelid = String.valueOf(new JSONObject(linkinfo).getJSONObject("data").getInt("id"));
                        temp = cancelid;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        temp = cancelid;
                    }
                } else {
                    cancelid = serverinfo.id;
                    temp = serverinfo.transfer_key;
                }
                // The pool executor lets the cancel start while UploadTask still occupies
                // AsyncTask's serial executor.
                new CancelTask(temp, cancelid, type, 5, -1.0d).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(TransferFileStatus info) {
        StringBuilder sb = new StringBuilder();
        sb.append("onEventMainThread: ");
        sb.append(info.toString());
        // Task-level events: "1" updates the receiver name, "6" saves status 3, "7" saves 4, and
        // any other value saves 8; the last three close the screen and all four then post 2.
        if (info.isTaskStatus) {
            if (info.taskstatus.equals(String.valueOf(1))) {
                TransferSendFragment.SendInfo.name = info.receive_client_name;
                this.detailNameText.setText(TransferSendFragment.SendInfo.name);
            } else if (info.taskstatus.equals(String.valueOf(6))) {
                insertTaskDbInfo(this.serverinfo, this.type, 3, TransferSendFragment.SendInfo);
                this.isClose = true;
                finish();
            } else if (info.taskstatus.equals(String.valueOf(7))) {
                insertTaskDbInfo(this.serverinfo, this.type, 4, TransferSendFragment.SendInfo);
                this.isClose = true;
                finish();
            } else {
                insertTaskDbInfo(this.serverinfo, this.type, 8, TransferSendFragment.SendInfo);
                this.isClose = true;
                finish();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(Integer.valueOf(2));
                    } catch (Exception e) {
                    }
                }
            });
        } else if (TransferFilesStatus.Processing.toString().equalsIgnoreCase(info.taskstatus)) {
            if (this.maxPosition < info.pos) {
                this.maxPosition = info.pos;
            }
            // Example: maxPosition 400 with totalsize 1000 gives 40, so the bar shows 40%; values
            // of 100 or more are capped at 100.
            int progress = (int) ((((double) this.maxPosition) * 100.0d) / ((double) TransferSendFragment.SendInfo.totalsize));
            if (progress > 5) {
                if (progress >= 100) {
                    progress = 100;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("is_success", "True");
                    map.put("fail_reason", "");
                }
                this.progressBar.setProgress(progress);
                this.processText.setText(progress + "%");
            } else {
                this.progressBar.setProgress(0);
                this.processText.setText("0%");
            }
        } else if (!TextUtils.isEmpty(info.filekey)) {
            // Replaces the Integer status written by the upload loop with the event's status
            // string.
            HashMap<String, Object> fileinfo = TransferSendFragment.SendInfo.files.get(info.name);
            if (fileinfo != null) {
                fileinfo.put("status", info.taskstatus);
            }
        }
        if (!this.detailNameText.getText().equals(TransferSendFragment.SendInfo.name)) {
            this.detailNameText.setText(TransferSendFragment.SendInfo.name);
        }
    }

    /**
     * Resets the shared SendInfo so the next send starts empty; a running UploadTask keeps its own
     * reference to the old object. It then refreshes the send fragment's selection if the fragment
     * exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        if (TransferSendFragment.SendFragment != null) {
            TransferSendFragment.SendFragment.onSelected();
            TransferSendFragment.SendFragment.clearSelection();
        }
    }
}
