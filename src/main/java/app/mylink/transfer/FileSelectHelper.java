/*
 * Drives the receive screen: it reads a transfer key typed in or scanned from a QR code, asks the
 * transfer API for that task's details, and on success opens the download screen with the task
 * serialized as JSON. bindViews must run first, because it wires the input, the buttons and the
 * countdown timer. A separate path starts and binds a local WebServer, reports this device's
 * address for the current key, and then waits. It ends either on a TransferFileStatus event or,
 * once the countdown expires, by polling the key's status every second until the transfer
 * finishes. Shared flags such as keyHandled, receiving and timedOut decide which of those two
 * endings may open the history page.
 */
package app.mylink.transfer;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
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

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskInfoResponse;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.history.TransferHistoryActivity;
import com.cydalin.transmore.ui.receive.DownloadFileActivity;
import com.cydalin.transmore.ui.receive.ScanQRActivity;

import app.net.api.ActivityUtils;
import app.util.DateUtil;
import app.analytics.purchase.SensorsTracker;
import app.core.transfer.AppContext;
import app.core.transfer.PrefsStore;
import app.ui.list.DialogHelper;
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

import l.c.a.j_2;

import org.json.JSONObject;

public class FileSelectHelper {
    public static final String TAG = "f";

    /**
     * Checked by updatePermissionView to decide whether the no-permission panel is shown.
     */
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final int storageRequestCode = 102;
    public final int scanRequestCode = 291;
    /**
     * Message codes for the handler below: the first starts and binds the local web server, the
     * second clears the key field on the main thread.
     */
    public final int msgStartServer = 4096;
    public final int msgClearInput = 4097;
    public final int connectIntervalMs = 5000;
    /**
     * Total countdown length before polling begins; with a 1000 ms tick, KeyCountdownTimer logs 15
     * ticks and then calls onFinish.
     */
    public final int timeoutMs = 15000;
    /**
     * Handler created without an explicit Looper, so it posts to the looper of the thread that
     * builds this helper, which is the UI thread when the helper is made by an Activity or
     * Fragment.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // startService runs before the bound check so the service keeps running as a
                // started service even when no binding exists yet.
                case msgStartServer:
                    Intent intent = new Intent(getActivity(), WebServer.class);
                    getActivity().startService(intent);

                    // When the service is already connected and running, its address is used at
                    // once; otherwise bindService is called and
                    // serverConnection.onServiceConnected takes the same steps when the binder
                    // arrives.
                    if (getServiceConnection() != null && getWebServer() != null && getWebServer().isRunning()) {
                        setServerIp(getWebServer().getAddress());
                        if (getServerIp() != null && !TextUtils.isEmpty(getServerIp())) {
                            announceKeyReady();
                        } else {
                            Logger.error("mServerIp null" + getServerIp());
                        }
                    } else {
                        getActivity().bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE);
                    }
                    break;

                // Sent by openHistoryPage so the input is cleared through the message queue rather
                // than directly inside that call.
                case msgClearInput:
                    getKeyInput().setText("");
                    break;

                default:
                    break;
            }
        }
    };
    public final Fragment fragment;
    public final Activity activity;

    /**
     * Records how the current key was entered ("Scan", "Digital" or "Link"); it is set in
     * startReceive and read by TaskInfoTask for analytics and for the download screen extra.
     */
    public String source;

    public View noPermissionView;
    public View permissionView;
    public Button receiveButton;
    public EditText keyInput;
    public ImageView clearButton;
    public View settingButton;
    public RelativeLayout loadingPanel;
    public boolean webServerBound = false;
    public WebServer webServer = null;
    public String serverIp;
    /**
     * Keeps the bound WebServer instance and, if the server reports it is running, stores its
     * address and announces the key; an empty or null address is only logged.
     */
    public final ServiceConnection serverConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.debug("onServiceConnected");
            WebServer.LocalBinder binder = (WebServer.LocalBinder) service;
            webServer = binder.getService();
            if (webServer.isRunning()) {
                setServerIp(webServer.getAddress());
                if (getServerIp() != null && !TextUtils.isEmpty(getServerIp())) {
                    announceKeyReady();
                } else {
                    Logger.error("mServerIp null" + getServerIp());
                }
            } else {
                Logger.debug("onServiceConnected: Start web server Error");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.debug("onServiceDisconnected  A");
        }
    };
    /**
     * Task details from the last successful get-info call; announceKeyReady, the countdown and
     * openHistoryPage all dereference it, so it must be set before any of them run.
     */
    public TaskInfoResponse taskInfo;
    /**
     * Set once a TransferFileStatus event has opened the history page, so later events for the
     * same key do nothing; startReceive resets it to false for each new key.
     */
    public boolean keyHandled = false;

    // 计时
    public KeyCountdownTimer countdown;
    /**
     * 状态检查任务
     */
    public StatusPollTask statusTask;
    /**
     * Set by the countdown's onFinish; while true, status events are ignored because
     * StatusPollTask now owns the outcome.
     */
    public boolean timedOut = false;
    public boolean receiving = false;
    public final InputMethodManager inputMethodManager;
    /**
     * Replaced with an application-context dialog in executeReceive if it is ever null.
     */
    public DialogHelper loadingDialog;

    /**
     * The Activity supplies the system services and starts every screen; the Fragment is only used
     * as the host for the QR scanner result.
     */
    public FileSelectHelper(Activity activity, Fragment fragment) {
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.loadingDialog = new DialogHelper(activity);
        this.activity = activity;
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    public ServiceConnection getServiceConnection() {
        return serverConnection;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TaskInfoResponse getTaskInfo() {
        return this.taskInfo;
    }

    public TaskInfoResponse setTaskInfo(TaskInfoResponse taskInfoResponse) {
        this.taskInfo = taskInfoResponse;
        return this.taskInfo;
    }

    public static String getTag() {
        return TAG;
    }

    public DialogHelper getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Public wrappers such as this one, triggerAnnounce, dismissKeyboard and startReceiveFrom
     * simply forward to the final worker methods so the anonymous listeners and inner tasks can
     * call them.
     */
    public void openTransferHistory(boolean ok, String url) {
        openHistoryPage(ok, url);
    }

    public WebServer getWebServer() {
        return this.webServer;
    }

    public WebServer setWebServer(WebServer webServer) {
        this.webServer = webServer;
        return webServer;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public String setServerIp(String serverIp) {
        this.serverIp = serverIp;
        return serverIp;
    }

    public void triggerAnnounce() {
        announceKeyReady();
    }

    public EditText getKeyInput() {
        return keyInput;
    }

    public ImageView getClearButton() {
        return clearButton;
    }

    public RelativeLayout getLoadingPanel() {
        return loadingPanel;
    }

    public void dismissKeyboard() {
        hideKeyboard();
    }

    public void startReceiveFrom(boolean scanned) {
        startReceive(scanned);
    }

    /**
     * Requires bindViews (which creates countdown) and a non-null taskInfo. It starts the 15 s
     * countdown, writes the server address into the task data, and sends the key and IP as a JSON
     * "param" body.
     */
    public final void announceKeyReady() {
        countdown.start();
        receiving = true;
        /*
        通知服务器key已就绪
         */
        taskInfo.data.host_url = serverIp;
        final Map<String, String> params = new HashMap<>();
        params.put("key", taskInfo.data.id);
        params.put("ip", serverIp);
        Logger.debug("param:" + new Gson().toJson(params));
        Handler handler = new Handler();
        // The key/ready request is posted one second later on the handler of the calling thread;
        // the countdown is already running during that delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new KeyReadyTask().execute("http://https://api.example/v1//key/ready",
                        String.format("param=%s", new Gson().toJson(params)));
            }
        }, 1000);

    }

    /**
     * A result of -1 is PackageManager.PERMISSION_DENIED, so the panel shows only while storage
     * write access is missing.
     */
    public void updatePermissionView() {
        if (activity.checkSelfPermission(storagePermission) == -1) {
            noPermissionView.setVisibility(View.VISIBLE);
        } else {
            noPermissionView.setVisibility(View.GONE);
        }
    }

    /**
     * Event-bus subscriber for transfer status changes, delivered on the main thread.
     */
    @j_2
    public void onEventMainThread(TransferFileStatus status) {
        Logger.debug("key -------onEventMainThread : " + keyHandled);
        // Acts only for the first event of a receive that is active and has not timed out; it then
        // stops the countdown so StatusPollTask is never started for this key.
        if (!keyHandled && receiving && !timedOut) {
            openHistory(false);
            keyHandled = true;
            loadingDialog.dismissProgressDialog();
            countdown.cancel();
        }
    }

    public final void openHistory(boolean fromLocal) {
        openHistoryPage(fromLocal, "");
    }

    /**
     * Both arguments are ignored: the history screen always opens with transfer type 1, and
     * nothing happens when no task info has been loaded.
     */
    public final void openHistoryPage(boolean ok, String url) {
        loadingDialog.dismissDialog();
        try {
            if (taskInfo == null) {
                return;
            }

            // Clears the key field before leaving so returning to this screen does not resubmit
            // the old key.
            handler.sendEmptyMessage(msgClearInput);

            Intent intent = new Intent(activity, TransferHistoryActivity.class);
            intent.putExtra("key_transfer_type", 1);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String str = "doReceiveFile: " + e.toString();
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Must be called once with the inflated layout before any receive starts, because it assigns
     * every view field and creates countdown.
     */
    public void bindViews(View v) {
        loadingPanel = v.findViewById(R.id.loading_panel);
        keyInput = v.findViewById(R.id.et_key);
        clearButton = v.findViewById(R.id.iv_del_all);
        // Each edit fires an "Input" analytics event, and the clear icon is shown only while the
        // field holds text.
        keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SensorsTracker.trackEvent("Input");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    getClearButton().setVisibility(View.GONE);
                } else {
                    getClearButton().setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getKeyInput().setText("");
            }
        });
        receiveButton = v.findViewById(R.id.btn_reveive);
        noPermissionView = v.findViewById(R.id.nopermission);
        // Shows the loading panel first; startReceive hides it again on invalid input, on no
        // network, or when the request result arrives.
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoadingPanel().setVisibility(View.VISIBLE);
                dismissKeyboard();
                startReceiveFrom(false);
            }
        });
        // Launches the barcode scanner through the Fragment, so the scan result comes back to that
        // Fragment's onActivityResult and is expected to reach receiveFromScan.
        v.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                SensorsTracker.trackEvent("ScanClick");
                // Camera permission is only checked to log an analytics event; the scanner itself
                // is started either way.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == -1) {
                    SensorsTracker.trackEvent("CameraOpenDisplay");
                }
                IntentIntegrator scan = IntentIntegrator.forSupportFragment(getFragment());
                scan.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES) // optional set of BarcodeFormats to decode with
                        .setBarcodeImageEnabled(true)
                        .setCaptureActivity(ScanQRActivity.class) // optional param to set custom scanning activity
                        .initiateScan();
            }
        });
        // One timer instance is reused for every key; announceKeyReady restarts it and a status
        // event or failed key/ready call cancels it.
        countdown = new KeyCountdownTimer(timeoutMs, 1000);
        permissionView = v.findViewById(R.id.nopermission);
        settingButton = v.findViewById(R.id.btn_setting_permission);
        // Opens the system app-details settings page for this package so the user can grant
        // storage permission by hand.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(i);
            }
        });
    }

    /**
     * cancel(true) interrupts the poll's Thread.sleep, which ends its loop through the caught
     * exception.
     */
    public void cancelStatusPoll() {
        if (statusTask != null) {
            statusTask.cancel(true);
        }
    }

    /**
     * Validates the key, tags its source, picks a path by network type, and ends in executeReceive
     * unless the user stops at a dialog.
     */
    public final void startReceive(boolean fromScan) {
        // Any poll still running for an earlier key is stopped before a new one begins.
        if (statusTask != null) {
            statusTask.cancel(true);
        }

        // Keys shorter than six characters, or empty ones, are rejected with a toast and the
        // loading panel is hidden.
        String key = String.valueOf(keyInput.getText());
        if (!TextUtils.isEmpty(key) && key.length() >= 6) {

            // A scanned key is reported to analytics with source "Link" even though the stored
            // source is "Scan".
            if (fromScan) {
                source = "Scan";
                SensorsTracker.trackActionEvent("ReceiveClick", "source", "Link");
            } else {
                // Integer.valueOf tells numeric codes apart: "123456" becomes "Digital", while
                // "ab12cd" or a value past int range such as "9999999999" throws and is tagged
                // "Link".
                try {
                    Integer.valueOf(key);
                    source = "Digital";
                    SensorsTracker.trackActionEvent("ReceiveClick", "source", "Digital");
                } catch(NumberFormatException e) {
                    source = "Link";
                    SensorsTracker.trackActionEvent("ReceiveClick", "source", "Link");
                }
            }

            // Type 0 means no network, type 1 means cellular, and any other value goes straight to
            // executeReceive.
            int type = ActivityUtils.getNetworkType(activity);

            if (type == 0) {
                DialogHelper dialog = new DialogHelper(activity);
                dialog.showTitleDialog("", activity.getString(R.string.no_network), 0, activity.getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        getLoadingPanel().setVisibility(View.GONE);
                    }
                });
            } else if (type == 1) {
                // The cellular warning is skipped when the user chose "don't remind" within the
                // last five minutes; for example, a saved time of 10:00:00 checked at 10:03 is
                // after the 09:58 cutoff, so no dialog appears.
                SimpleDateFormat format = DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, -5);

                boolean isShowCellularAlert = true;
                String networkTime = PrefsStore.getInstance(activity).getString("networktime", "");

                // An empty or unparseable saved time leaves isShowCellularAlert true, so the
                // dialog is shown.
                if (!TextUtils.isEmpty(networkTime)) {
                    try {
                        Date cellDate = format.parse(networkTime);
                        if (cellDate.getTime() > calendar.getTime().getTime())
                            isShowCellularAlert = false;
                    } catch (Exception e) {
                        String s = "onClick: " + e.toString();
                    }
                }

                if (isShowCellularAlert) {
                    // The first listener continues over cellular, the second only closes the
                    // dialog, and the checkbox saves the current time or clears it.
                    loadingDialog.showNetworkDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLoadingPanel().setVisibility(View.GONE);
                            executeReceive(key, false, source);
                            keyHandled = false;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLoadingDialog().dismissDialog();
                            getLoadingPanel().setVisibility(View.GONE);
                        }
                    }, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                PrefsStore.getInstance(getActivity()).putString("networktime", format.format(new Date()));
                            } else {
                                PrefsStore.getInstance(getActivity()).putString("networktime", "");
                            }
                        }
                    });
                } else {
                    // keyHandled is reset so a status event for this new key can again open the
                    // history page.
                    executeReceive(key, false, source);
                    keyHandled = false;
                }
            } else {
                executeReceive(key, false, source);
                keyHandled = false;
            }
        } else {
            // Reached for empty input or keys under six characters.
            ToastUtils.show(R.string.input_key_error);
            loadingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Called with a scanned value; it fills the input so startReceive reads the same text, then
     * runs the scan path.
     */
    public void receiveFromScan(String key) {
        keyInput.setText(key);
        startReceive(true);
    }

    /**
     * Picks the request type from the key's shape: a "/link/" path sends its last segment as a
     * link code with type "2", a "/transfer/" path sends its last segment as a key with type "1",
     * and anything else is sent whole as a key with type "1".
     */
    public void executeReceive(String key, boolean isLink, String source) {
        if (loadingDialog == null)
            loadingDialog = new DialogHelper(AppContext.getContext());

        try {
            // indexOf must be greater than 0, so text that begins with "/link/" is treated as a
            // plain key; for "host/link/Ab12Cd" the part after the last slash, "Ab12Cd", is sent.
            if (key.indexOf("/link/") > 0) {
                if (!isLink) {
                    ActivityUtils.logEvent("ReceiveModule", "Receive_LinkFrom", "InputLink");
                }

                // Runs on the thread pool so it is not queued behind other AsyncTasks on the
                // default serial executor.
                new TaskInfoTask(true, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{key.substring(key.lastIndexOf("/") + 1), "2"});
            } else if (key.indexOf("/transfer/") > 0) {
                ActivityUtils.logEvent("ReceiveModule", "Receive_KeyFrom", "ScanQRcode");
                new TaskInfoTask(false, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{key.substring(key.lastIndexOf("/") + 1), "1"});
            } else {
                ActivityUtils.logEvent("ReceiveModule", "Receive_KeyFrom", "InputKey");
                new TaskInfoTask(false, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{key, "1"});
            }
        } catch (Exception e) {
            // Only errors thrown while starting the task land here; request failures are handled
            // in TaskInfoTask.onPostExecute.
            e.printStackTrace();
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Counts down after the key is announced; ticks are only logged, and on expiry it marks the
     * receive as timed out and switches to polling the key's status.
     */
    public class KeyCountdownTimer extends CountDownTimer {


        public KeyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.debug("onTick :" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            timedOut = true;
            if (statusTask != null) {
                statusTask.cancel(true);
            }
            // Uses the current task info's id as the poll key, so taskInfo and its data must be
            // non-null when the timer expires.
            statusTask = new StatusPollTask(getTaskInfo());
            statusTask.execute(getTaskInfo().data.id);
        }
    }

    /**
     * Sends the key/ready request off the main thread; params[0] is the URL and params[1] the form
     * body.
     */
    public class KeyReadyTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... params) {
            Logger.debug("doInBackground(Params... params) called");
            return HttpClient.request(params[0], params[1]);
        }

        @Override
        public void onPostExecute(String result) {
            Logger.debug("onPostExecute:" + result);
            // A non-empty reply needs no action because the outcome arrives later as a status
            // event or from the poll; an empty or null reply stops the countdown and shows a
            // network error.
            if (result != null && !TextUtils.isEmpty(result)) {
                //ignore the logic, wait for messages;
            } else {
                getLoadingDialog().dismissProgressDialog();
                countdown.cancel();
                StorageUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.network_error));
            }
        }
    }

    /**
     * Fetches the task details for a key or link code and, when they are valid and fit in free
     * storage, opens DownloadFileActivity.
     */
    public class TaskInfoTask extends AsyncTask<String, Void, String> {

        public String source;
        /**
         * True for link codes; it selects the link_code request field and is passed on as TASKTYPE
         * "2" instead of "1".
         */
        public boolean linkMode = false;
        /**
         * Filled only in key mode, so after a link request the task's transfer_key is set to an
         * empty string.
         */
        public String transferKey = "";

        public TaskInfoTask(boolean linkMode, String source) {
            this.linkMode = linkMode;
            this.source = source;
        }

        /**
         * Both modes post to the same transfer/get-info endpoint and differ only in whether
         * params[0] is sent as link_code or transfer_key; any exception makes the result null.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                getTag();
                String mode = params[0];
                String response = "";

                if (linkMode) {
                    HashMap<String, String> m = new HashMap<String, String>() {{
                        put("link_code", params[0]);
                        put("transfer_type", params[1]);
                    }};
                    response = HttpClient.requestApi("transfer/get-info", m);
                } else {
                    ActivityUtils.logEvent("ReceiveModule", "RecieveProcess", "StartRecieve");
                    transferKey = params[0];

                    HashMap<String, String> m = new HashMap<String, String>() {{
                        put("transfer_type", params[1]);
                        put("transfer_key", params[0]);
                    }};
                    response = HttpClient.requestApi("transfer/get-info", m);
                }

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            Logger.debug("onPostExecute:" + result);

            // The loading panel is hidden before parsing so it goes away on success and on every
            // error path.
            getLoadingPanel().setVisibility(View.GONE);

            try {
                // A null or malformed response fails to parse here and falls to the catch, which
                // shows a network error.
                JSONObject object = new JSONObject(result);

                if (object.getInt("code") == 200) {
                    // On code 200 the whole response is parsed into TaskInfoResponse and replaces
                    // the shared task info, and the receive flags are reset for this task.
                    setTaskInfo(new Gson().fromJson(result, TaskInfoResponse.class));
                    getTaskInfo().transfer_key = transferKey;

                    receiving = false;
                    timedOut = false;

                    if (getTaskInfo() != null) {
                        // Code 204100 is treated as an expired key: an expiry event is logged by
                        // source and the invalid-key message is shown.
                        if (getTaskInfo().code == 204100) {
                            String source = FileSelectHelper.this.source;
                            if (source == "Scan") {
                                SensorsTracker.trackEvent("QRCodeExpired");
                            } else {
                                SensorsTracker.trackActionEvent("CodeExpired", "source", source);
                            }
                            getLoadingDialog().dismissProgressDialog();
                            StorageUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.key_invalid));

                            getLoadingDialog().dismissProgressDialog();
                            getLoadingDialog().dismissDialog();
                        } else {
                            // The download is refused when free storage is below the task's
                            // total_size; for example, 500 MB free against a 700 MB task shows the
                            // not-enough-space message and stops.
                            long available = StorageUtils.getAvailableStorage();
                            if (available < getTaskInfo().data.total_size) {
                                getLoadingDialog().dismissProgressDialog();
                                StorageUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.not_enough_space));
                                return;
                            }

                            getKeyInput().setText("");

                            // The download screen gets the full task as JSON, the type "2" for
                            // links or "1" for keys, and the entry source.
                            Intent intent = new Intent(getActivity(), DownloadFileActivity.class);
                            intent.putExtra("TASKINFO", new Gson().toJson(getTaskInfo()));
                            intent.putExtra("TASKTYPE", linkMode ? "2" : "1");
                            intent.putExtra("key_source", source);
                            getActivity().startActivity(intent);
                        }
                    }
                } else {
                    // Any other response code shows the server's msg text and is logged as an
                    // expired code.
                    StorageUtils.showMessageDialog(getActivity(), "", object.getString("msg"));

                    String source = FileSelectHelper.this.source;
                    if (source == "Scan") {
                        SensorsTracker.trackEvent("QRCodeExpired");
                    } else {
                        SensorsTracker.trackActionEvent("CodeExpired", "source", source);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StorageUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.network_error));

                String source = FileSelectHelper.this.source;
                if (source == "Scan") {
                    SensorsTracker.trackEvent("QRCodeExpired");
                } else {
                    SensorsTracker.trackActionEvent("CodeExpired", "source", source);
                }
            }

        }
    }

    /**
     * Polls the key's status once a second after the countdown ends, until the key expires, the
     * transfer completes, the status becomes something else, or the task is cancelled.
     */
    public class StatusPollTask extends AsyncTask<String, Integer, String> {

        public final TaskInfoResponse taskInfo;
        public Calendar calendar;

        /**
         * The calendar is read once here and never refreshed; the expiry check in the loop uses
         * the current system time instead.
         */
        public StatusPollTask(TaskInfoResponse taskInfo) {
            this.taskInfo = taskInfo;
            // getInstance is a static Calendar method, so calling it through the still-null field
            // works.
            calendar = calendar.getInstance();
            // Subtracting the zone offset shifts local time toward UTC; for example, with an
            // offset of +8 h (28,800,000 ms) the stored time moves back eight hours.
            int offset = calendar.get(Calendar.ZONE_OFFSET);
            calendar.add(Calendar.MILLISECOND, -(offset));
        }

        @Override
        public String doInBackground(String... params) {
            try {
                //exit automatically if cancelled
                while (!isCancelled()) {
                    // The one-second sleep comes before each request; cancel(true) interrupts it
                    // and the loop ends through the catch.
                    Thread.sleep(1000);
                    // params[0] is the task id passed in by KeyCountdownTimer.onFinish.
                    String response = HttpClient.request("http://https://api.example/v1//key/get-status", "key=" + params[0]);
                    // An empty response skips the checks and the loop simply tries again after the
                    // next sleep.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        if (object.has("code") && object.getString("code").equals("200")) {
                            // Expiry is compared in seconds; an expire value of 1000 against a
                            // current value of 1005 returns null, which shows a network error.
                            long currentSec = System.currentTimeMillis() / 1000;
                            if (object.has("expire") && object.getLong("expire") < currentSec) { //expired
                                return null;
                            } else {
                                // Status "1" means the transfer is still in progress, so polling
                                // continues.
                                if (object.has("status") && object.getString("status").equals("1")) {
                                    continue;
                                }
                                // Status "2" downloads the result through FileDownloader, and a
                                // non-empty return opens the history page.
                                if (object.getString("status").equals("2")) { //then go to history page
                                    return FileDownloader.download(getActivity(), params[0]);
                                } else {
                                    return null;
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                // Interruptions from cancel(true) and JSON or network errors all end here and
                // return null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs only for tasks that were not cancelled; AsyncTask routes cancelled tasks to
         * onCancelled instead, so a stopped poll shows no dialog.
         */
        @Override
        public void onPostExecute(String result) {
            getLoadingDialog().dismissProgressDialog();
            getLoadingDialog().dismissDialog();
            // An empty result covers expiry, an unknown status and errors alike, and all of them
            // show the same network-error message.
            if (TextUtils.isEmpty(result)) {
                //timeout or error
                StorageUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.network_error));
            } else {
                openTransferHistory(true, result);
            }
        }
    }
}
