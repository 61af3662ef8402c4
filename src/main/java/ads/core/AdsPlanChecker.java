/*
 * Decides whether the more-ads treatment applies: either the current ads plan asks for it, or the
 * device's default time zone is one of a fixed list of zones.
 */
package ads.core;

import app.ads.plan.AdsPlanConfig;

import java.util.TimeZone;

public class AdsPlanChecker {

    public static boolean hasMoreAds(){
        // The plan is checked first, and the time-zone scan runs only when the plan does not ask
        // for more ads.
        boolean result = AdsPlanConfig.instance.getAdsPlan().isMoreAdsPlan()||Region2.isInRegion();
        return result;
    }

    public enum Region2 {
        Pakistan("Asia/Karachi"),IndonesiaJakarta("Asia/Jakarta"),
        IndonesiaMakassar("Asia/Makassar"),IndonesiaJayapura("Asia/Jayapura"),
        /**
         * Pakistan and Karachi share one zone ID, and matching is by ID alone.
         */
        Kolkata("Asia/Kolkata"),Dhaka("Asia/Dhaka"),Karachi("Asia/Karachi");

        public final String timeZoneId;

        Region2(String timeZoneId) {
            this.timeZoneId = timeZoneId;
        }

        public static boolean isInRegion(){
            // The match must be exact, so "Asia/Dhaka" matches Dhaka and an offset-style ID such
            // as "GMT+06:00" matches nothing.
            String timeZoneId = TimeZone.getDefault().getID();
            for (Region2 region : Region2.values()) {
                if (timeZoneId.equals(region.timeZoneId)) {
                    return true;
                }
            }
            return false;
        }
    }
}
