/*
 * Full-screen rewarded-ad page that loads an ad through a RewardController, created with the
 * binding, and reacts to its callbacks. A loading spinner shows until the ad appears. When the ad
 * closes, the close button and tip become visible and back is allowed, which returns
 * RESULT_CANCELED. A reward returns RESULT_OK and finishes at once.
 */
package com.cydalin.adui.activity;

import android.app.Activity;
import android.view.View;

import reward.RewardListener;
import reward.RewardController;

import adcore.AdFactory;

import aduibinding.RewardedBinding;

/**
 * <p> 激励广告
 *
 */

public final class RewardedActivity extends CommonBaseViewBindAdActivity<RewardedBinding> implements RewardListener {

    /**
     * Set only after the ad closes and reset when a new load starts; back presses are ignored
     * while it is false.
     */
    public volatile boolean rewardEarned = false;

    /**
     * 激励广告控制对象
     */
    public RewardController rewardController;

    @Override
    public void initBinding() {
        binding = RewardedBinding.inflate(getLayoutInflater());
        // Created here so it exists before the lifecycle methods that call resume and destroy on
        // it.
        rewardController = AdFactory.INSTANCE.createRewardController(this, this);
    }

    @Override
    public void initListeners() {
        binding.ivClose.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // 仅在允许退出时响应返回键
        if (rewardEarned) {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardController.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner whenever the page is left, whatever state the load is in.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardController.resume();
    }

    @Override
    public void loadData() {
        showLoading();
        rewardController.load();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        rewardEarned = true;
        if (null != binding) {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.tvRewardTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdShown() {
        hideLoading();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAdLoadStart() {
        rewardEarned = false;
        showLoading();
    }

    @Override
    public void onRewarded() {
        //通过RESULT_OK告知调用方已获得激励

        setResult(Activity.RESULT_OK);
        finish();
    }

}
