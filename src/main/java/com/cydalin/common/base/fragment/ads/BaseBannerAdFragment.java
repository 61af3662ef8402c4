/*
 * Adds an adaptive anchored banner ad to a view-binding fragment and ties the banner to the
 * fragment's lifecycle. onViewCreated decides once whether ads apply (not premium and
 * AdManager.isFewerAds). If they do, it posts onBannerReady to the root view so the subclass can
 * call loadBanner. loadBanner needs the layout to contain R.id.ad_view_container and hidden to be
 * false. It replaces any earlier AdView and logs click and display events tagged with the caller's
 * source, while pause, resume and destroy forward to the current AdView.
 */
package com.cydalin.common.base.fragment.ads;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydalin.common.R;
import com.cydalin.common.base.fragment.BaseFragment;
import com.cydalin.common.ads.AdManager;
import com.cydalin.common.util.Analytics;

public abstract class BaseBannerAdFragment<VB extends ViewBinding> extends BaseFragment<VB> {
    private AdView adView;
    private FrameLayout adContainer;
    private boolean adLoaded;
    /**
     * Starts true, so loadBanner does nothing until a subclass clears it; it is also read inside
     * the ad listener callback.
     */
    protected volatile boolean hidden = true;

    private boolean shouldLoadAds() {
        return !isPremium() && AdManager.isFewerAds();
    }

    protected void loadBanner(String source) {
        if (!adLoaded || hidden) {
            return;
        }
        try {
            // A missing container or a failing lookup leaves adContainer null, and the banner is
            // then skipped.
            adContainer = binding.getRoot().findViewById(R.id.ad_view_container);
        } catch (Exception e) {
            adContainer = null;
        }
        if (adContainer == null) {
            return;
        }
        // The previous banner is destroyed first, so only the newest AdView stays referenced and
        // gets lifecycle calls.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(requireContext());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.logEvent("BannerAdsClick", "source", source);
            }

            @Override
            public void onAdLoaded() {
                // A banner that finishes loading while hidden is discarded.
                if (hidden) {
                    adView.destroy();
                    return;
                }
                super.onAdLoaded();
                Analytics.logEvent("BannerAdsDisplay", "source", source);
            }
        };
        adView.setAdListener(adListener);
        AdManager.loadBannerAd(requireContext(), adContainer, adView, getAdSize());
    }

    protected AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This reads the container found by loadBanner, so getAdSize must run after that lookup
        // has succeeded.
        float adWidthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Adaptive sizes take dp, so pixels are divided by density: for example, 1080 px at
        // density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    protected abstract void onBannerReady();

    @Override
    public void onDestroy() {
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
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
            adView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adLoaded = shouldLoadAds();
        if (adLoaded) {
            // Posting runs onBannerReady after the current message, so the subclass starts loading
            // from a view already attached to the screen.
            binding.getRoot().post(this::onBannerReady);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
