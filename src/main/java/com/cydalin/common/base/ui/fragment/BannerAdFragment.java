/*
 * Fragment base that shows one adaptive banner in ad_view_container. onViewCreated decides whether
 * ads are allowed and, if so, posts onBannerReady so the subclass can call loadBannerAd after
 * layout. loadBannerAd also requires adsDisabled to be false; it starts true and is protected so
 * subclasses control it. The banner follows the fragment's pause, resume and destroy calls.
 */
package com.cydalin.common.base.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydalin.common.R;
import com.cydalin.common.ads.AdManager;
import com.cydalin.common.base.ui.BaseRewardedFragment;
import com.cydalin.common.analytics2.AppAnalytics;

public abstract class BannerAdFragment<VB extends ViewBinding> extends BaseRewardedFragment<VB> {

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Starts true, so no banner loads until a subclass sets it false; it is checked again when a
     * banner finishes loading.
     */
    protected volatile boolean adsDisabled = true;
    /**
     * Set in onViewCreated from canShowAds.
     */
    private boolean adLoadPending;

    private boolean canShowAds() {
        return !isAdFree() && AdManager.isFewerAdsPlan();
    }

    /**
     * Same sizing as the activity: container width in pixels over density, e.g. 720 px at density
     * 2 gives 360 dp, with the screen width used while the container width is 0.
     */
    protected AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    protected void loadBannerAd(final String source) {
        if (!adLoadPending || adsDisabled) {
            return;
        }
        // Any exception in the lookup leaves no container, so the banner is skipped.
        try {
            adContainer = binding.getRoot().findViewById(R.id.ad_view_container);
        } catch (Exception e) {
            adContainer = null;
        }
        if (adContainer != null) {
            // The previous banner is destroyed before being replaced, so repeated calls keep one
            // live AdView.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(requireContext());

            AdListener listener = new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppAnalytics.trackAction("BannerAdsClick", "source", source);
                }

                @Override
                public void onAdLoaded() {
                    // If ads were disabled while the banner was loading, it is destroyed and no
                    // display is tracked.
                    if (adsDisabled) {
                        adView.destroy();
                    } else {
                        super.onAdLoaded();
                        AppAnalytics.trackAction("BannerAdsDisplay", "source", source);
                    }
                }
            };
            adView.setAdListener(listener);
            AdManager.loadBannerAd(requireContext(), adContainer, adView, getAdSize());
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed here and again in onDestroy; the field is not cleared in
        // between.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Decided before super.onViewCreated, using the binding created earlier.
        adLoadPending = canShowAds();
        if (adLoadPending) {
            binding.getRoot().post(this::onBannerReady);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void onBannerReady();
}
