/*
 * Loads one AdMob banner into a FrameLayout container for an activity and reports load, failure
 * and click results as tracking events. load(placement) first checks the pause, close, premium and
 * shouldShowAds gates. It then finds the container, replaces any previous AdView with a new one
 * built on the application object, attaches a listener, and calls createAdSize and loadAd. pause,
 * resume and close act on the current AdView, and the listener checks paused and closed again when
 * a load completes, so a late result is dropped. The EventSink methods forward to EventTracker
 * using this object's three keys.
 */
package app.ads.banner;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.cydalin.admob.R;
import com.cydalin.common.module.app.AppModuleApplication;

import ads.core.ActivityAdHelper;
import ads.core.AdsManager;
import ads.core.EventSink;
import ads.core.EventTracker;

import org.json.JSONObject;

/**
 * Description: AdMob横幅广告管理器
 * 负责加载、展示、销毁横幅广告，支持自适应广告尺寸
 */
public class BannerAdsManager extends ActivityAdHelper implements EventSink {

    /** AdMob广告视图实例 */
    public AdView bannerView;
    /** 广告单元ID */
    public final String adUnitId;
    /** 暂停状态标记 */
    public volatile boolean paused = false;
    /** 广告视图容器 */
    public FrameLayout container;
    /** 广告请求实例（缓存复用） */
    public AdRequest adRequest;
    /** 广告尺寸 */
    public AdSize adSize;
    /** 广告展示位扩展 */
    public String placement;

    /**
     * The container may be null, in which case load looks it up by R.id.ad_view_container. The
     * unit ID is read only once, so a later change in BannerAdConfig is not seen by this manager.
     */
    public BannerAdsManager(Activity activity, FrameLayout adView) {
        super(activity);
        this.container = adView;
        adUnitId = BannerAdConfig.getInstance().getText();
    }

    @Override
    public void close() {
        super.close();
        // Destroys the AdView first, then empties the container and drops the reference, so a
        // later load has to find the container again by ID.
        destroyAdView();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    /** 获取adapte广告大小 */
    public final AdSize createAdSize() {
        // Returns a 0x0 size when there is no activity or container; that result is not cached, so
        // a later call can still compute the real size.
        if (activity == null || container == null) {
            return new AdSize(0, 0);
        }
        // The first real size is cached and reused for every later load, even if the container
        // width or the orientation changes afterwards.
        if(adSize != null)  return adSize;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = container.getWidth();
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp for the adaptive-size API; for example, 1080 px at density 2.75
        // gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Asks for an anchored adaptive size at that width in the current orientation; the
        // assignment caches the size and returns it in the same step.
        return adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public String getPlacement() {
        return placement;
    }

    /** 加载广告到容器 */
    public final void loadAd(FrameLayout adViewContainer, AdView adView, AdSize adSize) {
        // The SDK lets an AdView take its unit ID and size only once, so this method needs a fresh
        // AdView, which load supplies.
        adView.setAdUnitId(adUnitId);
        // Clears whatever the container held, including an earlier banner, so only this view is
        // attached.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        adView.setAdSize(adSize);

        // One AdRequest is built on first use and reused for every later banner load by this
        // manager.
        if (adRequest == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = builder.build();
        }
        adView.loadAd(adRequest);
    }

    /** 加载广告（初始化容器和尺寸，设置监听） */
    public void load(String placement) {
        this.placement = placement;
        // The placement is stored before the gates are checked, so a call that fails a gate still
        // changes what getPlacement returns.
        if (!paused && !isClosed()
                && activity != null
                && !isPremium()
                && AdsManager.INSTANCE.shouldShowAds()) {
            // Falls back to the activity's ad_view_container view when none was passed in, or when
            // close has cleared it.
            if (container == null) {
                container = activity.findViewById(R.id.ad_view_container);
            }
            if (container != null) {
                // The previous banner is destroyed before a new one is created, because each
                // AdView accepts its unit ID and size only once.
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView.removeAllViews();
                    bannerView = null;
                }
                Application app = AppModuleApplication.currentApp;
                // With no application object the method returns here, and the old banner has
                // already been destroyed by this point.
                if(app == null) return;

                bannerView = new AdView(app);
                bannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A load that completes while paused is discarded by destroying the view;
                        // a later load call creates a new view.
                        if (BannerAdsManager.this.paused) {
                            BannerAdsManager.this.destroyAdView();
                            return;
                        }
                        // If the manager was closed or lost its activity while the request ran,
                        // close releases both the view and the container.
                        if (BannerAdsManager.this.closed || BannerAdsManager.this.activity == null) {
                            BannerAdsManager.this.close();
                            return;
                        }
                        super.onAdLoaded();
                        // Success is reported as "True" under the current placement, both through
                        // putString (trackEvent) and through putEntry (trackAlternateEvent).
                        String bannerAdLogSt = "True";
                        BannerAdsManager.this.putString(BannerAdsManager.this.getPlacement(), bannerAdLogSt);
                        BannerAdsManager.this.putEntry(BannerAdsManager.this.getPlacement(), bannerAdLogSt);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // The failure status is "False" with the SDK message appended directly,
                        // with no separator, and is sent the same two ways; no retry is made.
                        String bannerAdLogSt = "False" + adError.getMessage();
                        BannerAdsManager.this.putString(BannerAdsManager.this.getPlacement(), bannerAdLogSt);
                        BannerAdsManager.this.putEntry(BannerAdsManager.this.getPlacement(), bannerAdLogSt);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Here placement is the load parameter captured for this listener, whereas
                        // the loaded and failed events read the field through getPlacement, which
                        // a later load can change.
                        BannerAdsManager.this.setUserId(placement);
                    }
                });
                // Returns the cached size once a real size has been computed.
                AdSize adSize = createAdSize();
                loadAd(container, bannerView, adSize);
            }
        }
    }

    /** 暂停广告刷新 */
    public void pause() {
        // The flag is set before the view is paused, so a load that completes during the pause is
        // dropped by onAdLoaded.
        setPaused(true);
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    /** 销毁广告视图 */
    public final void destroyAdView() {
        // A second call does nothing, because the field is null after the first call.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView.removeAllViews();
            bannerView = null;
        }
    }

    /** 恢复广告刷新 */
    public void resume() {
        // Clearing the flag does not reload a banner that was destroyed while paused; load must be
        // called again for that.
        setPaused(false);
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @NonNull
    @Override
    public String getSourceKey() {
        // EventTracker receives this key along with getTypeKey and getScreenKey whenever this sink
        // is passed to it.
        return "BannerAdsAccess";
    }

    @Override
    public void putString(String value, @NonNull String adStatus) {
        // Status strings from load go to both putString and putEntry, which map to trackEvent and
        // trackAlternateEvent.
        EventTracker.trackEvent(this, value, adStatus);
    }

    @Override
    public void sendJson(String key, JSONObject params) {
        EventTracker.logEvent(this, key, params);
    }

    @NonNull
    @Override
    public String getTypeKey() {
        return "BannerAdsDisplay";
    }

    @Override
    public void setUserId(String value) {
        // The click handler passes a placement here, and it is forwarded to trackJsonEvent.
        EventTracker.trackJsonEvent(this, value);
    }

    @NonNull
    @Override
    public String getScreenKey() {
        return "BannerAdsClick";
    }

    @Override
    public JSONObject buildJson(String key, String status) {
        return EventTracker.buildUserPayload(this, key, status);
    }

    @Override
    public boolean isDebug() {
        return EventTracker.isTrackingEnabled(this);
    }

    @Override
    public JSONObject toJsonObject(String key) {
        return EventTracker.buildEventPayload(this, key);
    }

    @Override
    public void putEntry(String value, String status) {
        EventTracker.trackAlternateEvent(this, value, status);
    }
}
