/*
 * Supplies the interstitial ad unit ID through one lazily created shared instance;
 * InterstitialAdsAccess calls getText() on every load, so each request uses the current value.
 */
package app.ads.interstitial;

import ads.core.AbTestText;

/**
 * 插屏广告单元 ID 配置
 */
public class InterstitialAdUnitIds extends AbTestText {

    public static InterstitialAdUnitIds instance;

    public static InterstitialAdUnitIds getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUnitIds();
        }
        return instance;
    }

    public InterstitialAdUnitIds() {
        super(
                "ca-app-pub-3940256099942544/1033173712",  // Google 官方测试 Interstitial ID
                "YOUR_INTERSTITIAL_AD_UNIT_ID"
        );
    }
}
