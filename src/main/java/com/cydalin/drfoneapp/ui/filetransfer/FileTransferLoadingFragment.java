/*
 * Fragment that pairs with a PC using a scanned code. It retries on a background thread and moves
 * on after success or a 30-second timeout. onCreateView posts the timeout to the main-thread
 * handler, registers a ConnectionListener, and loops tryConnect on the connect HandlerThread until
 * the shared finished flag is set. Success comes through onConnected, through onOpen, or from a
 * timeout that finds the manager connected. In that case a PairingDone success event is sent and
 * the next page is chosen by Wi-Fi state. A timeout without a connection sends a failure event
 * whose reason depends on pcFound. onDestroy unregisters the listener, cancels the timeout and
 * quits the thread.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import c.z.m_2;

import app.core.common.utils.NetworkUtils;
import app.core.common.utils.analytics.AnalyticsTracker;
import app.core.connection.ConnectionListener;
import app.core.connection.ConnectionManager;
import com.cydalin.drfoneapp.R;

import java.util.HashMap;
import java.util.Map;

public class FileTransferLoadingFragment extends Fragment {

    public HandlerThread connectThread;
    public Handler workerHandler;
    /**
     * Handler() with no looper binds to the looper of the thread that constructs the fragment.
     */
    public Handler uiHandler = new Handler();
    public Runnable timeoutTask;

    /**
     * Set by the timeout, the success callbacks and Cancel. The worker loop checks it before each
     * attempt and stops once it is true.
     */
    public boolean finished = false;
    /**
     * Becomes true once any tryConnect returns true. It is used only to choose the failure reason.
     */
    public boolean pcFound = false;

    /**
     * Epoch seconds taken in onCreateView. pair_time_cost is now minus this value, so a start at
     * 1000 s and a timeout at 1030 s give 30.
     */
    public long startTime;

    public FileTransferLoadingFragment() {

        // Created here and started in the first onCreateView. Later onCreateView calls reuse the
        // running thread.
        connectThread = new HandlerThread("connect");
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Stops the worker loop on its next pass.
                finished = true;
                if (ConnectionManager.INSTANCE.isConnected()) {
                    reportPairingSuccess();
                    if (NetworkUtils.isWifiConnected()) {
                        showPage(R.id.action_loadingFragment_to_connectedFragment2);
                    } else {
                        showPage(R.id.action_loadingFragment_to_wifiConnectFragment);
                    }
                } else {
                    // Double-brace initialisation creates an anonymous HashMap subclass pre-filled
                    // with the elapsed whole seconds and the Failed result.
                    Map<String, String> params = new HashMap<String, String>() {{
                        put("pair_time_cost", String.valueOf((System.currentTimeMillis() / 1000) - startTime));
                        put("pair_result", "Failed");
                    }};

                    // pcFound being true means connect succeeded at least once while the manager
                    // still reports no connection, hence "PC not Connect".
                    if (pcFound) {
                        params.put("pair_failed_reason", "PC not Connect");
                    } else {
                        params.put("pair_failed_reason", "Can't find PC");
                    }

                    AnalyticsTracker.trackEvent("PairingDone", params);

                    showPage(R.id.action_loadingFragment_to_failureFragment);
                }
            }
        };
    }

    public final boolean tryConnect(String data) {
        try {
            // Any Throwable from connect counts as a failed attempt, so the retry loop continues
            // instead of ending the worker's runnable.
            return ConnectionManager.INSTANCE.connect(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void reportPairingSuccess() {
        Map<String, String> params = new HashMap<String, String>() {{
            put("pair_time_cost", String.valueOf((System.currentTimeMillis() / 1000) - startTime));
            put("pair_result", "Success");
        }};

        AnalyticsTracker.trackEvent("PairingDone", params);
    }

    public final void showPage(final int page) {
        // Navigation from any thread goes through the main-thread handler. Errors from the call
        // are printed and swallowed.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getView() == null) {
                        return; // 界面尚未显示
                    }
                    m_2.a(getView()).h(page);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AnalyticsTracker.trackPage("PairingPageDisplay", "", "");

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_file_transfer_loading, container, false);

        View cancelView = root.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileTransferLoadingFragment.this.finished = true;
                try {
                    m_2.a(root).h(R.id.action_loadingFragment_to_connectedFragment2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel is wired up but hidden immediately, so it acts only if something later makes it
        // visible.
        cancelView.setVisibility(View.GONE);

        // Unless a success callback removes it first, timeoutTask runs 30 s (30 * 1000 ms) after
        // the view is created.
        uiHandler.postDelayed(timeoutTask, 30 * 1000);

        ConnectionManager.INSTANCE.setListener(new ConnectionListener() {
            @Override
            public void onConnected(String message) {
                // Posted to uiHandler so that removing the timeout, setting the flag and
                // navigating all happen on the main thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeCallbacks(timeoutTask);
                        finished = true;
                        reportPairingSuccess();
                        if (NetworkUtils.isWifiConnected()) {
                            showPage(R.id.action_loadingFragment_to_connectedFragment2);
                        } else {
                            showPage(R.id.action_loadingFragment_to_wifiConnectFragment);
                        }
                    }
                });
            }

            @Override
            public void onOpen() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onOpen cancels the timeout, as onConnected does.
                        uiHandler.removeCallbacks(timeoutTask);
                        reportPairingSuccess();
                        finished = true;
                        if (NetworkUtils.isWifiConnected()) {
                            showPage(R.id.action_loadingFragment_to_connectedFragment2);
                        } else {
                            showPage(R.id.action_loadingFragment_to_wifiConnectFragment);
                        }
                    }
                });
            }

            @Override
            public void onMessage(String message) {
            }
        });

        startTime = System.currentTimeMillis() / 1000;
        // A SCAN_RESULT argument is required. Missing arguments or a missing key throw
        // NullPointerException here.
        final String scanResult = getArguments().get("SCAN_RESULT").toString();


        if (connectThread.getState() == Thread.State.NEW) {
            connectThread.start();
        }

        // getLooper blocks until the started thread has its looper ready.
        workerHandler = new Handler(connectThread.getLooper());

        // Keep retrying the connection on the worker thread until pairing finishes.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself with no delay, so attempts run back to back. Each
                // pass checks finished before connecting.
                if (finished) {
                    return;
                }
                boolean result = tryConnect(scanResult);
                // pcFound only ever goes from false to true.
                if (!pcFound && result) {
                    pcFound = true;
                }
                workerHandler.post(this);
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener and the pending timeout stops later navigation for this fragment.
        // quitSafely lets messages that are already due run before the looper stops.
        ConnectionManager.INSTANCE.setListener(null);
        uiHandler.removeCallbacks(timeoutTask);
        connectThread.quitSafely();
    }
}
