/*
 * Shows a batch of rewarded ads one after another and reports RESULT_OK only when every ad was
 * both rewarded and closed. loadAds starts targetAdCount loads. Each loaded ad gets a full-screen
 * callback and is stored in loadedAds, and once all have loaded the loading view hides and the
 * first unshown ad plays. Each dismissal either finishes the activity with a logged elapsed time,
 * reveals the close button and content when a reward is missing, or shows the next ad. A load or
 * show failure also reveals that content.
 */
package com.cydalin.common.admob.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import lib.shared.common.ads.rewarded.RewardedAdManager;
import lib.shared.common.databinding.RewardedAdLayoutBinding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedAdActivity extends CommonBaseViewBindAdActivity<RewardedAdLayoutBinding> implements OnUserEarnedRewardListener {

    /**
     * -1,取默认数量为1个
     */
    public static int configuredAdCount = -1;
    public static String adEventName = "RewardedAdsDisplay";

    public boolean contentVisible;
    /**
     * The number of entries is compared with targetAdCount; the map also serves as the lock for
     * dismissal bookkeeping.
     */
    public final Map<RewardItem, Boolean> earnedRewards = new ConcurrentHashMap<>();
    /**
     * TRUE marks an ad that has loaded but not yet been shown; it turns FALSE once shown.
     */
    public final Map<RewardedAd, Boolean> loadedAds = new ConcurrentHashMap<>();
    /**
     * Read from the static setting when the instance is created, so the setting must be changed
     * before launch; -1 or 0 gives 1, and 3 gives 3.
     */
    public final int targetAdCount = Math.max(configuredAdCount, 1);
    public int dismissedCount = 0;
    /**
     * Zero means no ad has been shown yet; it is set at the first show and used for the
     * elapsed-time event.
     */
    public long showStartTime = 0;
    public final RewardedAdManager analytics = RewardedAdManager.INSTANCE;

    @Override
    public void initBinding() {
        binding = RewardedAdLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadAds() {
        showLoading();
        // Each iteration starts one independent load with its own callback.
        for (int i = 0; i < targetAdCount; i++) {
            analytics.loadAd(createLoadCallback());
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while loading or while an ad is playing, and works only once the
        // fallback content is visible.
        if (contentVisible) {
            setResult(RESULT_CANCELED);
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
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Each recorded reward adds one entry, which the dismissal check counts.
        earnedRewards.put(rewardItem, Boolean.TRUE);
    }

    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                analytics.logAdClick(adEventName);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                synchronized (earnedRewards) {
                    dismissedCount++;
                    // With a target of 2: a rewarded first close gives 1 reward and 1 dismissal,
                    // so the next ad shows; a rewarded second close gives 2 and 2, so the result
                    // is OK. Closing the first ad early gives 0 rewards and 1 dismissal, which
                    // reveals the content.
                    if (earnedRewards.size() == targetAdCount && dismissedCount == targetAdCount) {
                        setResult(RESULT_OK);
                        finish();

                        if (showStartTime != 0) {
                            long timeConsuming = System.currentTimeMillis() - showStartTime;
                            Map<String, String> map = analytics.buildEventParams(adEventName, "True");
                            // Integer division reports whole seconds, so 12500 ms becomes "12s".
                            map.put("timeconsuming", timeConsuming / 1000 + "s");
                            analytics.logEvent(analytics.getEventName(), map);
                        }
                    } else if (dismissedCount > earnedRewards.size()) {
                        showRewardViews();
                    } else {
                        // The next unshown ad follows once the current one is closed.
                        showLoadedAd();
                    }
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                showRewardViews();
            }
        };
    }

    public final RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Several load callbacks can arrive, so adding ads and checking the count are done
                // under one lock.
                synchronized (loadedAds) {

                    analytics.logAdLoadResult(adEventName, "True");

                    // When showing is blocked the ad is dropped, although its load was already
                    // logged as a success.
                    if (isAdShowBlocked()) return;
                    rewardedAd.setFullScreenContentCallback(createFullScreenCallback());
                    loadedAds.put(rewardedAd, Boolean.TRUE);
                    // Showing starts only when every requested ad has loaded; a failed load
                    // reveals the content instead, so the count never reaches the target.
                    if (loadedAds.size() == targetAdCount) {

                        hideLoading();
                        showLoadedAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (isAdShowBlocked()) return;
                hideLoading();
                // The error message is appended directly after "False".
                analytics.logAdLoadResult(adEventName, "False" + adError.getMessage());
                showRewardViews();
            }
        };
    }

    public final void showRewardViews() {
        contentVisible = true;
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void showLoadedAd() {
        if (isAdShowBlocked()) {
            return;
        }
        // The first entry still marked TRUE is shown; ConcurrentHashMap iteration order is not
        // insertion order, so which loaded ad plays first is not fixed.
        for (Map.Entry<RewardedAd, Boolean> entry : loadedAds.entrySet()) {
            if (entry.getValue()) {
                if (showStartTime == 0)
                    showStartTime = System.currentTimeMillis();

                RewardedAd loadedAd = entry.getKey();
                prepareAdShow();
                prepareAdShow();

                // The activity is also the reward listener, so onUserEarnedReward records the
                // reward for this ad.
                loadedAd.show(this, this);
                // Marking it shown makes the next call skip it and pick another.
                entry.setValue(Boolean.FALSE);

                break;
            }
        }
    }

    @Override
    public boolean shouldShowAds() {
        // Always true, unlike the base class, which asks AdActivityHelper.
        return true;
    }

    @Override
    public void onAdReady() {
        //重写父类方法，这里为空
    }

    @Override
    public void onAdDismissed() {

    }
}
