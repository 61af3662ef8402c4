/*
 * Recycle-bin guide screen that shows once. shouldShowGuide combines a process-wide flag with a
 * stored preference. onCreate clears both flags as soon as the screen is created, records an
 * analytics event, styles the bars and then wires the close button.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.binding2.ReBinGuideBinding;
import app.util3.PreferenceStore;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.base.DFBaseActivity;

import i4.h_2;

public class ReBinGuideActivity extends DFBaseActivity {

    /**
     * Once false, it stays false for the rest of the process, even if the preference is reset.
     */
    public static boolean showGuide = true;

    public ReBinGuideBinding binding;

    /**
     * The preference is read only while the flag is still true, because && short-circuits. The
     * stored value reads as true when it has never been set.
     */
    public static boolean shouldShowGuide() {
        showGuide = showGuide && PreferenceStore.getInstance(AppModuleApplication.instance)
                .getBoolean("ReBinGuideActivityGuide", Boolean.TRUE);
        return showGuide;
    }

    /**
     * Must run before initListeners, which reads binding.
     */
    public final void setupBinding() {
        binding = ReBinGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapterNavigationBarHeight(binding.navigationBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBinding();

        // Bar styling goes through chained calls on h_2. On API 29 and above P is called with a
        // color id, older versions call o0, and H is called last.
        h_2 immersionBar = h_2.s0(this);
        immersionBar.g0(2131100818).k0(true).j(true)
                .g0(2131100805)
                .R(true, 0.2f)
                .q(false);
        if (Build.VERSION.SDK_INT >= 29) {
            immersionBar.P(2131100818);
        } else {
            immersionBar.o0();
        }
        immersionBar.H();

        initListeners();

        AnalyticsTracker.trackEventAsync("DisplayRecycleBinGuide");
        // Both flags are cleared when the screen is shown, not when it closes, so a guide left by
        // back or by the close button is never shown again.
        PreferenceStore.getInstance(this).putBoolean("ReBinGuideActivityGuide", Boolean.FALSE);
        showGuide = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public final void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }
}
