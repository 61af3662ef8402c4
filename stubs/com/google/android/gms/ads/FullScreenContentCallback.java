/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * rebuilt here: it serves no ad. Every load answers on the main thread with a "no fill" error, so
 * each ad slot of the app takes its no-ad path.
 */
package com.google.android.gms.ads;

/** Hooks a full-screen ad reports through; a callback overrides the ones it needs. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
