package lib.ads.core.strategy;

import android.content.Context;

/**
 * Stands for the ad-channel strategy service that tells each screen which ad network fills its
 * ad place (the ad service is not rebuilt): no place has an ad channel, so screens show no ads.
 */
public class AdLoader {

    /** The ad places of the tool screens. */
    public enum AdChannelType {
        AppSpread, AdvancedClean, Optimize
    }

    /** The ad networks a place may be filled from. */
    public enum AdNetwork {
        GoogleAd, GoogleAd2, PrideFen
    }

    /** The ad set-up of one place, as the strategy service would give it. */
    public static class AdChannelInfo {
        public final AdChannelType place;
        public AdNetwork type;

        public AdChannelInfo(AdChannelType place) {
            this.place = place;
        }

        /** No ad network is configured here, so no place shows an ad. */
        public boolean isAdEnabled(Context context) {
            return false;
        }
    }

    /** Null: no ad channel is set up for any place. */
    public static AdChannelInfo getChannelInfo(Context context, AdChannelType place) {
        return null;
    }
}
