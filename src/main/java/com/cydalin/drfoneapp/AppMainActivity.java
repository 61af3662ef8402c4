/*
 * Main tabbed activity that only inflates MainTabsBinding; its init hooks, URI-permission setter
 * and intent handler are left empty.
 */
package com.cydalin.drfoneapp;

import android.content.Intent;
import android.os.Handler;

import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;

import app.ui.binding.MainTabsBinding;

import com.cydalin.cydalor.base.ActivityIntentListener;
import com.cydalin.cydalor.base.UriPermissionCallback;
import handler.HandlerProvider;

public class AppMainActivity extends DFBaseViewBindAdActivity<MainTabsBinding> implements ActivityIntentListener {

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initBinding() {
        binding = MainTabsBinding.inflate(getLayoutInflater());
    }

    @Override
    public Handler getHandler() {
        // Asks HandlerProvider for a handler on every call instead of keeping one in a field.
        return HandlerProvider.create(this);
    }

    @Override
    public void setLaunchUriPermissionCallback(UriPermissionCallback callback) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
