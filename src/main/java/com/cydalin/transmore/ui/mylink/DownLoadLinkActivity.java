/*
 * Downloads every file of a shared link to local storage while showing overall progress, then
 * records the outcome and closes. initViews reads the MyLinkInfo extra and the total size.
 * initData3 checks network, free space and storage permissions before starting a DownloadTask,
 * which fetches the files one after another on a background thread and reports progress to the UI.
 * The isClose flag is shared by the activity and the task: the overridden finish() closes only
 * once it is true and otherwise opens the cancel dialog, so each closing path in this class sets
 * it first. Each result is stored as a TaskDBInfo row holding the link serialized as JSON.
 */
package com.cydalin.transmore.ui.mylink;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Glide;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.CacheUtil;
import app.util.FileUtils2;
import com.google.gson.Gson;
import com.cydalin.common.util.LogUtil;
import app.util.StorageUtils;
import java.io.File;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.ui.base.BaseActivity;
import app.ui.dialog4.DialogManager;
import com.cydalin.transmore.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import handler.HandlerProvider;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import org.json.JSONObject;
import id.PermissionCallback;
import app.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;

public class DownLoadLinkActivity extends BaseActivity implements  View.OnClickListener {
    public TextView nameView;
    public TextView sizeView;
    public ProgressBar progressBar;
    public TextView progressText;
    public Button cancelButton;
    public ImageView closeButton;
    public TextView titleView;
    /**
     * Link being downloaded, taken from the link_detail_info extra in initViews; the task changes
     * its per-file statuses and stores the whole object as JSON.
     */
    private MyLinkInfo myLinkInfo;
    public ImageView uploadingIcon, coverImage;
    /**
     * Created only after permissions are granted, so it stays null if initData3 returned early;
     * cancelTask checks for that.
     */
    public DownloadTask downloadTask;
    /**
     * Total bytes of the link parsed from files_size; used both for the free-space check and as
     * the denominator of the progress percentage.
     */
    private long totalSize;
    /**
     * While false, finish() asks for cancel confirmation instead of closing. It is set to true
     * when the link is empty, after cancelling, or when the task ends.
     */
    private boolean isClose = false;
    /**
     * Storage permissions requested in initData3 before the task is started.
     */
    public static final String[] PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};


    @Override
    public void onContentViewSet() {
        closeButton = findViewById(R.id.iv_close);
        nameView = findViewById(R.id.tv_detail_name);
        sizeView = findViewById(R.id.tv_detail_size);
        progressBar = findViewById(R.id.download_progress);
        progressText = findViewById(R.id.tv_process);
        uploadingIcon = findViewById(R.id.iv_uploading);
        coverImage = findViewById(R.id.iv_file_cover);
        titleView = findViewById(R.id.tv_title);
        cancelButton = findViewById(R.id.btn_cancel_link);
    }

    @Override
    public void finish() {
        // Overridden so that callers such as the close button go through the cancel confirmation
        // instead of leaving while isClose is still false.
        if (isClose) {
            super.finish();
        } else {
            showCancelDialog();
        }

    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initData3() {
        // An empty file list leaves nothing to download; initViews already closes the screen in
        // that case.
        if (CacheUtil.isEmpty(myLinkInfo.getUpload_files())) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(com.cydalin.drfone.common.R.string.internet_error));
            return;
        }
        // Compares the whole link size with free space up front, so the task is not started when
        // the total would not fit.
        if (totalSize > StorageUtils.getAvailableStorageBytes()) {
            DialogManager.getInstance().showTextDialog(mActivity, getString(com.cydalin.drfone.common.R.string.text_dialog_title), getString(com.cydalin.drfone.common.R.string.text_dialog_content), getString(com.cydalin.drfone.common.R.string.cancel), getString(com.cydalin.drfone.common.R.string.setting)
                    , new LoadCallback<Boolean>() {

                        @Override
                        public void onError(String message) {
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Only a true result opens this app's details page in system settings;
                            // otherwise the screen stays open without downloading.
                            if (aBoolean) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                mActivity.startActivity(intent);
                            }
                        }
                    });
            return;
        }

        checkAndRequestPermissions(new PermissionCallback() {
            @Override
            public void permissionFail() {
                showPermissionDialog();
            }

            @Override
            public void permissionSuccess() {
                // A new task is built for each grant because an AsyncTask instance can be executed
                // only once.
                downloadTask = new DownloadTask();
                downloadTask.execute();
            }
        }, PERMISSION);

    }

    @Override
    public void initViews() {
        titleView.setText(com.cydalin.drfone.common.R.string.receive);
        // The extra key must match the one MyLinkDetailActivity passes when redirecting here.
        myLinkInfo = (MyLinkInfo) getIntent().getSerializableExtra("link_detail_info");
        if (myLinkInfo == null || CacheUtil.isEmpty(myLinkInfo.getUpload_files())) {
            // isClose is set first so the overridden finish() closes at once instead of asking to
            // cancel.
            isClose = true;
            finish();
            return;
        }
        // files_size must be a numeric string, otherwise parseLong throws NumberFormatException
        // here.
        totalSize = Long.parseLong(myLinkInfo.getFiles_size());
        // The bar works in percent, matching the values the task publishes.
        progressBar.setMax(100);
        nameView.setText(myLinkInfo.getLink_name());
        sizeView.setText(FileSizeFormatter.formatSize(Long.parseLong(myLinkInfo.getFiles_size())));
        new File(FileUtils2.getTransmoreDir(this, 0L) + myLinkInfo.getId()).list();
        Glide.with(this).asGif().load(R.drawable.anim).into(uploadingIcon);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            // Goes through the overridden finish(), which shows the cancel dialog until isClose is
            // set.
            finish();
        } else if (id == R.id.btn_cancel_link) {
            showCancelDialog();

        }
    }


    public final void showCancelDialog() {
        DialogManager.getInstance().showTextDialog(mActivity, getString(com.cydalin.drfone.common.R.string.cancel_download_title), getString(com.cydalin.drfone.common.R.string.cancel_download_content), getString(com.cydalin.drfone.common.R.string.no), getString(com.cydalin.drfone.common.R.string.yes)
                , new LoadCallback<Boolean>() {

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            // cancelTask sets isClose, so this finish() closes the screen.
                            cancelTask();
                            finish();
                        }
                    }

                });
    }

    public final void cancelTask() {
        if (downloadTask != null) {
            // cancel(true) also interrupts the worker thread; the task notices isCancelled()
            // before the next file or after the loop and records a cancelled entry.
            downloadTask.cancel(true);
        }
        // Set even when no task exists, so the following finish() actually closes.
        isClose = true;
    }

    /**
     * Returns 0 when cancelled and 1 after all files were tried, whether they
     * succeeded or not.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {

        @Override
        public Integer doInBackground(String... strings) {
            // Cancellation is checked between files and after the loop, not while a single
            // download is running.
            int totalCount = myLinkInfo.getUpload_files().size();
            int successCount = 0;
            boolean downloadSuccessfully = true;
            long totalReadBytes = 0L;
            for (int i = 0; i < totalCount; i++) {
                if (isCancelled()) {
                    // Records state 8 with the link JSON, including statuses set for the files
                    // already tried, then returns 0.
                    AppSingletonHolder.getDaoSession().insertOrReplace(
                            new TaskDBInfo(System.currentTimeMillis()+Long.parseLong(myLinkInfo.getId()), 1005, 8, new Gson().toJson(myLinkInfo)));
                    return 0;
                }
                MyLinkInfo.UploadFilesBean fileBean = myLinkInfo.getUpload_files().get(i);
                // Snapshot of the bytes finished before this file; the progress callback needs an
                // effectively final value because totalReadBytes keeps changing.
                long oldReadBytes =totalReadBytes;
                String cloudFileName = NetworkUtils.getSavePath(myLinkInfo.getUpload_files().get(i).getName(), myLinkInfo.getUpload_files().get(i).getType());
                // The remote key is the link's object prefix and the file key joined by a slash;
                // the local target is the path NetworkUtils derives from the file's name and type.
                if(FileUtil.downloadFile(getApplicationContext(), String.format("%s/%s", myLinkInfo.getObject_prefix(), myLinkInfo.getUpload_files().get(i).getKey()), cloudFileName, new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long objectSize) {
                        // Overall percentage, truncated: with 400 bytes already done, 100 bytes of
                        // this file read and totalSize 1000, (400+100)/1000*100 gives 50.
                        int progress = (int) ((oldReadBytes + currentSize)*1.0 / totalSize * 100);
                        publishProgress(progress);
                    }
                })){
                    // Status "3" after a successful download and "4" after a failure; both end up
                    // in the JSON saved below.
                    fileBean.setStatus("3");
                    successCount++;
                }else{
                    fileBean.setStatus("4");
                    downloadSuccessfully = false;
                }
                // Advances by the file's declared size, not by bytes read, so the next file's
                // progress starts from there even if this one failed.
                totalReadBytes += Long.parseLong(myLinkInfo.getUpload_files().get(i).getSize());
            }
            // Catches a cancel that arrived while the last file was downloading.
            if (isCancelled()) {
                AppSingletonHolder.getDaoSession().insertOrReplace(
                        new TaskDBInfo(System.currentTimeMillis()+Long.parseLong(myLinkInfo.getId()), 1005, 8, new Gson().toJson(myLinkInfo)));
                return 0;
            }
            LogUtil.debug(TAG, "doInBackground: downloadSuccessfully" + downloadSuccessfully + "  count:" + successCount + " num:" + totalCount);
            // Only when every file succeeded is a success analytics event sent and state 6
            // recorded; any failure records state 7.
            if (downloadSuccessfully && successCount == totalCount) {
                Map<String,String> map = new HashMap<>();
                map.put("DownloadLinkProcess","DownloadSuccess");
                AnalyticsTracker.trackJsonEvent("LinkProcess", new JSONObject(map));
                AppSingletonHolder.getDaoSession().insertOrReplace(new TaskDBInfo(System.currentTimeMillis()+Long.parseLong(myLinkInfo.getId()), 1005, 6, new Gson().toJson(myLinkInfo)));
            } else {
                AppSingletonHolder.getDaoSession().insertOrReplace(new TaskDBInfo(System.currentTimeMillis()+Long.parseLong(myLinkInfo.getId()), 1005, 7, new Gson().toJson(myLinkInfo)));
            }
            return 1;
        }

        /**
         * 更新UI进度
         *
         * @param values
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            // Values of 5 or less are shown as 0%, so 5 shows 0% and 6 shows 6%.
            if (values[0] > 5) {
                progressBar.setProgress(values[0]);
                progressText.setText(values[0] + "%" );
            } else {
                progressBar.setProgress(0);
                progressText.setText( "0" + "%");
            }
        }

        @Override
        public void onPostExecute(Integer downloadResult) {
            if(isCancelled()){
                AppSingletonHolder.getDaoSession().insertOrReplace(
                        new TaskDBInfo(System.currentTimeMillis()+Long.parseLong(myLinkInfo.getId()), 1005, 8, new Gson().toJson(myLinkInfo)));
            }
            // Posts the integer 2 on the default EventBus, then sets isClose so finish() closes
            // without the dialog.
            EventBus.getDefault().post(2);
            isClose = true;
            finish();
        }

    }
}
