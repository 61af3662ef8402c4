/*
 * Pairs with a PC using the scanned QR text passed in the "SCAN_RESULT" argument, then moves on to
 * chat, storage permission or failure. A worker thread calls TransferClient.connect over and over
 * by reposting itself until the navigated flag is set. The onOpen and onConnected callbacks and a
 * 30-second timeout each set that flag, report the pairing result and pick the next screen. Either
 * callback also cancels the timeout. Navigation is posted to the main handler and skipped once the
 * fragment's view is gone.
 */
package com.cydalin.transfer.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.EventTracker;

import com.cydalin.transfer.ConnectionListener;
import com.cydalin.transfer.R;
import com.cydalin.transfer.TransferClient;

import navigation.ViewNavigation;

import org.json.JSONObject;

import storage.StoragePermission;

public class FileTransferLoadingFragment extends Fragment {

    /**
     * Handler() binds to the looper of the thread that builds the fragment, and the timeout, the
     * callback work and navigation all run on it.
     */
    public Handler mainHandler = new Handler();
    public HandlerThread handlerThread = new HandlerThread("connect");
    public Handler workHandler;

    /**
     * Written on the main handler's thread and read by the worker loop, which stops reposting
     * itself once this is true.
     */
    public boolean navigated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventTracker.trackEvent("PairingPageDisplay", "", "");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_file_transfer_loading, container, false);
        View btnLoading = view.findViewById(R.id.btn_loading);

        btnLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before navigating stops the worker loop from calling connect
                // again.
                navigated = true;

                try {
                    ViewNavigation.findController(view).navigate(R.id.fm_file_transfer_chat);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        btnLoading.setVisibility(View.GONE);

        // Timeout of 30 * 1000 ms = 30 s. onOpen and onConnected cancel it.
        mainHandler.postDelayed(timeoutTask, 30 * 1000);

        TransferClient.instance.setConnectionListener(new ConnectionListener() {
            @Override
            public void onError(String errorCode) {
            }

            @Override
            public void onConnected(String pcName) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the timeout first keeps it from also firing later and sending
                        // the user to the failure screen.
                        mainHandler.removeCallbacks(timeoutTask);
                        navigated = true;
                        reportPairSuccess();

                        // Users who already have storage access go straight to chat, and the rest
                        // go to the storage permission screen first.
                        if (StoragePermission.isGranted()) {
                            // 直接进入聊天
                            navigateTo(R.id.fm_file_transfer_chat);
                        } else {
                            navigateTo(R.id.fm_file_transfer_storage);
                        }
                    }
                });
            }

            @Override
            public void onOpen() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.removeCallbacks(timeoutTask);

                        reportPairSuccess();

                        navigated = true;

                        if (StoragePermission.isGranted()) {
                            // 直接进入聊天
                            navigateTo(R.id.fm_file_transfer_chat);
                        } else {
                            navigateTo(R.id.fm_file_transfer_storage);
                        }
                    }
                });
            }
        });

        // Seconds since the epoch. Example: started at 1000 s and paired at 1012 s, the reported
        // pair_time_cost is "12".
        startTime = System.currentTimeMillis() / 1000;

        // The arguments must be present and hold "SCAN_RESULT", otherwise this line throws before
        // pairing starts.
        final String scanResult = getArguments().get("SCAN_RESULT").toString();

        // The thread starts in the first onCreateView; later ones reuse it.
        if (handlerThread.getState() == Thread.State.NEW) {
            handlerThread.start();
        }
        // getLooper waits until the started thread has prepared its looper.
        workHandler = new Handler(handlerThread.getLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked at the top of every pass, so at most one more connect
                // attempt runs after navigation is chosen.
                if (navigated) {
                    return;
                }

                boolean ok = pairDevice(scanResult);
                // pcConnected records that connect returned true at least once. It is never reset,
                // and the timeout uses it to pick the failure reason.
                if (!pcConnected && ok) {
                    pcConnected = true;
                }

                // The pass is reposted with no delay, so connect is retried back to back.
                workHandler.post(this);
            }
        });

        return view;
    }

    public long startTime;
    public boolean pcConnected = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the listener and removing the timeout keep either from navigating after
        // destruction. quitSafely then stops the worker looper.
        TransferClient.instance.setConnectionListener(null);
        mainHandler.removeCallbacks(timeoutTask);

        handlerThread.quitSafely();
    }

    public final boolean pairDevice(String scanResult) {
        try {
            // Any Throwable from connect counts as a failed attempt, and the loop tries again.
            return TransferClient.instance.connect(scanResult);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void reportPairSuccess() {
        try {
            // The anonymous JSONObject fills itself in its initializer, and a JSONException from
            // put is caught below.
            EventTracker.trackEventProperties("PairingDone", new JSONObject() {
                {
                    put("pair_time_cost", String.valueOf(System.currentTimeMillis() / 1000 - startTime));
                    put("pair_result", "Success");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag is set before the outcome is known, so the worker loop stops whether
            // pairing succeeded or failed.
            navigated = true;

            // A connection that is up at timeout time is still reported and routed as a success.
            if (TransferClient.instance.isConnected()) {
                reportPairSuccess();

                if (StoragePermission.isGranted()) {
                    // 直接进入聊天
                    navigateTo(R.id.fm_file_transfer_chat);
                } else {
                    navigateTo(R.id.fm_file_transfer_storage);
                }
            } else {
                try {
                    EventTracker.trackEventProperties("PairingDone", new JSONObject() {
                        {
                            put("pair_time_cost", String.valueOf(System.currentTimeMillis() / 1000 - startTime));
                            put("pair_result", "Failed");
                            // If connect once returned true but no connection is up now, the
                            // reason is "PC not Connect". If it never returned true, the reason is
                            // "Can't find PC".
                            if (pcConnected) {
                                put("pair_failed_reason", "PC not Connect");
                            } else {
                                put("pair_failed_reason", "Can't find PC");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                navigateTo(R.id.fm_file_transfer_failure);
            }
        }
    };

    public final void navigateTo(int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view can be gone by the time this runs, and navigation is then skipped.
                    if (getView() == null) {
                        return;
                    }

                    ViewNavigation.findController(getView()).navigate(id);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
