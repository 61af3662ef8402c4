/*
 * Handles the result of one interstitial request and remembers its attempt number. On success it
 * stores the ad, attaches the content callback, and shows the ad at once if showInterstitialAd
 * asked while nothing was loaded; on failure it retries with attempt + 1.
 */
package com.cydalin.common.base.ui.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final CommonBaseViewBindAdActivity activity;
    final int attempt;

    InterstitialLoadCallback(CommonBaseViewBindAdActivity activity, int currentAttempt) {
        this.activity = activity;
        this.attempt = currentAttempt;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // The content callback gets this object so a failed show keeps counting from this attempt.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));

        if (activity.interstitialPending) {
            // The flag is cleared before showing so a later load does not show an ad again by
            // itself.
            activity.interstitialPending = false;
            InterstitialAd ad = activity.interstitialAd;
            activity.beforeInterstitialShow();
            ad.show(activity);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
        activity.loadInterstitialAd(attempt + 1);
    }
}
