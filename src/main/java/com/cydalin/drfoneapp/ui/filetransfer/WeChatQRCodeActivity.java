/*
 * Full-screen camera page that reads QR codes and returns the first decoded string to its caller.
 * onCreate sets the layout and calls initView, which styles the status bar through h_2, wires the
 * back button, builds the scanner on previewView with an analyzer and this activity as callback,
 * and then starts it. Scanning starts only when c_2.a accepts the camera permission; otherwise a
 * DualButtonDialog offers a permission request or the app details settings, and both return paths
 * either restart scanning or finish. The first non-empty result is returned as the SCAN_RESULT
 * extra with RESULT_OK, and onDestroy releases the scanner.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydalin.drfoneapp.R;

import d.f.a.h_2;
import d.k.a.a.a.f_2;
import d.k.a.a.a.g_2;
import d.k.a.a.a.i_2;
import d.k.a.a.a.n.c_2;

import app.analytics.purchase.SensorsTracker;
import app.ui.dialog2.DualButtonDialog;

import java.util.Collection;
import java.util.List;

public final class WeChatQRCodeActivity extends AppCompatActivity implements i_2.a {

    public PreviewView previewView;
    /**
     * Stays null when previewView is missing, in which case startCameraScan and releaseCamera do
     * nothing.
     */
    public i_2<List<String>> cameraScan;

    /**
     * Matched in onRequestPermissionsResult; results with any other code are only passed to super.
     */
    public final int cameraPermissionRequestCode = 0x86;

    public static final Companion Companion = new Companion();

    /**
     * Tags the settings launch, although onActivityResult checks the camera permission again for
     * any request code.
     */
    private static final int ActivityRequestCode = 1123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_code);
        SensorsTracker.trackActionEvent("ScaningPageDisplay", "", "");
        this.initView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        this.releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == this.cameraPermissionRequestCode) {
            this.handleCameraPermissionResult(permissions, grantResults);
        }
    }

    public final void initView() {
        h_2 statusBar = h_2.v0(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statusBar.P(R.color.color_EBEBEB);
        } else {
            statusBar.r0();
        }
        statusBar.s0()
                .m0(true, 0.2F)
                .S(true, 0.2F)
                .q(true)
                .H();
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            onBackClick(this, v);
        });
        this.adapterStatusBarHeight(findViewById(R.id.status_bar_view));

        // previewView must be found before setupCameraScan runs, because that method builds
        // nothing when it is null.
        previewView = findViewById(R.id.previewView);

        this.setupCameraScan();
        this.startCameraScan();
    }

    public final void handleCameraPermissionResult(String[] permissions, int[] grantResults) {
        // On refusal the activity finishes without setting a result, so the caller receives
        // RESULT_CANCELED and the scan fragment does nothing.
        if (c_2.d(android.Manifest.permission.CAMERA, permissions, grantResults)) {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "Ture");
            this.startCameraScan();
        } else {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "False");
            finish();
        }
    }

    public static final void onBackClick(WeChatQRCodeActivity activity, View it) {
        activity.finish();
    }

    public final void setupCameraScan() {
        if (this.previewView != null) {
            this.setCameraScan(this.createCameraScan(previewView));
            this.getCameraScan().d(this.createAnalyzer());
            this.getCameraScan().e(this);
        }
    }

    public final d.k.a.a.a.k.a<List<String>> createAnalyzer() {
        return new d.k.b.a.b.a.a();
    }

    public final i_2<List<String>> createCameraScan(PreviewView previewView) {
        return new g_2<>(this, previewView);
    }


    @Override
    public void y(f_2 result) {
        // An empty list returns without action. For a list ["abc", "def"], c(false) is called on
        // the scanner, "abc" becomes the SCAN_RESULT extra, and the activity finishes with -1,
        // which is Activity.RESULT_OK.
        if (!((Collection) result.a()).isEmpty()) {
            this.getCameraScan().c(false);
            result.a().toString();
            String tips = (String) ((List) result.a()).get(0);

            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", tips);
            this.setResult(-1, intent);
            this.finish();
        }

    }

    public final i_2<List<String>> getCameraScan() {
        return this.cameraScan;
    }

    public final void setCameraScan(i_2<List<String>> cameraScan) {
        this.cameraScan = cameraScan;
    }

    public final void releaseCamera() {
        if (this.getCameraScan() != null) {
            this.getCameraScan().release();
        }
    }

    public final void startCameraScan() {
        if (this.getCameraScan() != null) {
            // When c_2.a is true, scanning starts through a(); otherwise the dialog's confirm goes
            // to onPermissionSettingsClick and its cancel finishes the activity.
            if (c_2.a(this, android.Manifest.permission.CAMERA)) {
                this.getCameraScan().a();
            } else {
                DualButtonDialog dlg = new DualButtonDialog(this);
                dlg.setConfirmListener((v) -> {
                    this.onPermissionSettingsClick(v);
                });
                dlg.setCancelListener((v) -> {
                    this.onCancelClick(v);
                });
                dlg.show();
            }
        }

    }

    private void onCancelClick(View view) {
        finish();
    }

    // Without a pending rationale the system dialog will not show, so the app settings page is opened instead; before the
    // first request there is no rationale either, so the system dialog is asked for once first
    private void onPermissionSettingsClick(View view) {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Trace: on the first tap camera_requested is false, so it is saved as true and c_2.b is
        // called with cameraPermissionRequestCode. On a later tap, with the flag true and no
        // rationale pending, the app details page opens instead. The flag lives in this activity's
        // private preferences, so it persists across launches.
        if (prefs.getBoolean("camera_requested", false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);

            this.startActivityForResult(intent, ActivityRequestCode);
            return;
        }

        prefs.edit().putBoolean("camera_requested", true).apply();
        c_2.b(this, android.Manifest.permission.CAMERA, this.cameraPermissionRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page gives no useful result, so the permission is read
        // directly, with the same tracking and outcomes as handleCameraPermissionResult.
        boolean permissionGrant = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (permissionGrant) {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "Ture");
            this.startCameraScan();
        } else {
            SensorsTracker.trackActionEvent("CameraAccessPopup", "is_allow", "False");
            finish();
        }
    }


    public final void adapterStatusBarHeight(View view) {
        // A null view or missing layout params is tolerated; the height comes from h_2.C, and the
        // background is set to white whenever the view exists.
        ViewGroup.LayoutParams layoutParams = view == null ? null : view.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.height = h_2.C(this);
        }

        if (null != view) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    public static final class Companion {

        public Companion() {
        }
    }
}
