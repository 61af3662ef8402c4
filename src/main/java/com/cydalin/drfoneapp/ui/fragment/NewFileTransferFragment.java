/*
 * Serves as the transfer hub, with four entries: phone-to-PC, phone-to-phone, the whatsappItem
 * screen, and phone clone. Phone clone shows a mode dialog and stores the uppercased mode in
 * ConstantInfo. It then requests the data permissions. Receive modes continue to the Wi-Fi check
 * and ConnectActivity, and send modes run an Android or IOS send flow. Each send flow sets shared
 * ConstantInfo and TransferState flags, clears the app ViewModelStore and opens
 * SendDataTypeSelectActivity. Phone-to-phone asks for storage access, and waitingStoragePermission
 * carries a permanent denial over to onResume, which redirects once access has been granted in
 * settings. initData initialises the transfer channel, decides once whether to scan APK files and
 * starts the empty-file scan.
 */
package com.cydalin.drfoneapp.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStore;

import cn.com.cydalin.mobiletrans.ptp.PhoneToPhoneActivity;
import cn.mt.cydalin.mobiletrans.MtMainChannel;
import cn.mt.cydalin.mobiletrans.connect.ConnectActivity;
import cn.mt.cydalin.mobiletrans.connect.ConnectPermissionActivity;
import cn.mt.cydalin.mobiletrans.send.SendDataTypeSelectActivity;
import cn.mt.cydalin.mobiletrans.utils.ClickUtil;
import cn.mt.cydalin.mobiletrans.utils.GlobalExecutorService;
import cn.mt.cydalin.mobiletrans.utils.NetUtils;
import cn.mt.cydalin.mobiletrans.utils.SPUtils;
import cn.mt.cydalin.mobiletrans.utils.UIUtils;
import cn.mt.cydalin.mobiletrans.utils.ViewDialogUtils;
import cn.mt.cydalin.mobiletrans.xapk.RomUtils;
import cn.cydalin.android.data.management.EmptyFileScanManager;
import cn.cydalin.android.data.management.app.ApkHelp;
import cn.cydalin.common.widget.CustomDialog;
import cn.cydalin.data.transfer.management.ConstantInfo;
import cn.cydalin.data.transfer.management.TransferManager;
import cn.cydalin.wifi.management.wifi.WifiBrandHelp;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cydalin.common.base.ui.CommonBaseFragment;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.util.analytics.Analytics;
import com.cydalin.common.util.Logger;
import com.cydalin.common.util.ScreenUtils2;
import com.cydalin.drfone.aar.air.ConnectStatus;
import com.cydalin.drfone.aar.air.RoomSessionHelp;
import com.cydalin.drfone.aar.air.ui.desktop.DesktopManager;
import com.cydalin.drfone.aar.air.ui.projection.DrfoneProjectionActivity;
import com.cydalin.drfoneapp.NewMainActivity;
import com.cydalin.drfoneapp.WhatsappMainActivity;
import com.cydalin.drfoneapp.ui.activity.DrFoneGuideConnectPcActivity;
import com.cydalin.wutsapper.billing.R;

import callback.DataCallback;

import java.util.List;

import transfer.TransferState;

import user.UserManager;

import databinding.FragmentNewFileTransferBinding;

/**
 * * File Transfers
 */
public class NewFileTransferFragment extends CommonBaseFragment<FragmentNewFileTransferBinding> {

    // Login subsequent operations (if requestCode = 10004, go to the transfer page)
    public final int requestCode = 10004;
    /**
     * Set only when a storage request is permanently denied and the permission settings page is
     * opened. onResume reads it once, clears it, and redirects if access was granted meanwhile.
     */
    public boolean waitingStoragePermission = false;

    @Override
    public void initViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewFileTransferBinding.inflate(inflater, container, false);
    }

    private void onPcTransferClick(View view) {
        // The common application and DesktopManager are set up on every tap, before the connection
        // status decides which screen opens.
        Application application = AppModuleApplication.instance;
        com.cydalin.common.CommonApplication.setApplication(application);
        DesktopManager.INSTANCE.init(application);
        Analytics.logEvent("TransferFunctionClick", "source", "PhoneToPC");
        // If device is connected with cable
        if (RoomSessionHelp.getInstance().getConnectStatus() == ConnectStatus.SessionConnectSuccess) {
            // Only SessionConnectSuccess opens projection, with request code 12344. Any other
            // status leads to the connect-PC guide.
            startActivityForResult(new Intent(requireContext(), DrfoneProjectionActivity.class), 12344);
        } else {
            redirect(DrFoneGuideConnectPcActivity.class);
        }
    }

    private void onPhoneToPhoneClick(View view) {
        Analytics.logEvent("TransferFunctionClick", "source", "PhoneToPhone");
        checkStorageThenPhoneToPhone();
    }

    private void onWhatsappClick(View view) {
        Analytics.logEvent("TransferFunctionClick", "source", "WhatsAppTransfer");
        redirect(WhatsappMainActivity.class);
    }

    private void onPhoneCloneClick(View view) {
        Analytics.logEvent("TransferFunctionClick", "source", "PhoneClone");
        // The default connect type is reset before the dialog on every clone tap, whichever mode
        // is then chosen.
        WifiBrandHelp.resetDefaultConnectType();
        ViewDialogUtils.getInstance().showPhoneTransDialog(requireActivity(), 0, new DataCallback<String>() {
            @Override
            public void success(String mode) {
                // A null or empty mode does nothing. Otherwise the uppercased mode is stored
                // before the switch, so matching ignores case. For example, "send_to_android"
                // becomes "SEND_TO_ANDROID", logs A2A and Send, and reaches startAndroidSendFlow
                // through requestDirectionPermission(TRUE). An unrecognised non-empty mode is
                // still stored but triggers no flow.
                if (!TextUtils.isEmpty(mode)) {
                    ConstantInfo.INSTANCE.setPhoneToPhoneTransMode(mode.toUpperCase());
                    switch (mode.toUpperCase()) {// Phone Clone
                        case "RECEIVE_BASIC_FROM_IOS":  //IOS-->Android
                            Analytics.logEvent("TransferDirectionClick", "Source","I2A");
                            // Both receive modes take the fetch path, which ends in the Wi-Fi
                            // check rather than a send flow.
                            requestFetchPermission();
                            break;
                        case "SEND_TO_ANDROID"://Android-->Android
                            Analytics.logEvent("TransferDirectionClick", "Source","A2A");
                            Analytics.logEvent("PhoneDirectionClick", "Source","Send");
                            // TRUE selects the Android send flow in dispatchDirection, and FALSE
                            // (used below for IOS) selects the IOS send flow.
                            requestDirectionPermission(Boolean.TRUE);
                            break;
                        case "RECEIVE_FROM_ANDROID": //Android-->Android
                            Analytics.logEvent("TransferDirectionClick", "Source","A2A");
                            Analytics.logEvent("PhoneDirectionClick", "Source","Receive");
                            requestFetchPermission();
                            break;
                        case "SEND_BASIC_TO_IOS"://Android-->IOS
                            Analytics.logEvent("TransferDirectionClick", "Source","A2I");
                            requestDirectionPermission(Boolean.FALSE);
                            break;
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void initListener() {
        binding.phoneToPcItem.setOnClickListener(this::onPcTransferClick);
        binding.phoneToPhoneItem.setOnClickListener(this::onPhoneToPhoneClick);
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that it runs once. Without this, the
                // setLayoutParams calls would keep retriggering it.
                binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The items are 18 dp shorter than the reference layout. For example, a 600 px
                // reference with 18 dp worth 36 px gives 564 px for each item.
                int height = binding.referenceLayout.getHeight() - ScreenUtils2.INSTANCE.dpToPx(requireContext(), 18.0F);
                ViewGroup.LayoutParams rcLayoutParam = binding.phoneToPhoneItem.getLayoutParams();
                rcLayoutParam.height = height;
                ViewGroup.LayoutParams p2pLayoutParam = binding.phoneToPcItem.getLayoutParams();
                p2pLayoutParam.height = height;
                binding.phoneToPhoneItem.setLayoutParams(rcLayoutParam);
                binding.phoneToPcItem.setLayoutParams(p2pLayoutParam);
            }
        });
        binding.whatsappItem.setOnClickListener(this::onWhatsappClick);
        binding.phoneCloneItem.setOnClickListener(this::onPhoneCloneClick);
    }

    @Override
    public void initView() {
        int top = NewMainActivity.getTopBarHeight(requireContext()) + ImmersionBar.getStatusBarHeight(this);
        binding.statusBarSpace.getLayoutParams().height = top;
    }

    public String[] getDataPermission() {
        String[] statuspermissionIsDenies;
        // API 30 (R) and above use the PERMISSION list from ConstantInfo, and older releases use
        // PERMISSION_OLD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            statuspermissionIsDenies = ConstantInfo.INSTANCE.getPERMISSION();
        } else {
            statuspermissionIsDenies = ConstantInfo.INSTANCE.getPERMISSION_OLD();
        }
        return statuspermissionIsDenies;
    }

    public final void startAndroidSendFlow() {
        // A second tap inside the fast-double-click window does nothing, so only one send screen
        // opens.
        if (!ClickUtil.isFastDoubleClick()) {
            // These flags mark this phone as the sender to an Android peer, with iPhone mode off.
            // They are set before the screen opens.
            ConstantInfo.INSTANCE.setNewPhone(false);
            TransferState.setIphoneMode(false);
            ConstantInfo.INSTANCE.setClickIphone(false);
            ConstantInfo.INSTANCE.setRemoteAndroid(true);
            // Clearing the store drops every ViewModel it holds, so any that the send screens take
            // from it are created afresh. A null channel or a null store skips the clear but still
            // redirects.
            if (MtMainChannel.Companion.getMInstance() != null) {
                ViewModelStore viewModelStore = MtMainChannel.Companion.getMInstance().getAppViewModelStore();
                if (viewModelStore != null) {
                    viewModelStore.clear();
                }
            }
            redirect(SendDataTypeSelectActivity.class);
        }
    }

    public final void startIosSendFlow() {
        // This matches the Android flow except for the peer flags: iPhone mode and clickIphone are
        // true, and remoteAndroid is false.
        if (!ClickUtil.isFastDoubleClick()) {
            ConstantInfo.INSTANCE.setNewPhone(false);
            TransferState.setIphoneMode(true);
            ConstantInfo.INSTANCE.setClickIphone(true);
            ConstantInfo.INSTANCE.setRemoteAndroid(false);
            if (MtMainChannel.Companion.getMInstance() != null) {
                ViewModelStore viewModelStore = MtMainChannel.Companion.getMInstance().getAppViewModelStore();
                if (viewModelStore != null) {
                    viewModelStore.clear();
                }
            }
            redirect(SendDataTypeSelectActivity.class);
        }
    }

    @Override
    public void initData() {
        MtMainChannel.Companion.getMInstance().initProject(requireActivity().getApplication());
        SPUtils spUtils = SPUtils.getInstance(requireContext());
        // A stored -1 means no choice has been saved. The first run computes 1 when RomUtils
        // reports isOneplus or isOppo and 0 otherwise, and persists the result, so later runs
        // reuse the saved value.
        int ignoreXapk = spUtils.getInt("ignore_xapk", -1);
        if (ignoreXapk == -1) {
            ignoreXapk = RomUtils.isOneplus() || RomUtils.isOppo() ? 1 : 0;
            spUtils.putInt("ignore_xapk", ignoreXapk);
        }
        // Only 0 starts the background APK scan. The empty-file scan below runs in either case.
        if (ignoreXapk == 0) {
            GlobalExecutorService.execute(NewFileTransferFragment::scanApkFiles);
        }
        EmptyFileScanManager.Companion.getInstance().startScan(UIUtils.getContext());
    }

    /**
     * Static so that it can be handed to the executor as a method reference. It uses the UIUtils
     * context, not the fragment, and runs on the executor thread.
     */
    public static void scanApkFiles() {
        ApkHelp.getInstance().getApks(UIUtils.getContext());
    }

    // Whether to enable wlan
    public final void startWifiConnect() {
        if (!ClickUtil.isFastDoubleClick()) {
            // When Wi-Fi is off, the settings dialog is posted to the UI thread. Otherwise the
            // phone is marked as the new phone and ConnectActivity is started through
            // ConnectPermissionActivity.
            boolean isEnable = NetUtils.isWifiActive(UIUtils.getContext().getApplicationContext());
            if (!isEnable) {
                requireActivity().runOnUiThread(() -> showWifiSettingsDialog());
            } else {
                ConstantInfo.INSTANCE.setNewPhone(true);
                ConnectPermissionActivity.Companion.startActivity(UIUtils.getContext(), new Intent(), ConnectActivity.class, true);
            }
        }
    }

    private void showWifiSettingsDialog() {
        // Confirm opens the system Wi-Fi settings and Cancel does nothing. Either way the connect
        // flow stops, and the user must start it again after enabling Wi-Fi.
        CustomDialog.Show(requireActivity(), R.style.dialog,
                R.string.setting, com.connection.R.string.cancel, new CustomDialog.MyDialogCallBack() {
                    @Override
                    public void Cancel() {
                    }

                    @Override
                    public void Confirm() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Callers pass Boolean.TRUE or Boolean.FALSE. The Boolean is unboxed in the if, so a null
     * would throw.
     */
    public final void dispatchDirection(Boolean direction) {
        if (direction) {
            startAndroidSendFlow();
        } else {
            startIosSendFlow();
        }
    }


    // fetch file permission flow
    public final void requestFetchPermission() {
        // The face-transfer flag is cleared before the request, whatever the outcome of the
        // prompt.
        ConstantInfo.INSTANCE.setFaceTrans(false);
        XXPermissions.with(this).permission(getDataPermission()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only a full grant continues to the Wi-Fi check, and a partial grant does
                // nothing.
                if (all) {
                    startWifiConnect();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                // A permanent denial opens the app's permission settings page. No resume flag is
                // set here, so returning from that page does not continue the flow by itself.
                if (never) {
                    Logger.log("fetchPermission", "onDenied: \u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u5b58\u50a8\u6743\u9650");
                    // Permanent refusal, please manually authorize
                    XXPermissions.startPermissionActivity(requireActivity(), permissions);
                } else {
                    Logger.log("fetchPermission", "onDenied: \u83b7\u53d6\u5b58\u50a8\u6743\u9650\u5931\u8d25");
                }
            }
        });
    }

    // direction permission flow
    public final void requestDirectionPermission(Boolean direction) {
        ConstantInfo.INSTANCE.setFaceTrans(false);
        XXPermissions.with(this).permission(getDataPermission()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // A full grant runs the send flow chosen by direction, TRUE for Android and
                    // FALSE for IOS.
                    dispatchDirection(direction);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                if (never) {
                    Logger.log("fetchPermission", "onDenied: \u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u5b58\u50a8\u6743\u9650");
                    // Permanent refusal, please manually authorize
                    XXPermissions.startPermissionActivity(requireActivity(), permissions);
                } else {
                    Logger.log("fetchPermission", "onDenied: \u83b7\u53d6\u5b58\u50a8\u6743\u9650\u5931\u8d25");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against 10004.
        if (requestCode == this.requestCode) {
            // The user info is read before ensureUserInfo runs, so the redirect depends only on
            // info already held at this moment.
            UserInfoBean mUserInfoBean = UserManager.getInstance(getContext()).getUserInfo();
            // Ensure that user information is loaded
            ensureUserInfo();
            if (mUserInfoBean != null) {
                redirect(PhoneToPhoneActivity.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The transfer manager is reset on every resume, before the pending storage check.
        TransferManager.INSTANCE.onReset(UIUtils.getContext().getApplicationContext());
        // The flag is cleared before the check, so a return without access drops the pending
        // redirect until the user taps again.
        if (waitingStoragePermission) {
            waitingStoragePermission = false;
            // API 30 and above need MANAGE_EXTERNAL_STORAGE. Older releases need both WRITE and
            // READ external storage, matching what checkStorageThenPhoneToPhone requested.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (XXPermissions.isGranted(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    redirect(PhoneToPhoneActivity.class);
                }
            } else {
                if (XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        XXPermissions.isGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    redirect(PhoneToPhoneActivity.class);
                }
            }
        }
    }

    // P2P flow - check for storage permission
    public final void checkStorageThenPhoneToPhone() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // For Android 11 and above
            XXPermissions.with(this)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Only one permission is requested on this path, so any grant covers
                            // it.
                            redirect(PhoneToPhoneActivity.class);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Only a permanent denial sets the flag and opens settings. An
                            // ordinary denial leaves the user on this screen with nothing pending.
                            if (never) {
                                waitingStoragePermission = true;
                                XXPermissions.startPermissionActivity(requireActivity(), permissions);
                            }
                        }
                    });
        } else {
            XXPermissions.with(this)
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            redirect(PhoneToPhoneActivity.class);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                waitingStoragePermission = true;
                                XXPermissions.startPermissionActivity(requireActivity(), permissions);
                            }
                        }
                    });
        }
    }
    
    /**
     * Ensure that user information is loaded
     */
    public final void ensureUserInfo() {
        // A load is requested through UserManager only when isUserInfoLoaded reports false.
        if (!isUserInfoLoaded()) {
            UserManager.loadUserInfo("");
        }
    }
}
