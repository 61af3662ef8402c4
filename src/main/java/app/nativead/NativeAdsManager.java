/*
 * Single enum instance that owns the current NativeAdPool and forwards each EventSink call to
 * EventTracker. fillAds and fillAdsMap insert ad items into content lists at a fixed spacing, plus
 * one at the end. removeInvalid and removeInvalidFromMap prune expired items. AdSlot and
 * NativeAdPool reach the pool and event logging through INSTANCE_APP.
 */
package app.nativead;

import app.util.ErrorLogger;

import ads.core.AdsManager;
import ads.core.EventTracker;
import ads.core.EventSink;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public enum NativeAdsManager implements EventSink {


    INSTANCE_APP;

    /**
     * Null until setCache and after clearCache; then takeNextAd returns null and loadAds does
     * nothing.
     */
    public NativeAdPool adCache;

    /**
     * Integer division: 10 items at ratio 3 plans 3 ads. The shown callers run it only after
     * skipAds rejected a ratio below 1, so it never divides by zero.
     */
    public final int ratio(int listSize, int ratio) {
        return listSize / ratio;
    }

    /**
     * The first index is ratio; each later one skips the ad just inserted plus ratio items. With
     * ratio 3: 0 gives 3, 3 gives 7, 7 gives 11, leaving three content items between ads.
     */
    public final int nextIndex(int start, int ratio) {
        if (start != 0) {
            start = start + 1;
        }
        return start + ratio;
    }

    /**
     * Inserts numbered ad items in place before the item at each nextIndex position, with the loop
     * count taken from the size before any insert. An ad goes in only when that item is not
     * expired, but the index advances either way. For example, 10 items at ratio 3 get ads at 3, 7
     * and 11, giving 13. Any error is logged and ends the loop.
     */
    public <T extends AdItem> void fillAds(boolean reload, List<T> list, int ratio, Class<T> clsAdItem) {


        if (skipAds(reload, list, ratio)) {
            return;
        }

        int index = 0;
        int expectLoopCount = ratio(list.size(), ratio);
        int c = 0;
        for (int i = 0; i < expectLoopCount; ) {
            try {
                index = nextIndex(index, ratio);
                if (index >= list.size()) {
                    break;
                }
                T one = list.get(index);
                boolean canShow = !one.isExpired();
                if (canShow) {
                    T adItem = createItem(clsAdItem, c);
                    list.add(index, adItem);
                    c++;
                }
                i++;
            } catch (Exception e) {
                ErrorLogger.logError(e, false);
                break;
            }
        }
        // With 13 items the trailing ad gets index 3. On an empty list get(0) throws, the error is
        // logged and nothing is appended.
        try {
            int last = list.size() - 1;
            last = last < 0 ? 0 : last;
            T lastAdItem = list.get(last);
            boolean canShow = !lastAdItem.isExpired();
            if (canShow) {
                list.add(createItem(clsAdItem, c));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, false);
        }
    }

    /**
     * Applies the fillAds spacing to each container's items, with one id counter running across
     * all containers. Changes reach a container only if getItems returns its live list. Containers
     * with an empty list are removed from the map.
     */
    public <K extends AdContainer<V>, V extends AdItem> void fillAdsMap(Map<String, K> map, int ratio, Class<V> clsAdItem) {

        if (skipAds(false, map, ratio)) {
            return;
        }

        int itemId = 0;
        for (Iterator<Map.Entry<String, K>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, K> entry = it.next();

            K vg = entry.getValue();
            List<V> list = vg.getItems();

            int index = 0;
            int expectLoopCount = ratio(list.size(), ratio);
            for (int i = 0; i < expectLoopCount; ) {
                try {
                    index = nextIndex(index, ratio);
                    if (index >= list.size()) {
                        break;
                    }

                    V one = list.get(index);
                    boolean canShow = !one.isExpired();
                    if (canShow) {
                        V adItem = createItem(clsAdItem, itemId);
                        list.add(index, adItem);
                        itemId++;
                    }
                    i++;
                } catch (Exception e) {
                    ErrorLogger.logError(e, false);
                    break;
                }
            }
            if (list.size() > 0) {
                V lastAdItem = list.get(list.size() - 1);
                boolean canShow = !lastAdItem.isExpired();
                if (canShow) {
                    try {
                        list.add(createItem(clsAdItem, itemId++));
                    } catch (InstantiationException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                it.remove();
            }
        }

    }

    /**
     * The i-- before i++ keeps the index on the item that slid into the removed slot. refresh runs
     * once per item kept.
     */
    public static <K extends AdContainer<V>, V extends AdItem> void removeInvalid(K group) {
        group.init(0);
        List<V> list = group.getItems();
        int i = 0;
        while (i < list.size()) {
            AdItem one = list.get(i);
            if (one.isExpired()) {
                list.remove(i);
                i--;
            } else {
                group.refresh();
            }
            i++;
        }
    }

    /**
     * Does not call init or refresh, and containers left empty stay in the map.
     */
    public <K extends AdContainer<V>, V extends AdItem> void removeInvalidFromMap(Map<String, K> tempMap) {
        for (Map.Entry<String, K> entry : tempMap.entrySet()) {
            K vg = entry.getValue();
            List<V> list = vg.getItems();
            int i = 0;
            while (i < list.size()) {
                AdItem one = list.get(i);
                if (one.isExpired()) {
                    list.remove(i);
                    i--;
                }
                i++;
            }
        }
    }

    /**
     * Skips when reloading, when obj is null, or when ratio < 1. Otherwise ads are filled when
     * AdsManager says ads are shown.
     */
    public final boolean skipAds(boolean reload, Object obj, int ratio) {
        boolean skip = true;
        if (!reload && obj != null && ratio >= 1) {
            AdsManager adsManager = AdsManager.INSTANCE;
            if (adsManager.shouldShowAds()) {
                skip = false;
            }
        }
        return skip;
    }
    /**
     * Needs an accessible no-argument constructor; construction failures are thrown to the caller.
     */
    public final <T extends AdItem> T createItem(Class<T> clsAdItem, int id) throws InstantiationException, IllegalAccessException {
        T adItem = clsAdItem.newInstance();
        adItem.setIndex(id);
        return adItem;
    }

    public NativeAdHolder takeNextAd() {
        if (adCache != null) {
            return adCache.nextAd();
        }
        return null;
    }

    /**
     * The EventSink methods here forward to EventTracker, passing this manager as the sink.
     */
    @Override
    public void sendJson(String eventName, JSONObject params) {
        EventTracker.logEvent(this, eventName, params);
    }

    @Override
    public JSONObject buildJson(String url, String key) {
        return EventTracker.buildUserPayload(this, url, key);
    }

    @Override
    public void setUserId(String userId) {
        EventTracker.trackJsonEvent(this, userId);
    }

    @Override
    public JSONObject toJsonObject(String emailIntegration) {
        return EventTracker.buildEventPayload(this, emailIntegration);
    }

    public NativeAdPool getCache() {
        return adCache;
    }

    public void loadAds(AdScene scene, int adpos) {
        if (adCache != null) {
            adCache.loadOnce(scene, adpos);
        }
    }

    /**
     * Closes the previous pool, releasing its ads, before replacing it.
     */
    public void setCache(NativeAdPool cache) {
        if (adCache != null) {
            adCache.close();
        }
        this.adCache = cache;
    }

    public void clearCache() {
        if (adCache != null) {
            adCache.close();
            adCache = null;
        }
    }

    @Override
    public void putString(String key, String message) {
        EventTracker.trackEvent(this, key, message);
    }

    @Override
    public void putEntry(String key, String value) {
        EventTracker.trackAlternateEvent(this, key, value);
    }

    @Override
    public boolean isDebug() {
        return EventTracker.isTrackingEnabled(this);
    }

    @Override
    public String getSourceKey() {
        return "NativeAdsAccess";
    }

    @Override
    public String getTypeKey() {
        return "NativeAdsDisplay";
    }

    @Override
    public String getScreenKey() {
        return "NativeAdsClick";
    }
}
