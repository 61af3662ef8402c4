package com.cydalin.drfoneapp;

import android.content.Intent;
import android.os.Handler;

import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;

import appbinding.MainActivityBinding;

import com.cydalin.cydalor.base.ActivityIntentListener;
import com.cydalin.cydalor.base.UriPermissionCallback;
import apphandler.HandlerProvider;

/**
 * All init hooks and intent or permission callbacks are empty. The only setup here is inflating
 * the binding.
 */
public class AppMainActivity extends DFBaseViewBindAdActivity<MainActivityBinding> implements ActivityIntentListener {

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
    public void bindViews() {
        binding = MainActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public Handler getHandler() {
        // The handler comes from HandlerProvider, keyed by this activity.
        return HandlerProvider.getHandler(this);
    }

    @Override
    public void setLaunchUriPermissionCallback(UriPermissionCallback callback) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
