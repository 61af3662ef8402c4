package com.cydalin.drfoneapp.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.drfoneapp.R;

import root.RootAccess;

/**
 * Shown before a deep scan, which reads the raw storage and so needs root access: it tells
 * whether this phone grants it.
 */
public class DeepRecoveryScanInfoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_recovery_scan_info);
        TextView info = findViewById(R.id.tvDeepScanInfo);
        info.setText(RootAccess.isGranted() ? R.string.deep_scan_root_granted : R.string.deep_scan_needs_root);
        findViewById(R.id.btnDeepScanClose).setOnClickListener(v -> finish());
    }
}
