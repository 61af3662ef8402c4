/*
 * Shows a one-time guide screen and records that it has been shown. isGuideEnabled combines a
 * static in-memory flag with a stored preference. onCreate builds the view and styles the status
 * and navigation bars. It then logs a display event and clears both the flag and the preference,
 * so later checks return false. The close button and the back key both finish the activity.
 */
package com.cydalin.drfoneapp.ui.recycle;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseActivity;

import app.util.SpHelper;
import app.analytics.purchase.SensorsTracker;
import core.app.drfone.binding.ReBinGuideBinding;
import com.gyf.immersionbar.ImmersionBar;

public class ReBinGuideActivity extends DFBaseActivity {

    /**
     * Static, so it lasts only as long as the process. Once it is false, it stays false, and
     * preferences are not read again.
     */
    public static boolean guideEnabled = true;
    public ReBinGuideBinding binding;

    public static boolean isGuideEnabled() {
        // The && short-circuits, so the preference is read only while the flag is still true. A
        // missing key counts as true.
        guideEnabled = guideEnabled && SpHelper.getInstance(AppModuleApplication.currentApp).getBoolean("ReBinGuideActivityGuide", Boolean.TRUE);
        return guideEnabled;
    }

    public final void initBinding() {
        binding = ReBinGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapterNavigationBarHeight(binding.navigationBarView);
    }

    public final void initListeners() {

        binding.closeButton.setOnClickListener(this::closeGuide);
    }

    /**
     * 关闭引导
     *
     * @param view 关闭
     */
    private void closeGuide(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBinding();
        ImmersionBar statusBar = ImmersionBar.with(this);
            // statusBarColor is called twice in this chain. The later call, with
            // color_ffffff_19ffffff, sets the value that init applies.
            statusBar.statusBarColor(R.color.color_progress)
            .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ffffff_19ffffff)
                .navigationBarDarkIcon(true, 0.2f)
                .keyboardEnable(false);

            // On Android 10 (API 29) and later the navigation bar gets a solid colour. Older
            // versions get a transparent navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                statusBar.navigationBarColor(  R.color.color_progress);
            } else {
                    statusBar.transparentNavigationBar();
            }
        statusBar.init();
        initListeners();
        SensorsTracker.trackEvent("DisplayRecycleBinGuide");
        // Stored here during onCreate, before the user closes anything, so the guide counts as
        // shown as soon as it opens.
        SpHelper.getInstance(this).putBoolean("ReBinGuideActivityGuide", Boolean.FALSE);
        guideEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding so its views are not held after the activity is destroyed.
        binding = null;
    }
}
