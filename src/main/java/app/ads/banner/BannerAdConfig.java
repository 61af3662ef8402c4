/*
 * Supplies the banner ad unit ID through one lazily created shared instance; BannerAdsManager
 * reads it with getText() when each manager is constructed.
 */
package app.ads.banner;

import ads.core.AbTestText;

/**
 * 横幅广告单元 ID 配置
 */
public class BannerAdConfig extends AbTestText {

    public static BannerAdConfig instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BannerAdConfig getInstance() {
        if (instance == null) {
            instance = new BannerAdConfig();
        }
        return instance;
    }

    public BannerAdConfig() {
        super(
                "ca-app-pub-3940256099942544/9214589741",  // Google 官方测试 Banner ID
                "YOUR_BANNER_AD_UNIT_ID"
        );
    }
}
