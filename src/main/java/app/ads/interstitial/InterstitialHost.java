/*
 * Contract for an object that owns an InterstitialAdManager; InterstitialAdsHelper calls
 * getAdsManager, and the other methods mirror load, show, placement and teardown on the host side.
 */
package app.ads.interstitial;

import app.callback.ResultCallback;

public interface InterstitialHost {
    InterstitialAdManager getAdsManager();

    void setPlacementName(String placement);

    void loadWithRetry(int retryTime);

    void destroyHost();

    void setHostPlacement(String placementName);

    void loadWithCallback(int loadNum, ResultCallback<Boolean> loadResult);

    void showWithCallback(String placementName, ResultCallback<Boolean> loadResult);
}
