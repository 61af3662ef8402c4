/*
 * Lets a user receive a transfer by typing or scanning a key. The key is checked, a network check
 * may ask the user to confirm, and an AsyncTask fetches the task info; on success the download
 * screen opens with that info as JSON. A second path starts and binds a local web server, reports
 * its address as ready and runs a 15-second countdown. An EventBus TransferFileStatus event inside
 * that window opens the history screen; when the countdown ends, a once-a-second status poll
 * starts instead. The shared taskInfo and the flags keyReceived, readyToReceive and timedOut link
 * the two paths.
 */
package app.mylink.transfer;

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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.history.TransferHistoryActivity;
import com.cydalin.transmore.ui.receive.DownloadFileActivity;

import app.util.DateUtil;
import app.net.api.ActivityUtils;
import app.shared.transfer.AppContext;
import app.shared.transfer.PrefsStore;
import app.ui.list.DialogHelper;
import app.ui.base.BaseFragment;
import app.ui.toolbar.FileDownloader;
import app.ui.toolbar.HttpClient;
import app.ui.toolbar.Logger;
import app.ui.toolbar.StorageUtils;
import app.util3.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;

/**
 * Acts as the click listener for the receive button only; the scan and permission-settings buttons
 * get their own anonymous listeners in initViews.
 */
@Deprecated
public class KeyInputFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = KeyInputFragment.class.getSimpleName();
    public EditText keyInput;
    public Button receiveButton;
    /**
     * Created in onCreate from the activity, and replaced in startReceive with one built on the
     * application context if it is null; every async result uses it to dismiss the loading
     * dialogs.
     */
    public DialogHelper progressDialog;
    public InputMethodManager inputMethodManager;
    public View noPermissionView;
    /**
     * Set by TaskInfoTask on a successful lookup and read by postReadyRequest,
     * StatusTimer.onFinish and doReceiveFile; postReadyRequest and the timer dereference it
     * without a null check, so a lookup must succeed before either runs.
     */
    public TaskInfoResponse taskInfo;
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's storage request apart from
     * other requests.
     */
    public final int permissionRequestCode = 0x66;
    public final int scanRequestCode = 0x123;
    public final int MSG_START_SERVICE = 0x1000;
    public final int MSG_CLEAR_INPUT = 0x1001;
    /**
     * Address of the local WebServer; it is sent in the ready request and also copied into
     * taskInfo.data.host_url.
     */
    public String hostIp;
    public View noPermissionTip;
    public View permissionSettingButton;
    public StatusPollTask statusTask;
    public StatusTimer statusTimer;
    public final int connectTimeout = 5 * 1000;

    /**
     * Length of the window in which a TransferFileStatus event is accepted; with the 1000 ms
     * interval given in initViews, onTick fires about once a second.
     */
    public final int countdownMillis = 15 * 1000;
    /**
     * Makes sure the system permission dialog is requested at most once for each fragment
     * instance, even though updatePermissionView runs on every resume and visibility change.
     */
    public boolean permissionRequested = false;
    /**
     * The three flags gate onEventMainThread: an event counts only while ready, not timed out, and
     * not yet handled.
     */
    public boolean keyReceived = false;
    public boolean timedOut = false;
    public boolean readyToReceive = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_input_key;
    }

    @Override
    public void fetchData() {

    }

    /**
     * Shows the no-permission tip while storage permission is denied and asks for it the first
     * time. When permission is granted, the tip is hidden.
     */
    public void updatePermissionView() {
        if (getActivity() == null) { return; }
        if (ContextCompat.checkSelfPermission(getActivity(), storagePermission) == PackageManager.PERMISSION_DENIED) {
            if (noPermissionTip != null) { noPermissionTip.setVisibility(View.VISIBLE); }
            if (!permissionRequested) {
                permissionRequested = true;
                requestPermissions(new String[] {storagePermission}, permissionRequestCode);
            }
        } else {
            if (noPermissionTip != null) { noPermissionTip.setVisibility(View.GONE); }
        }
    }

    @Override
    public void initViews(View rootView) {
        keyInput = rootView.findViewById(R.id.et_key);
        receiveButton = rootView.findViewById(R.id.btn_reveive);
        noPermissionView = rootView.findViewById(R.id.nopermission);
        receiveButton.setOnClickListener(this);
        // Starts a ZXing scan from this fragment; the decoded text comes back through
        // onActivityResult.
        rootView.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator.forSupportFragment(KeyInputFragment.this)
                        .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
            }
        });
        // Created here but not started; postReadyRequest starts it once the server address is
        // known.
        statusTimer = new StatusTimer(countdownMillis, 1000);

        // Bound to the same view id as noPermissionView, so updatePermissionView and
        // onRequestPermissionsResult both toggle one view.
        noPermissionTip = rootView.findViewById(R.id.nopermission);
        permissionSettingButton = rootView.findViewById(R.id.btn_setting_permission);

        permissionSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system details page so the user can grant storage permission by
                // hand after refusing the dialog.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });

    }

    @Override
    public void setListeners() {

    }

    /**
     * Any RESULT_OK is read as a scan, whatever the request code: the SCAN_RESULT text becomes the
     * key and the receive button is clicked from code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            keyInput.setText(result);
            onClick(receiveButton);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before anything else, including when validation rejects the key
        // below.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (v.getId() == R.id.btn_reveive) {
            boolean isShow = true;

            // Stops any earlier status poll so two polls never run for different keys.
            if (statusTask != null) {
                statusTask.cancel(true);
            }

            final String key = String.valueOf(keyInput.getText());
            // A five-character entry such as "12345" is rejected here; six or more characters go
            // on to the network check.
            if (TextUtils.isEmpty(key) || key.length() < 6) {
                ToastUtils.show(R.string.input_key_error);
                return;
            }


            int networkState = ActivityUtils.getNetworkType(getActivity());
            // A value of 0 shows the no-network dialog and stops; 1 may ask the user first; any
            // other value starts the lookup straight away.
            if (networkState == 0) {
                final DialogHelper dialogHelper = new DialogHelper(getActivity());
                dialogHelper.showTitleDialog("", AppContext.get().getString(R.string.no_network), 0,
                        AppContext.get().getString(R.string.dialog_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissDialog();
                            }
                        });
                return;
            } else if (networkState == 1) {
                // Timestamp stored by the dialog's checkbox; an empty string means the user has
                // not opted out of the prompt.
                String time = PrefsStore.getInstance(getContext()).getString("networktime", "");
                final SimpleDateFormat sdf = DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, -5);
                if(!TextUtils.isEmpty(time)) {
                    try {
                        // Skips the prompt only if the stored time is later than now minus five
                        // minutes: a time three minutes ago skips it, and one seven minutes ago
                        // shows it again.
                        if (sdf.parse(time).getTime() > calendar.getTime().getTime()) {
                            isShow = false;
                        }
                    } catch (Exception e) {
                        // A parse failure leaves isShow true, so a bad stored value falls back to
                        // showing the dialog.
                        String str = "onClick: " + e.toString();
                    }
                }

                if(!isShow) {
                    startReceive(key, false);
                    // Cleared so the next TransferFileStatus event for this key can be handled.
                    keyReceived = false;
                }else {
                    /*
                     * cancel网络提示
                     */
                    View.OnClickListener mSendCancelClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.dismissDialog();
                        }
                    };

                    /*
                     * 确认按钮
                     */
                    View.OnClickListener mSendConfirmClickListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            progressDialog.dismissDialog();
                            startReceive(key, false);
                            keyReceived = false;
                        }
                    };
                    /*
                     * 设置提示
                     */
                    CompoundButton.OnCheckedChangeListener myCheckBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Ticking the box stores the current time, which hides the prompt for
                            // the next five minutes; unticking clears it so the prompt shows every
                            // time.
                            if (isChecked) {
                                PrefsStore.getInstance(getContext()).putString("networktime", sdf.format(new Date()));
                            } else {
                                PrefsStore.getInstance(getContext()).putString("networktime", "");
                            }

                        }
                    };

                    progressDialog.showNetworkDialog(mSendConfirmClickListener, mSendCancelClickListener, myCheckBoxOnCheckedChangeListener);
                }

            } else {
                startReceive(key, false);
                keyReceived = false;
            }


        }
    }

    /**
     * The url argument is either a plain key or text containing a marker path; silence only
     * suppresses the analytics event in the link case.
     */
    public void startReceive(String url, boolean silence) {
        if (progressDialog == null) {
            progressDialog = new DialogHelper(AppContext.get());
        }
        // The dialog stays up until TaskInfoTask.onPostExecute dismisses it, or until the catch
        // below does if starting the task throws.
        progressDialog.showPictureDialog(AppContext.get());

        try {
            // indexOf must be greater than 0, so the marker cannot sit at the very start. For
            // "host/link/AB12CD" the link code sent is "AB12CD", the text after the last slash.
            if (url.indexOf("/link/") > 0) {
                if (!silence) {
                    ActivityUtils.trackEvent("ReceiveModule", "Receive_LinkFrom", "InputLink");
                }
                TaskInfoTask taskInfotask = new TaskInfoTask(true);
                // The second argument becomes transfer_type: "2" for links, "1" for keys and
                // scanned transfer codes.
                taskInfotask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.substring(url.lastIndexOf("/") + 1), "2");

            } else if (url.indexOf("/transfer/") > 0) {
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "ScanQRcode");
                TaskInfoTask taskInfotask = new TaskInfoTask(false);
                taskInfotask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.substring(url.lastIndexOf("/") + 1),
                        "1");
            } else {
                ActivityUtils.trackEvent("ReceiveModule", "Receive_KeyFrom", "InputKey");
                TaskInfoTask taskInfotask = new TaskInfoTask(false);
                // Plain keys are sent as typed, with nothing stripped.
                taskInfotask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Requires an attached activity. onClick uses inputMethodManager without a check, so clicks
     * depend on this having run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new DialogHelper(getActivity());
    }

    /**
     * Cancels the poll and the countdown so that neither calls back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        if (statusTimer != null) {
            statusTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // The result is read from the current permission state rather than from grantResults.
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED) {
                noPermissionView.setVisibility(View.VISIBLE);
            } else {
                noPermissionView.setVisibility(View.GONE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Runs the permission check when this page becomes visible, for example as a pager page, and
     * only once an activity is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getActivity() == null) return;
            updatePermissionView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-checks permission only when the page is both marked visible to the user and
        // actually shown.
        if (getUserVisibleHint()) {
            if (isVisible()) {
                updatePermissionView();
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment. MSG_START_SERVICE starts the WebServer; MSG_CLEAR_INPUT empties the key field.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_SERVICE:
                    Intent intent = new Intent(context, WebServer.class);
                    context.startService(intent);
                    // Binds when no live server reference exists; onServiceConnected then does the
                    // same address check and ready request as the else branch.
                    if (serviceConnection == null || webServer == null || !webServer.isRunning()) {
                        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        hostIp = webServer.getAddress();
                        if (hostIp == null || TextUtils.isEmpty(hostIp)) {
                            Logger.error("mServerIp null" + hostIp);
                        } else {
                            postReadyRequest();
                        }
                    }
                    break;
                case MSG_CLEAR_INPUT:
                    keyInput.setText("");
                default:
            }
        }
    };

    /**
     * Set only in onServiceConnected; the handler reuses it while isRunning reports true.
     */
    public WebServer webServer = null;

    /**
     * Looks up a transfer by link code (isLink) or by key and opens the download screen if the
     * server accepts it.
     */
    public class TaskInfoTask extends AsyncTask<String, Void, String> {

        public boolean isLink = false;
        /**
         * Filled only in key mode, so for links taskInfo.transfer_key ends up as an empty string.
         */
        public String transferKey = "";

        public TaskInfoTask(boolean isLink) {
            this.isLink = isLink;
        }

        /**
         * params[0] is the code or key and params[1] the transfer type; any exception yields a
         * null result, which onPostExecute reports as a network error.
         */
        @Override
        public String doInBackground(final String... params) {
            String result = null;
            try {
                String key = params[0];

                if (isLink) {
                    result = HttpClient.request("transfer/get-info", new HashMap<String, String>() {
                        {
                            put("link_code", params[0]);
                            put("transfer_type", params[1]);
                        }
                    });
                } else {
                    ActivityUtils.trackEvent("ReceiveModule", "RecieveProcess", "StartRecieve");
                    transferKey = params[0];
                    result = HttpClient.request("transfer/get-info", new HashMap<String, String>() {
                        {
                            put("transfer_type", params[1]);
                            put("transfer_key", params[0]);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            Logger.debug("onPostExecute:" + result);
            progressDialog.dismissDialog();

            try {
                // A null or non-JSON result throws here and falls to the catch below, which shows
                // the network-error dialog.
                JSONObject obj = new JSONObject(result);
                // The envelope code decides success; a parsed response can still carry code
                // 204100, which is reported as an invalid key.
                if (obj.getInt("code") == 200) {
                    TaskInfoResponse response = new Gson().fromJson(result, TaskInfoResponse.class);
                    taskInfo = response;
                    taskInfo.transfer_key = transferKey;
                    // Both flags are reset for the new transfer so a stale timeout or ready state
                    // from an earlier key cannot gate its events.
                    readyToReceive = false;
                    timedOut = false;
                    if (taskInfo != null) {
                        if(taskInfo.code == 204100) {
                            progressDialog.dismissProgressDialog();
                            StorageUtils.showMessageDialog(context, "", AppContext.get().getString(R.string.key_invalid));
                            progressDialog.dismissProgressDialog();
                            progressDialog.dismissDialog();
                            return;
                        }

                        long availableStorage = StorageUtils.getAvailableStorage();
                        // If getAvailableStorage returns less than data.total_size, the transfer
                        // is refused before any screen opens.
                        if (availableStorage < taskInfo.data.total_size) {
                            progressDialog.dismissProgressDialog();
                            StorageUtils.showMessageDialog(context, "",AppContext.get().getString(R.string.not_enough_space));
                            return;
                        }

                        keyInput.setText("");

                        Intent intent = new Intent(getContext(), DownloadFileActivity.class);
                        intent.putExtra("TASKINFO", new Gson().toJson(taskInfo));
                        // Tells DownloadFileActivity which lookup mode produced the info, using
                        // the same "2"/"1" values as the request.
                        intent.putExtra("TASKTYPE", isLink ? "2" : "1");
                        startActivity(intent);
                    }

                } else {
                    StorageUtils.showMessageDialog(context, "", obj.getString("msg"));
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                // Falls back to the activity when no context is set; if the fragment is detached
                // both are null and no dialog is shown.
                if (context == null) {
                    context = getActivity();
                }
                if (context != null) {
                    StorageUtils.showMessageDialog(context, "", AppContext.get().getString(R.string.network_error));
                }
            }
        }
    }

    /**
     * Posts the ready notice. A null or empty reply cancels the countdown, so no poll starts, and
     * shows a network error.
     */
    public class ReadyTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String... params) {
            Logger.debug("doInBackground(Params... params) called");
            return HttpClient.post(params[0], params[1]);
        }

        @Override
        public void onPostExecute(String result) {
            Logger.debug( "onPostExecute:" + result);
            if (result == null || TextUtils.isEmpty(result)) {
                progressDialog.dismissProgressDialog();
                statusTimer.cancel();
                StorageUtils.showMessageDialog(context, "", AppContext.get().getString(R.string.network_error));
            }
        }
    }

    /**
     * Picks up the bound WebServer; if it reports running with a non-empty address, the ready
     * request is sent.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("onServiceConnected");
            WebServer.LocalBinder binder = (WebServer.LocalBinder) service;
            webServer = binder.getService();
            if (!webServer.isRunning()) {
                Logger.debug("onServiceConnected: Start web server Error");
            } else {
                hostIp = webServer.getAddress();
                if (hostIp == null || TextUtils.isEmpty(hostIp)) {
                    Logger.error("mServerIp null" + hostIp);
                } else {
                    postReadyRequest();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug("onServiceDisconnected  A");
        }
    };

    /**
     * Starts the countdown and opens the event window before the request is sent, so the 15
     * seconds count from here. The body is "param=" plus the JSON of the task id and server IP,
     * posted after a one-second delay.
     */
    public final void postReadyRequest() {
        statusTimer.start();
        readyToReceive = true;
        taskInfo.data.host_url = hostIp;
        Map<String, String> params = new HashMap<>();
        params.put("key", taskInfo.data.id);
        params.put("ip", hostIp);
        Logger.debug("param:" + new Gson().toJson(params));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ReadyTask().execute("http://https://api.example/v1//key/ready", String.format("param=%s", new Gson().toJson(params)));
            }
        }, 1000); // delay 1sec.

    }

    /**
     * Polls the transfer status about once a second until it is cancelled, has expired, reaches a
     * final state or fails.
     */
    public class StatusPollTask extends AsyncTask<String, Integer, String> {
        public final TaskInfoResponse taskInfo;
        /**
         * Captured when the task is built, not when it runs; expiry is judged against this moment.
         */
        public Calendar startTime;

        public StatusPollTask(TaskInfoResponse taskInfo) {
            this.taskInfo = taskInfo;
            // the current time as an absolute instant
            startTime = Calendar.getInstance();
            // The "expire" value is compared against this instant.
        }

        @Override
        public String doInBackground(String... params) {
            try {
                while (!isCancelled()) {
                    Thread.sleep(1000);
                    String result = HttpClient.post("http://https://api.example/v1//key/get-status", "key=" + params[0]);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        if(obj.has("code") && obj.getString("code").equals("200")) {

                            // Converted to whole seconds because the server's expire value is
                            // compared in seconds.
                            long time = startTime.getTime().getTime() / 1000;
                            if (obj.has("expire") && obj.getLong("expire") < time) {
                                return null;
                            }

                            // Status "1" keeps the loop going; "2" downloads the file and returns
                            // its result; any other status ends the poll with null. Replies
                            // without code "200" are ignored and the loop continues.
                            if (!obj.has("status") || !obj.getString("status").equals("1")) {
                                if (obj.getString("status").equals("2")) {
                                    return FileDownloader.download(getContext(), params[0]);
                                } else {
                                    return null;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // A null or empty result, from expiry, cancellation, an error or another status, shows
            // the network error; otherwise the receive screen opens.
            progressDialog.dismissProgressDialog();
            progressDialog.dismissDialog();
            if (TextUtils.isEmpty(result)) {
                StorageUtils.showMessageDialog(context, "",AppContext.get().getString(R.string.network_error));
            } else {
                doReceiveFile(true, result);
            }
        }
    }

    public final void receiveFile(boolean isDirectTransfer) {
        // Uses an empty file name; doReceiveFile does not depend on it.
        doReceiveFile(isDirectTransfer, "");
    }

    /**
     * Returns without navigating when no task info exists. Otherwise it clears the input through
     * the handler and opens the history screen with transfer type 1.
     */
    public final void doReceiveFile(boolean isDirectTransfer, String fileName) {
        progressDialog.dismissDialog();
        try {
            if (taskInfo == null) {
                return;
            }
            handler.sendEmptyMessage(MSG_CLEAR_INPUT);
            Intent intent = new Intent(getActivity(), TransferHistoryActivity.class);
            intent.putExtra("key_transfer_type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String message = "doReceiveFile: " + e.toString();
        }
    }

    /**
     * Handles only the first event that arrives while ready and before the timeout; setting
     * keyReceived blocks repeats, and cancelling the timer stops the poll from also starting.
     */
    @Subscribe
    public void onEventMainThread(TransferFileStatus transferFileStatus) {
        Logger.debug("key -------onEventMainThread : "+ keyReceived);
        if (keyReceived == false && readyToReceive == true && timedOut == false) {
            receiveFile(false);
            keyReceived = true;
            progressDialog.dismissProgressDialog();
            statusTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checks registration first, so stopping while not registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Counts down the event window; when it ends with no event, it switches to the status poll.
     */
    public class StatusTimer extends CountDownTimer {

        public StatusTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Set first so an event that arrives later is ignored even if the poll is slow to
            // start.
            timedOut = true;
            if (statusTask != null) {
                statusTask.cancel(true);
            }
            // Replaces any running poll with one for the current taskInfo, keyed by its data id.
            statusTask = new StatusPollTask(taskInfo);
            statusTask.execute(taskInfo.data.id);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only logs the time left; the countdown has no other effect until onFinish.
            Logger.debug("onTick :" + millisUntilFinished);
        }
    }
}
