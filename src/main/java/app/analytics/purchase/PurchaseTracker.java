/*
 * Builds the purchase-related super properties that the SensorsData SDK attaches to analytics
 * events, turning stored timestamps into day-range labels. Epoch-millisecond timestamps and the
 * purchase status live in the SpHelper store reached through getPrefs, under keys that match the
 * property names, and the first-day label is also cached in CachedProperties. buildSuperProperties
 * reads all of them and registerStatus hands the result to SensorsDataAPI. reportRegisterDay
 * separately records and registers only the register-day property. DurationFormatter maps an
 * elapsed time to a label such as "4-7" by scanning bucket enums in ascending order.
 */
package app.analytics.purchase;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.common.module.app.AppModuleApplication;

import app.util.SpHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTracker {

    /**
     * Created lazily by getPrefs and null until then, so read it through getPrefs.
     */
    public static SpHelper prefs;

    /**
     * In-memory copies of computed labels, with "unInit" marking a value not yet computed.
     */
    public static class CachedProperties {

        /**
         * Filled by initFirstDay on the first getFirstDay call and then reused, so the label is
         * not recomputed while the process runs unless it is set again.
         */
        public static String firstDay = "unInit";

        public static String getFirstDay() {
            return firstDay;
        }

        public static String setFirstDay(String firstDay) {
            CachedProperties.firstDay = firstDay;
            return firstDay;
        }

        /**
         * Written only by reportRegisterDay. buildSuperProperties does not read it and recomputes
         * the register-day label from the store instead.
         */
        public static String registerDay = "unInit";

        public static String getRegisterDay() {
            return registerDay;
        }

        public static String setRegisterDay(String registerDay) {
            CachedProperties.registerDay = registerDay;
            return registerDay;


        }
    }

    public static JSONObject buildSuperProperties(boolean isPurchased, String status) {
        final String notPurchased = "non_purchased";
        JSONObject jsonObject = new JSONObject();
        try {
            // Each put returns the same object, so the chain fills one JSONObject. "purchased"
            // carries the stored status only when isPurchased is true, and otherwise the literal
            // "non_purchased".
            return jsonObject
                    .put("the_first_day", getFirstDay())
                    .put("the_register_first_day", getRegisterDays())
                    .put("non_purchased", !isPurchased)
                    .put("purchased", isPurchased ? getPurchasedStatus() : notPurchased)
                    .put("unsubscribe", getUnsubscribeDuration())
                    .put("purchase_status", status);
        } catch (JSONException e) {
            // Returns the object with whichever keys were added before the failing put.
            return jsonObject;
        }
    }

    /**
     * AppModuleApplication.currentApp must be set before the first call, since the store is
     * obtained from it.
     */
    public static SpHelper getPrefs() {
        if(prefs==null){
            prefs = SpHelper.getInstance(AppModuleApplication.currentApp);
        }
        return prefs;
    }

    public static String getPurchasedStatus() {

        return getPrefs().getString("purchased", "first_purchased");
    }

    public static String getFirstDay() {
        if (CachedProperties.getFirstDay().equals("unInit")) {
            initFirstDay();
        }
        return CachedProperties.getFirstDay();
    }

    /**
     * Zero is the stored default and means no register time was recorded, which is reported as
     * "0". Otherwise the elapsed time uses the fine buckets, which distinguish ranges past 31
     * days.
     */
    public static String getRegisterDays() {
        long first = getPrefs().getLong("the_register_first_day", 0);
        if (first == 0) {
            return "0";
        }
        return DurationFormatter.formatFine(System.currentTimeMillis() - first);
    }

    /**
     * Zero means no cancel time was stored, giving "uncancelled". Otherwise the coarse buckets are
     * used, so anything from 30 days on becomes "31+".
     */
    public static String getUnsubscribeDuration() {
        long cancelTime = getPrefs().getLong("unsubscribe", 0);
        if (cancelTime == 0) {
            return "uncancelled";
        }
        return DurationFormatter.formatCoarse(System.currentTimeMillis() - cancelTime);
    }

    public static boolean isRepurchased() {
        return getPurchasedStatus().equals("re_purchased");
    }


    public static void registerStatus(boolean isPurchased, String status) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(buildSuperProperties(isPurchased, status));
    }

    public static void setPurchased(String status) {
        getPrefs().putString("purchased", status);
    }

    /**
     * On the very first run no first-day timestamp exists, so the current time is stored, and the
     * label becomes "1" because the elapsed time is zero.
     */
    public static void initFirstDay() {

        SpHelper spHelper = SpHelper.getInstance(AppModuleApplication.currentApp);
        long firstDay = spHelper.getLong("the_first_day", 0);
        if (firstDay == 0) {
            firstDay = System.currentTimeMillis();
            spHelper.putLong("the_first_day", firstDay);
        }


        // Example: a stored time 5 days ago gives an elapsed time not below 1 or 3 days but below
        // 7, so the label is "4-7".
        CachedProperties.setFirstDay(DurationFormatter.formatCoarse(System.currentTimeMillis() - firstDay));

    }

    /**
     * Stores the register time if none exists, caches its label, and registers just that one
     * property so it updates without rebuilding the others.
     */
    public static void reportRegisterDay() {
        long first = getPrefs().getLong("the_register_first_day", 0);
        long second = System.currentTimeMillis();
        if (first == 0) {

            getPrefs().putLong("the_register_first_day", second);
            first = second;
        }

        // When the time was just stored, second - first is 0 and bucketFine returns "1".
        CachedProperties.setRegisterDay(DurationFormatter.formatFine(second - first));
        // 更新强相关属性
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("the_register_first_day", CachedProperties.getRegisterDay());
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects epoch milliseconds, since getUnsubscribeDuration subtracts the value from
     * System.currentTimeMillis(). A value of zero reads back as not cancelled.
     */
    public static void setUnsubscribeTime(long unsubscribe) {

        getPrefs().putLong("unsubscribe", unsubscribe);
    }

    public static class DurationFormatter {

        public static String formatCoarse(long duration) {
            return bucketCoarse(duration);
        }

        public static String formatFine(long duration) {
            return bucketFine(duration);
        }

        public static String bucketCoarse(long duration) {

            // Zero or negative durations, such as after the clock moves backwards, fall into the
            // first bucket.
            if (duration <= 0L) {
                return ShortDayBucket.getLabel(ShortDayBucket.DayIn1);
            }

            // Buckets are declared in increasing maxMillis order with exclusive bounds, so the
            // first bound above the duration wins. Exactly 1 day (86,400,000 ms) is not below the
            // first bound and gives "2-3".
            for (ShortDayBucket bucket : ShortDayBucket.values()) {
                if (duration < ShortDayBucket.getMaxMillis(bucket)) {
                    return ShortDayBucket.getLabel(bucket);
                }
            }

            return MonthPlusBucket.getLabel(MonthPlusBucket.Day31plus);
        }

        public static String bucketFine(long duration) {

            if (duration <= 0L) {
                return ShortDayBucket.getLabel(ShortDayBucket.DayIn1);
            }

            for (ShortDayBucket bucket : ShortDayBucket.values()) {
                if (duration < ShortDayBucket.getMaxMillis(bucket)) {
                    return ShortDayBucket.getLabel(bucket);
                }
            }

            // Runs only after every short bucket failed, so the duration is at least 30 days here.
            // For example, 100 days is not below 90 but is below 360, giving "91-360".
            for (LongDayBucket bucket : LongDayBucket.values()) {
                if (duration < LongDayBucket.getMaxMillis(bucket)) {
                    return LongDayBucket.getLabel(bucket);
                }
            }

            return LongDayBucket.getLabel(LongDayBucket.Day361plus);
        }

        public enum ShortDayBucket {
            DayIn1("1", TimeUnit.DAYS.toMillis(1)),
            DayIn3("2-3", TimeUnit.DAYS.toMillis(3)),
            DayIn7("4-7", TimeUnit.DAYS.toMillis(7)),
            DayIn15("8-15", TimeUnit.DAYS.toMillis(15)),
            DayIn30("16-30", TimeUnit.DAYS.toMillis(30));

            public final String label;
            public final long maxMillis;

            ShortDayBucket(String label, long maxMillis) {
                this.label = label;
                this.maxMillis = maxMillis;
            }

            public static String getLabel(ShortDayBucket bucket) {
                return bucket.label;
            }

            public static long getMaxMillis(ShortDayBucket bucket) {
                return bucket.maxMillis;
            }
        }

        public enum LongDayBucket {
            Day90("31-90", TimeUnit.DAYS.toMillis(90)),
            Day360("91-360", TimeUnit.DAYS.toMillis(360)),
            /**
             * A bound of 0 never exceeds a positive duration, so the loop never matches this
             * entry, and durations of 360 days or more reach the explicit return in bucketFine.
             */
            Day361plus("361+", 0L);

            public final String label;
            public final long maxMillis;

            LongDayBucket(String label, long maxMillis) {
                this.label = label;
                this.maxMillis = maxMillis;
            }

            public static String getLabel(LongDayBucket bucket) {
                return bucket.label;
            }

            public static long getMaxMillis(LongDayBucket bucket) {
                return bucket.maxMillis;
            }
        }

        public enum MonthPlusBucket {
            Day31plus("31+");

            public final String label;

            MonthPlusBucket(String label) {
                this.label = label;
            }

            public static String getLabel(MonthPlusBucket bucket) {
                return bucket.label;
            }
        }
    }
}
