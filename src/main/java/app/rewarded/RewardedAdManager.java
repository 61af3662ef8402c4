/*
 * Enum singleton that loads rewarded ads and keeps a per-day count of remaining rewards through
 * SpHelper. The preference key adTag is built once, when INSTANCE is constructed, from
 * DateUtil.getDateKey(), and nothing here rebuilds it later. getRewardCount reads the count with a
 * default that depends on AdsManager's group B flag, and consumeReward subtracts from it and
 * writes it back. The event methods forward to EventTracker under rewarded-ad names.
 */
package app.rewarded;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cydalin.common.module.app.AppModuleApplication;

import ads.core.AdsManager;
import ads.core.EventSink;
import ads.core.EventTracker;
import app.util.DateUtil;
import app.util.SpHelper;

import org.json.JSONObject;

/**
 * 激励广告管理器。
 * 负责加载激励广告及管理奖励次数。
 */
public enum RewardedAdManager implements EventSink {
    INSTANCE;

    /**
     * Holds the caller's callback for the duration of a load; clearCallback drops it.
     */
    private @Nullable RewardedAdLoadCallback loadCallback;
    private @Nullable String adTag;
    /**
     * Fallback preference key, used when DateUtil.getDateKey throws.
     */
    private final String baseTag = "InspireAdv1";

    RewardedAdManager() {
        initTag();
    }

    public void clearCallback() {
        loadCallback = null;
    }

    /**
     * 调整限制次数（至少为 1）。开启更多方案时为 4 倍。
     */
    public int scaleLimit(int baseLimit) {
        // Zero or negative limits become 1, and group B multiplies by 4. For example, baseLimit 3
        // gives 12 in group B and 3 otherwise, and baseLimit 0 gives 4 or 1.
        int rewardCount = Math.max(baseLimit, 1);
        return isMorePlanEnabled() ? rewardCount * 4 : rewardCount;
    }

    private Context getAppContext() {
        // Static application reference; when it is null, load makes no request.
        return AppModuleApplication.currentApp;
    }

    /**
     * 剩余奖励次数，key = "InspireAd" + dateKey + "v1"。
     * 默认值 2，开启更多方案时为 5。
     */
    public int getRewardCount() {
        // The default applies only until a value has been stored under adTag. After consumeReward
        // the stored value is returned instead.
        int defaultLimit = isMorePlanEnabled() ? 5 : 2;
        return SpHelper.getInstance(getAppContext()).getInt(adTag, defaultLimit);
    }

    /**
     * 加载激励广告。
     */
    public void load(@NonNull RewardedAdLoadCallback callback) {
        Context context = getAppContext();
        // Without a context the callback is kept unchanged and never invoked.
        if (context == null) return;
        this.loadCallback = callback;
        AdRequest request = new AdRequest.Builder().build();
        // Uses RewardedAdUnit's ad unit ID; the SDK reports the loaded ad or the error to the
        // stored callback.
        RewardedAd.load(context, RewardedAdUnit.getInstance().getText(), request, this.loadCallback);
    }

    private void initTag() {
        String dateKey;
        try {
            dateKey = DateUtil.getDateKey();
            // For example, dateKey K gives the key "InspireAd" + K + "v1".
            adTag = "InspireAd" + dateKey + "v1";
        } catch (Exception e) {
            adTag = baseTag;
        }
    }

    private boolean isMorePlanEnabled() {
        // The same group flag read by AdDisplayHelper and RewardedAdHelper.
        return AdsManager.INSTANCE.isGroupB();
    }

    /**
     * 从剩余奖励次数中扣减 count。
     */
    public void consumeReward(@Nullable Integer count) {
        // Null, zero and negative counts leave the stored value unchanged.
        if (count == null || count < 1) return;
        // For example, a group A default of 2 minus 1 stores 1. The result is stored as computed,
        // so 2 minus 3 stores -1.
        int updatedCount = getRewardCount() - count;
        SpHelper.getInstance(getAppContext()).putInt(adTag, updatedCount);
    }

    /**
     * Fixed event names that identify rewarded ads to EventTracker.
     */
    @Override
    public String getSourceKey() {
        return "RewardedAdsAccess";
    }

    @Override
    public void putString(String key, String value) {
        EventTracker.trackEvent(this, key, value);
    }

    @Override
    public void sendJson(String eventId, JSONObject v) {
        EventTracker.logEvent(this, eventId, v);
    }

    @Override
    public String getTypeKey() {
        return "RewardedAdsDisplay";
    }

    @Override
    public void setUserId(String userId) {
        EventTracker.trackJsonEvent(this, userId);
    }

    @Override
    public String getScreenKey() {
        return "RewardedAdsClick";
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
