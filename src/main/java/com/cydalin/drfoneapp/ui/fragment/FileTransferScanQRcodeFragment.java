/*
 * Entry page for file transfer, offering QR scanning, a guide, Wi-Fi transfer and a TransMore home
 * that needs login. In onCreate it starts TransferManager, registers the scan result launcher and
 * installs a listener. Whenever the transfer service reports open or disconnected and the network
 * is up, a posted navigation switches to the QR display page. The listener is installed again on
 * each resume and removed, along with pending handler messages, in onDestroyView. A successful
 * scan navigates to the transfer result page with the scan intent's extras.
 */
package com.cydalin.drfoneapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.activity.DFLoginActivity;
import com.cydalin.drfoneapp.ui.activity.NanoMainActivity;
import com.cydalin.transfer.TransferConfig;
import com.cydalin.transfer.TransferListener;
import com.cydalin.transfer.TransferManager;
import com.cydalin.transfer.ui.activity.FileTransferGuideActivity;
import com.cydalin.transfer.ui.activity.WeChatQRCodeActivity;
import com.cydalin.transmore.ui.TransferHomeActivity;

import tracking.Analytics;

import appbinding.ScanQrcodeBinding;

import uibase.BaseFragment;

import account.UserManager;

import utils.Network;

/**
 * <p>  文件传输扫码页面
 */

public class FileTransferScanQRcodeFragment extends BaseFragment<ScanQrcodeBinding> {

    /**
     * Created with the looper of the thread that builds the fragment; showQRCode posts navigation
     * through it, and onDestroyView drops anything still queued.
     */
    public Handler handler = new Handler();

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScanQrcodeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initListeners() {
        binding.btnScan.setOnClickListener(view -> onScanQRCodeClick());
        binding.btnGuide.setOnClickListener(view -> onGuideClick());
        binding.btnWifiTransfer.setOnClickListener(this::onWifiTransferClick);
        binding.btnTransMore.setOnClickListener(view -> onTransMoreClick());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public String getPageName() {
        return "filetransfer";
    }

    private void navigateToQRCodePage() {
        try {
            // Navigation errors, such as a missing view or an action not valid from the current
            // destination, are printed and ignored.
            Navigation.findNavController(requireView()).navigate(R.id.scan_qrcode_to_wait_qrcode);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onWifiTransferClick(View v) {
        Analytics.logEvent("ClickWiFiTransfer");
        launchActivity(NanoMainActivity.class);
    }

    private void onScanResult(ActivityResult result) {
        // Any result other than RESULT_OK with a non-null intent carrying extras is dropped
        // without navigating.
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null
                || result.getData().getExtras() == null) {
            return;
        }

        try {
            Navigation.findNavController(requireView()).navigate(R.id.scan_qrcode_to_transfer_result, result.getData().getExtras());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public FrameLayout getAdContainer() {
        return binding == null ? null : binding.adContainer;
    }

    public final void registerTransferListener() {
        TransferManager.INSTANCE.setListener(new TransferListener() {
            @Override
            public void onOpen() {
                showQRCode();
            }

            @Override
            public void onDisconnected(String remoteAddr) {
                showQRCode();
            }

            @Override
            public void onConnected(String remoteAddr) {
            }
        });
        // Covers a service that is already open when the listener is installed.
        if (TransferManager.INSTANCE.isOpen()) {
            showQRCode();
        }
    }

    public final void showQRCode() {
        // With no network connection nothing is shown; a later open or disconnect event tries
        // again.
        if (!Network.isConnected()) {
            return;
        }
        // 切换到展示二维码的页面
        handler.post(this::navigateToQRCodePage);
    }

    public final void onGuideClick() {
        Analytics.logEvent("ClickGuide", "", "");
        startActivity(new Intent(requireContext(), FileTransferGuideActivity.class));
    }

    /**
     * Assigned in onCreate because registerForActivityResult has to run before the fragment
     * reaches STARTED.
     */
    public ActivityResultLauncher<Intent> scanLauncher;
    public final int requestCodeLogin = 10004;

    public final void onScanQRCodeClick() {
        Analytics.logEvent("ClickScanQRCode", "", "");
        // When scanning is not supported, the click is logged but nothing opens.
        if (TransferConfig.isScanSupported()) {
            scanLauncher.launch(new Intent(getContext(), WeChatQRCodeActivity.class));
        }
    }

    public final void onTransMoreClick() {
        Analytics.logEvent("ClickTransMore");
        // 检测登录状态
        if (UserManager.getInstance(getContext()).getUserInfo() != null) {
            // 已登陆，直接进入TransMore首页
            launchActivity(TransferHomeActivity.class);
        } else {
            // With no stored user, login starts with requestCodeLogin, and onActivityResult opens
            // TransMore if a user exists afterwards.
            launchActivityForResult(DFLoginActivity.class, requestCodeLogin);
        }
    }

    public final void clearLoginState() {
        if (!isVip()) {
            UserManager.setLoginState("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeLogin) {
            // The user is read before clearLoginState, so TransMore opens whenever login produced
            // a user, even though a non-VIP user's login state is then cleared. The result code is
            // not checked.
            UserInfoBean userInfo = UserManager.getInstance(getContext()).getUserInfo();
            clearLoginState();
            if (userInfo != null) {
                launchActivity(TransferHomeActivity.class);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransferManager.INSTANCE.init(getContext());
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onScanResult);
        registerTransferListener();
    }

    @Override
    public void onDestroyView() {
        // Passing null clears every pending callback, so no navigation runs against a destroyed
        // view. The listener is removed for the same reason and reinstalled in onResume.
        handler.removeCallbacksAndMessages(null);
        TransferManager.INSTANCE.setListener(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent("QRCodePageDisplay", "", "");
        // 重新注册监听
        registerTransferListener();
    }
}
