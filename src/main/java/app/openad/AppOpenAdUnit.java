/*
 * Lazily created single instance whose getText() supplies the ad unit ID that AppOpenAdManager
 * passes to AppOpenAd.load for every request.
 */
package app.openad;

import androidx.annotation.Nullable;

import ads.core.AbTestText;

/**
 * 开屏广告单元 ID。
 */
public class AppOpenAdUnit extends AbTestText {

    private static @Nullable AppOpenAdUnit instance = null;

    public AppOpenAdUnit() {
        super("ca-app-pub-3940256099942544/3419835294", "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    public static AppOpenAdUnit getInstance() {
        if (instance == null) {
            instance = new AppOpenAdUnit();
        }
        return instance;
    }

}
