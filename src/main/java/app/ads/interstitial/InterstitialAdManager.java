/*
 * Loads and shows one AdMob interstitial at a time for an activity, in two parallel forms: plain
 * (loadAd and showAd) and callback (loadAdWithCallback and showAdWithCallback). Both forms load
 * through InterstitialAdsAccess and report status strings there under the current placement. The
 * loading flag allows only one request at a time, and showPending remembers a show requested
 * before an ad was ready, so the load success handler shows the ad then. A failed load or a failed
 * show calls the same load method with retryTime + 1, and a call with retryTime above 3 gives up,
 * so a chain started at 0 makes at most four requests.
 */
package app.ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cydalin.common.module.app.AppModuleApplication;

import ads.core.ActivityAdHelper;

import app.callback.ResultCallback;

/**
 * Description: 插屏广告管理器
 * 负责加载、展示插屏广告，支持自动重试
 */
public class InterstitialAdManager extends ActivityAdHelper {

    /** 插屏广告实例 */
    public InterstitialAd interstitialAd;
    /** 加载中标记 */
    public volatile boolean loading = false;
    /** 广告展示位扩展 */
    public String placement;
    /** 是否有待展示的广告（加载完成后自动展示） */
    public boolean showPending = false;
    /** 最新错误信息 */
    public String lastError;

    public InterstitialAdManager(Activity activity) {
        super(activity);
    }

    /** 加载广告（带重试） */
    public void loadAd(int retryTime) {
        // The gates are checked in order: ads allowed, manager open, no request in flight. A
        // failing gate returns without touching showPending, so a pending show stays set. Only
        // this plain form checks canShowAds.
        if (!canShowAds()) {
            return;
        }
        if (closed || activity == null) {
            return;
        }
        if (loading) {
            return;
        }

        // 检查重试次数
        if (retryTime > 3) {
            // Retries are used up, for example when retryTime 4 arrives after failures at 0, 1, 2
            // and 3. The last load error is reported once as "False" plus message, and showPending
            // is cleared, dropping the waiting show.
            InterstitialAdsAccess.INSTANCE.putString(placement, "False" + lastError);
            loading = false;
            showPending = false;
            return;
        }

        // The flag is set before the request, so a second call made before the callback arrives is
        // ignored. Dropping the old ad means showAd queues instead of showing while this request
        // runs.
        loading = true;
        interstitialAd = null;

        // Passes the application object as the context, whereas the callback form passes the
        // activity.
        InterstitialAdsAccess.INSTANCE.loadInterstitial(AppModuleApplication.currentApp, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Cleared first, so that even a result discarded below lets the next load run.
                loading = false;

                // A result that arrives after close, or after the activity is lost, is not kept,
                // and showPending keeps its value.
                if (closed || activity == null) {
                    return;
                }
                interstitialAd = ad;
                // Load success is reported through putString, while the show results below go
                // through putEntry.
                InterstitialAdsAccess.INSTANCE.putString(placement, "True");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed ad is dropped and a new one loaded as the next retry.
                        // showPending is not set, so the new ad waits for another showAd.
                        interstitialAd = null;

                        String interstitialAdLogSt = "False" + adError.getMessage();
                        InterstitialAdsAccess.INSTANCE.putEntry(placement, interstitialAdLogSt);

                        // 展示失败，重试加载
                        loadAd(retryTime + 1);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Each dismissal starts a fresh chain at 0, which preloads the next ad
                        // without showing it.
                        interstitialAd = null;
                        // 关闭后加载下一个
                        loadAd(0);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        String interstitialAdLogSt = "True";
                        InterstitialAdsAccess.INSTANCE.putEntry(placement, interstitialAdLogSt);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        InterstitialAdsAccess.INSTANCE.setUserId(placement);
                    }
                });

                // 如果有待展示的请求，立即展示
                if (showPending) {
                    // Cleared before show so that a later load does not show an ad on its own.
                    showPending = false;
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only the message is stored on failure; it is reported when the retries run out.
                // The retry is made immediately, with no delay.
                interstitialAd = null;
                loading = false;
                lastError = loadAdError.getMessage();

                // 失败后重试
                loadAd(retryTime + 1);
            }
        });
    }

    /** 设置广告展示位扩展 */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** 展示广告 */
    public void showAd(String placement) {
        // When ads are not allowed, any loaded ad is discarded and nothing is queued.
        if (!canShowAds() || activity == null) {
            interstitialAd = null;
            return;
        }

        // 设置展示位
        setPlacement(placement);

        // A loaded ad is shown with the content callback set at load time, which already logs
        // results and retries.
        if (interstitialAd != null) {
            // 已加载：直接展示
            interstitialAd.show(activity);
        } else {
            // 未加载：标记待展示，加载完成后自动展示
            showPending = true;
            // If a load is already running, this call returns at once, and the running load shows
            // the ad when it completes because showPending is set.
            loadAd(0);
        }
    }

    // ==================== Callback 变体 ====================

    public void loadAdWithCallback(int retryTime, ResultCallback<Boolean> callback)
    {
        // Unlike loadAd, this does not check canShowAds, and a call ignored here never invokes the
        // callback.
        if (loading || closed || activity == null) {
            return;
        }
        // Giving up reports false to the callback; the plain form has no such signal.
        if (retryTime > 3) {
            InterstitialAdsAccess.INSTANCE.putString(placement, "False" + lastError);
            showPending = false;
            callback.onResult(false);
            return;
        }

        loading = true;
        interstitialAd = null;

        InterstitialAdsAccess.INSTANCE.loadInterstitial(activity, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                loading = false;
                if (closed || activity == null) {
                    return;
                }
                interstitialAd = ad;
                InterstitialAdsAccess.INSTANCE.putString(placement, "True");
                // The content callback carries this attempt's retryTime and callback, so a show
                // failure continues the same count.
                interstitialAd.setFullScreenContentCallback(contentCallback(retryTime, callback));

                if (showPending) {
                    showPending = false;
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                interstitialAd = null;
                // The message is kept for the final "False" report, and the retry keeps the same
                // callback.
                lastError = loadAdError.getMessage();

                // 失败后重试
                loadAdWithCallback(retryTime + 1, callback);
            }
        });
    }

    /** Reports to callback on dismissal; a show failure retries the load as attempt retryTime + 1. */
    private FullScreenContentCallback contentCallback(int retryTime, ResultCallback<Boolean> callback) {
        // The callback gets true after a dismissal, or false once the retries run out; it is not
        // told about a show error directly.
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                InterstitialAdsAccess.INSTANCE.setUserId(placement);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Unlike the plain form, a dismissal does not preload the next ad; it only reports
                // true.
                interstitialAd = null;
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                interstitialAd = null;

                // showPending is set before retrying, so the replacement ad is shown as soon as it
                // loads; the plain form does not do this.
                showPending = true;
                loadAdWithCallback(retryTime + 1, callback);

                String interstitialAdLogSt = "False" + adError.getMessage();
                InterstitialAdsAccess.INSTANCE.putEntry(placement, interstitialAdLogSt);

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                String interstitialAdLogSt = "True";
                InterstitialAdsAccess.INSTANCE.putEntry(placement, interstitialAdLogSt);
            }
        };
    }

    public void showAdWithCallback(String placement, ResultCallback<Boolean> callback) {

        // 设置展示位
        setPlacement(placement);
        // setPlacement runs before this check, so the placement changes even when nothing is
        // shown, and this early return never calls the callback.
        if (activity == null) {
            return;
        }

        // A loaded ad reports to the callback passed here, whichever way it was loaded.
        if (interstitialAd != null) {
            // Retry counting restarts here: a show failure triggers attempt 1, however many
            // attempts the load itself took.
            interstitialAd.setFullScreenContentCallback(contentCallback(0, callback));
            // 已加载：直接展示
            interstitialAd.show(activity);
        } else {
            // 未加载：标记待展示，加载完成后自动展示
            showPending = true;
            // If a load is already running, this call is ignored, and the running load shows the
            // ad with its own content callback instead of this one.
            loadAdWithCallback(0, callback);
        }
    }

    // ==================== 资源清理 ====================

    @Override
    public void close() {
        // Only the ad reference is dropped; loading and showPending keep their values, and the
        // load handlers check closed before keeping a result.
        super.close();

        // 清理广告
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }
}
