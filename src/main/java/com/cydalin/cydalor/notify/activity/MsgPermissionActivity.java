package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import base.app.common.handler.FragmentSetup;
import base.app.common.handler.FragmentSetup.DelayedHandler;
import base.app.common.handler.FragmentSetupHelper;
import app.ui.binding2.MsgPermissionBinding;
import base.app.monitor.permission.FragmentHelperBinder;
import base.app.monitor.permission.PermissionCallback;
import base.app.monitor.permission.ServiceUtils;
import app.permission.AutoStartPermission;
import app.permission.NotificationListenerPermission;
import base.app.monitor.settings.FileHelper;
import base.app.monitor.settings.StorageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPermissionActivity extends CommonBaseViewBindActivity<MsgPermissionBinding> implements View.OnClickListener, FragmentHelperBinder, FragmentSetup {
    public DelayedHandler handler;
    public final Map<String, Boolean> permissionStates = new HashMap<>();
    public final FileHelper fileChecker = new FileHelper();
    public final Context context = this;
    public final AutoStartPermission autoStartHelper = new AutoStartPermission();
    public final StorageHelper storageHelper = new StorageHelper();
    /**
     * Each poller rechecks its permission once a second after its button sends the user to
     * settings. It stops after the first grant, or when the handler is null.
     */
    public final Runnable batteryPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (MsgPermissionActivity.this.isBatteryOptimizationIgnored()) {
                    MsgPermissionActivity.this.updatePermissionViews(true, MsgPermissionActivity.this.binding.ivAllowBattery, MsgPermissionActivity.this.binding.tvAllowBattery);
                    MsgPermissionActivity.this.markPermissionGranted(this, "Battery");
                } else if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };
    public final Runnable filePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (MsgPermissionActivity.this.fileChecker.isGranted(MsgPermissionActivity.this.context, MonitorService.class.getName())) {
                    MsgPermissionActivity.this.updatePermissionViews(true, MsgPermissionActivity.this.binding.ivAllowFiles, MsgPermissionActivity.this.binding.tvAllowFiles);
                    MsgPermissionActivity.this.markPermissionGranted(this, "File");
                } else if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };
    public final Runnable notificationPoller = new Runnable() {
        @Override
        public void run() {
            try {
                // Until the view binding exists, this keeps retrying instead of touching the row
                // views.
                if (MsgPermissionActivity.this.binding == null) {
                    if (MsgPermissionActivity.this.handler != null) {
                        MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                }
                if (ServiceUtils.isNotificationListenerEnabled(MsgPermissionActivity.this.context, MonitorService.class.getName())) {
                    MsgPermissionActivity.this.updatePermissionViews(true, MsgPermissionActivity.this.binding.ivAllowNotification, MsgPermissionActivity.this.binding.tvAllowNotification);
                    MsgPermissionActivity.this.markPermissionGranted(this, "Notification");
                } else if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };
    public final Runnable autoStartPoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (MsgPermissionActivity.this.binding == null) {
                    if (MsgPermissionActivity.this.handler != null) {
                        MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                    }
                } else if (MsgPermissionActivity.this.autoStartHelper.isEnabled(MsgPermissionActivity.this.context, MonitorService.class.getName())) {
                    MsgPermissionActivity.this.updatePermissionViews(true, MsgPermissionActivity.this.binding.ivAllowAutoStart, MsgPermissionActivity.this.binding.tvAllowAutoStart);
                    MsgPermissionActivity.this.markPermissionGranted(this, "AutoStart");
                } else if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };
    public PermissionCallback resultCallback = null;
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult(result));
    public final Runnable storagePoller = new Runnable() {
        @Override
        public void run() {
            try {
                if (MsgPermissionActivity.this.storageHelper.isGranted(MsgPermissionActivity.this.context, MonitorService.class.getName())) {
                    MsgPermissionActivity.this.updatePermissionViews(true, MsgPermissionActivity.this.binding.ivAllowStorage, MsgPermissionActivity.this.binding.tvAllowStorage);
                    MsgPermissionActivity.this.markPermissionGranted(this, "Storage");
                } else if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };
    // Closes the screen once no tracked permission is still missing.
    public final Runnable finishPoller = new Runnable() {
        @Override
        public void run() {
            try {
                // Once the activity is finishing, this loop removes its own pending post instead
                // of rescheduling, so polling stops with the closing screen.
                if (MsgPermissionActivity.this.isFinishing()) {
                    if (MsgPermissionActivity.this.handler != null) {
                        MsgPermissionActivity.this.handler.removeCallbacks(this);
                        return;
                    }
                    return;
                }
                if (MsgPermissionActivity.this.binding != null) {
                    // Finishes only when the map holds no false value. Keys that were never
                    // loaded, such as "File" below API 30 or "AutoStart" before its poller
                    // succeeds, cannot keep the screen open. An empty map would also finish at
                    // once.
                    if (!MsgPermissionActivity.this.permissionStates.containsValue(false)) {
                        if (MsgPermissionActivity.this.handler != null) {
                            MsgPermissionActivity.this.handler.removeCallbacks(this);
                        }
                        MsgPermissionActivity.this.finish();
                        return;
                    } else if (MsgPermissionActivity.this.handler != null) {
                        MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                        return;
                    } else {
                        return;
                    }
                }
                // While the binding is not yet set, it keeps checking every second rather than
                // giving up.
                if (MsgPermissionActivity.this.handler != null) {
                    MsgPermissionActivity.this.handler.postDelayed(this, 1000L);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };

    /**
     * This snapshot is taken once in initData, before initViews reads it to draw each row. "File"
     * is only added on API 30 and up, and "AutoStart" is never added here.
     */
    public final void loadPermissionStates() {
        this.permissionStates.put("Storage", Boolean.valueOf(this.storageHelper.isGranted(this.context, MonitorService.class.getName())));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.permissionStates.put("File", Boolean.valueOf(this.fileChecker.isGranted(this.context, MonitorService.class.getName())));
        }
        this.permissionStates.put("Notification", Boolean.valueOf(ServiceUtils.isNotificationListenerEnabled(this.context, MonitorService.class.getName())));
        this.permissionStates.put("Battery", Boolean.valueOf(isBatteryOptimizationIgnored()));
    }

    /**
     * Removes the pending repeat of the given poller before recording the grant, so that row stops
     * polling. The next finishPoller pass then sees the new true value.
     */
    public final void markPermissionGranted(Runnable runnable, String permissionKey) {
        DelayedHandler delayedHandler = this.handler;
        if (delayedHandler != null) {
            delayedHandler.removeCallbacks(runnable);
        }
        // A key not loaded in loadPermissionStates, such as "AutoStart", enters the map only here.
        this.permissionStates.put(permissionKey, true);
    }

    public final void setClickListeners(List<View> list) {
        // A null or empty list leaves all listeners unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        for (View view : list) {
            view.setOnClickListener(this);
        }
    }

    /**
     * A null context is ignored, with no error and no launch.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MsgPermissionActivity.class));
    }

    // Shows either the done marker or the action button of a permission row.
    public final void updatePermissionViews(boolean granted, View doneView, View actionView) {
        if (granted) {
            doneView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.INVISIBLE);
        } else {
            doneView.setVisibility(View.INVISIBLE);
            actionView.setVisibility(View.VISIBLE);
        }
        // Besides the row itself, any update of the file row also reveals the file section and the
        // content layout, whether granted or not.
        if (doneView == this.binding.ivAllowFiles) {
            this.binding.clFilesAccess.setVisibility(View.VISIBLE);
            this.binding.lnLayGuidePagePer.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onSettingsResult(ActivityResult activityResult) {
        // A result from a screen launched through openIntent is passed on only if a callback has
        // been set; otherwise it is dropped.
        PermissionCallback permissionCallback = this.resultCallback;
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(activityResult.getResultCode(), activityResult.getData());
        }
    }

    @Override
    public void openIntent(Intent intent) {
        this.settingsLauncher.launch(intent);
    }

    @Override
    public void initBinding() {
        this.binding = MsgPermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // The handler must exist before initListeners posts finishPoller. Every post below is
        // skipped silently if it is null.
        this.handler = new DelayedHandler(this);
        loadPermissionStates();
    }

    @Override
    public void initListeners() {
        this.binding.ivBack.setOnClickListener(view -> onCloseClick(view));
        setClickListeners(new ArrayList<View>() {
            {
                add(MsgPermissionActivity.this.binding.tvAllowStorage);
                add(MsgPermissionActivity.this.binding.tvAllowFiles);
                add(MsgPermissionActivity.this.binding.tvAllowNotification);
                add(MsgPermissionActivity.this.binding.tvAllowAutoStart);
                add(MsgPermissionActivity.this.binding.tvAllowBattery);
                add(MsgPermissionActivity.this.binding.tvHowToUse);
            }
        });
        DelayedHandler delayedHandler = this.handler;
        if (delayedHandler != null) {
            // The first completion check runs 500 ms after setup, and later ones 1000 ms apart
            // (0.5 s, 1.5 s, 2.5 s and so on). A grant recorded by a poller is therefore acted on
            // within about a second.
            delayedHandler.postDelayed(this.finishPoller, 500L);
        }
    }

    @Override
    public void initViews() {
        // HashMap iteration order is unspecified. Each key updates only its own row, so the order
        // does not change the result.
        for (Map.Entry<String, Boolean> entry : this.permissionStates.entrySet()) {
            if ("Storage".equals(entry.getKey())) {
                boolean granted = entry.getValue().booleanValue();
                updatePermissionViews(granted, this.binding.ivAllowStorage, this.binding.tvAllowStorage);
            } else if ("File".equals(entry.getKey())) {
                boolean granted = entry.getValue().booleanValue();
                updatePermissionViews(granted, this.binding.ivAllowFiles, this.binding.tvAllowFiles);
            } else if ("Notification".equals(entry.getKey())) {
                boolean granted = entry.getValue().booleanValue();
                updatePermissionViews(granted, this.binding.ivAllowNotification, this.binding.tvAllowNotification);
            } else if ("AutoStart".equals(entry.getKey())) {
                boolean granted = entry.getValue().booleanValue();
                updatePermissionViews(granted, this.binding.ivAllowAutoStart, this.binding.tvAllowAutoStart);
            } else if ("Battery".equals(entry.getKey())) {
                boolean granted = entry.getValue().booleanValue();
                updatePermissionViews(granted, this.binding.ivAllowBattery, this.binding.tvAllowBattery);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (this.context == null || view == null) {
            return;
        }
        if (view == this.binding.tvAllowStorage) {
            // Asks the storage helper to handle the storage permission, then checks its result
            // every second.
            this.storageHelper.isEnabledFor(this, "");
            DelayedHandler delayedHandler = this.handler;
            if (delayedHandler != null) {
                delayedHandler.postDelayed(this.storagePoller, 1000L);
                return;
            }
            return;
        }
        if (view == this.binding.tvAllowNotification) {
            try {
                startActivity(new NotificationListenerPermission().buildListenerIntent(getPackageName(), MonitorService.class.getName()));
            } catch (Throwable th) {
                th.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
            }
            DelayedHandler delayedHandler2 = this.handler;
            if (delayedHandler2 != null) {
                // Polling starts whichever settings screen was opened.
                delayedHandler2.postDelayed(this.notificationPoller, 1000L);
                return;
            }
            return;
        }
        if (view == this.binding.tvAllowAutoStart) {
            this.autoStartHelper.detectVendor();
            this.autoStartHelper.requestPermission(this, "");
            DelayedHandler delayedHandler3 = this.handler;
            if (delayedHandler3 != null) {
                delayedHandler3.postDelayed(this.autoStartPoller, 1000L);
                return;
            }
            return;
        }
        if (view == this.binding.tvAllowBattery) {
            // The dialog's confirm action asks the system to exempt the app. Polling starts on the
            // click itself, independent of the dialog's outcome.
            new AppsBatteryDialog(AppsBatteryDialog.DialogType.BATTERY, this.context, dialog -> onBatteryDialogConfirm(dialog));
            DelayedHandler delayedHandler4 = this.handler;
            if (delayedHandler4 != null) {
                delayedHandler4.postDelayed(this.batteryPoller, 1000L);
                return;
            }
            return;
        }
        if (view == this.binding.tvHowToUse) {
            MsgGuideActivity.start(this);
        } else if (view == this.binding.tvAllowFiles) {
            this.fileChecker.openSettings(this, "");
            DelayedHandler delayedHandler5 = this.handler;
            if (delayedHandler5 != null) {
                delayedHandler5.postDelayed(this.filePoller, 1000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        DelayedHandler delayedHandler = this.handler;
        if (delayedHandler != null) {
            // A null token removes every pending poller and message, so no runnable touches the
            // binding after destruction.
            delayedHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void onBatteryDialogConfirm(AlertDialog alertDialog) {
        ServiceUtils.requestIgnoreBattery(this);
    }

    @Override
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.resultCallback = permissionCallback;
    }

    public final boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isIgnoringBatteryOptimizations exists from API 23. Below that, the battery row
            // always reads as not granted.
            return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
        }
        return false;
    }

    @Override
    public void attachHandler(DelayedHandler delayedHandler) {
        FragmentSetupHelper.attachHandler(this, delayedHandler);
    }
}
