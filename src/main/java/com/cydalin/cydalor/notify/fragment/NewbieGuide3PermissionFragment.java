package com.cydalin.cydalor.notify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import com.cydalin.common.base.view.BaseFragment;
import app.util.ErrorLogger;
import base.app.common.handler.FragmentSetup;
import base.app.common.handler.FragmentSetupHelper;
import base.app.monitor.permission.ServiceUtils;
import app.ui.binding2.FragmentNewbieGuide3PermissionsBinding;
import app.permission.AutoStartPermission;
import app.permission.NotificationListenerPermission;
import base.app.monitor.settings.FileHelper;
import base.app.monitor.settings.StorageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Guide page with one row per permission: storage, folder, notification listener, auto-start and
 * battery. Each row shows either its done view or its button.
 */
public class NewbieGuide3PermissionFragment extends BaseFragment<FragmentNewbieGuide3PermissionsBinding> implements FragmentSetup {

    /**
     * 接收开启权限授权装填回调
     */
    public interface PermissionCallback {
        /**
         * 权限授权状态回调。
         * @param success true：权限授权成功。false：权限授权失败。
         */
        void onPermissionResult(boolean success);
    }

    /**
     * Permission name to granted. Only keys present are checked: AutoStart enters only after
     * autoStartChecker succeeds, and File only on API 30+ or after fileChecker. A missing key
     * therefore never blocks the all-granted result.
     */
    public final Map<String, Boolean> permissionStates = new HashMap<>();
    public FragmentSetup.DelayedHandler handler;

    // 各项权限的检查与申请辅助类
    public final FileHelper fileHelper = new FileHelper();// 文件夹权限
    public final AutoStartPermission autoStartHelper = new AutoStartPermission();// 自启动
    public final StorageHelper storageHelper = new StorageHelper();// 存储空间
    /**
     * Set by requestRefresh and cleared by refreshRunnable, so several refresh requests within 100
     * ms lead to one updateRows.
     */
    public boolean refreshPending;

    /**
     * Started from onResume. While any value is false it reposts itself every second and reports
     * false to the activity on each tick. Once none is false it stops and reports true once. An
     * empty map counts as all granted.
     */
    public final Runnable allGrantedChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Without an activity or binding it only waits, and nothing is reported.
                if (getActivity() == null) {
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                    return;
                }
                if (binding == null) {
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                    return;
                }
                if (permissionStates.containsValue(false)) {
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                    dispatchResult(false);
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(this);
                    }
                    dispatchResult(true);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        /**
         * 分发授权权限检查结果
         * @param success 是否全部授权
         */
        public final void dispatchResult(boolean success) {
            // Only an activity implementing PermissionCallback receives the result; any other
            // activity is ignored.
            FragmentActivity activity = requireActivity();
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionResult(success);
            }
        }
    };

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Copies posted later find the flag cleared and do nothing, and removeCallbacks
                // drops any that are still queued.
                if (refreshPending) {
                    if (binding != null) {
                        initData();
                    }
                    refreshPending = false;
                    if (handler != null) {
                        handler.removeCallbacks(this);
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Each checker polls its setting every second after its request. Once the setting is granted,
     * recordAndSchedule cancels the remaining copies, so repeated clicks do not leave extra
     * pollers running.
     */
    public final Runnable notificationChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Keep polling until the view exists, since recordAndSchedule leads to updateRows.
                if (binding == null) {
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                    return;
                }
                if (ServiceUtils.isNotificationListenerEnabled(getContext(), MonitorService.class.getName())) {
                    recordAndSchedule(this, "Notification");
                } else if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    };
    
    public final Runnable autoStartChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding == null) {
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                    return;
                }
                if (autoStartHelper.isEnabled(requireContext(), MonitorService.class.getName())) {
                    recordAndSchedule(this, "AutoStart");
                } else if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    };

    public final Runnable batteryChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Marks the row directly as well, so it changes before the delayed refresh.
                if (isBatteryExempt()) {
                    setRowVisibility(true, binding.ivAllowBattery, binding.tvAllowBattery);
                    recordAndSchedule(this, "Battery");
                } else if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    };

    public final Runnable storageChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (storageHelper.isGranted(getContext(), MonitorService.class.getName())) {
                    setRowVisibility(true, binding.ivAllowStorage, binding.tvAllowStorage);
                    recordAndSchedule(this, "Storage");
                } else if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    };

    public final Runnable fileChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (fileHelper.isGranted(getContext(), MonitorService.class.getName())) {
                    setRowVisibility(true, binding.ivAllowFiles, binding.tvAllowFiles);
                    recordAndSchedule(this, "File");
                } else if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e, false);
            }
        }
    };

    /**
     * 处理Storage处理
     * 此处的权限是：存储空间
     * @param view Storage
     */
    private void onStorageClicked(View view) {
        requestStorage();
    }

    /**
     * 处理File
     * 此处的权限是：文件夹访问
     * @param view 按钮
     */
    private void onFileClicked(View view) {
        requestFile();
    }

    /**
     * 处理Notification
     * 此处的权限是：通知权限
     * @param view 按钮
     */
    private void onNotificationClicked(View view) {
        requestNotification();
    }

    /**
     * 处理AutoStart
     * 此处的权限是：自启动
     * @param view 按钮
     */
    private void onAutoStartClicked(View view) {
        requestAutoStart();
    }

    /**
     * 处理Battery
     * 此处的权限是：电池优化调整
     * @param view 按钮
     */
    private void onBatteryClicked(View view) {
        requestBattery();
    }

    /**
     * 获取必要权限授权状态。
     * 授权之后需要回调对应的状态
     */
    public void updateStates() {
        // AutoStart is not read here; its entry keeps whatever recordAndSchedule last set.
        permissionStates.put("Storage", storageHelper.isGranted(getContext(), MonitorService.class.getName()));
        // The folder access state is tracked only from API 30 (R); below that, the key is never
        // added here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// 文件夹权限
            permissionStates.put("File", fileHelper.isGranted(getContext(), MonitorService.class.getName()));
        }
        permissionStates.put("Notification", ServiceUtils.isNotificationListenerEnabled(getContext(), MonitorService.class.getName()));
        permissionStates.put("Battery", isBatteryExempt());
    }

    /**
     * Deferred by 100 ms; refreshRunnable calls updateRows only if the flag is still set.
     */
    public void requestRefresh() {
        refreshPending = true;// 延迟刷新权限状态
        if (handler != null) {
            handler.postDelayed(refreshRunnable, 100);
        }
    }

    /**
     * 权限状态变更处理器
     */
    public final void recordAndSchedule(Runnable runnable, String Status) {
        if (handler != null) {
            // Removes every queued copy of this checker, including the ones posted by repeated
            // clicks.
            handler.removeCallbacks(runnable);// 避免重复执行
        }
        permissionStates.put(Status, true);// 标记为已授权
        requestRefresh();// 状态刷新

    }

    /**
     * 状态刷新，不刷新的话界面不会变化
     */
    @Override
    public void initViews() {
        // Reads the states only; the rows change when updateRows runs.
        updateStates();
    }

    /**
     * 五个按钮点击监听开始
     */
    @Override
    public void initListeners() {
        binding.tvAllowStorage.setOnClickListener(this::onStorageClicked); // 存储空间
        binding.tvAllowNotification.setOnClickListener(this::onNotificationClicked);// 通知
        binding.tvAllowAutoStart.setOnClickListener(this::onAutoStartClicked);// 自启动
        binding.tvAllowBattery.setOnClickListener(this::onBatteryClicked);// 电池优化
        binding.tvAllowFiles.setOnClickListener(this::onFileClicked);// 文件夹访问
    }

    /**
     * 更新每一行的权限状态，通过可见性控制
     */
    @Override
    public void initData() {
        // Keys not in the map leave their row as it is.
        for (Map.Entry<String, Boolean> entry : permissionStates.entrySet()) {
            if ("Storage".equals(entry.getKey())) {
                setRowVisibility(entry.getValue(), binding.ivAllowStorage, binding.tvAllowStorage);
            } else if ("File".equals(entry.getKey())) {
                setRowVisibility(entry.getValue(), binding.ivAllowFiles, binding.tvAllowFiles);
            } else if ("Notification".equals(entry.getKey())) {
                setRowVisibility(entry.getValue(), binding.ivAllowNotification, binding.tvAllowNotification);
            } else if ("AutoStart".equals(entry.getKey())) {
                setRowVisibility(entry.getValue(), binding.ivAllowAutoStart, binding.tvAllowAutoStart);
            } else if ("Battery".equals(entry.getKey())) {
                setRowVisibility(entry.getValue(), binding.ivAllowBattery, binding.tvAllowBattery);
            }
        }
    }

    /**
     * 设置每行的可见性
     * @param success 权限是否设置成功
     * @param allowed 已授权时显示的视图
     * @param denied 跳转权限页面的按钮（已授权时隐藏）
     */
    public final void setRowVisibility(boolean success, View allowed, View denied) {

        if (success) {// 如果已授权
            // 显示已授权视图，隐藏授权按钮
            allowed.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the hidden view, so the row's layout
            // does not change.
            denied.setVisibility(View.INVISIBLE);
        } else {
            allowed.setVisibility(View.INVISIBLE);
            denied.setVisibility(View.VISIBLE);
        }
        // 文件夹权限特殊处理
        if (allowed == binding.ivAllowFiles) {
            // The folder row is shown only by this branch, that is, once a File state is written.
            binding.clFilesAccess.setVisibility(View.VISIBLE);
            binding.viewFilesLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始申请授权操作
     */

    /**
     * 申请存储空间权限
     */
    public final void requestStorage() {
        storageHelper.isEnabledFor(getActivity(), "");
        if (handler != null) {
            // The checker first runs a second after the request, while the settings screen is
            // open.
            handler.postDelayed(storageChecker, 1000);
        }
    }

    /**
     * 申请电池优化权限
     */
    public final void requestBattery() {
        // The dialog's action opens the battery optimization settings; polling starts whether or
        // not the user goes there.
        new AppsBatteryDialog(AppsBatteryDialog.DialogType.BATTERY, getContext(), this::onBatteryDialogAction);
        if (handler != null) {
            handler.postDelayed(batteryChecker, 1000);
        }
    }

    /**
     * 申请文件夹权限
     */
    public final void requestFile() {
        fileHelper.openSettings(getActivity(), "");
        if (handler != null) {
            handler.postDelayed(fileChecker, 1000);
        }
    }

    /**
     * 申请通知权限
     */
    public final void requestNotification() {
        try {
            // 跳设置授权页面
            startActivity(new NotificationListenerPermission().buildListenerIntent(requireContext().getPackageName(), MonitorService.class.getName()));
        } catch (Throwable e) {
            ErrorLogger.logError(e, false);
            // If the targeted listener settings intent fails, fall back to the general
            // notification listener list.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        }
        if (handler != null) {
            handler.postDelayed(notificationChecker, 1000);
        }
    }

    /**
     * 申请自启动权限
     */
    public final void requestAutoStart() {
        autoStartHelper.detectVendor();
        autoStartHelper.requestPermission(getActivity(), "");
        if (handler != null) {
            handler.postDelayed(autoStartChecker, 1000);

        }
    }

    /**
     * 获取电池优化权限的状态
     * @return 是否开启了电池优化Exempt
     */
    public final boolean isBatteryExempt() {
        // isIgnoringBatteryOptimizations exists from API 23; below that, Battery is recorded as
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ((PowerManager) requireContext().getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(requireContext().getPackageName());
        }
        return false;
    }

    private void onBatteryDialogAction(AlertDialog dialog) {
        ServiceUtils.requestIgnoreBattery(requireActivity());
    }

    /**
     * 资源释放
     */
    @Override
    public void onDestroy() {
        attachHandler(handler);
        super.onDestroy();
    }

    /**
     * 重新打开权限界面，刷新权限操作
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            updateStates();// 刷新权限状态
            initData();// 按权限状态更新各行显示
            if (handler != null) {
                // Cancel the chain left by an earlier resume so that only one allGrantedChecker
                // runs.
                handler.removeCallbacks(allGrantedChecker);// 先移除不执行的任务
                handler.postDelayed(allGrantedChecker, 20);// 开始检查
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // The states are read now, and the rows are redrawn by the delayed refresh.
        updateStates();
        requestRefresh();
    }

    /**
     * 绑定binding数据，如界面的控件
     * 从xml布局文件中加载视图
     * @param inflater 布局填充器
     * @param container 视图容器
     * @param savedInstanceState Bundle
     */
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewbieGuide3PermissionsBinding.inflate(inflater, container, false);
        // The handler is tied to the activity and created together with the binding; before this
        // it is null, so every post is guarded.
        handler = new DelayedHandler(requireActivity());
    }
    /**
     * fragment 绑定
     * @param handler 定制化延迟 Handler
     */
    @Override
    public void attachHandler(DelayedHandler handler) {
        FragmentSetupHelper.attachHandler(this, handler);
    }
}
