/*
 * Loads a set number of rewarded ads, plays them one after another, and returns RESULT_OK only
 * once every ad has been both rewarded and dismissed. onAdsReady starts one load per required ad.
 * Each load callback registers its ad in loadedAds with a full-screen callback, and the last one
 * to arrive starts playback. Each dismissal compares the reward count with the dismissal count to
 * show the failure view, finish, or play the next ad. Back is ignored until a failure has been
 * shown, after which it returns RESULT_CANCELED.
 */
package com.cydalin.common.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cydalin.common.ads.AdManager;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.common.databinding.RewardedAdBinding;
import com.cydalin.common.analytics2.AppAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedAdActivity extends CommonBaseViewBindAdActivity<RewardedAdBinding> implements OnUserEarnedRewardListener {
    public static String sourceTag = "RewardedAdsDisplay";
    /**
     * Read by the requiredAdCount field initializer when an instance is built, so it must be set
     * before the activity is created; -1 or 0 gives 1, and 3 gives 3.
     */
    public static int adCountOverride = -1;

    /**
     * Only the map's size is used, as the count of rewards earned, and it is compared against
     * dismissedCount.
     */
    private final Map<RewardItem, Boolean> earnedRewards = new ConcurrentHashMap<>();
    /**
     * True means loaded but not yet shown; showNextAd flips an entry to false once it plays.
     */
    private final Map<RewardedAd, Boolean> loadedAds = new ConcurrentHashMap<>();

    // At least one ad is always required
    private final int requiredAdCount = Math.max(adCountOverride, 1);

    private int dismissedCount = 0;
    /**
     * Zero means no ad has been shown yet, so the timing event is only sent after a real show.
     */
    private long firstShowTime = 0;
    /**
     * Gates onBackPressed, which stays inert until this is set.
     */
    private boolean loadFailed;

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadedAds.clear();
        earnedRewards.clear();
    }

    @Override
    protected void initBinding() {
        binding = RewardedAdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected boolean canShowAds() {
        return true;
    }

    @Override
    protected void onAdsReady() {
        showLoadingDialog();
        // Each iteration issues an independent load whose result comes back through its own
        // callback.
        for (int i = 0; i < requiredAdCount; i++) {
            getHostActivity();
            AdManager.loadRewardedAd(this, createLoadCallback());
        }
    }

    // Shows the first loaded ad that has not been shown yet
    private void showNextAd() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // ConcurrentHashMap has no insertion order, so the ad that plays next is whichever unshown
        // entry iteration reaches first.
        for (Map.Entry<RewardedAd, Boolean> e : loadedAds.entrySet()) {
            if (e.getValue()) {
                if (firstShowTime == 0) {
                    firstShowTime = System.currentTimeMillis();
                }
                RewardedAd rewardedAd = e.getKey();
                getHostActivity();
                getHostActivity();
                // Passing this as the listener routes each reward to onUserEarnedReward.
                rewardedAd.show(this, this);
                e.setValue(false);
                break;
            }
        }
    }

    private FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppAnalytics.trackAction("RewardedAdsClick", "source", sourceTag);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                synchronized (earnedRewards) {
                    // Dismissals are counted whether or not a reward was earned. If an ad is
                    // dismissed without a reward, the failure state is shown so back works.
                    dismissedCount++;
                    // Example with two required ads: if the first is dismissed unrewarded, the
                    // size is 0 and the count is 1, so the failure view appears.
                    if (earnedRewards.size() < dismissedCount) {
                        showLoadFailure();
                    } else if (earnedRewards.size() == requiredAdCount && dismissedCount == requiredAdCount) {
                        // Finish only once every ad has been rewarded and dismissed
                        setResult(RESULT_OK);
                        finish();
                        if (firstShowTime != 0) {
                            long usedTime = System.currentTimeMillis() - firstShowTime;
                            Map<String, String> json = new HashMap<>();
                            json.put("source", sourceTag);
                            // Integer division drops the remainder, so 45300 ms is reported as
                            // "45s".
                            json.put("timeconsuming", usedTime / 1000 + "s");
                            AppAnalytics.trackEventWithProperties("RewardedAdsDisplay", json);
                        }
                    } else {
                        // Example with two required ads: after the first is rewarded and
                        // dismissed, both values are 1 (not 2), so the second ad plays.
                        showNextAd();
                    }
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                showLoadFailure();
            }
        };
    }

    private RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Load callbacks may arrive separately, so the insert and the size check are done
                // together under this lock.
                synchronized (loadedAds) {
                    if (isFinishingOrDestroyed()) {
                        return;
                    }
                    rewardedAd.setFullScreenContentCallback(createFullScreenCallback());
                    loadedAds.put(rewardedAd, true);
                    // Playback waits for every requested ad; with three required, only the third
                    // successful load triggers it.
                    if (loadedAds.size() == requiredAdCount) {
                        hideLoadingDialog();
                        showNextAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (isFinishingOrDestroyed()) {
                    return;
                }
                // A single failed load is enough to show the failure view.
                hideLoadingDialog();
                showLoadFailure();
            }
        };
    }

    /**
     * Reveals the back button and the error text, and lets the back press through.
     */
    private void showLoadFailure() {
        loadFailed = true;
        binding.ivBack.setVisibility(View.VISIBLE);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Only recorded here; the dismissal callback decides whether a reward was missed.
        earnedRewards.put(rewardItem, true);
        // The next ad is shown once the current one is dismissed.
    }

    @Override
    public void onBackPressed() {
        // While ads are loading or playing, back presses are swallowed so the flow can't be left
        // without a result.
        if (loadFailed) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
