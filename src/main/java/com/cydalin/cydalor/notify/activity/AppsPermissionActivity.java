package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.ActivityResultCallback;
import com.cydalin.cydalor.base.ActivityResultHandler;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.SystemSettingsHelper;
import com.cydalin.cydalor.binding.WaPermissionBinding;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;
import com.cydalin.cydalor.permission.AutoStartPermission;
import com.cydalin.cydalor.permission.NotificationListenerPermission;
import com.cydalin.cydalor.permission.StorageChecker;
import com.cydalin.cydalor.permission.WhatsAppPermission;

import debug.log.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing the permissions the monitor service needs. Each row shows either a granted icon
 * or an allow button, and the screen closes itself once every recorded permission is true.
 */
public class AppsPermissionActivity extends BaseActivity implements View.OnClickListener, ActivityResultHandler {

    private WaPermissionBinding binding;

    /**
     * Keys are "Storage", "File", "Notification", "AutoStart" and "Battery". The finish check only
     * looks for false values, so a key that was never put cannot hold the screen open. "AutoStart"
     * is only ever put as true, by markGranted.
     */
    private final Map<String, Boolean> permissionStates = new HashMap<>();
    /**
     * Bound to the main looper so the polling tasks run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final WhatsAppPermission fileAccessChecker = new WhatsAppPermission();


    private final Context context2 = this;

    AutoStartPermission autoStartChecker = new AutoStartPermission();

    StorageChecker storageChecker = new StorageChecker();

    ActivityResultCallback resultCallback = null;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. Results go to whichever callback was set last; with none set, the
     * result is dropped.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (resultCallback != null) {
            resultCallback.onActivityResult(result.b(), result.a());
        }
    });

    @Override
    public int getLayoutId() {
        // The layout is not given by id; bindLayout sets it through view binding instead.
        return 0;
    }

    private void bindLayout() {
        binding = WaPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * The battery optimization exemption only exists from Android 6 (M). Below that this reports
     * false, so "Battery" stays false on those versions.
     */
    private boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews2() {
        // Fills permissionStates; initViews reads it right after this in onCreate.
        checkPermissions();
    }

    private void initListeners() {

        binding.btnBack.setOnClickListener(v -> finish());

        // 设置需要监听点击事件的控件
        setClickListeners(new ArrayList<View>() {{
            add(binding.tvAllowStorage);
            add(binding.tvAllowFiles);
            add(binding.tvAllowNotification);
            add(binding.tvAllowAutoStart);
            add(binding.tvAllowBattery);
            add(binding.lnLayUseIt);
        }});


        // The first completeness check runs after 500 ms. It then reposts itself every second
        // until no recorded state is false or the activity is finishing.
        handler.postDelayed(finishCheckTask, 500);
    }

    /**
     * Polls once a second after the user is sent to notification access settings, and stops on
     * grant. A null binding means the activity was destroyed, so it retries instead of touching
     * views.
     */
    private final Runnable notificationCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                boolean isGranted = SystemSettingsHelper.isNotificationListenerEnabled(context2, MonitorService.class.getName());
                if (isGranted) {
                    updatePermissionRow(true, binding.ivAllowNotification, binding.tvAllowNotification);
                    markGranted(this, "Notification");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private final Runnable autoStartCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // Only the state is recorded here; the auto-start row is not redrawn on grant.
                boolean isGranted = autoStartChecker.isPermissionGranted(context2, MonitorService.class.getName());
                if (isGranted) {
                    markGranted(this, "AutoStart");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private final Runnable batteryCheckTask = new Runnable() {
        @Override
        public void run() {
            Logger.log("mCheckBatteryRunnable");
            // Unlike the notification and auto-start tasks, this has no binding check. A
            // NullPointerException after onDestroy is caught below, which ends the polling because
            // nothing is reposted.
            try {
                boolean isGranted = isBatteryOptimizationIgnored();
                if (isGranted) {
                    updatePermissionRow(true, binding.ivAllowBattery, binding.tvAllowBattery);
                    markGranted(this, "Battery");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };


    private final Runnable fileCheckTask = new Runnable() {
        @Override
        public void run() {
            Logger.log("mCheckBatteryRunnable");
            try {
                boolean isGranted = fileAccessChecker.isPermissionGranted(context2, MonitorService.class.getName());
                if (isGranted) {
                    updatePermissionRow(true, binding.ivAllowFiles, binding.tvAllowFiles);
                    markGranted(this, "File");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private final Runnable storageCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                boolean isGranted = storageChecker.isPermissionGranted(context2, MonitorService.class.getName());
                if (isGranted) {
                    updatePermissionRow(true, binding.ivAllowStorage, binding.tvAllowStorage);
                    markGranted(this, "Storage");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private final Runnable finishCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Stops the self-reposting loop so it does not outlive the activity.
                if (isFinishing()) {
                    handler.removeCallbacks(this);
                    return;
                }
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // Any recorded permission still false keeps the screen open. An empty map would
                // finish at once.
                if (permissionStates.containsValue(false)) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);
                    finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Records the grant so finishCheckTask can see it.
     */
    private void markGranted(Runnable checkTask, String permissionName) {
        // Each tap posts another instance of the task; removeCallbacks drops every pending post of
        // this Runnable.
        handler.removeCallbacks(checkTask);
        permissionStates.put(permissionName, true);
    }


    /**
     * Snapshot of the current grants. "File" is only checked on Android 11 (R) and above;
     * "AutoStart" is not queried here.
     */
    public void checkPermissions() {
        permissionStates.put("Storage", storageChecker.isPermissionGranted(context2, MonitorService.class.getName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionStates.put("File", fileAccessChecker.isPermissionGranted(context2, MonitorService.class.getName()));
        }

        permissionStates.put("Notification", SystemSettingsHelper.isNotificationListenerEnabled(context2, MonitorService.class.getName()));
        permissionStates.put("Battery", isBatteryOptimizationIgnored());
    }


    private void initViews() {
        binding.lnLayGuidePagePer.setVisibility(View.VISIBLE);

        // HashMap order is arbitrary, but each key drives its own row, so order does not matter.
        for (Map.Entry<String, Boolean> stringBooleanEntry : permissionStates.entrySet()) {
            if ("Storage".equals(stringBooleanEntry.getKey())) {
                updatePermissionRow(stringBooleanEntry.getValue(), binding.ivAllowStorage, binding.tvAllowStorage);
            } else if ("File".equals(stringBooleanEntry.getKey())) {
                updatePermissionRow(stringBooleanEntry.getValue(), binding.ivAllowFiles, binding.tvAllowFiles);
            } else if ("Notification".equals(stringBooleanEntry.getKey())) {
                updatePermissionRow(stringBooleanEntry.getValue(), binding.ivAllowNotification, binding.tvAllowNotification);
            } else if ("AutoStart".equals(stringBooleanEntry.getKey())) {
                updatePermissionRow(stringBooleanEntry.getValue(), binding.ivAllowAutoStart, binding.tvAllowAutoStart);
            } else if ("Battery".equals(stringBooleanEntry.getKey())) {
                updatePermissionRow(stringBooleanEntry.getValue(), binding.ivAllowBattery, binding.tvAllowBattery);
            }
        }
    }


    /**
     * With z true, the granted icon (view) is shown and the allow button (view2) hidden; with z
     * false it is the other way round. INVISIBLE keeps each view's space in the layout.
     */
    private void updatePermissionRow(boolean z, View view,  View view2) {
        if (z) {
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
        }

        // The files row and its divider only appear once this is called for them. That happens
        // only when "File" is in the map, or after that permission is granted.
        if (view == binding.ivAllowFiles) {
            binding.clFilesAccess.setVisibility(View.VISIBLE);
            binding.viewFilesLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        if (context2 == null || v == null) {
            return;
        }

        if (v == binding.tvAllowStorage) {

            storageChecker.requestPermission(this, "");
            // Checks again one second after the request and keeps polling until granted.
            handler.postDelayed(storageCheckTask, 1000);

        } else if (v == binding.tvAllowNotification) {
            // If the targeted intent cannot be built or started, this falls back to the generic
            // notification listener settings screen.
            try {
                Intent intent = new NotificationListenerPermission().buildIntent(this.getPackageName(), MonitorService.class.getName());
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(intent);
            }
            handler.postDelayed(notificationCheckTask, 1000);
        } else if (v == binding.tvAllowAutoStart) {
            autoStartChecker.detectSettingsMode();
            autoStartChecker.requestPermission(this, "");
            handler.postDelayed(autoStartCheckTask, 1000);

        } else if (v == binding.tvAllowBattery) {
            // The dialog shows itself from its constructor; its sure button opens the battery
            // optimization request. Polling starts immediately, not when the dialog closes.
            new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.BATTERY, context2,
                    dialog -> SystemSettingsHelper.requestIgnoreBatteryOptimizations(this));
            handler.postDelayed(batteryCheckTask, 1000);
        } else if (v == binding.lnLayUseIt) {
            AppsGuideActivity.launch(this);
        }else if(v == binding.tvAllowFiles){
            fileAccessChecker.requestPermission(this, "");
            handler.postDelayed(fileCheckTask, 1000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before the bar styling and before initViews reads binding.
        bindLayout();

        ImmersionBar mImmersionBar = ImmersionBar.c(this);
        mImmersionBar.d(R.color.wutsapper_white);
        mImmersionBar.d(true);
        mImmersionBar.b(true);
        mImmersionBar.d(R.color.wa_color_f4f4f6);
        mImmersionBar.b(true, 0.2f);
        mImmersionBar.c(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mImmersionBar.b(R.color.wutsapper_white);
        } else {
            mImmersionBar.s();
        }
        mImmersionBar.l();

        // Order matters: initViews2 fills permissionStates, initViews renders it, and
        // initListeners starts the finish check.
        initViews2();
        initViews();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so pending tasks that check binding skip their view updates.
        binding = null;
    }
    
    public static void start(Context context) {
        // A null context is ignored and nothing is launched.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppsPermissionActivity.class);
        context.startActivity(intent);
    }
    

    /**
     * 处理多个View的点击事件
     *
     * @param views 需要监听点击事件的控件列表
     */
    public void setClickListeners(List<View> views) {
        // A null or empty list does nothing.
        if (views == null || views.size() == 0) {
            return;
        }

        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void setResultCallback(ActivityResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Launches through the launcher registered at construction; the result reaches
        // resultCallback.
        activityResultLauncher.launch(intent);
    }

}
