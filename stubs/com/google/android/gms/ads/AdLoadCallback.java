/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * rebuilt here: it serves no ad. Every load answers on the main thread with a "no fill" error, so
 * each ad slot of the app takes its no-ad path.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Every load here ends in no fill, reported after the load call has returned. */
    public static void answerNoFill(AdLoadCallback<?> callback) {
        if (callback != null) {
            LoadAdError.post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
