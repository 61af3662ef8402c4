/*
 * Full-screen callbacks attached to a loaded interstitial. They reach the activity through the
 * load callback to report clicks and displays with pageSource, and to drop the used ad and request
 * the next one.
 */
package com.cydalin.common.base.ui.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cydalin.common.analytics2.AppAnalytics;

class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AppAnalytics.trackAction("InterstitialAdsClick", "source", loadCallback.activity.pageSource);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loadCallback.activity.interstitialAd = null;
        // After a dismissal the next ad is loaded as a fresh request (attempt 0), subject to the
        // one-second throttle.
        loadCallback.activity.loadInterstitialAd(0);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.activity.interstitialAd = null;
        // A failed show continues the attempt count of the load that produced this ad, so the
        // limit in loadInterstitialAd also bounds show failures.
        loadCallback.activity.loadInterstitialAd(loadCallback.attempt + 1);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppAnalytics.trackAction("InterstitialAdsDisplay", "source", loadCallback.activity.pageSource);
    }
}
