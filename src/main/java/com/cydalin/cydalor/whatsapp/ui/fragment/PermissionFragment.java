package com.cydalin.cydalor.whatsapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.FragmentPermissionBinding;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.base.ServiceUtils;
import com.cydalin.cydalor.permission.AppSettingsIntent;
import com.cydalin.cydalor.permission.AutoStartChecker;
import com.cydalin.cydalor.permission.FileAccessChecker;
import com.cydalin.cydalor.permission.StorageChecker;
import com.cydalin.cydalor.whatsapp.ui.activity.AppsGuideActivity;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one row per permission. A poller runs after each request, and the screen moves on once no
 * tracked state is false.
 */
public class PermissionFragment extends BaseFragment {

    private FragmentPermissionBinding binding;
    /**
     * Collapses several refresh requests into one refreshViews call.
     */
    private boolean refreshPending;
    /**
     * Keys are "Storage", "File", "Notification", "AutoStart" and "Battery". "File" is added only
     * on API 30+. "AutoStart" is only ever set to true, so while it is absent it never holds back
     * navigation.
     */
    private final Map<String, Boolean> permissionStates = new HashMap<>();
    /**
     * Main looper, so every runnable here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final FileAccessChecker fileChecker = new FileAccessChecker();
    AutoStartChecker autoStartChecker = new AutoStartChecker();
    StorageChecker storageChecker = new StorageChecker();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (refreshPending) {
                    if (binding != null) {
                        refreshViews();
                    }
                    refreshPending = false;
                    // Drops the other queued copies from repeated scheduleRefresh calls, which
                    // would otherwise find the flag already cleared and do nothing.
                    handler.removeCallbacks(this);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    // The pollers below check every second until the user has granted the permission
    private final Runnable notificationPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (ServiceUtils.isNotificationListenerEnabled(getContext(), MonitorService.class.getName())) {
                    markGranted(this, "Notification");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    private final Runnable autoStartPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (autoStartChecker.isGranted(requireContext(), MonitorService.class.getName())) {
                    markGranted(this, "AutoStart");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    private final Runnable batteryPoller = new Runnable() {
        @Override
        public void run() {
            try {
                // Battery, Storage and File update their row at once. Notification and AutoStart
                // wait for the scheduled refresh.
                if (isBatteryIgnored()) {
                    setRowState(true, binding.ivBatteryGranted, binding.btnBattery);
                    markGranted(this, "Battery");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    private final Runnable storagePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (storageChecker.isGranted(getContext(), MonitorService.class.getName())) {
                    setRowState(true, binding.ivStorageGranted, binding.btnStorage);
                    markGranted(this, "Storage");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    private final Runnable filePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (fileChecker.isGranted(getContext(), MonitorService.class.getName())) {
                    setRowState(true, binding.ivFileGranted, binding.btnFile);
                    markGranted(this, "File");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };
    // Moves on to the next screen once every tracked permission is granted
    private final Runnable resumePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (getActivity() == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                } else if (permissionStates.containsValue(false)) {
                    handler.postDelayed(this, 1000);
                } else {
                    // Removes pending copies before navigating so the screen does not navigate
                    // twice.
                    handler.removeCallbacks(this);
                    Navigation.findNavController(requireView()).navigate(R.id.action_permissionFragment_to_whatsAppFragment);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    };

    /**
     * Cancels every pending post of that poller, including copies queued by repeated taps.
     */
    private void markGranted(Runnable runnable, String key) {
        handler.removeCallbacks(runnable);
        permissionStates.put(key, true);
        scheduleRefresh();
    }

    /**
     * INVISIBLE keeps each row's layout space.
     */
    private void setRowState(boolean granted, View activeView, View inactiveView) {
        if (granted) {
            activeView.setVisibility(View.VISIBLE);
            inactiveView.setVisibility(View.INVISIBLE);
        } else {
            activeView.setVisibility(View.INVISIBLE);
            inactiveView.setVisibility(View.VISIBLE);
        }

        // The File row and its divider are made visible only here, whatever the state, whenever a
        // File state is applied.
        if (activeView == binding.ivFileGranted) {
            binding.layoutFile.setVisibility(View.VISIBLE);
            binding.dividerFile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Below API 23 this always returns false, so "Battery" stays false and resumePoller keeps
     * waiting.
     */
    private boolean isBatteryIgnored() {
        if (Build.VERSION.SDK_INT >= 23) {
            return ((PowerManager) requireContext().getSystemService(Context.POWER_SERVICE))
                    .isIgnoringBatteryOptimizations(requireContext().getPackageName());
        }
        return false;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void loadData() {
        refreshPermissionStates();
    }

    @Override
    protected void collectViews() {
        setClickViews(new ArrayList<View>(){
            {
                add(binding.btnStorage);
                add(binding.btnFile);
                add(binding.btnNotification);
                add(binding.btnAutoStart);
                add(binding.btnBattery);
                add(binding.btnGuide);
            }
        });
    }

    @Override
    protected void refreshViews() {
        binding.layoutPermissions.setVisibility(View.VISIBLE);
        // Each key drives its own row, so map order does not matter. Absent keys leave their rows
        // unchanged.
        for (Map.Entry<String, Boolean> entry : permissionStates.entrySet()) {
            if ("Storage".equals(entry.getKey())) {
                setRowState(entry.getValue(), binding.ivStorageGranted, binding.btnStorage);
            } else if ("File".equals(entry.getKey())) {
                setRowState(entry.getValue(), binding.ivFileGranted, binding.btnFile);
            } else if ("Notification".equals(entry.getKey())) {
                setRowState(entry.getValue(), binding.ivNotificationGranted, binding.btnNotification);
            } else if ("AutoStart".equals(entry.getKey())) {
                setRowState(entry.getValue(), binding.ivAutoStartGranted, binding.btnAutoStart);
            } else if ("Battery".equals(entry.getKey())) {
                setRowState(entry.getValue(), binding.ivBatteryGranted, binding.btnBattery);
            }
        }
    }

    /**
     * Overwrites every state except "AutoStart", which keeps whatever markGranted set.
     */
    public void refreshPermissionStates() {
        permissionStates.put("Storage", storageChecker.isGranted(getContext(), MonitorService.class.getName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionStates.put("File", fileChecker.isGranted(getContext(), MonitorService.class.getName()));
        }
        permissionStates.put("Notification", ServiceUtils.isNotificationListenerEnabled(getContext(), MonitorService.class.getName()));
        permissionStates.put("Battery", isBatteryIgnored());
    }

    public void scheduleRefresh() {
        refreshPending = true;
        // The 100 ms delay lets several grants in a row share one redraw.
        handler.postDelayed(refreshRunnable, 100);
    }

    @Override
    public void onClick(View view) {
        if (getContext() != null) {
            if (view != null) {
                if (view == binding.btnStorage) {
                    storageChecker.request(getActivity(), "");
                    handler.postDelayed(storagePoller, 1000);
                } else if (view == binding.btnNotification) {
                    try {
                        // If the app-specific settings intent fails, the general
                        // notification-listener settings screen opens instead. That fallback is
                        // not guarded.
                        startActivity(new AppSettingsIntent().build(getContext().getPackageName(), MonitorService.class.getName()));
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        startActivity(intent);
                    }
                    handler.postDelayed(notificationPoller, 1000);
                } else if (view == binding.btnAutoStart) {
                    autoStartChecker.prepare();
                    autoStartChecker.request(getActivity(), "");
                    handler.postDelayed(autoStartPoller, 1000);
                } else if (view == binding.btnBattery) {
                    new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.BATTERY, getContext(), dialog -> ServiceUtils.requestIgnoreBatteryOptimizations(requireActivity()));
                    // The poller starts whether or not the dialog leads to a request.
                    handler.postDelayed(batteryPoller, 1000);
                } else if (view == binding.btnGuide) {
                    AppsGuideActivity.launch(requireContext());
                } else if (view == binding.btnFile) {
                    fileChecker.request(getActivity(), "");
                    handler.postDelayed(filePoller, 1000);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPermissionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            refreshPermissionStates();
            refreshViews();
            // Removing before posting leaves only one resumePoller chain across repeated resumes.
            handler.removeCallbacks(resumePoller);
            handler.postDelayed(resumePoller, 20);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // States are loaded before rows are drawn, and click targets are registered last.
        loadData();
        refreshViews();
        collectViews();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refreshPermissionStates();
        // Row updates are deferred by 100 ms rather than applied immediately.
        scheduleRefresh();
    }
}
