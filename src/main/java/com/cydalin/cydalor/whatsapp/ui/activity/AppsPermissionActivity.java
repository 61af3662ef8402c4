package com.cydalin.cydalor.whatsapp.ui.activity;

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
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.ActivityAppsPermissionBinding;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.base.ActivityResultHost;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.OnActivityResultListener;
import com.cydalin.cydalor.base.ServiceUtils;
import com.cydalin.cydalor.permission.AutoStartChecker;
import com.cydalin.cydalor.permission.AppSettingsIntent;
import com.cydalin.cydalor.permission.FileAccessChecker;
import com.cydalin.cydalor.permission.StorageChecker;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Permission checklist screen. Each row's check is polled once per second after its button is
 * tapped. The page closes itself once no stored permission state is false.
 */
public class AppsPermissionActivity extends BaseActivity implements View.OnClickListener, ActivityResultHost {
    private ActivityAppsPermissionBinding binding;
    /**
     * Keys are "Storage", "File", "Notification", "AutoStart" and "Battery". A key that was never
     * put counts neither way. "AutoStart" is only added once granted, so it never keeps the page
     * open. "File" is only loaded on API 30 and above.
     */
    private final Map<String, Boolean> permissionStates = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FileAccessChecker fileAccessChecker = new FileAccessChecker();
    private final Context context = this;
    AutoStartChecker autoStartChecker = new AutoStartChecker();
    StorageChecker storageChecker = new StorageChecker();
    OnActivityResultListener resultCallback = null;
    /**
     * Registered in a field initializer so it happens before the activity starts, as
     * registerForActivityResult requires. Only the last listener set through
     * setOnActivityResultListener gets results; with none set, results are dropped.
     */
    ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (resultCallback != null) {
                            resultCallback.onResult(result.b(), result.a());
                        }
                    }
            );
    /**
     * Polls the notification listener state. While binding is null it reposts instead of touching
     * views.
     */
    private final Runnable checkNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (ServiceUtils.isNotificationListenerEnabled(context, MonitorService.class.getName())) {
                    updatePermissionRow(true, binding.ivNotificationGranted, binding.btnNotification);
                    markGranted(this, "Notification");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private void initBinding() {
        binding = ActivityAppsPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Below API 23 this always returns false, so "Battery" stays false there and
     * finishWhenGrantedRunnable never closes the page.
     */
    private boolean isBatteryOptimizationIgnored() {
        return (Build.VERSION.SDK_INT >= 23)
                ? ((PowerManager) getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName())
                : false;
    }

    private void setupViews() {
        binding.ivBack.setOnClickListener(v -> finish());
        setClickListeners(new ArrayList<View>() {{
            add(binding.btnStorage);
            add(binding.btnFile);
            add(binding.btnNotification);
            add(binding.btnAutoStart);
            add(binding.btnBattery);
            add(binding.tvGuide);
        }});
        // The auto-close loop starts only after onCreate has loaded and rendered the initial
        // states.
        handler.postDelayed(finishWhenGrantedRunnable, 500);
    }

    /**
     * Renders rows from the stored states. A key missing from the map leaves its row as the layout
     * defines it; "File" is absent below API 30.
     */
    private void refreshPermissionStates() {
        binding.layoutPermissions.setVisibility(View.VISIBLE);
        for (Map.Entry<String, Boolean> entry : permissionStates.entrySet()) {
            if ("Storage".equals(entry.getKey())) {
                updatePermissionRow(entry.getValue(), binding.ivStorageGranted, binding.btnStorage);
            } else if ("File".equals(entry.getKey())) {
                updatePermissionRow(entry.getValue(), binding.ivFileGranted, binding.btnFile);
            } else if ("Notification".equals(entry.getKey())) {
                updatePermissionRow(entry.getValue(), binding.ivNotificationGranted, binding.btnNotification);
            } else if ("AutoStart".equals(entry.getKey())) {
                updatePermissionRow(entry.getValue(), binding.ivAutoStartGranted, binding.btnAutoStart);
            } else if ("Battery".equals(entry.getKey())) {
                updatePermissionRow(entry.getValue(), binding.ivBatteryGranted, binding.btnBattery);
            }
        }
    }

    /**
     * Removes every queued copy of the runnable, so repeated taps that posted it several times all
     * stop once granted. The key is then recorded as granted for the auto-close check.
     */
    private void markGranted(Runnable runnable, String key) {
        handler.removeCallbacks(runnable);
        permissionStates.put(key, true);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space while switching between the granted mark
     * and the button. The file row and its divider are made visible whenever the file row is
     * updated.
     */
    private void updatePermissionRow(boolean hasPermission, View granted, View notGranted) {

        if (hasPermission) {
            granted.setVisibility(View.VISIBLE);
            notGranted.setVisibility(View.INVISIBLE);
        } else {
            granted.setVisibility(View.INVISIBLE);
            notGranted.setVisibility(View.VISIBLE);
        }
        if (granted == binding.ivFileGranted) {
            binding.fileRowLayout.setVisibility(View.VISIBLE);
            binding.fileRowDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Polls auto start; on success only the map entry is set, the row views are left as they are.
     */
    private final Runnable checkAutoStartRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (autoStartChecker.isGranted(context, MonitorService.class.getName())) {
                    markGranted(this, "AutoStart");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A null context is ignored.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppsPermissionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only posted from onClick, after binding exists, so unlike the notification poller it does
     * not check binding.
     */
    private final Runnable checkBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug("mCheckBatteryRunnable");
            try {
                if (isBatteryOptimizationIgnored()) {
                    updatePermissionRow(true, binding.ivBatteryGranted, binding.btnBattery);
                    markGranted(this, "Battery");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };// 电池优化白名单

    private final Runnable checkFileRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug("mCheckBatteryRunnable");
            try {
                if (fileAccessChecker.isGranted(context, MonitorService.class.getName()) == true) {
                    updatePermissionRow(true, binding.ivFileGranted, binding.btnFile);
                    markGranted(this, "File");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };// 文件访问

    private final Runnable checkStorageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (storageChecker.isGranted(context, MonitorService.class.getName()) == true) {
                    updatePermissionRow(true, binding.ivStorageGranted, binding.btnStorage);
                    markGranted(this, "Storage");
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };// 存储权限

    /**
     * 在检测到全部权限授予后自动关闭页面
     */
    private final Runnable finishWhenGrantedRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Ends the loop once the activity is finishing.
                if (isFinishing()) {
                    handler.removeCallbacks(this);
                    return;
                }
                if (binding == null) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                // With no false value left the page closes, including on the first run when
                // everything was already granted at launch.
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

    @Override
    public int getLayoutId() {
        // The content view comes from view binding in initBinding, not from this id.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (context == null||v==null) {
            return;
        }
        // Each branch opens a request screen and starts the matching poller after one second. The
        // poller runs whether or not the user grants anything.
        if (v == binding.btnStorage) {
            storageChecker.request(this, "");
            handler.postDelayed(checkStorageRunnable, 1000);
        } else if (v == binding.btnNotification) {
            // Falls back to the general notification listener settings if the targeted intent
            // cannot be built or started.
            try {
                Intent notificationIntent = new AppSettingsIntent().getNotificationListenerIntent(getPackageName(), MonitorService.class.getName());
                startActivity(notificationIntent);
            } catch (Throwable e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(intent);
            }
            handler.postDelayed(checkNotificationRunnable, 1000);
        } else if (v == binding.btnAutoStart) {
            autoStartChecker.init();
            autoStartChecker.request(this, "");
            handler.postDelayed(checkAutoStartRunnable, 1000);
        } else if (v == binding.btnBattery) {
            // The dialog shows itself from its constructor. The optimization request is made only
            // when its confirm button is tapped, but polling starts either way.
            new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.BATTERY, context, dialogInterface -> {
                ServiceUtils.requestIgnoreBatteryOptimizations(this);
            });
            handler.postDelayed(checkBatteryRunnable, 1000);
        } else if (v == binding.tvGuide) {
            AppsGuideActivity.launch(this);
        } else if (v == binding.btnFile) {
            fileAccessChecker.request(this, "");
            handler.postDelayed(checkFileRunnable, 1000);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must exist before states are rendered and before any poller runs. States are
        // loaded before rendering, and the auto-close loop starts last.
        initBinding();
        ImmersionBar immersionBar = ImmersionBar.c(this);
        immersionBar.d(R.color.white);
        immersionBar.d(true);
        immersionBar.b(true);
        immersionBar.d(R.color.c_333333);
        immersionBar.b(true, 0.2f);
        immersionBar.c(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.b(R.color.white);
        } else {
            immersionBar.s();
        }
        immersionBar.l();
        initData();
        refreshPermissionStates();
        setupViews();
    }

    @Override
    public void initData() {
        loadPermissionStates();
    }

    /**
     * Snapshot taken at creation. Later changes come only from the pollers through markGranted.
     */
    public void loadPermissionStates() {
        permissionStates.put("Storage", storageChecker.isGranted(context, MonitorService.class.getName()));
        if (Build.VERSION.SDK_INT >= 30) {
            permissionStates.put("File", fileAccessChecker.isGranted(context, MonitorService.class.getName()));
        }
        permissionStates.put("Notification", ServiceUtils.isNotificationListenerEnabled(context, MonitorService.class.getName()));
        permissionStates.put("Battery", isBatteryOptimizationIgnored());
    }

    @Override
    public void launchForResult(Intent intent) {
        activityLauncher.launch(intent);
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener launcherListener) {
        this.resultCallback = launcherListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A null or empty list is a no-op.
     */
    public void setClickListeners(List<View> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (View view : list) {
            view.setOnClickListener(this);
        }
    }
}
