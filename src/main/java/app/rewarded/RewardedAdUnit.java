/*
 * Lazily created single instance whose getText() supplies the ad unit ID that RewardedAdManager
 * passes to RewardedAd.load.
 */
package app.rewarded;

import androidx.annotation.Nullable;

import ads.core.AbTestText;

/**
 * 激励广告单元 ID。
 */
public class RewardedAdUnit extends AbTestText {

    private static @Nullable RewardedAdUnit instance = null;

    public RewardedAdUnit() {
        super("ca-app-pub-3940256099942544/5224354917", "YOUR_REWARDED_AD_UNIT_ID");
    }

    public static RewardedAdUnit getInstance() {
        if (instance == null) {
            instance = new RewardedAdUnit();
        }
        return instance;
    }

}
