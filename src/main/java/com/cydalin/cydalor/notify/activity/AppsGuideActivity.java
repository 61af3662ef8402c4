/*
 * Shows a guide screen built from an inflated view binding, with a back button that closes it. On
 * creation it logs an analytics event and stores a false "show" flag in a private preferences
 * file. getGuideVisibility reads the same file and key, so callers get VISIBLE until the guide has
 * been opened once and GONE after that. launch starts the screen from any Context.
 */
package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.util.Analytics;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.binding.ActivityWaGuideBinding;

public class AppsGuideActivity extends BaseActivity {
    /**
     * Set by initLayout during onCreate and cleared in onDestroy, so it is only usable between
     * those two calls.
     */
    private ActivityWaGuideBinding binding;

    private void initLayout() {
        binding = ActivityWaGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapterNavigationBarHeight(binding.navigationBar);
    }

    private void initListeners() {
        binding.btnBack.setOnClickListener(v -> finish());
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AppsGuideActivity.class));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews2() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initListeners, which reads btnBack from the binding.
        initLayout();

        ImmersionBar immersionBar = ImmersionBar.c(this);
        immersionBar.d(R.color.wutsapper_white);
        immersionBar.d(true);
        immersionBar.b(true);
        immersionBar.d(R.color.wa_color_f4f4f6);
        immersionBar.b(true, 0.2f);
        immersionBar.c(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.b(R.color.wutsapper_white);
        } else {
            immersionBar.s();
        }
        immersionBar.l();
        
        initListeners();

        Analytics.logEvent("DisplayAppsGuide");

        // the guide is shown only once
        SharedPreferences sharedPreferences = getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // apply() writes in the background, so the flag is recorded without blocking screen
            // creation.
            sharedPreferences.edit().putBoolean("AppsGuideActivity_show", false).apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the destroyed activity's view hierarchy from being held
        // through the binding.
        binding = null;
    }

    public static int getGuideVisibility(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
        // A null preferences object is treated like a fresh install, where the guide is shown.
        if (sharedPreferences == null) return View.VISIBLE;
        // The file name and key must match those written in onCreate; the default of true yields
        // VISIBLE until that write happens.
        return sharedPreferences.getBoolean("AppsGuideActivity_show", true) ? View.VISIBLE : View.GONE;
    }
}
