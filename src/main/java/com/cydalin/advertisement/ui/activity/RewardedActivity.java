/*
 * Shows a batch of rewarded ads with the Google Mobile Ads SDK and returns a result once all are
 * watched. initData shows a dialog and requests adCount ads through the shared RewardedAdManager.
 * Each load callback puts its ad in loadedAds, and when the map reaches adCount the first unshown
 * ad plays. Rewards land in earnedRewards through onUserEarnedReward, and each dismissal either
 * finishes with the OK result, shows the back and error views, or plays the next ad.
 */
package com.cydalin.advertisement.ui.activity;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.rewarded.RewardedAdManager;
import ui.reward.binding.RewardedAdBinding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedActivity extends CommonBaseViewBindActivity<RewardedAdBinding> implements OnUserEarnedRewardListener {

    public static String placementName = "RewardedAdsDisplay";
    public static int defaultAdCount = -1;
    /**
     * Set only by showRewardView; until then onBackPressed ignores the back key.
     */
    public boolean rewardGranted;
    public final Map<RewardItem, Boolean> earnedRewards = new ConcurrentHashMap();
    /**
     * Value true means loaded but not yet shown; showLoadedAd flips it to false when the ad
     * starts.
     */
    public final Map<RewardedAd, Boolean> loadedAds = new ConcurrentHashMap();
    /**
     * Fixed at construction from defaultAdCount with a floor of 1: with defaultAdCount at -1,
     * exactly one ad is requested and shown.
     */
    public final int adCount = Math.max(defaultAdCount, 1);
    public int dismissedCount = 0;
    public long showStartTime = 0;
    public final RewardedAdManager adTracker = RewardedAdManager.INSTANCE;


    public boolean shouldShowAds() {
        return true;
    }

    @Override
    public void initBinding() {
        this.binding = RewardedAdBinding.inflate(getLayoutInflater());
    }

    public void beforeInit() {
    }

    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adTracker.setUserId(placementName);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Counting and comparison share one lock. Example with adCount 1: a watched ad
                // puts one reward, dismissal makes dismissedCount 1, both equal 1, so the result
                // is -1 (Activity.RESULT_OK) and the activity finishes; closing early leaves 0
                // rewards below 1 dismissal, so the error view shows.
                synchronized (earnedRewards) {
                    dismissedCount++;
                    if (earnedRewards.size() == adCount && dismissedCount == adCount) {
                        setResult(-1);
                        finish();
                    } else if (earnedRewards.size() < dismissedCount) {
                        showRewardView();
                    } else {
                        // The next ad is shown once the current one is closed, not on top of it.
                        showLoadedAd();
                    }
                    // Elapsed ms since the ad started, or -1 if none was timed; integer division
                    // yields whole seconds, so 12500 ms gives 12s and -1 gives 0s.
                    long duration = showStartTime != 0 ? System.currentTimeMillis() - showStartTime : -1;
                    JSONObject params = adTracker.buildJson(placementName, "True");
                    try {
                        params.put("timeconsuming", duration / 1000 + "s");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adTracker.sendJson(adTracker.getTypeKey(), params);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show does not try another loaded ad; it only reveals the back and error
                // views.
                showRewardView();
            }
        };
    }

    public void afterInit() {

    }

    public final RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                synchronized (loadedAds) {
                    // The load outcome is recorded before the finishing check, so it is reported
                    // even when the ad is then dropped.
                    adTracker.putString(placementName, "True");
                    if ((isFinishing() || isDestroyed())) {
                        return;
                    }
                    ad.setFullScreenContentCallback(createFullScreenCallback());
                    loadedAds.put(ad, true);
                    // Playback waits until every requested ad has loaded; with adCount 2 the first
                    // load only stores its ad.
                    if (loadedAds.size() == adCount) {
                        dismissDialog();
                        showLoadedAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if ((isFinishing() || isDestroyed())) {
                    return;
                }
                // One failed load ends the wait: the dialog closes and the back and error views
                // appear, even while other requests are pending.
                dismissDialog();
                adTracker.putString(placementName, "False" + adError.getMessage());
                showRewardView();
            }
        };
    }
    @Override
    public void initData() {
        showDialog();
        for (int i = 0; i < adCount; ++i) {
            adTracker.load(createLoadCallback());
        }
    }

    public final void showRewardView() {
        rewardGranted = true;
        binding.ivBack.setVisibility(View.VISIBLE);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    public final void showLoadedAd() {
        if ((isFinishing() || isDestroyed())) {
            return;
        }
        // Takes the first entry still marked true, in the map's unspecified order, shows it with
        // this activity as reward listener, marks it shown and stops; with no such entry nothing
        // happens.
        for (Map.Entry<RewardedAd, Boolean> entry : loadedAds.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }
            showStartTime = System.currentTimeMillis();
            RewardedAd ad = entry.getKey();
            dismissDialog();
            dismissDialog();
            ad.show(this, this);
            entry.setValue(false);
            break;
        }
    }

    @Override
    public void initListeners() {
        binding.ivBack.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back does nothing until showRewardView has run; after that it leaves with
        // RESULT_CANCELED.
        if (rewardGranted) {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadedAds.clear();
        earnedRewards.clear();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        earnedRewards.put(reward, true);
    }
}
