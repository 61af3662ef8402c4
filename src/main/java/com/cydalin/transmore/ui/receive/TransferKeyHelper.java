/*
 * Drives the receiving side of a key-based transfer from a fragment's key screen. A typed or
 * scanned key goes through startReceive, which checks it, may ask for confirmation depending on
 * network type, and then hands it to fetchTaskInfo. There, getTaskInfoTask queries
 * transfer/get-info and on success opens DownloadFileActivity. A second path starts in
 * notifyKeyReady, called once the local WebServer reports an address: it posts the task id and
 * that address to /key/ready and starts a 15-second ReceiveTimeoutTimer. A TransferFileStatus
 * event before the timer ends opens the history screen; otherwise the timer starts GetStatusTask,
 * which polls /key/get-status. bindViews must run first, because it creates the views and the
 * timer that the other methods use.
 */
package com.cydalin.transmore.ui.receive;

import app.net.api.ActivityUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import app.util.SpHelper;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.helper.AppLogger;
import com.cydalin.transmore.helper.FileSizeFormatter2;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.helper.HttpHelper;
import com.cydalin.transmore.server.WebServer;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.history.TransferHistoryActivity;
import app.util3.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

public class TransferKeyHelper {

    /**
     * Set in bindViews; updatePermissionView shows or hides it according to the write-storage
     * permission.
     */
    public View noPermissionView;
    private View btnPermissionSet;
    private static final String TAG = "TransferKeyHelper";
    private com.android.volley.RequestQueue mQueue;
    /**
     * Shown when the receive button is pressed, and hidden on each early exit of startReceive or
     * when a lookup finishes.
     */
    private RelativeLayout mRlLoading;
    /**
     * Created in the constructor; fetchTaskInfo recreates it if it has become null.
     */
    private DialogHelper mHelper;
    private EditText mEtKey;
    private ImageView mIvClearAll;
    private Button mBtnRecive;
    private final InputMethodManager mImm;
    /**
     * Public so the hosting screen can use the same permission and request code; only
     * storagePermission is read in this class.
     */
    public final String storagePermission= Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final int permissionRequestCode=102;
    private final Activity mContext;
    private final Fragment mFragment;
    private View nopermission;
    private final int MSG_ADAPTER_NOTIFY_EVENT = 0x123;
    /**
     * Message codes handled by mHandler below.
     */
    private final int MSG_BIND_SERVER_NOTIFY_EVENT = 0x1000;
    private final int MSG_CLEAR_KEY_EVENT = 0x1001;
    private final int TIMEOUT_REQUEST = 5000;
    /**
     * Total length in milliseconds of the ReceiveTimeoutTimer built in bindViews; with 1000 ms
     * ticks that gives 15 ticks before onFinish.
     */
    private final int TIME_COUNT = 15000;
    public boolean requesting = false;
    /**
     * The no-argument Handler attaches to the looper of the thread that constructs this helper, so
     * both messages run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The service is started before binding so that it keeps running apart from the
                // binding. If a running server is already bound, its address is announced at once;
                // otherwise binding is requested and conn finishes the work.
                case MSG_BIND_SERVER_NOTIFY_EVENT:
                    Intent intent = new Intent(mContext, WebServer.class);
                    mContext.startService(intent);
                    if (conn != null && bindService != null && bindService.isServerRunning()) {
                        mServerIp = bindService.getServerAddress();
                        // A null or empty address is only logged, so no key-ready request is sent
                        // and no timeout timer starts.
                        if(mServerIp != null && !TextUtils.isEmpty(mServerIp)) {
                            notifyKeyReady();
                        }else{
                            AppLogger.error("mServerIp null"+mServerIp);
                        }
                    } else {
                        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                    }
                    break;
                case MSG_CLEAR_KEY_EVENT:
                    // Clearing goes through the handler, so the text is reset on a later pass of
                    // the message loop rather than inside the caller.
                    mEtKey.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Null until onServiceConnected first runs; the handler reads it to skip rebinding.
     */
    private WebServer bindService = null;
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            AppLogger.log("onServiceConnected");
            // The cast requires the binder to be WebServer's LocalBinder, which holds only for the
            // in-process service.
            WebServer.LocalBinder binder = (WebServer.LocalBinder) service;
            bindService = binder.getService();
            // Same address check as in the handler: only a running server with a non-empty address
            // triggers notifyKeyReady.
            if (bindService.isServerRunning()) {
                mServerIp = bindService.getServerAddress();
                if(mServerIp != null && !TextUtils.isEmpty(mServerIp)) {
                    notifyKeyReady();
                }else{
                    AppLogger.error("mServerIp null"+mServerIp);
                }
            } else {
                AppLogger.log("onServiceConnected: Start web server Error");
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            AppLogger.log("onServiceDisconnected  A");
        }
    };
    /**
     * Set by getTaskInfoTask on a 200 reply and read by notifyKeyReady, openTransferHistory and
     * the timeout timer, so those steps depend on a lookup having succeeded.
     */
    private TaskInfoResponse mResponseTransfer;
    /**
     * Address of the local web server, written into the task info as host_url and sent as ip to
     * /key/ready.
     */
    private String mServerIp;
    /**
     * These three flags gate onEventMainThread: it acts only after notifyKeyReady, before the
     * timer ends, and only once per receive.
     */
    public boolean receiveStarted = false;
    public boolean timedOut = false;
    public boolean waitingForKey = false;
    /**
     * The current polling task; each new receive or timeout cancels the previous one before it is
     * replaced.
     */
    public GetStatusTask statusTask;
    /**
     * One of "Scan", "Digital" or "Link", chosen in startReceive and used to label analytics
     * events.
     */
    public String keySource;
    public ReceiveTimeoutTimer countDownTimer;

    /**
     * The Activity serves as both context and window for the keyboard, and the fragment receives
     * scan results.
     */
    public TransferKeyHelper(final Activity context, final Fragment fragment) {
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mHelper = new DialogHelper(context);
        mContext = context;
        mFragment = fragment;
    }

    /**
     * Preconditions: bindViews has created countDownTimer and a lookup has set mResponseTransfer.
     * The timer starts before the request is sent, so the 15-second window covers the 1-second
     * delay. The body has the form param=<JSON of key and ip>, and the URL is the server from the
     * system property, or the default, plus /key/ready.
     */
    public final void notifyKeyReady() {

        countDownTimer.start();
        waitingForKey = true;

        mResponseTransfer.data.host_url = mServerIp;
        final Map<String, String> params = new HashMap<>();
        params.put("key", mResponseTransfer.data.id);
        params.put("ip", mServerIp);
        AppLogger.log("param:" + JSON.toJSONString(params));
        // The post goes through a new Handler on the calling thread's looper, so KeyReadyTask is
        // started from that thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new KeyReadyTask().execute(System.getProperty(UrlRequests.SERVER_SETTING, UrlRequests.DEFAULT_SERVER) + "/key/ready", String.format("param=%s", JSON.toJSONString(params)));
            }
        }, 1000);
    }

    /**
     * Reads the permission through the Activity on each call, so the panel reflects the current
     * grant. bindViews must already have set noPermissionView.
     */
    public void updatePermissionView(){
            int PERMISSION_OK= PackageManager.PERMISSION_GRANTED;
            int checkselfpermission=mContext.checkSelfPermission(storagePermission);
            if(checkselfpermission==PERMISSION_OK){
                noPermissionView.setVisibility(View.GONE);
            }else{
                noPermissionView.setVisibility(View.VISIBLE);
            }
    }
    /**
     * As an EventBus subscriber it gets each posted TransferFileStatus. Only the first event after
     * notifyKeyReady and before timeout acts: setting receiveStarted makes later events no-ops,
     * and cancelling the timer stops the status poll from starting.
     */
    @Subscribe
    public void onEventMainThread(TransferFileStatus message) {
        AppLogger.log("key -------onEventMainThread : " + receiveStarted);
        if (!receiveStarted && waitingForKey && !timedOut) {
            openHistory(false);
            receiveStarted = true;
            mHelper.dismissProgressDialog();
            countDownTimer.cancel();
        }
    }

    public final void openHistory(boolean qrCode) {
        // Passes an empty file name; openTransferHistory does not read it.
        openTransferHistory(qrCode, "");
    }

    /**
     * With no successful lookup it only dismisses the dialog. Otherwise it clears the key through
     * the handler and opens the history screen with key_transfer_type 1. Exceptions are printed
     * and not passed on.
     */
    public final void openTransferHistory(boolean qrCode, String fileName) {
        mHelper.dismissDialog();
        try {
            if (mResponseTransfer == null) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_CLEAR_KEY_EVENT);
            final Intent intent_history = new Intent(mContext, TransferHistoryActivity.class);
            intent_history.putExtra("key_transfer_type", 1);
            mContext.startActivity(intent_history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Looks up every view and sets every listener the other methods rely on, and builds
     * countDownTimer. Call it once the fragment's layout exists and before startReceive or
     * notifyKeyReady.
     */
    public void bindViews(View v) {
        mRlLoading = v.findViewById(R.id.loading_panel);
        mEtKey = v.findViewById(R.id.et_key);
        mIvClearAll = v.findViewById(R.id.iv_del_all);
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every change, including programmatic clears through setText("").
                AnalyticsTracker.logEvent("Input");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    mIvClearAll.setVisibility(View.GONE);
                } else {
                    mIvClearAll.setVisibility(View.VISIBLE);
                }
            }
        });

        mIvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
            }
        });

        mBtnRecive = v.findViewById(R.id.btn_reveive);
        noPermissionView=v.findViewById(R.id.nopermission);
        mBtnRecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading panel is shown before validation; startReceive or the lookup
                // callback hides it again.
                mRlLoading.setVisibility(View.VISIBLE);
                hideKeyboard();
                startReceive(false);

            }
        });
        v.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                AnalyticsTracker.logEvent("ScanClick");
                // A denied camera permission only logs an analytics event; the scan starts anyway.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    AnalyticsTracker.logEvent("CameraOpenDisplay");
                }

                // forSupportFragment sends the scan result to mFragment rather than the Activity,
                // and ScanQRActivity supplies the capture screen.
                IntentIntegrator.forSupportFragment(mFragment)
                        .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        .setBarcodeImageEnabled(true).setCaptureActivity(ScanQRActivity.class).initiateScan();
            }
        });
        // Rebuilt on each bindViews call: 15000 ms in total with 1000 ms ticks.
        countDownTimer = new ReceiveTimeoutTimer(TIME_COUNT, 1000);
        nopermission=v.findViewById(R.id.nopermission);
        btnPermissionSet=v.findViewById(R.id.btn_setting_permission);
        btnPermissionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system app-details page for this package, where the user can grant the
                // storage permission by hand.
                Intent intent=new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri=Uri.fromParts("package",mContext.getPackageName(),null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * cancel(true) interrupts the polling thread; the interrupted sleep throws, and that ends the
     * loop.
     */
    public void cancelStatusTask() {
        if (statusTask != null) {
            statusTask.cancel(true);
        }
    }

    /**
     * Cancels any earlier poll, then checks the key. "12345" is too short and is rejected, while
     * "123456" passes. A number such as "123456" is labelled Digital. Text, or digits too long for
     * an int such as "12345678901", make Integer.valueOf throw and are labelled Link.
     */
    public final void startReceive(boolean qrCode) {
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        final String key = String.valueOf(mEtKey.getText());
        if (TextUtils.isEmpty(key) || key.length() < 6) {
            ToastUtils.show(com.cydalin.drfone.common.R.string.input_key_error);
            mRlLoading.setVisibility(View.GONE);
            return ;
        }
        if (qrCode) {
            // Scanned keys are stored as "Scan", but the analytics event reports them as Link.
            keySource = "Scan";
            AnalyticsTracker.logEvent("ReceiveClick", "source", "Link");
        } else {
            try {
                int num = Integer.valueOf(key);
                keySource = "Digital";
                AnalyticsTracker.logEvent("ReceiveClick", "source", "Digital");
            } catch (NumberFormatException e) {
                keySource = "Link";
                AnalyticsTracker.logEvent("ReceiveClick", "source", "Link");
            }
        }
        // Type 0 shows a dialog and stops. Type 1 may ask for confirmation first. Any other value
        // goes straight to the lookup.
        int netType = ActivityUtils.getNetworkType(mContext);
        if (netType == 0) {
            final DialogHelper noNetworkDialog = new DialogHelper(mContext);
            noNetworkDialog.showTitleDialog("", mContext.getString(com.cydalin.drfone.common.R.string.no_network),
                    0, mContext.getString(com.cydalin.drfone.common.R.string.dialog_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noNetworkDialog.dismissDialog();
                            mRlLoading.setVisibility(View.GONE);
                        }
                    });
            return;
        } else if (netType == 1) {
            // ask for confirmation unless it was confirmed within the last five minutes
            String networkTime = SpHelper.getInstance(mContext).getString("networktime", "");
            // Example: a saved time 3 minutes ago is after now minus 5 minutes, so no dialog is
            // shown. A time 6 minutes ago, an empty value or an unparsable value shows the dialog.
            final SimpleDateFormat dateFormat = DateFormatUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar current = java.util.Calendar.getInstance();
            current.add(Calendar.MINUTE, -5);
            boolean showConfirmView = true;
            if (!TextUtils.isEmpty(networkTime)) {
                try {
                    Date time = dateFormat.parse(networkTime);
                    if (time.getTime() > current.getTime().getTime()) {
                        showConfirmView = false;
                    } else {
                        showConfirmView = true;
                    }
                } catch (Exception e) {
                    // an unreadable time asks again
                }
            } else {
                showConfirmView = true;
            }
            if (showConfirmView) {
                // The first listener goes ahead with the lookup and the second cancels. Checking
                // the box saves the current time, which skips the dialog for the next five
                // minutes; unchecking it clears the saved time.
                mHelper.showNetworkDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRlLoading.setVisibility(View.GONE);

                        fetchTaskInfo(key, false, keySource);
                        receiveStarted = false;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHelper.dismissDialog();
                        mRlLoading.setVisibility(View.GONE);
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String nowTime = dateFormat.format(new Date());
                            SpHelper.getInstance(mContext).putString("networktime", nowTime);
                        } else {
                            SpHelper.getInstance(mContext).putString("networktime", "");
                        }
                    }
                });
                return;
            }
        }

        fetchTaskInfo(key, false, keySource);
        // Reset after each lookup starts, so the next TransferFileStatus event can open the
        // history again.
        receiveStarted = false;
    }

    /**
     * Fills the field first because startReceive reads the key from it; qrCode true sets the
     * source to Scan.
     */
    public void receiveByKey(String key)
    {
        mEtKey.setText(key);
        startReceive(true);

    }

    /**
     * Routes by key shape. "host/link/AbC" sends link_code "AbC" with type "2". "host/transfer/Q1"
     * sends key "Q1" with type "1". Anything else is sent whole with type "1". A marker at index
     * 0, as in "/link/x", does not match and falls to the last case.
     */
    public void fetchTaskInfo(String key, boolean qrCode, String keysource) {
        if (mHelper == null) {
            mHelper = new DialogHelper(mContext);
        }
        try {
            if (key.indexOf("/link/") > 0) {
                if (!qrCode) {
                    ActivityUtils.trackEvent("ReceiveModule", "Receive_LinkFrom", "InputLink");
                }

                // The thread-pool executor lets the lookup run in parallel with any status poll,
                // which uses the serial executor.
                new getTaskInfoTask(true, keysource).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key.substring(key.lastIndexOf("/") + 1), "2");
            } else if (key.indexOf("/transfer/") > 0) {
                key = key.substring(key.lastIndexOf("/") + 1);
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "ScanQRcode");
                new getTaskInfoTask(false, keysource).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key, "1");
            } else {
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "InputKey");
                new getTaskInfoTask(false, keysource).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHelper.dismissDialog();
        }

    }

    /**
     * One lookup per instance: it fetches the task info in the background and, on the main thread,
     * either reports an error or opens the download screen.
     */
    public class getTaskInfoTask extends AsyncTask<String, Void, String> {

        /**
         * Chooses the request parameters and the TASKTYPE extra, "2" for link lookups and "1"
         * otherwise.
         */
        public boolean isLink = false;
        /**
         * Set only on the key path, so for link lookups an empty string is copied onto the
         * response.
         */
        public String transferKey = "";
        /**
         * Sent to DownloadFileActivity as key_source; the analytics calls below read the outer
         * keySource instead.
         */
        public String keySource;

        public getTaskInfoTask(boolean isLink, String keysource) {
            this.isLink = isLink;
            keySource = keysource;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The anonymous HashMap subclasses read the varargs array. Any exception yields null,
            // which onPostExecute reports as a network error.
            try {
                String httpResult = "";
                if (isLink) {
                    httpResult = HttpHelper.requestApi("transfer/get-info", new HashMap<String, String>() {{
                        put("link_code", strings[0]);
                        put("transfer_type", strings[1]);
                    }});
                } else {
                    ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "StartRecieve");
                    transferKey = strings[0];
                    httpResult = HttpHelper.requestApi("transfer/get-info", new HashMap<String, String>() {{
                        put("transfer_type", strings[1]);
                        put("transfer_key", strings[0]);
                    }});
                }
                return httpResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or non-JSON result throws inside the try and reaches the catch, which shows
            // the network-error message.
            AppLogger.log("onPostExecute:" + s);
            mRlLoading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    mResponseTransfer = JSON.parseObject(s, TaskInfoResponse.class);
                    mResponseTransfer.transfer_key = transferKey;
                    // Resets the gates for this new task, so a later notifyKeyReady starts from a
                    // clean state.
                    waitingForKey = false;
                    timedOut = false;

                    if (mResponseTransfer != null) {
                        // This code value is reported as an invalid key, and the key field is left
                        // unchanged.
                        if (mResponseTransfer.code == 204100) {
                            if (TransferKeyHelper.this.keySource == "Scan") {
                                AnalyticsTracker.logEvent("QRCodeExpired");
                            } else {
                                AnalyticsTracker.logEvent("CodeExpired", "source", TransferKeyHelper.this.keySource);
                            }
                            mHelper.dismissProgressDialog();
                            FileSizeFormatter2.showMessage(mContext, "", mContext.getString(com.cydalin.drfone.common.R.string.key_invalid));
                            mHelper.dismissProgressDialog();
                            mHelper.dismissDialog();
                            return;
                        } else {
                            // Example: 500 MB free against a 800 MB total_size shows
                            // not_enough_space and stops, keeping the key in the field.
                            long availableSize = FileSizeFormatter2.getSDAvailableSize();
                            if (availableSize < mResponseTransfer.data.total_size) {
                                mHelper.dismissProgressDialog();
                                FileSizeFormatter2.showMessage(mContext, "", mContext.getString(com.cydalin.drfone.common.R.string.not_enough_space));
                                return;
                            }
                            // The key is cleared only once the download screen is about to open,
                            // and the whole response goes along as JSON.
                            mEtKey.setText("");
                            final Intent downloadfile = new Intent(mContext, DownloadFileActivity.class);
                            downloadfile.putExtra("TASKINFO", JSON.toJSONString(mResponseTransfer));
                            downloadfile.putExtra("TASKTYPE", isLink ? "2" : "1");
                            downloadfile.putExtra("key_source", keySource);
                            mContext.startActivity(downloadfile);
                        }
                    }
                } else {
                    // For any code other than 200, the server's msg text is shown as it is.
                    FileSizeFormatter2.showMessage(mContext, "", jsonObject.getString("msg"));
                    if (TransferKeyHelper.this.keySource == "Scan") {
                        AnalyticsTracker.logEvent("QRCodeExpired");
                    } else {
                        AnalyticsTracker.logEvent("CodeExpired", "source", TransferKeyHelper.this.keySource);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileSizeFormatter2.showMessage(mContext, "", mContext.getString(com.cydalin.drfone.common.R.string.network_error));
                if (TransferKeyHelper.this.keySource == "Scan") {
                    AnalyticsTracker.logEvent("QRCodeExpired");
                } else {
                    AnalyticsTracker.logEvent("CodeExpired", "source", TransferKeyHelper.this.keySource);
                }
            }
        }
    }

    /**
     * Polls /key/get-status once a second with the task id until the result is final, the task is
     * cancelled or an error occurs.
     */
    public class GetStatusTask extends AsyncTask<String, Void, String> {
        /**
         * Fixed at construction. Each poll compares its seconds against the server's expire value,
         * so expiry is judged against when polling began.
         */
        public Calendar startTime;
        private final TaskInfoResponse responseTransfer;

        public GetStatusTask(TaskInfoResponse responseTransfer) {
            this.responseTransfer = responseTransfer;
            startTime = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            // take the zone offset off the start time
            startTime.add(Calendar.MILLISECOND, -startTime.get(Calendar.ZONE_OFFSET));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                while (true) {
                    if (isCancelled()) {
                        return null;
                    }
                    Thread.sleep(1000);
                    // Sent as a form body key=<id>. An empty reply or a missing or non-200 code
                    // keeps the loop going after the next one-second sleep.
                    String httpResult = HttpHelper.post(System.getProperty(UrlRequests.SERVER_SETTING, UrlRequests.DEFAULT_SERVER) + "/key/get-status", "key=" + params[0]);
                    if (!TextUtils.isEmpty(httpResult)) {
                        JSONObject jsonResp = new JSONObject(httpResult);
                        if (!jsonResp.has("code") || !jsonResp.getString("code").equals("200")) {
                            continue;
                        }
                        // Example: a start of 1,000,500 ms gives 1000 s, so an expire of 999 ends
                        // polling with null.
                        long currentTime = startTime.getTime().getTime() / 1000;
                        if (jsonResp.has("expire")) {
                            long expire = jsonResp.getLong("expire");
                            if (expire < currentTime) {
                                return null;
                            }
                        }
                        // Status "1" keeps polling and "2" returns the stored result from
                        // FileUtil.loadKeyResult. Any other status ends with null; a missing
                        // status throws and also ends with null.
                        if (!jsonResp.has("status") || !jsonResp.getString("status").equals("1")) {
                            if (jsonResp.getString("status").equals("2")) {
                                return FileUtil.loadKeyResult(mContext, params[0]);
                            }
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            mHelper.dismissProgressDialog();
            mHelper.dismissDialog();
            if (TextUtils.isEmpty(s)) {
                FileSizeFormatter2.showMessage(mContext, "", mContext.getString(com.cydalin.drfone.common.R.string.network_error));
            } else {
                openTransferHistory(true, s);
            }
        }
    }

    /**
     * Counts down the wait for a TransferFileStatus event. It is cancelled when the event arrives
     * or when /key/ready fails; otherwise onFinish switches to polling.
     */
    public class ReceiveTimeoutTimer extends CountDownTimer {
        public ReceiveTimeoutTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Set first, so an event arriving after this point is ignored by onEventMainThread.
            timedOut = true;
            if (statusTask != null) {
                statusTask.cancel(true);
            }
            // Replaces any earlier poll. execute runs it on AsyncTask's serial executor, with the
            // task id as its only parameter.
            statusTask = new GetStatusTask(mResponseTransfer);
            statusTask.execute(mResponseTransfer.data.id);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLogger.log("onTick :" + millisUntilFinished);
        }
    }

    /**
     * Sends the key-ready POST; only an empty reply is acted on, and the content of a non-empty
     * reply is not inspected.
     */
    public class KeyReadyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            AppLogger.log("doInBackground(Params... params) called");
            String result = HttpHelper.post(strings[0], strings[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            AppLogger.log("onPostExecute:" + s);
            // With no reply, the timer is cancelled, so no status poll follows, and the
            // network-error message is shown.
            if (s == null || TextUtils.isEmpty(s)) {
                mHelper.dismissProgressDialog();
                countDownTimer.cancel();
                FileSizeFormatter2.showMessage(mContext, "", mContext.getString(com.cydalin.drfone.common.R.string.network_error));
            }
        }
    }
}
