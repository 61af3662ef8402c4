/*
 * Base activity that inflates its view binding and hosts ads. onCreate runs beforeSetContentView,
 * initBinding, setContentView on the binding's root and setupAdSystem, then sets up the system
 * bars, and calls initPage unless deferInit returns true. The AdHost and AdEventListener methods
 * pass this activity as host to static AdUtils or AdSettings helpers. The activity holds an
 * AdManager created lazily, a lifecycle guard and an interstitial loader. The loader is paused and
 * resumed with the activity, and onDestroy releases and clears all three before the superclass
 * tears down.
 */
package com.cydalin.advertisement.ui.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;
import com.cydalin.common.base.ui.activity.BaseViewBindActivity;

import lib.core.ads.host.AdHost;
import lib.core.ads.host.AdSettings;
import lib.core.ads.platform.guard.ActivityLifecycleGuard;
import lib.core.ads.platform.interstitial.InterstitialAdLoader;
import lib.core.ads.platform.manager.AdEventListener;
import lib.core.ads.platform.manager.AdManager;
import lib.core.ads.platform.manager.AdUtils;
import lib.core.common.callback.AdCallback;

/**
 * Activity 基类
 */
public abstract class CommonBaseViewBindAdActivity<VB extends ViewBinding> extends BaseViewBindActivity<VB> implements AdHost, AdEventListener {

    public ActivityLifecycleGuard lifecycleGuard;

    public AdManager adManager;

    public InterstitialAdLoader interstitialAd;

    @Override
    public boolean shouldShowAds() {
        return AdSettings.shouldShowAds(this);
    }

    /**
     * 上报广告事件
     */
    @Override
    public void reportAdEvent(String action) {
        AdUtils.reportAdEvent(this, action);
    }

    @Override
    public AdManager getAdManager() {
        // Created on first call; onDestroy sets the field back to null, so a later call builds a
        // fresh manager.
        if (adManager == null) {
            adManager = new AdManager(this);
        }
        return adManager;
    }

    /**
     * 广告初始化
     */
    @Override
    public void initAds() {
        AdUtils.initAds(this);
    }

    /**
     * 广告启动守卫
     */
    public ActivityLifecycleGuard createLifecycleGuard() {
        // Releases any guard already held in lifecycleGuard, but the returned guard is not stored
        // there; a caller must assign it for onDestroy to release it.
        ActivityLifecycleGuard activityLifecycleGuard = this.lifecycleGuard;
        if (activityLifecycleGuard != null) {
            activityLifecycleGuard.release();
        }
        return new ActivityLifecycleGuard(this) {
            @Override
            public boolean isHostInvalid() {
                // The host counts as invalid when destroyed, finishing, or being recreated for a
                // configuration change; isDestroyed exists only from API 17, so below that only
                // the last two checks apply.
                return (Build.VERSION.SDK_INT >= 17 ? CommonBaseViewBindAdActivity.this.isDestroyed() : false) || CommonBaseViewBindAdActivity.this.isFinishing() || CommonBaseViewBindAdActivity.this.isChangingConfigurations();
            }
        };
    }

    @Override
    public void showAdSlot(int flags) {
        AdUtils.showAdSlot(this, flags);
    }

    @Override
    public void reportAdAction(String action) {
        AdUtils.reportAdAction(this, action);
    }

    @Override
    public void requestAdWithCallback(int slotId, AdCallback callback) {
        AdUtils.requestAdWithCallback(this, slotId, callback);
    }

    public void loadInterstitial(String adKey) {
        // Releases the previous loader before replacing it, so at most one loader is held at a
        // time.
        InterstitialAdLoader interstitialAdLoader = this.interstitialAd;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.release();
        }
        this.interstitialAd = new InterstitialAdLoader(this);
        this.interstitialAd.load(adKey);
    }

    @Override
    public void showAdWithCallback(String placementName, AdCallback callback){
        AdUtils.showAdWithCallback(this,placementName,callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        initBinding();
        setContentView(binding.getRoot());
        setupAdSystem();
        // activity is assigned only after binding and ad setup, so code run by those earlier steps
        // cannot rely on it.
        activity = this;
        setupSystemBars(R.id.status_bar, R.id.navigation_bar);
        if (!deferInit()) {
            initPage();
        }

    }


    @Override
    public void onDestroy() {
        // Each ad object is released and its field nulled before super.onDestroy, so no released
        // object stays reachable through this activity.
        InterstitialAdLoader interstitialAdLoader = this.interstitialAd;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.release();
        }
        this.interstitialAd = null;
        ActivityLifecycleGuard activityLifecycleGuard = this.lifecycleGuard;
        if (activityLifecycleGuard != null) {
            activityLifecycleGuard.release();
        }
        this.lifecycleGuard = null;
        AdManager adManager2 = this.adManager;
        if (adManager2 != null) {
            adManager2.release();
        }
        this.adManager = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The loader is paused before the superclass pause, while onResume resumes it only after
        // the superclass resume.
        InterstitialAdLoader interstitialAdLoader = this.interstitialAd;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialAdLoader interstitialAdLoader = this.interstitialAd;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.resume();
        }
    }

    @Override
    public void setupAdSystem() {
        AdSettings.setupAdSystem(this);
    }

}
