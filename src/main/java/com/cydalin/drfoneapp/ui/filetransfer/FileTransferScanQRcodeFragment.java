/*
 * Drives the file-transfer entry screen: four buttons lead to the QR scanner, a guide, Wi-Fi
 * transfer and the TransferHomeActivity flow, while the base class hosts a banner in
 * bannerContainer. onCreate initialises DeviceLink, registers the scan launcher and installs a
 * listener on DeviceLink, and onResume installs the listener again because onDestroyView clears
 * it. When the link opens, reports an error, or is already ready at registration, and
 * PermissionUtils reports a grant, navigation to home is posted through handler. A successful scan
 * hands its extras to the Wi-Fi password destination.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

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
import androidx.navigation.Navigation;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.NanoMainActivity;
import com.cydalin.drfoneapp.ui.user.DFLoginActivity;
import com.cydalin.transmore.ui.TransferHomeActivity;

import app.account.AccountManager2;
import app.util.PermissionUtils;
import app.analytics.purchase.SensorsTracker;
import app.shared.main.databinding.ScanQrcodeBinding;
import app.ui.transfer.ScanState;
import app.transfer.server.DeviceLink;
import app.transfer.server.ServerEventListener;
import ads.banner.AdBaseFragment;

public class FileTransferScanQRcodeFragment extends AdBaseFragment<ScanQrcodeBinding> {

    /**
     * Posts navigation calls; onDestroyView drops pending posts and nulls it, and onResume creates
     * a new one.
     */
    public Handler handler = new Handler();

    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Tags the login launch in openTransferMore so that onActivityResult can pick out its result.
     */
    public final int loginRequestCode = 10004;

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScanQrcodeBinding.inflate(inflater, container, false);
    }


    /**
     * Both the open and the error callbacks of the DeviceLink listener come here, so either event
     * leads to the same permission check.
     */
    private void onPermissionChanged() {
        navigateIfPermitted();
    }

    @Override
    public void initListeners() {

        binding.scanQrButton.setOnClickListener(this::onScanQrClick);

        binding.guideButton.setOnClickListener(this::onGuideClick);

        binding.wifiButton.setOnClickListener(this::onWifiTransferClick);

        binding.transMoreButton.setOnClickListener(v -> onTransMoreClick());
    }

    @Override
    public void initListeners2() {
    }


    @Override
    public void initViews3() {
    }

    @Override
    public FrameLayout getBannerContainer() {
        if (binding == null) return null;
        return binding.bannerContainer;
    }

    @Override
    public String getBannerSource2() {
        return "filetransfer";
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onPremiumAdClosed() {

    }


    private void onScanQrClick(View view) {
        openQrScanner();
    }

    private void onGuideClick(View view) {
        openGuide();
    }

    private void onWifiTransferClick(View view) {

        SensorsTracker.trackEvent("ClickWiFiTransfer");

        navigateTo(NanoMainActivity.class);
    }

    private void onTransMoreClick() {
        openTransferMore();
    }

    public final void openGuide() {
        SensorsTracker.trackActionEvent("ClickGuide", "", "");
        startActivity(new Intent(requireContext(), FileTransferGuideActivity.class));
    }

    public final void openQrScanner() {

        SensorsTracker.trackActionEvent("ClickScanQRCode", "", "");


        // When ScanState is not enabled, the click only records the event and nothing opens.
        if (ScanState.INSTANCE.isEnabled()) {
            activityResultLauncher.launch(new Intent(getContext(), WeChatQRCodeActivity.class));
        }
    }


    public final void openTransferMore() {
        SensorsTracker.trackEvent("ClickTransMore");

        // The cached user info decides the route: if it is present, TransferHomeActivity opens
        // directly; if not, the login screen opens and its outcome arrives in onActivityResult
        // under loginRequestCode.
        UserInfoBean userInfoBean = AccountManager2.getInstance(this.getContext()).getCachedUserInfo();
        if (userInfoBean != null) {
            navigateTo(TransferHomeActivity.class);
        } else {
            navigateForResult(DFLoginActivity.class, loginRequestCode);
        }
    }

    /**
     * The purchase sub value is cleared to an empty string unless isAdSkipped returns true.
     */
    public final void resetSessionIfInvalid() {
        boolean adSkipped = isAdSkipped();
        if (!adSkipped) {
            AccountManager2.setPurchaseSub("");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored: user info is read again after login, the reset check runs in
        // every case, and TransferHomeActivity opens only when user info is now cached.
        if (requestCode == loginRequestCode) {
            UserInfoBean userInfoBean = AccountManager2.getInstance(this.getContext()).getCachedUserInfo();
            resetSessionIfInvalid();
            if (userInfoBean != null) {
                navigateTo(TransferHomeActivity.class);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceLink.INSTANCE.init(getContext());

        // The Activity Result API requires registration before the fragment is started, so the
        // launcher is created here rather than on click; its results go to handleScanResult.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleScanResult);

        registerStatusListener();
    }


    @Override
    public void onDestroyView() {
        // Dropping queued posts keeps a pending navigation from running after the view is gone,
        // and clearing the listener stops DeviceLink callbacks from reaching this fragment.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        DeviceLink.INSTANCE.setListener(null);

        super.onDestroyView();
    }


    private void handleScanResult(ActivityResult result) {
        if (result == null)
            return;

        // Only RESULT_OK with extras proceeds; WeChatQRCodeActivity puts the SCAN_RESULT string
        // there, and the whole bundle becomes the arguments of the password destination, with any
        // navigation error printed and swallowed.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().getExtras() != null) {
                Bundle bundle = result.getData().getExtras();
                try {
                    Navigation.findNavController(requireView())
                            .navigate(R.id.action_toInputWifiPassword, bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void navigateToNextPage() {
        // Navigation runs later on the handler's looper thread instead of inside the caller, and
        // any failure there, including requireView throwing when there is no view, is printed.
        handler.post(() -> {
            try {
                Navigation.findNavController(requireView()).navigate(R.id.navigate_to_home);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        });
    }

    public final void navigateIfPermitted() {
        if (!PermissionUtils.isGranted())
            return;
        navigateToNextPage();
    }

    public final void registerStatusListener() {
        // Each call replaces the previous DeviceLink listener; messages are ignored, and only open
        // and error events trigger the check.
        DeviceLink.INSTANCE.setListener(new ServerEventListener() {
            @Override
            public void onError(String err) {
                onPermissionChanged();
            }

            @Override
            public void onOpen() {
                onPermissionChanged();
            }

            @Override
            public void onMessage(String msg) {
            }
        });

        if (DeviceLink.INSTANCE.isReady()) {        //若已经在运行,则直接跳转
            navigateIfPermitted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SensorsTracker.trackActionEvent("QRCodePageDisplay", "", "");
        // handler was nulled in onDestroyView, so a view recreated from the back stack needs a
        // fresh one before the listener can post through it.
        if (handler == null) handler = new Handler();
        registerStatusListener();
    }
}
