/*
 * Base activity for ViewBinding pages that show ads. In onCreate it sets up the binding, content
 * view and ad configuration, then runs page setup unless that is deferred. It owns an optional
 * banner AdView and a lazily created AdController, pausing, resuming and destroying them with the
 * activity lifecycle, and it drops the banner once the user is ad-free. Placement, callback and
 * position-based loading are passed to AdUtils with this activity as host.
 */
package com.cydalin.adui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.cydalin.adui.R;
import com.cydalin.common.base.ui.activity.BaseViewBindActivity;

import adhost.AdHost;
import adhost.AdInit;

import adcallback.AdCallback;

import adsupport.AdController;
import adsupport.AdListener;
import adsupport.AdUtils;

import adview.AdView;

import adcore.AdFactory;

/**
 * <p> 带广告的 ViewBinding 页面基类
 */

public abstract class CommonBaseViewBindAdActivity<VB extends ViewBinding> extends BaseViewBindActivity<VB> implements
        AdHost,
        AdListener {

    /**
     * 广告视图
     */
    public AdView adView;

    /**
     * 广告控制对象
     */
    public AdController<?> adController;

    /**
     * The controller is created on first request through createAdController, which subclasses may
     * override. Later calls return the same instance until onDestroy clears it.
     */
    @Override
    public AdController<?> requireAdController() {
        if (getAdController() == null) {
            setAdController(createAdController());
        }
        return getAdController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        initBinding();
        // The content view is set here so later lookups by id, such as getAdViewContainer finding
        // ad_view_container, can succeed.
        setContentView(binding.getRoot());
        initAdConfig();

        activity = this;
        setupSystemBars(R.id.status_bar, R.id.navigation_bar);

        // When a subclass defers initialisation, initPage is skipped here and left for that
        // subclass to call.
        if (isInitDeferred()) {
            return;
        }
        initPage();
    }

    @Override
    public void onDestroy() {
        // Ad objects are released and their references cleared before the superclass tears the
        // activity down.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (getAdController() != null) {
            getAdController().destroy();
            setAdController(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // This is checked on every resume, so a user who became ad-free while away loses the
            // banner instead of having it resumed.
            if (isAdFree()) {
                adView.destroy();
                adView = null;
            } else {
                adView.resume();
            }
        }
    }

    /**
     * 销毁旧的广告视图，重新创建并加载广告
     */
    public final void loadAd(String productId) {
        if (null != adView) {
            adView.destroy();
        }
        // Replaces any earlier banner; the factory may return null, in which case nothing is
        // loaded.
        adView = AdFactory.INSTANCE.createAdView(this, getAdViewContainer());
        if (adView != null) {
            // Auto-loading is turned off so the only request is the explicit load with productId.
            adView.setAutoLoad(false);
            adView.load(productId);
        }
    }

    public void loadAdWithListener(final String requestModule, final AdCallback listener) {
        AdUtils.loadAdWithListener(this, requestModule, listener);
    }

    public void showAdPlacement(final String requestModule) {
        AdUtils.showAdPlacement(this, requestModule);
    }


    public void loadAdPlacement(final String requestModule) {
        AdUtils.loadAdPlacement(this, requestModule);
    }

    public void destroyAds() {
        AdUtils.destroyAds(this);
    }

    public FrameLayout getAdViewContainer() {
        return findViewById(R.id.ad_view_container);
    }

    public AdController<?> getAdController() {
        return adController;
    }

    public void initAdConfig() {
        AdInit.init(this);
    }

    /**
     * 根据功能Id加载广告
     *
     * @param requestId 功能Id
     */
    public void loadAdByPosition(final int requestId) {
        AdUtils.loadAdByPosition(this, requestId);
    }

    /**
     * 根据功能Id加载广告
     *
     * @param requestId 功能Id
     * @param listener  广告加载回调
     */
    public void loadAdByPositionWithListener(final int requestId, final AdCallback listener) {
        AdUtils.loadAdByPositionWithListener(this, requestId, listener);
    }

    /**
     * 创建广告控制对象，子类可重写
     */
    public AdController<?> createAdController() {
        return AdFactory.createAdControllerWithDefaults(AdFactory.INSTANCE, this, false, 2, null);
    }

    /**
     * 加载广告，同时指定加载回调
     */
    public void loadAdWithCallback(AdCallback consumer) {
        AdUtils.loadAdWithCallback(this, consumer);
    }

    public void setAdController(AdController<?> g) {
        this.adController = g;
    }
}
