package com.cydalin.cydalor.notify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.cydalin.common.base.fragment.BaseFragment;
import com.cydalin.common.util.ErrorLogger;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.SystemSettingsHelper;
import com.cydalin.cydalor.binding.PermissionsFragmentBinding;
import com.cydalin.cydalor.notify.activity.AppsGuideActivity;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;
import com.cydalin.cydalor.permission.AutoStartPermission;
import com.cydalin.cydalor.permission.NotificationListenerPermission;
import com.cydalin.cydalor.permission.StorageChecker;
import com.cydalin.cydalor.permission.WhatsAppPermission;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the permissions the monitor needs. Each row shows a tick when granted and an allow control
 * otherwise, and the screen moves to app selection once every recorded state is true.
 */
public class PermissionFragment extends BaseFragment<PermissionsFragmentBinding> {

    // 状态集合
    private final Map<String, Boolean> permissionStates = new HashMap<>();
    /**
     * All pollers and the deferred refresh are posted here on the main looper, so they can touch
     * the binding and the state map directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pendingRefresh;
    private final WhatsAppPermission fileChecker = new WhatsAppPermission();
    private final Runnable permissionPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (getActivity() == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // Navigate to app selection once no recorded permission is missing.
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // Only keys present in the map count. Below SDK 30 there is no File entry, so
                // Storage, Notification and Battery all being true is enough to navigate.
                boolean shouldPoll = permissionStates.containsValue(false);
                if (shouldPoll) {
                    handler.postDelayed(this, 1000);
                } else {
                    // The poller is not reposted, and any other queued copy is dropped, so this
                    // pass ends the polling.
                    handler.removeCallbacks(this);
                    try {
                        Navigation.findNavController(requireView()).navigate(R.id.apps_select_app);
                    } catch (Throwable throwable) {
                        ErrorLogger.logError(throwable);
                    }
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    AutoStartPermission autoStartChecker = new AutoStartPermission();
    StorageChecker storageChecker = new StorageChecker();

    private final Runnable deferredRefresh = new Runnable() {
        @Override
        public void run() {
            try {
                // Several scheduled refreshes collapse into one. The first run redraws and clears
                // the flag, and later queued runs find it false and do nothing.
                if (pendingRefresh) {
                    if (binding != null) {
                        initData();
                    }
                    pendingRefresh = false;
                    handler.removeCallbacks(this);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    /**
     * Each permission has its own poller that rechecks every 1000 ms until granted. markGranted
     * then stops it and records the state.
     */
    private final Runnable notificationPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (SystemSettingsHelper.isNotificationListenerEnabled(getContext(), MonitorService.class.getName())) {
                    markGranted(this, "Notification");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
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
                if (autoStartChecker.isPermissionGranted(requireContext(), MonitorService.class.getName())) {
                    markGranted(this, "AutoStart");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    private final Runnable batteryPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (isBatteryOptimizationIgnored()) {
                    // The row is ticked at once. The refresh scheduled by markGranted redraws it
                    // again from the map about 100 ms later.
                    setRowState(true, binding.ivAllowBattery, binding.tvAllowBattery);
                    markGranted(this, "Battery");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    private final Runnable storagePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (storageChecker.isPermissionGranted(getContext(), MonitorService.class.getName())) {
                    setRowState(true, binding.ivAllowStorage, binding.tvAllowStorage);
                    markGranted(this, "Storage");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    private final Runnable filePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (fileChecker.isPermissionGranted(getContext(), MonitorService.class.getName())) {
                    setRowState(true, binding.ivAllowFiles, binding.tvAllowFiles);
                    markGranted(this, "File");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    };

    /**
     * Before API 23 this always reports false, so the Battery entry is recorded as not granted
     * there.
     */
    private boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
            return powerManager.isIgnoringBatteryOptimizations(requireContext().getPackageName());
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // States are re-read on every resume, because the user comes back here from the system
            // settings screens opened below.
            refreshPermissionStates();
            initData();
            // Removing before posting keeps a single queued poller when onResume runs repeatedly.
            handler.removeCallbacks(permissionPoller);
            handler.postDelayed(permissionPoller,20);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // States are read now, but the redraw is deferred 100 ms through scheduleRefresh.
        refreshPermissionStates();
        scheduleRefresh();
    }

    private void startAutoStart() {
        autoStartChecker.detectSettingsMode();
        autoStartChecker.requestPermission(getActivity(), "");
        // Each tap posts another copy of the poller. markGranted removes all of them once the
        // permission is granted.
        handler.postDelayed(autoStartPoller, 1000);
    }

    private void showBatteryDialog(){
        new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.BATTERY, getContext(),
                view -> SystemSettingsHelper.requestIgnoreBatteryOptimizations(requireActivity())
        );
        handler.postDelayed(batteryPoller, 1000);
    }

    private void requestFileAccess() {
        fileChecker.requestPermission(getActivity(), "");
        handler.postDelayed(filePoller, 1000);
    }

    private void openNotificationSettings() {
        try {
            String packageName = requireContext().getPackageName();
            String serviceName = MonitorService.class.getName();
            Intent intent = new NotificationListenerPermission().buildIntent(packageName, serviceName);
            startActivity(intent);
        } catch (Throwable throwable) {
            // If building or starting the specific listener intent throws, the generic
            // notification listener settings screen is opened instead.
            ErrorLogger.logError(throwable);
            Intent intent = new Intent();
            intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);
        }
        // Polling starts whichever settings screen was opened.
        handler.postDelayed(notificationPoller, 1000);
    }

    private void requestStorageAccess() {
        storageChecker.requestPermission(getActivity(), "");
        handler.postDelayed(storagePoller, 1000);
    }

    @Override
    protected void initListeners() {
        refreshPermissionStates();
    }

    @Override
    protected void initViews() {
        binding.tvAllowStorage.setOnClickListener(__ -> requestStorageAccess());
        binding.tvAllowNotification.setOnClickListener(__ -> openNotificationSettings());
        binding.tvAllowAutoStart.setOnClickListener(__ -> startAutoStart());
        binding.tvAllowBattery.setOnClickListener(__ -> showBatteryDialog());
        binding.lnLayUseIt.setOnClickListener(__ -> AppsGuideActivity.launch(requireContext()));
        binding.tvAllowFiles.setOnClickListener(__ -> requestFileAccess());
    }

    @Override
    protected void initData() {
        // Requires a non-null binding. The deferred refresh checks this before calling.
        binding.lnLayGuidePagePer.setVisibility(View.VISIBLE);
        for (Map.Entry<String, Boolean> entrySet :
                permissionStates.entrySet()) {
            if ("Storage".equals(entrySet.getKey())) {
                setRowState(entrySet.getValue(), binding.ivAllowStorage, binding.tvAllowStorage);
            } else if ("File".equals(entrySet.getKey())) {
                setRowState(entrySet.getValue(), binding.ivAllowFiles, binding.tvAllowFiles);
            } else if ("Notification".equals(entrySet.getKey())) {
                setRowState(entrySet.getValue(), binding.ivAllowNotification, binding.tvAllowNotification);
            } else if ("AutoStart".equals(entrySet.getKey())) {
                setRowState(entrySet.getValue(), binding.ivAllowAutoStart, binding.tvAllowAutoStart);
            } else if ("Battery".equals(entrySet.getKey())) {
                setRowState(entrySet.getValue(), binding.ivAllowBattery, binding.tvAllowBattery);
            }
        }
    }

    public void refreshPermissionStates() {
        permissionStates.put("Storage", storageChecker.isPermissionGranted(getContext(), MonitorService.class.getName()));
         // The File entry is only recorded on SDK 30 and above. Below that, initData leaves the
         // files row alone and navigation ignores it.
         if (android.os.Build.VERSION.SDK_INT >= 30)
            permissionStates.put("File", fileChecker.isPermissionGranted(getContext(), MonitorService.class.getName()));
        permissionStates.put("Notification", SystemSettingsHelper.isNotificationListenerEnabled(getContext(), MonitorService.class.getName()));
        // AutoStart is not read here. Its entry only appears once autoStartPoller marks it
        // granted.
        permissionStates.put("Battery", isBatteryOptimizationIgnored());
    }

    public void scheduleRefresh() {
        pendingRefresh = true;
        handler.postDelayed(deferredRefresh, 100);
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermissionsFragmentBinding.inflate(inflater, container, false);
    }

    private void setRowState(boolean granted, View ivAllow, View tvAllow) {
        if (granted){
            ivAllow.setVisibility(View.VISIBLE);
            tvAllow.setVisibility(View.INVISIBLE);
        }else {
            ivAllow.setVisibility(View.INVISIBLE);
            tvAllow.setVisibility(View.VISIBLE);
        }
        // Setting the files row is what makes the files section and its divider visible.
        if (ivAllow == binding.ivAllowFiles) {
            binding.clFilesAccess.setVisibility(View.VISIBLE);
            binding.viewFilesLine.setVisibility(View.VISIBLE);
        }
    }

    private void markGranted(Runnable poller, String key) {
        // removeCallbacks drops every queued copy of the poller, including extras from repeated
        // taps.
        handler.removeCallbacks(poller);
        permissionStates.put(key, true);
        scheduleRefresh();
    }


}
