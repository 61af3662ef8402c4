/*
 * Debug page with a toggle for the AdMax test configuration, the client id with a copy button, and
 * a button that opens the AppLovin mediation debugger. The toggle state is read from
 * PreferenceStore under "AdMaxTestConfig" when the activity object is built. It is shown as the
 * switch's selected state and written back on every toggle, and Companion lets other code read the
 * same flag.
 */
package com.cydalin.ads.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.common.log.Logger;
import app.util3.PreferenceStore;

import com.cydalin.drfoneapp.utils.ClipboardUtils;

import account.UserManager;

import adsbinding.AdMaxConfigBinding;

/**
 * <p> AdMax 测试开关
 */

public final class AdMaxConfigActivity extends CommonBaseViewBindActivity<AdMaxConfigBinding> {

    public static final Companion companion = new Companion();
    /**
     * The flag is read once at construction, so a value stored elsewhere while the page is open is
     * not picked up.
     */
    public boolean testModeEnabled = companion.isTestConfigEnabled(this);
    public String clientId = "";

    @Override
    public void initBinding() {
        binding = AdMaxConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.switchTestConfig.setOnClickListener(view -> {
            toggleTestConfig(view);
        });
        binding.btnDebugger.setOnClickListener(view -> {
            // 打开 AppLovin Mediation Debugger
            AppLovinSdk.getInstance(getApplicationContext()).showMediationDebugger();
        });
        binding.btnCopy.setOnClickListener(view -> {
            ClipboardUtils.copyToClipboard(clientId);
            Logger.debug("Copy: " + clientId);
        });
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initViews() {
        // The switch uses the selected state, not a checked state, and toggleTestConfig flips it
        // by hand.
        binding.switchTestConfig.setSelected(testModeEnabled);
        binding.tvClientId.setText(clientId);
    }

    @Override
    public void initData() {
        // initViews shows clientId, so the id appears only if initData runs before it.
        clientId = UserManager.getInstance(this).getClientId();
    }

    public final void toggleTestConfig(View view) {
        testModeEnabled = !testModeEnabled;
        view.setSelected(testModeEnabled);
        PreferenceStore.getInstance(this).putBoolean("AdMaxTestConfig", testModeEnabled);
    }

    public static final class Companion {
        public Companion() {
        }

        /***
         * 获取 AdMax 测试开关的值
         */
        public final boolean isTestConfigEnabled(@NonNull Context context) {
            // Defaults to true, so test mode counts as on until the user turns it off.
            return PreferenceStore.getInstance(context).getBoolean("AdMaxTestConfig", Boolean.TRUE);
        }

    }

}
