/*
 * Static entry points that take an InterstitialHost, get its InterstitialAdManager and forward
 * each call unchanged, so callers need only a host. The methods map one to one: show, load, close,
 * set placement, and the callback forms of load and show. A host whose getAdsManager returns null
 * makes any of them throw a NullPointerException.
 */
package app.ads.interstitial;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;

public final class InterstitialAdsHelper {

    public static void showAds(@NonNull InterstitialHost host, String placement) {
        host.getAdsManager().showAd(placement);
    }

    public static void loadAds(@NonNull InterstitialHost host, int retryTime) {
        host.getAdsManager().loadAd(retryTime);
    }

    public static void destroyAds(@NonNull InterstitialHost host) {
        host.getAdsManager().close();
    }

    public static void setAdsPlacement(@NonNull InterstitialHost host, String placement) {
        host.getAdsManager().setPlacement(placement);
    }

    public static void loadAdsWithCallback(@NonNull InterstitialHost host, int retryTime, ResultCallback<Boolean> callback) {
        host.getAdsManager().loadAdWithCallback(retryTime, callback);
    }

    public static void showAdsWithCallback(@NonNull InterstitialHost host, String placement, ResultCallback<Boolean> callback) {
        host.getAdsManager().showAdWithCallback(placement, callback);
    }
}
