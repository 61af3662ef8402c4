package com.cydalin.drfoneapp.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountManager2;
import app.ads.banner.BannerAdsManager;
import app.account.UnbindWsidTask;

import billing.core.ChannelConfig;
import billing.core.VipNavigator;

import com.cydalin.common.account.AccountManager;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.R;

import ui.reward.AdController;
import ui.reward.AdDisplayHelper;
import ui.reward.RewardHost;
import ui.reward.RewardedAdHelper;

public abstract class DFBaseViewBindAdActivity<VB extends androidx.viewbinding.ViewBinding> extends CommonBaseViewBindActivity<VB>
        implements AdController, RewardHost {

    /**
     * How many items a rewarded ad, once watched, pays for; the screen that asked for the ad sets
     * it and consumes it when the ad screen reports back.
     */
    protected int pendingRewardCount;

    private BannerAdsManager bannerAd;

    /**
     * Decided once the screen is built: a user who may see ads gets onAdsReady posted, so it runs
     * after onCreate returns.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (binding != null && !isAdSkipped()) {
            binding.getRoot().post(this::onAdsReady);
        }
    }

    protected void onAdsReady() {
        // Screens that show a banner override this and load it here.
    }

    /**
     * The banner goes into the screen's ad_view_container; a screen without one shows none.
     */
    protected void loadBannerAd(String source) {
        FrameLayout container = findViewById(R.id.ad_view_container);
        if (container == null) {
            return;
        }
        if (bannerAd == null) {
            bannerAd = new BannerAdsManager(this, container);
        }
        bannerAd.load(source);
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.close();
            bannerAd = null;
        }
        super.onDestroy();
    }

    /**
     * No refresh is attempted unless a user is logged in.
     */
    public void requestLogin() {
        if (!isLoggedIn()) {
            return;
        }
        AccountManager.getInstance(this).refreshIfExpired(this::handleLoginResult);
    }

    /**
     * Success needs code 200 and a non-null bean; any other result calls UnbindWsidTask.unbindAll
     * and opens RecoveryMainActivity.
     */
    public void handleLoginResult(LoginBean loginBean, int code) {
        if (code == 200 && loginBean != null) {
            AccountManager accountManager = AccountManager.getInstance(this);
            accountManager.saveLoginInfo(loginBean, accountManager.getLoginType());
        } else {
            UnbindWsidTask.unbindAll(this);
            startActivityWithArgs(RecoveryMainActivity.class);
        }
    }

    /**
     * Ads are skipped for a premium user, the same test the fragments make.
     */
    @Override
    public boolean isAdSkipped() {
        return AccountManager2.getInstance(this).isAvailable();
    }

    @Override
    public void onAdReady() {
        AdDisplayHelper.finishAd(this);
    }

    @Override
    public void onAdClosed() {
        // Screens that act when an ad closes override this.
    }

    @Override
    public void onPremiumAdClosed() {
        // Screens that act when an ad closes under the more-plans offer override this.
    }

    @Override
    public void onRewardRequest(@Nullable String rewardKey, int count) {
        RewardedAdHelper.requestRewardAd(this, rewardKey, count);
    }

    @Override
    public void onRewardVideoRequest(@Nullable String rewardKey, int count) {
        RewardedAdHelper.requestRewardVideo(this, rewardKey, count);
    }

    @Override
    public void onOverLimit() {
        RewardedAdHelper.showOverLimitDialog(this);
    }

    @Override
    public void launchRewardActivity(int requestCode) {
        RewardedAdHelper.startRewardActivity(this, requestCode);
    }

    @NonNull
    @Override
    public Context requireContext() {
        return this;
    }

    @NonNull
    @Override
    public Object getHostView() {
        return this;
    }

    @Override
    public void startUpgrade() {
        ChannelConfig.setChannel("RewardAds");
        VipNavigator.startVipActivity(this);
    }
}
