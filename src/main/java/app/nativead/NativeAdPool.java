/*
 * Caches loaded native ads in a list of holders and hands them out round-robin. loadAd2 starts an
 * AdLoader request, and its ad arrives in storeAd, which fills the holder at that index or appends
 * one. loadOnce uses loadStates to keep one request per index in flight, and preload tops the list
 * up. Once closed, arriving ads are destroyed and close releases each held ad.
 */
package app.nativead;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.cydalin.common.module.app.AppModuleApplication;

import ads.core.ActivityAdHelper;
import ads.core.AdsManager;
import ads.core.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdPool extends ActivityAdHelper {

    public volatile AdScene scene;
    public final List<NativeAdHolder> holders = new ArrayList<>();
    /**
     * Index to in-flight flag: true while a load runs and false once an ad is stored. The entry is
     * removed when a load fails or cannot start, so null and false both allow a new load.
     */
    public final Map<Integer, Boolean> loadStates = new ConcurrentHashMap<>();
    /**
     * Round-robin cursor: the index after the last holder handed out.
     */
    public int rotation = 0;
    public AdLoader.Builder builder;
    public AdManagerAdRequest adRequest;
    /**
     * Logs click, failure and load events under the scene key. Each callback does nothing once
     * closed or when no scene is set.
     */
    public AdListener listener = new AdListener() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (isClosed()) {
                return;
            }
            AdScene s = scene;
            EventSink mngrAds = null;
            if (s != null) {
                mngrAds = NativeAdsManager.INSTANCE_APP;
                mngrAds.setUserId(s.key);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            if (isClosed()) {
                return;
            }
            AdScene s = scene;
            EventSink ins = null;
            if (s != null) {
                ins = NativeAdsManager.INSTANCE_APP;
                ins.putString(s.key, "False" + error.getMessage());
            }
        }


        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (isClosed()) {
                return;
            }
            AdScene s = scene;
            EventSink mngrAds = null;
            if (s != null) {
                mngrAds = NativeAdsManager.INSTANCE_APP;
                mngrAds.putString(s.key, "True");
            }
        }
    };



    public NativeAdPool() {
        super(null);
    }

    /**
     * Runs for each delivered ad, under the pool lock. A position of -1 or past the end makes
     * holders.get throw, so the ad is appended with the current size as its position; with 2
     * holders it becomes holder 2.
     */
    private void storeAd(int position, NativeAd nativeAd) {
        synchronized (this) {
            if (isClosed()) {
                nativeAd.destroy();
                close();
                return;
            }
            try {
                NativeAdHolder holder = holders.get(position);
                holder.setLoading(false);
                holder.setNativeAd(nativeAd);
            } catch (Exception e) {
                // No holder at this position yet: append a new one
                int p = holders.size();
                holders.add(new NativeAdHolder(nativeAd, p));
            }
            // Marks the index finished, so loadOnce may load it again.
            loadStates.put(position, false);
        }
    }

    @Override
    public void close() {
        super.close();
        // Destroys each held ad and drops loader, request, listener and scene under the lock
        // storeAd uses, so no ad is stored mid-cleanup.
        synchronized (this) {
            listener = null;
            builder = null;
            adRequest = null;
            scene = null;
            for (NativeAdHolder h : holders) {
                h.destroyAd();
            }
            holders.clear();
            loadStates.clear();
        }
    }

    /**
     * Starts one asynchronous load for position, where -1 appends. The builder is made once with
     * video starting muted, but forNativeAd is registered again on each call with this call's
     * position. Without a current Application the load is abandoned and its flag cleared.
     */
    public final void loadAd2(AdScene s, int position) {
        scene = s;

        if (isClosed()) {
            close();
            return;
        }

        if (builder == null) {
            Application app = AppModuleApplication.currentApp;
            if (app == null) {
                loadStates.remove(position);
                return;
            }
            builder = new AdLoader.Builder(app, AdUnitConfig.getInstance().getText());
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
        }
        builder.forNativeAd(nativeAd -> storeAd(position, nativeAd));

        if (adRequest == null) {
            adRequest = new AdManagerAdRequest.Builder().build();
        }
        try {
            // The captured listener is still called after close nulls the field, and then returns
            // early through its isClosed check.
            final AdListener l = listener;
            AdLoader loader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    if (l != null) {
                        l.onAdClicked();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loadStates.remove(position);
                    if (l != null) {
                        l.onAdFailedToLoad(error);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (l != null) {
                        l.onAdLoaded();
                    }
                }
            }).build();
            loader.loadAd(adRequest);
        } catch (Exception e) {
            // Clearing the flag keeps the index from staying stuck as loading when the loader
            // cannot be built or started.
            loadStates.remove(position);
        }

    }

    /**
     * For example, with 3 holders and rotation 4, r is 1, holder 1 is returned and rotation
     * becomes 2. The modulo keeps r in range if the list shrank. Returns null on any error.
     */
    public NativeAdHolder nextAd() {
        try {
            List<NativeAdHolder> temp = holders;
            int l = temp.size();
            if (l == 0) {
                return null;
            }

            // Round-robin over the cached ads
            int r = rotation % l;
            rotation = r + 1;
            return temp.get(r);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Loads still in flight are not counted: 1 stored holder and count 3 starts 2 loads every time
     * this runs.
     */
    public void preload(AdScene s, int count) {
        if (isPremium() || !AdsManager.INSTANCE.shouldShowAds()) {
            return;
        }

        synchronized (this) {
            int c = holders.size();
            while (c < count) {
                loadAd2(s, -1);
                c++;
            }
        }
    }

    /**
     * Starts at most one load per index until the load stores an ad or fails.
     */
    public void loadOnce(AdScene s, int index) {

        synchronized (this) {
            // The stored true is autoboxed to Boolean.TRUE, so the identity check matches it; null
            // or false falls through.
            if (loadStates.get(index) == Boolean.TRUE) {
                return;
            }
            loadStates.put(index, true);
            loadAd2(s, index);
        }
    }


}
