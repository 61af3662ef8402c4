/*
 * Full-screen QR scanner that hands its lifecycle to a ZXing CaptureManager. onCreate builds the
 * manager over the DecoratedBarcodeView, reads the scan settings from the launching intent and
 * starts decoding. Each later lifecycle, state-saving and permission callback is forwarded to it,
 * and the close button finishes the activity.
 */
package com.cydalin.transmore.ui.receive;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;

import handler.HandlerProvider;

public class ScanQRActivity extends BaseActivity {

    /**
     * Created in onCreate; the forwarding callbacks below dereference it and rely on onCreate
     * having run.
     */
    public CaptureManager captureManager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanQRActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, so this expects the layout from getLayoutId to be set by
        // then.
        DecoratedBarcodeView barcodeScannerView = findViewById(R.id.barcode);

        captureManager = new CaptureManager(this, barcodeScannerView);
        // Passing savedInstanceState lets the manager restore the state it stored in
        // onSaveInstanceState.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can react to the answer for any permission it requested itself.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData3() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }
}
