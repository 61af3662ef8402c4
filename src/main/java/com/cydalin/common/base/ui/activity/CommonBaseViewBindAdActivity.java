/*
 * Adds banner, interstitial and native ads to a view-binding activity. onCreate decides once
 * whether ads are allowed (adsReady), and if so posts onAdsReady so subclasses start loading after
 * layout; each load method returns early while adsReady is false. Interstitial loads go through
 * InterstitialLoadCallback and InterstitialContentCallback, which write back into interstitialAd,
 * interstitialPending and pageSource and retry by calling loadInterstitialAd with a higher
 * attempt. Native ads are kept per RecycleCategory in nativeAds, with nativeAdCounts recording how
 * many loads each category has asked for, and onDestroy destroys them all.
 */
package com.cydalin.common.base.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.common.R;
import com.cydalin.common.ads.AdManager;
import com.cydalin.common.ads.NativeAdBinder;
import com.cydalin.common.ads.NativeAdRenderer;
import com.cydalin.common.ads.RecycleCategory;
import com.cydalin.common.analytics2.AppAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * viewBinding BaseActivity
 */
public abstract class CommonBaseViewBindAdActivity<VB extends ViewBinding> extends BaseViewBindActivity<VB> implements NativeAdRenderer {
    private FrameLayout adContainer;
    private AdView bannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Each list is filled asynchronously by loader callbacks, so it keeps growing after
     * preloadNativeAds returns.
     */
    protected final Map<RecycleCategory, List<NativeAd>> nativeAds = new ConcurrentHashMap<>();
    /**
     * Highest load count requested so far per category, so repeated preloads start only the
     * missing loads.
     */
    protected final Map<RecycleCategory, Integer> nativeAdCounts = new ConcurrentHashMap<>();
    protected boolean adsReady;
    /**
     * Time of the last interstitial request in milliseconds; zero means no request yet, which lets
     * the first one bypass the throttle.
     */
    private long lastInterstitialLoadTime;
    /**
     * Label sent with interstitial click and display events; set by showInterstitialAd.
     */
    String pageSource;
    /**
     * Set when a show is asked for before an ad is loaded; the load callback then shows the ad as
     * soon as it arrives and clears the flag.
     */
    boolean interstitialPending;

    /**
     * Each call starts one request that adds at most one ad to nativeAdList; videos start muted
     * and clicks are tracked with the category label.
     */
    private void loadNativeAds(final List<NativeAd> nativeAdList, final RecycleCategory category) {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.getNativeId(this));
        builder.forNativeAd(ad -> addNativeAdIfAlive(nativeAdList, ad));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppAnalytics.trackAction("NativeAdsClick", "source", category.label);
                    }
                }).build();

        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }

    @SuppressLint("ObsoleteSdkInt")
    private void addNativeAdIfAlive(List<NativeAd> nativeAdList, NativeAd ad) {
        // isDestroyed needs API 17, so on older devices the activity counts as alive and only the
        // finishing and configuration-change checks apply.
        boolean mayShown = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : true;
        if (!mayShown || isFinishing() || isChangingConfigurations()) {
            // An ad arriving after the activity is gone or being recreated is destroyed here,
            // since onDestroy may already have gone through the lists.
            ad.destroy();
        } else {
            nativeAdList.add(ad);
        }
    }

    protected void releaseInterstitial() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Width in dp is the container width in pixels divided by density, e.g. 1080 px at density
     * 2.75 gives 392 dp. A container that is not laid out yet (width 0) falls back to the full
     * screen width. Reads adContainer, so it must run after loadBannerAd has found it.
     */
    protected AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Evaluated once in onCreate; ads need both no active session and the fewer-ads plan.
     */
    protected boolean canShowAds() {
        return !isSessionActive() && AdManager.isFewerAdsPlan();
    }

    /**
     * Does nothing if the layout has no ad_view_container. Each call creates a new AdView and
     * replaces bannerAdView; source tags the analytics events.
     */
    protected void loadBannerAd(final String source) {
        if (!adsReady) return;
        adContainer = findViewById(R.id.ad_view_container);
        if (adContainer != null) {
            bannerAdView = new AdView(this);
            AdListener listener = new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppAnalytics.trackAction("BannerAdsClick", "source", source);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AppAnalytics.trackAction("BannerAdsDisplay", "source", source);
                }
            };
            bannerAdView.setAdListener(listener);
            AdManager.loadBannerAd(getApplication(), adContainer, bannerAdView, getBannerAdSize());
        }
    }

    protected void loadInterstitialAd(final int attempt) {
        if (!adsReady) return;
        // a fresh request is throttled to once a second; retries stop after the third
        if (attempt != 0 || lastInterstitialLoadTime == 0 || Math.abs(lastInterstitialLoadTime - System.currentTimeMillis()) >= 1000) {
            // The callbacks pass attempt + 1 after a failed load or show, so attempts 0 to 3 allow
            // at most four loads for one fresh request.
            if (attempt > 3) return;
            lastInterstitialLoadTime = System.currentTimeMillis();
            AdRequest adRequest = new AdRequest.Builder().build();
            // Dropping the old ad first makes a show during loading take the pending path instead
            // of showing a stale ad.
            interstitialAd = null;
            InterstitialAd.load(this, AdManager.getInterstitialId(this), adRequest, new InterstitialLoadCallback(this, attempt));
        }
    }

    /**
     * Makes sure at least adCount loads were started for the category: with 2 already requested,
     * adCount 5 starts three more loads, while adCount 1 starts none and keeps the count at 2. The
     * lock stops concurrent calls from creating two lists or starting the same loads twice.
     */
    protected void preloadNativeAds(RecycleCategory category, int adCount) {
        synchronized (nativeAds) {
            List<NativeAd> nativeAdList = nativeAds.get(category);
            if (nativeAdList == null) {
                nativeAdList = new ArrayList<>();
                nativeAds.put(category, nativeAdList);
            }
            Integer preCount = nativeAdCounts.get(category);
            if (preCount == null) {
                preCount = 0;
            }
            nativeAdCounts.put(category, Math.max(preCount, adCount));
            for (int i = preCount; i < adCount; i++) {
                loadNativeAds(nativeAdList, category);
            }
        }
    }

    protected void showInterstitialAd(final String pageSrc) {
        // When ads are off or a session is active, any cached ad is dropped instead of shown.
        if (!adsReady || isSessionActive()) {
            releaseInterstitial();
            return;
        }
        pageSource = pageSrc;
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            beforeInterstitialShow();
            ad.show(this);
        } else {
            // The load below may be skipped by the one-second throttle; the flag then stays set
            // until a later load succeeds.
            interstitialPending = true;
            loadInterstitialAd(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFlagSecure();
        initBinding();
        setContentView(binding.getRoot());
        // The decision comes after setContentView; posting runs onAdsReady once the view is
        // attached, so banner sizing can read the container width.
        this.adsReady = canShowAds();
        if (this.adsReady) {
            binding.getRoot().post(this::onAdsReady);
        }
        context = this;
        adaptSystemBars(R.id.status_bar, R.id.navigation_bar);
        // When init is skipped, onAdsReady has already been posted and still runs.
        if (shouldSkipInit()) {
            return;
        }
        setupUi();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // Every loaded native ad is destroyed first, then the category set is handed to
        // AdManager.destroyAllAds.
        Set<RecycleCategory> set = nativeAds.keySet();
        Iterator<List<NativeAd>> iterator = nativeAds.values().iterator();
        while (iterator.hasNext()) {
            List<NativeAd> nativeAdList = iterator.next();
            for (NativeAd nativeAd : nativeAdList) {
                nativeAd.destroy();
            }
        }
        AdManager.destroyAllAds(set);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void renderNativeAd(NativeAd nativeAd, NativeAdView adView) {
        NativeAdBinder.bindNativeAd(this, nativeAd, adView);
    }

    protected abstract void onAdsReady();
}
