/*
 * An abstract activity base that adds ad handling to a view-binding activity. It creates an
 * AdManager lazily, replaces banner controllers and lifecycle checkers on request, and passes ad
 * event callbacks to AdEventTracker and AdActivityHelper. onCreate inflates the binding, sets its
 * root as content and starts the ad SDK, then calls initialize unless openStartActivity returns
 * true. The banner pauses and resumes with the activity. onDestroy releases the banner, checker
 * and manager before the superclass teardown and nulls each field, so a later getAdManager call
 * would build a new manager.
 */
package com.cydalin.common.admob.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import com.cydalin.common.R;
import com.cydalin.common.base.ui.activity.BaseViewBindActivity;

import lib.shared.common.ads.AdActivityCallbacks;
import lib.shared.common.ads.AdActivityHelper;
import lib.shared.common.ads.controller.AdEventTracker;
import lib.shared.common.ads.controller.AdLifecycleChecker;
import lib.shared.common.ads.controller.AdLifecycleListener;
import lib.shared.common.ads.controller.AdManager;
import lib.shared.common.ads.controller.BannerAdController;
import lib.shared.common.callback.AdResultCallback;

public abstract class CommonBaseViewBindAdActivity<VB extends c.l0.a> extends BaseViewBindActivity<VB> implements AdActivityCallbacks, AdLifecycleListener {

    public AdLifecycleChecker lifecycleChecker;
    public BannerAdController bannerController;
    public AdManager adManager;

    @Override
    public AdManager getAdManager() {
        // The manager is built on first use; because onDestroy nulls the field, a call after
        // destruction creates a fresh instance.
        if (adManager == null) {
            adManager = new AdManager(this);
        }
        return adManager;
    }

    public AdLifecycleChecker createLifecycleChecker() {
        // The previous checker is released, but the new one is only returned here and not stored
        // in lifecycleChecker.
        if (lifecycleChecker != null) {
            lifecycleChecker.release();
        }
        return new AdLifecycleChecker(this) {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public boolean isHostFinishing() {
                boolean isDestroyed = false;
                // Activity.isDestroyed exists only from API 17, so older devices rely on the
                // finishing and configuration-change checks alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = CommonBaseViewBindAdActivity.this.isDestroyed();
                }
                // The host counts as going away when it is destroyed, finishing, or being
                // recreated for a configuration change.
                return isDestroyed || CommonBaseViewBindAdActivity.this.isFinishing()
                        || CommonBaseViewBindAdActivity.this.isChangingConfigurations();
            }
        };
    }

    public void showBanner(String adPlacement) {
        // The old banner is destroyed so that only one controller stays live; each call loads a
        // new banner for the given placement.
        if (bannerController != null) {
            bannerController.destroy();
        }
        bannerController = new BannerAdController(this);
        bannerController.load(adPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the binding must exist before its root is set as content, and the ad SDK
        // starts only after the content is in place.
        buildStatusBarDrawing();
        initBinding();
        setContentView(binding.getRoot());
        initAdSdk();

        activity = this;
        initKeyFilters(
                R.id.status_bar,
                R.id.navigation_bar);

        // initialize runs only when openStartActivity returns false.
        if (!openStartActivity()) initialize();

    }

    @Override
    public void onDestroy() {
        // Ad objects are torn down before super.onDestroy, and each field is nulled so no stale
        // controller is reused.
        if (bannerController != null) {
            bannerController.destroy();
        }
        bannerController = null;

        if (lifecycleChecker != null) {
            lifecycleChecker.release();
        }
        lifecycleChecker = null;
        if (adManager != null) {
            adManager.destroy();
        }
        adManager = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses before the superclass and resumes after it, mirroring the lifecycle
        // order.
        if (bannerController != null) {
            bannerController.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerController != null) {
            bannerController.resume();
        }
    }

    @Override
    public boolean shouldShowAds() {
        return AdActivityHelper.shouldShowAds(this);
    }

    @Override
    public void onAdEventStart(String adLabel) {
        AdEventTracker.onAdEventStart(this, adLabel);
    }

    @Override
    public void onAdEventEnd() {
        AdEventTracker.onAdEventEnd(this);
    }

    @Override
    public void onAdErrorCode(int errorCode) {
        AdEventTracker.onAdErrorCode(this, errorCode);
    }

    @Override
    public void onAdEventName(String adLabel) {
        AdEventTracker.onAdEventName(this, adLabel);
    }

    @Override
    public void onAdResult(String adLabel, AdResultCallback listener) {
        AdEventTracker.onAdResult(this, adLabel, listener);
    }

    @Override
    public void loadAdByPosition(int position, AdResultCallback callback) {
        AdEventTracker.loadAdByPosition(this, position, callback);
    }

    @Override
    public void initAdSdk() {
        AdActivityHelper.initAdSdk(this);
    }
}
