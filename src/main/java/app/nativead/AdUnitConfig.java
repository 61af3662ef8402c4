/*
 * Shared configuration built on the first getInstance, passing two ad unit id strings to
 * AbTestText. NativeAdPool uses its getText result as the native ad unit id.
 */
package app.nativead;

import ads.core.AbTestText;

public class AdUnitConfig  extends AbTestText {

    public static AdUnitConfig instance;

    public static  AdUnitConfig getInstance() {
        if (instance == null) {
            instance = new AdUnitConfig();
        }
        return instance;
    }
    public AdUnitConfig() {
        super("ca-app-pub-3940256099942544/2247696110",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
}
