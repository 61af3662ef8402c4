/*
 * Lets the user receive a transfer by typing or scanning a key. The key is checked for length and
 * network state, resolved into task info by a server request, and on success handed as JSON to
 * DownloadFileActivity. A second path starts or binds the WebServer service and registers its
 * address with the server under the task id. It then waits 15 seconds for a TransferFileStatus
 * event; if none arrives, a background task polls the server each second, and either ending opens
 * TransferHistoryActivity. The flags polling, statusReceived and timedOut and the field
 * mResponseTransfer are shared by these callbacks, so task info must be loaded before the service
 * path runs.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.drfone.common.R;
import app.util.SpHelper;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.helper.AppLogger;
import com.cydalin.transmore.helper.FileSizeFormatter2;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.helper.HttpHelper;
import com.cydalin.transmore.server.WebServer;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.history.TransferHistoryActivity;
import app.util3.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class TransferKeyFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TransferKeyFragment";
    private InputMethodManager mImm;
    private EditText mEtKey;
    private Button mBtnRecive;
    private DialogHelper mHelper;
    /**
     * Task info from the last successful get-info reply. It is read by startKeyReadyCheck, the
     * timer's onFinish and doReceiveFile, so those paths need it set first; only doReceiveFile
     * returns early when it is null.
     */
    private TaskInfoResponse mResponseTransfer;
    private com.android.volley.RequestQueue mQueue;
    private final int MSG_ADAPTER_NOTIFY_EVENT = 291;
    private final int MSG_BIND_SERVER_NOTIFY_EVENT = 4096;
    private final int MSG_CLEAR_KEY_EVENT = 4097;
    private String mServerIp;
    private final int TIMEOUT_REQUEST = 5000;
    /**
     * Length of the wait for the status event. initViews builds the timer with a tick of
     * TIME_COUNT / 15 = 1000 ms, so it logs about once a second before onFinish.
     */
    private final int TIME_COUNT = 15000;
    public View noPermissionView;
    public final String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final int requestCode = 102;
    /**
     * Set on the first request so checkPermissions asks the system at most once per fragment
     * instance; later checks only toggle the notice view.
     */
    public boolean permissionRequested = false;

    /**
     * Looked up with the same view id as noPermissionView, so both names refer to one view:
     * checkPermissions uses this one and onRequestPermissionsResult the other.
     */
    private View nopermission;
    private View btnPermissionSet;

    @Override
    public void initData2() {

    }

    /**
     * Shows the no-permission notice when write-storage access is denied and hides it otherwise;
     * returns at once when not attached to an activity.
     */
    public void checkPermissions() {
        if (getActivity() == null) return;
        int check = ContextCompat.checkSelfPermission(getActivity(), writePermission);
        if (check == PackageManager.PERMISSION_DENIED) {
            if (nopermission != null)
                nopermission.setVisibility(View.VISIBLE);

            if (!permissionRequested) {
                permissionRequested = true;
                // The answer arrives in onRequestPermissionsResult under requestCode 102.
                requestPermissions(new String[]{writePermission}, requestCode);
            }

        } else {

            if (nopermission != null)
                nopermission.setVisibility(View.GONE);

        }
    }


    @Override
    public int getLayoutId() {
        return com.cydalin.transmore.R.layout.layout_input_key;
    }

    @Override
    public void initViews(View view) {
        mEtKey = view.findViewById(com.cydalin.transmore.R.id.et_key);
        mBtnRecive = view.findViewById(com.cydalin.transmore.R.id.btn_reveive);
        noPermissionView = view.findViewById(com.cydalin.transmore.R.id.nopermission);
        mBtnRecive.setOnClickListener(this);
        view.findViewById(com.cydalin.transmore.R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ZXing scanner is bound to this fragment so its result comes back to this
                // fragment's onActivityResult.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(TransferKeyFragment.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setBarcodeImageEnabled(true);
                integrator.initiateScan();
            }
        });

        // Built once per view; startKeyReadyCheck starts it, and the status event or a failed
        // KeyReadyTask cancels it.
        keyTimer = new KeyCountdownTimer(TIME_COUNT, TIME_COUNT / 15);
        nopermission = view.findViewById(com.cydalin.transmore.R.id.nopermission);
        btnPermissionSet = view.findViewById(com.cydalin.transmore.R.id.btn_setting_permission);
        btnPermissionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system details screen so the user can grant storage access by
                // hand after a denial.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });

    }


    /**
     * Acts only while polling after the key-ready call, before the timer has fired, and once per
     * receive, because onClick resets statusReceived. It opens the history screen and cancels the
     * timer so the fallback poll never starts.
     */
    @Subscribe
    public void onEventMainThread(final TransferFileStatus status) {
        AppLogger.debug("key -------onEventMainThread : " + statusReceived);

        if (!statusReceived && polling && !timedOut) {
            doReceiveFileDefault(false);
            statusReceived = true;
            mHelper.dismissProgressDialog();
            keyTimer.cancel();
        }
    }

    public final void doReceiveFileDefault(boolean isFromLink) {
        doReceiveFile(isFromLink, "");
    }


    /**
     * Ends a receive by clearing the key box and opening TransferHistoryActivity with transfer
     * type 1; when no task info is loaded, only the dialog is dismissed.
     */
    public final void doReceiveFile(boolean isFromLink, String result) {
        mHelper.dismissDialog();


        try {
            if (mResponseTransfer == null) {
                return;
            }

            // The key box is cleared later, when mHandler handles MSG_CLEAR_KEY_EVENT on the
            // looper of the thread that built the fragment.
            mHandler.sendEmptyMessage(MSG_CLEAR_KEY_EVENT);
            Intent intent = new Intent(getActivity(), TransferHistoryActivity.class);
            intent.putExtra("key_transfer_type", 1);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            new StringBuilder().append("doReceiveFile: ").append(e.toString());
        }

    }


    /**
     * Set once onServiceConnected hands back the service; the bind-server message reuses it
     * instead of binding again while its server is running.
     */
    private WebServer bindService = null;

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            AppLogger.debug("onServiceDisconnected  A");
        }

        @Override
        public void onServiceConnected(ComponentName arg0, final IBinder arg1) {
            AppLogger.debug("onServiceConnected");
            final WebServer.LocalBinder binder = (WebServer.LocalBinder) arg1;
            bindService = binder.getService();
            if (bindService.isServerRunning()) {
                mServerIp = bindService.getServerAddress();
                if (mServerIp == null || TextUtils.isEmpty(mServerIp)) {
                    AppLogger.error("mServerIp null" + mServerIp);
                } else {
                    startKeyReadyCheck();
                }
            } else {
                AppLogger.debug("onServiceConnected: Start web server Error");
            }


        }
    };
    /**
     * Handles two message kinds; any other what value passes through the switch without effect.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                // Starts WebServer as a started service so it keeps running apart from the
                // binding. It then either reuses the bound running service or binds, leaving the
                // address lookup to onServiceConnected.
                case MSG_BIND_SERVER_NOTIFY_EVENT:
                    final Intent intent = new Intent(mContext, WebServer.class);
                    mContext.startService(intent);

                    if (conn != null && bindService != null && bindService.isServerRunning()) {
                        mServerIp = bindService.getServerAddress();
						if (mServerIp == null || TextUtils.isEmpty(mServerIp)) {
							AppLogger.error("mServerIp null" + mServerIp);
                        } else {
                            startKeyReadyCheck();
						}
                    } else {
                        // BIND_AUTO_CREATE creates the service if needed; the binder arrives
                        // through conn.
                        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                    }
                    break;

                case MSG_CLEAR_KEY_EVENT:
                    mEtKey.setText("");
                    break;

            }
        }
    };


    public KeyCountdownTimer keyTimer;

    /**
     * Set by startKeyReadyCheck and cleared by the next successful get-info reply; gates the
     * file-status event.
     */
    public boolean polling = false;

    /**
     * Wait window after the key-ready call: reaching onFinish before a cancel switches the receive
     * to polling the server for the key status.
     */
    public class KeyCountdownTimer extends CountDownTimer {

        public KeyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLogger.debug("onTick :" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Marking the timeout first turns any later status event into a no-op, so only the
            // poll can finish this receive.
            timedOut = true;
            // An earlier poll is cancelled so two polls are not left running side by side.
            if (statusPollTask != null) {
                statusPollTask.cancel(true);
            }
            statusPollTask = new StatusPollTask(mResponseTransfer);
            // The task id from the get-info reply is the key sent to /key/get-status.
            statusPollTask.execute(new String[]{mResponseTransfer.data.id});
        }
    }

    /**
     * Reset in onClick after each receive starts and set by the first handled status event.
     */
    public boolean statusReceived = false;
    /**
     * Set by the timer's onFinish and cleared, together with polling, on each successful get-info
     * reply.
     */
    public boolean timedOut = false;
    public StatusPollTask statusPollTask;

    /**
     * Background poll of the key status, one request per second. It returns
     * FileUtil.loadKeyResult's string once the key is linked, and null on expiry, cancellation, an
     * unknown status or any error.
     */
    public class StatusPollTask extends AsyncTask {

        private final TaskInfoResponse responseTransfer;
        public Calendar baseTime;

        public StatusPollTask(TaskInfoResponse responseTransfer) {
            this.responseTransfer = responseTransfer;
            baseTime = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            // A UTC calendar has no zone offset, so the captured instant stays the real one. It
            // is taken once here and not advanced on later loops, so every "expire" check
            // compares against the moment this task was built.
            int offset = baseTime.get(Calendar.ZONE_OFFSET);
            baseTime.add(Calendar.MILLISECOND, -offset);

        }

        public String pollStatus(String... pollIds) {
            String queryResult = null;

            try {
                while (!isCancelled()) {
                    Thread.sleep(1000);
                    // The server base comes from the system property UrlRequests.SERVER_SETTING,
                    // else the default; the key travels as a form field.
                    queryResult = HttpHelper.post(System.getProperty(UrlRequests.SERVER_SETTING, UrlRequests.DEFAULT_SERVER) + "/key/get-status", "key=" + pollIds[0]);

                    // Empty replies and replies without code "200" are retried on the next
                    // one-second loop.
                    if (TextUtils.isEmpty(queryResult)) {
                        continue;
                    }
                    JSONObject obj = new JSONObject(queryResult);
                    if (!obj.has("code") || !obj.getString("code").equals("200")) {
                        continue;
                    }
                    // Milliseconds become seconds to compare with expire. For example, 5,000,500
                    // ms gives 5,000 s, so an expire of 4,999 counts as past and the poll returns
                    // null.
                    long current = baseTime.getTime().getTime();
                    current = current / 1000;

                    if (obj.has("expire") && obj.getLong("expire") < current) {
                        //已过期
                        return null;
                    }

                    // Status 1 keeps waiting. A code-200 reply with no status key skips this test
                    // and then fails in getString below, which the catch turns into null.
                    if (obj.has("status") && obj.getString("status").equals("1")) {//等待中
                        continue;
                    }
                    // Status 2 reads the stored key result for this id; any other status ends the
                    // poll with null.
                    if (obj.getString("status").equals("2")) {
                        //已链接
                        return FileUtil.loadKeyResult(getContext(), pollIds[0]);
                    }
                    return null;
                }
                // Reached when the cancelled flag is seen at the loop head; a cancel(true) during
                // sleep throws InterruptedException instead, which also ends in null.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread. A null or empty result from expiry, an unknown status or an
         * error shows the network-error message; otherwise the receive ends through doReceiveFile.
         */
        public void onStatusResult(String result) {
            mHelper.dismissProgressDialog();
            mHelper.dismissDialog();

            if (TextUtils.isEmpty(result)) {
                FileSizeFormatter2.showMessage(mContext, "", getString(R.string.network_error));
            } else {
                doReceiveFile(true, result);
            }
        }

        @Override
        protected Object doInBackground(Object[] pollIds) {
            // The arguments arrive as the String[] passed to execute, which the cast relies on.
            return pollStatus((String[]) pollIds);
        }

        @Override
        protected void onPostExecute(Object o) {
            onStatusResult((String) o);
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//判断是否可见
            if (getActivity() == null) {
                return;
            }
            checkPermissions();
        }
    }


    /**
     * Registers this device's server address for the key. Only failure is handled: a null or empty
     * reply cancels the wait timer and reports a network error, while a reply with content leaves
     * the outcome to the status event or the timer.
     */
    public class KeyReadyTask extends AsyncTask {

        public KeyReadyTask() {
        }

        @Override
        protected String doInBackground(Object[] arg0) {

            AppLogger.debug("doInBackground(Params... params) called");
            // The arguments are the /key/ready URL and the form body built in startKeyReadyCheck.
            String result = HttpHelper.post((String) arg0[0], (String) arg0[1]);
            return result;
        }

        @Override
        protected void onPostExecute(Object paramString) {

            AppLogger.debug("onPostExecute:" + paramString);

            if (paramString == null || TextUtils.isEmpty((String) paramString)) {
                mHelper.dismissProgressDialog();
                keyTimer.cancel();
                FileSizeFormatter2.showMessage(mContext, "", getString(R.string.network_error));
            }

        }
    }

    /**
     * Starts the 15-second wait, marks polling and, one second later, tells the server which
     * address serves the key. mResponseTransfer and its data must be set, because the task id is
     * read from it and host_url is written into it.
     */
    public final void startKeyReadyCheck() {
        keyTimer.start();
        polling = true;

        mResponseTransfer.data.host_url = mServerIp;

        final Map<String, String> params = new HashMap<>();
        params.put("key", mResponseTransfer.data.id);
        params.put("ip", mServerIp);

        AppLogger.debug("param:" + JSON.toJSONString(params));
        // The Handler posts to the calling thread's looper, so the request goes out one second
        // after the timer starts and counts against its 15 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The params map is sent as one JSON object holding key and ip inside the form
                // field param.
                new KeyReadyTask().execute(new String[]{System.getProperty(UrlRequests.SERVER_SETTING, UrlRequests.DEFAULT_SERVER) + "/key/ready", String.format("param=%s", JSON.toJSONString(params))});

            }
        }, 1000);
    }


    /**
     * Resolves a link code or transfer key into task info through the transfer/get-info API. The
     * arguments are the code or key and the transfer type, "2" for links and "1" for keys; the
     * reply decides whether the download screen opens.
     */
    public class getTaskInfoTask extends AsyncTask {
        public String transferKey = "";
        public boolean fromLink;

        public getTaskInfoTask(boolean fromLink) {

            this.fromLink = fromLink;
        }

        @Override
        protected String doInBackground(Object[] arg0) {

            try {
                String tag = TAG;
                String params1 = ((String[]) arg0)[0];
                String result = "";
                // Links send link_code and leave transferKey empty, so task info for a link-based
                // receive carries an empty transfer_key.
                if (fromLink) {
                    final String finalParams = (String) arg0[0];
                    result = HttpHelper.requestApi("transfer/get-info", new HashMap<String, String>() {{
                        put("link_code", finalParams);
                        put("transfer_type", ((String[]) arg0)[1]);
                    }});
                } else {
                    // Only the key branch records the start-receive tracking event here; links are
                    // tracked earlier in startReceive.
                    ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "StartRecieve");
                    transferKey = (String) arg0[0];
                    final String finalParams = (String) arg0[0];
                    result = HttpHelper.requestApi("transfer/get-info", new HashMap<String, String>() {{
                        put("transfer_type", ((String[]) arg0)[1]);
                        put("transfer_key", finalParams);
                    }});
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }

        @Override
        protected void onPostExecute(Object paramString) {

            AppLogger.debug("onPostExecute:" + paramString);
            mHelper.dismissDialog();

            try {
                JSONObject response = new JSONObject((String) paramString);
                // Only code 200 goes on; any other code shows the server's msg text.
                if (response.getInt("code") == 200) {
                    mResponseTransfer = JSON.parseObject((String) paramString, TaskInfoResponse.class);
                    mResponseTransfer.transfer_key = transferKey;
                    // Fresh task info resets the wait flags so a new key-ready cycle starts clean.
                    polling = false;
                    timedOut = false;
                    if (mResponseTransfer != null) {
                        if (mResponseTransfer.code == 204100) {
                            mHelper.dismissProgressDialog();
                            FileSizeFormatter2.showMessage(mContext, "", getString(R.string.key_invalid));
                            mHelper.dismissProgressDialog();
                            mHelper.dismissDialog();
                            return;
                        }

                        // Refuses the receive when the SD space reported by FileSizeFormatter2 is
                        // below the task's total_size. For example, 500 available against 800
                        // needed shows not_enough_space and stays on this screen.
                        if (FileSizeFormatter2.getSDAvailableSize() < mResponseTransfer.data.total_size) {
                            mHelper.dismissProgressDialog();
                            FileSizeFormatter2.showMessage(mContext, "", getString(R.string.not_enough_space));
                        } else {
                            mEtKey.setText("");
                            // TASKTYPE "2" marks links and "1" keys, matching the type sent to
                            // get-info.
                            Intent intent = new Intent(getContext(), DownloadFileActivity.class);
                            intent.putExtra("TASKINFO", JSON.toJSONString(mResponseTransfer));//任务
                            intent.putExtra("TASKTYPE", fromLink ? "2" : "1");//任务
                            startActivity(intent);
                        }
                    }
                } else {
                    //没获取到 提示

                    FileSizeFormatter2.showMessage(mContext, "", response.getString("msg"));

                }


            } catch (Exception e) {
                e.printStackTrace();
                // The context is refilled from the activity, and the message is skipped when the
                // fragment is detached.
                if (mContext == null) {
                    mContext = getActivity();
                }
                if (mContext != null) {
                    FileSizeFormatter2.showMessage(mContext, "", getString(R.string.network_error));
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is taken as a scan: its SCAN_RESULT text fills the key box, and the
        // receive button handler runs as if tapped, so scanned keys pass the same checks.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            mEtKey.setText(result);
            onClick(mBtnRecive);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click; only the receive button id does more.
        mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (v.getId() == com.cydalin.transmore.R.id.btn_reveive) {
            // A poll left over from an earlier receive is cancelled before a new key starts.
            if (statusPollTask != null) {
                statusPollTask.cancel(true);
            }
            final String input = String.valueOf(mEtKey.getText());
            // Keys shorter than six characters are refused with a toast: "abc12" fails, while
            // "abc123" passes.
            if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                Context appContext = context.getApplicationContext();
                // Type 0 only shows a no-network dialog, type 1 may ask first, and any other type
                // starts at once.
                int type = ActivityUtils.getNetworkType(appContext);
                if (type == 0) {
                    final DialogHelper dialog = new DialogHelper(context);
                    dialog.showTitleDialog("", appContext.getString(R.string.no_network), 0, appContext.getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                } else if (type == 1) {
                    // "networktime" holds the moment the dialog checkbox was last ticked, in
                    // yyyy-MM-dd HH:mm:ss. A time later than now minus five minutes skips the
                    // dialog: three minutes ago skips it, six minutes ago shows it again, and an
                    // unparsable value keeps it.
                    String filesize = SpHelper.getInstance(getContext()).getString("networktime", "");
                    final SimpleDateFormat format = DateFormatUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
                    boolean needShowDialog = true;
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, -5);
                    if (!TextUtils.isEmpty(filesize)) {
                        try {
                            Date date = format.parse(filesize);
                            if (date.getTime() > calendar.getTime().getTime()) {
                                needShowDialog = false;
                            }
                        } catch (Exception e) {
                            new StringBuilder().append("onClick: ").append(e.toString());
                        }
                    }

                    // Confirming starts the receive and cancelling only closes the dialog. The
                    // checkbox stores the current time or clears it, which drives the five-minute
                    // skip above.
                    if (needShowDialog) {
                        mHelper.showNetworkDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHelper.dismissDialog();
                                startReceive(input, false);
                                statusReceived = false;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHelper.dismissDialog();
                            }
                        }, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    SpHelper.getInstance(getContext()).putString("networktime", format.format(new Date()));

                                } else {
                                    SpHelper.getInstance(getContext()).putString("networktime", "");
                                }
                            }
                        });
                    } else {
                        startReceive(input, false);
                        statusReceived = false;
                    }

                } else {
                    startReceive(input, false);
                    statusReceived = false;
                }
            } else {
                ToastUtils.show(R.string.input_key_error);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the write permission after the system prompt and toggles the notice; other
        // request codes go to the parent.
        if (requestCode == this.requestCode) {
            int check = getContext().checkSelfPermission(writePermission);
            if (check == PackageManager.PERMISSION_DENIED) {
                noPermissionView.setVisibility(View.VISIBLE);
            } else {
                noPermissionView.setVisibility(View.GONE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity here; the keyboard manager and dialog helper are used by all
        // later clicks and tasks.
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mHelper = new DialogHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so no dialog or screen change follows from a
        // poll after destruction.
        if (statusPollTask != null) {
            statusPollTask.cancel(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters from the default EventBus only when registered, so status events stop once
        // the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Permissions are rechecked on resume only when the page is both shown and marked
        // user-visible.
        if (getUserVisibleHint() && isVisible()) {
            checkPermissions();

        }
    }

    /**
     * Chooses the request by the key's shape. Text holding /link/ sends its last path segment with
     * type 2, text holding /transfer/ sends its last segment with type 1, and anything else goes
     * whole with type 1; for example, "x/link/ab12cd" sends "ab12cd" and "2".
     */
    public void startReceive(String key, boolean isFromScan) {
        if (mHelper == null) {
            mHelper = new DialogHelper(getActivity());
        }
        mHelper.showProgressDialog("");
        try {

            // The test is indexOf > 0, not >= 0, so a key that starts with /link/ or /transfer/
            // falls to the plain-key branch.
            if (key.indexOf("/link/") > 0) {

                if (!isFromScan) {
                    ActivityUtils.trackEvent("ReceiveModule", "Receive_LinkFrom", "InputLink");
                }
                // Runs on the thread pool executor, so it is not queued behind KeyReadyTask and
                // StatusPollTask, which use execute and its serial executor.
                new getTaskInfoTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{key.substring(key.lastIndexOf("/") + 1), "2"});

            } else if (key.indexOf("/transfer/") > 0) {
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "ScanQRcode");
                new getTaskInfoTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{key.substring(key.lastIndexOf("/") + 1), "1"});
            } else {
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "InputKey");
                new getTaskInfoTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{key, "1"});
            }
        } catch (Exception e) {
            // An exception while building the request is logged and the helper's dialog is
            // dismissed.
            e.printStackTrace();
            mHelper.dismissDialog();
        }
    }
}
