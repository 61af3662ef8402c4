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

import lib.core.ads.databinding.ActivityRewardedBinding;
import lib.core.ads.platform.tracking.AdTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedActivity extends CommonBaseViewBindAdActivity<ActivityRewardedBinding> implements OnUserEarnedRewardListener {

    public static String placementName = "RewardedAdsDisplay";
    public static int defaultAdCount = -1;
    public boolean rewardGranted;
    public final Map<RewardItem, Boolean> earnedRewards = new ConcurrentHashMap();
    public final Map<RewardedAd, Boolean> loadedAds = new ConcurrentHashMap();
    public final int adCount = Math.max(defaultAdCount, 1);
    public int dismissedCount = 0;
    public long showStartTime = 0;
    public final AdTracker adTracker = AdTracker.INSTANCE;


    @Override

    public boolean shouldShowAds() {
        return true;
    }

    @Override
    public void initBinding() {
        this.binding = ActivityRewardedBinding.inflate(getLayoutInflater());
    }

    @Override
    public void beforeInit() {
    }

    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adTracker.logClick(placementName);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                synchronized (earnedRewards) {
                    dismissedCount++;
                    if (earnedRewards.size() == adCount && dismissedCount == adCount) {
                        setResult(-1);
                        finish();
                    }
                    long duration = showStartTime != 0 ? System.currentTimeMillis() - showStartTime : -1;
                    Map<String, String> params = adTracker.buildShowParams(placementName, "True");
                    params.put("timeconsuming", duration / 1000 + "s");
                    adTracker.logEvent(adTracker.getShowEventName(), params);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                showRewardView();
            }
        };
    }

    @Override
    public void afterInit() {

    }

    public final RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                synchronized (loadedAds) {
                    adTracker.logLoadResult(placementName, "True");
                    if (isActivityDone()) {
                        return;
                    }
                    ad.setFullScreenContentCallback(createFullScreenCallback());
                    loadedAds.put(ad, true);
                    if (loadedAds.size() == adCount) {
                        hideLoading();
                        showLoadedAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (isActivityDone()) {
                    return;
                }
                hideLoading();
                adTracker.logLoadResult(placementName, "False" + adError.getMessage());
                showRewardView();
            }
        };
    }
    @Override
    public void initData() {
        showLoading();
        for (int i = 0; i < adCount; ++i) {
            adTracker.loadRewardedAd(createLoadCallback());
        }
    }

    public final void showRewardView() {
        rewardGranted = true;
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.messageView.setVisibility(View.VISIBLE);
    }

    public final void showLoadedAd() {
        if (isActivityDone()) {
            return;
        }
        for (Map.Entry<RewardedAd, Boolean> entry : loadedAds.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }
            showStartTime = System.currentTimeMillis();
            RewardedAd ad = entry.getKey();
            dismissProgress();
            dismissProgress();
            ad.show(this, this);
            entry.setValue(false);
            break;
        }
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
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
        showLoadedAd();
    }
}
