/*
 * Single enum instance that InterstitialAdManager uses to start interstitial loads and to forward
 * status events to EventTracker. loadInterstitial builds a new AdRequest on each call and reads
 * the unit ID fresh each time. The EventSink methods pass this instance with the interstitial
 * source, type and screen keys, so events from both manager forms carry the same keys.
 */
package app.ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.core.EventSink;
import ads.core.EventTracker;

import org.json.JSONObject;

public enum InterstitialAdsAccess implements EventSink {
    INSTANCE;

    public void loadInterstitial(Context context,
                                  InterstitialAdLoadCallback callback) {
        // A null context returns at once, and the callback is never invoked.
        if (context == null) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context,InterstitialAdUnitIds.getInstance().getText(), request, callback);
    }

    @NonNull
    @Override
    public String getSourceKey() {
        return "InterstitialAdsAccess";
    }

    @Override
    public void putString(String value, @NonNull String adStatus) {
        // The manager uses putString for load results, putEntry for show results, and setUserId
        // with the placement for clicks.
        EventTracker.trackEvent(this, value, adStatus);
    }

    @Override
    public void sendJson(String key, JSONObject params) {
        EventTracker.logEvent(this, key, params);
    }

    @NonNull
    @Override
    public String getTypeKey() {
        return "InterstitialAdsDisplay";
    }

    @Override
    public void setUserId(String value) {
        EventTracker.trackJsonEvent(this, value);
    }

    @NonNull
    @Override
    public String getScreenKey() {
        return "InterstitialAdsClick";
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
