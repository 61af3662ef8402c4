/*
 * Loads a full-screen portrait app-open ad, keeps it for up to four hours and shows it only when
 * DateUtil does not report a show for today. Outcomes are reported to EventTracker through the
 * EventSink methods. load starts a request chain in which loadAd calls itself with retryCount + 1
 * after each failure, until retryCount exceeds 3 or giveUp is set. show either passes the held ad
 * to showAd or calls the listener at once. showAd installs a full-screen callback that clears the
 * ad and the showing flag and then fires the listener, and close sets giveUp so late load results
 * are discarded.
 */
package app.openad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.core.ActivityAdHelper;
import ads.core.AdsManager;
import ads.core.EventSink;
import ads.core.EventTracker;
import app.util.DateUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * 开屏广告管理器。
 * 负责广告的加载、展示、重试及展示频率控制。
 * 注：持有 Activity 引用，listener 可能持有外部引用，直接 close 回收。
 */
public class AppOpenAdManager extends ActivityAdHelper implements EventSink {

    /**
     * Listener for the current show, kept in a field so the full-screen callback reads whatever
     * close() leaves here; after close() it is null and the listener is not called.
     */
    private @Nullable OnAdFinishedListener callback;
    private volatile @Nullable AppOpenAd appOpenAd = null;
    private volatile boolean loading = false;
    private volatile boolean showing = false;
    /**
     * Set by close() or when the last retry is used up. A later success is not stored and a later
     * failure is not retried.
     */
    private volatile boolean giveUp = false;   // 是否放弃重试
    /**
     * Epoch milliseconds of the last successful load, checked by isAdAvailable; it stays 0 until
     * the first load.
     */
    private volatile long loadedAt = 0L;       // 加载完成时间戳，用于过期判断
    /**
     * Only dismissing a shown ad writes this key through DateUtil.resetTime. isShownRecently reads
     * it back to block both load and show.
     */
    private final String timeKey = "lastShowOpenAdTime";    // 上次展示时间 key

    public AppOpenAdManager() {
        super(null);
    }

    /**
     * 展示开屏广告。若条件不满足（首次启动、近期已展示等），直接回调完成；正在展示时直接返回。
     */
    public void show(@Nullable Activity activity, @NonNull OnAdFinishedListener onDone) {
        // First boot, a show already recorded for today, or a missing activity each end the flow
        // with the listener and show nothing.
        if (AdsManager.INSTANCE.isFirstBoot() || isShownRecently() || activity == null) {
            onDone.onFinished();
            return;
        }
        // While an ad is on screen the new listener is neither called nor stored, so only the
        // caller that started the show gets onFinished.
        if (showing) return;
        // During a request, any ad still held from an earlier load is shown without the age check.
        // If no ad is held, the caller goes on at once instead of waiting for the request.
        if (loading) {
            if (appOpenAd != null) {
                showAd(activity, onDone);
            } else {
                onDone.onFinished();
            }
            return;
        }
        // Otherwise the ad must be present and loaded less than four hours ago.
        if (!isAdAvailable()) {
            onDone.onFinished();
            return;
        }
        showAd(activity, onDone);
    }

    private void showAd(@NonNull final Activity ac, @NonNull final OnAdFinishedListener onDone) {
        // Stored in the field rather than captured, so close() can cut the listener off before
        // dismissal.
        this.callback = onDone;
        this.activity = ac;
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click is reported through setUserId(null), which forwards to
                // EventTracker.trackJsonEvent.
                setUserId(null);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes isAdAvailable false, so the next show needs a fresh load.
                appOpenAd = null;
                showing = false;
                DateUtil.resetTime(timeKey);
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                showing = false;
                // A failed show records "False" plus the SDK message but does not update timeKey,
                // so it does not count as shown today.
                putEntry(null, "False" + adError.getMessage());
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                putEntry(null, "True");
            }
        });
        // showing is set before show() is called, so a second show call during presentation
        // returns at the showing check.
        showing = true;
        appOpenAd.show(ac);
    }

    /**
     * 释放广告资源，中断重试。
     */
    @Override
    public void close() {
        // The superclass cleans up first. Setting giveUp here stops the retry chain and makes an
        // in-flight success be dropped.
        super.close();
        callback = null;
        appOpenAd = null;
        showing = false;
        giveUp = true;
    }

    /**
     * 广告是否可用（已加载且未过期）。
     */
    public boolean isAdAvailable() {
        // Hours are passed to DateUtil.isWithinHours together with loadedAt. For example, an ad
        // loaded at 09:00 is usable until about 13:00, after which show finishes at once and load
        // may fetch again.
        int MAX_AGE = 4;
        return appOpenAd != null && DateUtil.isWithinHours(MAX_AGE, loadedAt);
    }

    /**
     * 是否已经展示过。
     */
    private boolean isShownRecently() {
        return DateUtil.isShownToday(timeKey);
    }

    /**
     * 加载广告。若已在加载、可用、首次启动或已展示过则跳过。
     */
    public void load(@NonNull final Context context) {
        // A pending request, a fresh ad, first boot, or a show already recorded today each make
        // this call do nothing.
        if (loading || isAdAvailable() || AdsManager.INSTANCE.isFirstBoot() || isShownRecently()) return;
        // Clearing giveUp lets a new chain run after close() or after an earlier chain used up its
        // retries.
        giveUp = false;
        loading = true;
        AdRequest request = new AdRequest.Builder().build();
        loadAd(context, request, 0);
    }

    private void loadAd(@NonNull final Context context, @NonNull final AdRequest request, final int retryCount) {
        // retryCount 0 is the first request, so counts 0 to 3 allow four requests in total; the
        // call with 4 only sets giveUp.
        if (retryCount > 3) {
            giveUp = true;
            return;
        }
        AppOpenAd.load(context, AppOpenAdUnit.getInstance().getText(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final AppOpenAd ad) {
                // loading is cleared before the giveUp check, so even a discarded result lets
                // load() start a new chain.
                loading = false;
                if (giveUp) return;
                appOpenAd = ad;
                loadedAt = new Date().getTime();
                // Success is logged under getSourceKey with "True"; a failure logs "False" plus
                // the error's string form.
                putString(getSourceKey(), "True");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                putString(getSourceKey(), "False" + loadAdError);
                if (giveUp) return;
                // The retry is issued at once with the same request and no delay.
                loadAd(context, request, retryCount + 1);
            }

        });
    }

    /**
     * Fixed event names identify this ad type to EventTracker; getSourceKey also labels the load
     * results above.
     */
    @Override
    public String getSourceKey() {
        return "OpenScreenAdsAccess";
    }

    @Override
    public void putString(String key, String value) {
        // Each EventSink method forwards to EventTracker with this as the sink, so EventTracker
        // can read the keys defined here.
        EventTracker.trackEvent(this, key, value);
    }

    @Override
    public void sendJson(String eventId, JSONObject v) {
        EventTracker.logEvent(this, eventId, v);
    }

    @Override
    public String getTypeKey() {
        return "OpenScreenAdsDisplay";
    }

    @Override
    public void setUserId(String s) {
        EventTracker.trackJsonEvent(this, s);
    }

    @Override
    public String getScreenKey() {
        return "OpenScreenAdsClick";
    }

    @Override
    public JSONObject buildJson(String key, String value) {
        return EventTracker.buildUserPayload(this, key, value);
    }

    @Override
    public boolean isDebug() {
        return EventTracker.isTrackingEnabled(this);
    }

    @Override
    public JSONObject toJsonObject(String eventId) {
        return EventTracker.buildEventPayload(this, eventId);
    }

    @Override
    public void putEntry(@Nullable String key, String sValue) {
        EventTracker.trackAlternateEvent(this, key, sValue);
    }

}
