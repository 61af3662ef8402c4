/*
 * Runs a camera QR scanner and returns the first decoded string to the caller as the "SCAN_RESULT"
 * extra with RESULT_OK. initView styles the bars, sizes the status spacer, builds the CameraScan
 * with a WeChat analyzer and then checks camera permission, and the camera starts only once
 * permission is held. Without permission, a dialog offers either a runtime request or, once
 * prompts are blocked, the app settings page. Both return paths lead back into
 * checkCameraPermission on a grant. A denial, a cancel or a back tap closes the screen with no
 * result set.
 */
package com.cydalin.transfer.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.purchase.SensorsTracker;

import com.king.mlkit.vision.camera.analyze.Analyzer;

import com.king.mlkit.vision.camera.BaseCameraScan;
import com.king.mlkit.vision.camera.CameraScan;
import com.cydalin.transfer.R;

import dialog.CameraPermissionDialog;

import java.util.Collection;
import java.util.List;

import permission.PermissionUtils;

import com.king.mlkit.vision.camera.AnalyzeResult;

import com.gyf.immersionbar.ImmersionBar;

import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer;

public final class WeChatQRCodeActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    /**
     * An empty holder with no fields or methods.
     */
    public static final Companion Companion = new Companion();

    /**
     * This is set in initCameraScan only when the preview view is found. checkCameraPermission,
     * onScanResultCallback and releaseCameraScan use it directly, so it must be set before they
     * run.
     */
    public CameraScan<List<String>> cameraScan;

    public PreviewView previewView;
    /**
     * This is the binary literal for 134. onRequestPermissionsResult compares incoming codes
     * against it, so only this request's answer is handled there.
     */
    public final int requestCode = 0b10000110;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_qr_code);

        // The display event is logged once per onCreate, so it is logged again when the activity
        // is recreated.
        SensorsTracker.trackActionEvent("ScaningPageDisplay", "", "");

        initView();
    }

    @Override
    public void onDestroy() {
        releaseCameraScan();
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Sub Class
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final class Companion {
        public Companion() {
        }
    }

    public final void initView() {
        ImmersionBar systemBar = ImmersionBar.with(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            systemBar.navigationBarColor(R.color.black);
        } else {
            systemBar.transparentNavigationBar();
        }
        systemBar.transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .keyboardEnable(true)
                .init();

        // Closing here sets no result, so the caller receives RESULT_CANCELED and no "SCAN_RESULT"
        // extra.
        findViewById(R.id.iv_back).setOnClickListener(view -> onCloseClick(view));

        // The status bar is made transparent above, so this spacer view is sized to the status bar
        // height to keep content out from under it.
        adapterStatusBarHeight(findViewById(R.id.v_status));

        previewView = findViewById(R.id.previewView);

        // The scanner must exist before the permission check, because that check may call
        // startCamera at once.
        initCameraScan();

        checkCameraPermission();
    }

    private void onCloseClick(View view) {
        finish();
    }

    public final void checkCameraPermission() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            cameraScan.startCamera();
        } else {
            CameraPermissionDialog dialogView = new CameraPermissionDialog(this);
            // Confirm leads to a permission request or the settings page, and cancel closes the
            // screen.
            dialogView.setOnConfirmClickListener((v) -> {
                onPermissionButtonClick(v);
            });
            dialogView.setOnCancelClickListener((v) -> {
                onCancelClick(v);
            });
            dialogView.show();
        }
    }

    public final void initCameraScan() {
        /** 初始化 CameraScan */
        if (previewView != null) {
            cameraScan = createCameraScan(previewView);
            // The analyzer yields a list of decoded strings for each analyzed frame, and this
            // activity receives each list in onScanResultCallback.
            cameraScan.setAnalyzer(createAnalyzer());
            cameraScan.setOnScanResultCallback(this);
        }
    }

    public final CameraScan<List<String>> createCameraScan(PreviewView previewView) {
        return new BaseCameraScan<>(this, previewView);
    }

    public final Analyzer<List<String>> createAnalyzer() {
        return new WeChatScanningAnalyzer();
    }

    public final void releaseCameraScan() {
        // This runs in onDestroy before super.onDestroy, so the camera is released while the
        // activity is still being torn down.
        cameraScan.release();
    }

    @Override
    public void onScanResultCallback(AnalyzeResult result) {
        // An empty list means the frame held no code, so nothing happens and analysis goes on with
        // the next frame.
        if (!((Collection<?>) result.getResult()).isEmpty()) {
            // Turning analysis off keeps later frames from calling setResult or finish a second
            // time.
            cameraScan.setAnalyzeImage(false);

            String qrcodeContent = result.getResult().toString();
            // Only the first decoded string is returned. For example, a frame decoding ["a", "b"]
            // returns "a".
            qrcodeContent = (String) ((List<?>) result.getResult()).get(0);

            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", qrcodeContent);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    private void onPermissionButtonClick(View view) {
        // This check is false both before the first request and after the user has blocked further
        // prompts, so the prompt is asked for once before the user is sent to the app's settings
        // page.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (prefs.getBoolean("camera_requested", false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", WeChatQRCodeActivity.this.getPackageName(), null);
            intent.setData(uri);
            // Request code 1123 is not checked on return, because onActivityResult re-reads the
            // camera permission for any code.
            startActivityForResult(intent, 1123);
        } else {
            // The flag is stored before the first request, so the next press can tell a blocked
            // prompt from one never shown.
            prefs.edit().putBoolean("camera_requested", true).apply();
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, requestCode);
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    public final void handlePermissionResult(String[] permissions, int[] grantResults) {
        // On a grant, calling checkCameraPermission again now takes its first branch and starts
        // the camera.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "Ture");

            // 权限已被赋予
            checkCameraPermission();
        } else {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "False");

            finish();
        }
    }

    public final void adapterStatusBarHeight(View statusBar) {
        ViewGroup.LayoutParams param = null;
        // Each step guards against a missing view or missing layout params, so a null view makes
        // this method do nothing.
        if (statusBar != null) {
            param = statusBar.getLayoutParams();
        }
        if (param != null) {
            param.height = ImmersionBar.getStatusBarHeight(this);
        }
        if (statusBar != null) {
            statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed to super only and otherwise ignored.
        if (requestCode == this.requestCode) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code says nothing about the grant, so the permission itself
        // is read again here.
        int check =
                ContextCompat.checkSelfPermission(WeChatQRCodeActivity.this, Manifest.permission.CAMERA);
        if (check == PackageManager.PERMISSION_GRANTED) {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "Ture");

            // 权限被赋予
            checkCameraPermission();
        } else {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "False");

            finish();
        }
    }

    @Override
    public void onScanResultFailure() {
        // No handling of its own, only the interface's default behavior.
        CameraScan.OnScanResultCallback.super.onScanResultFailure();
    }
}
