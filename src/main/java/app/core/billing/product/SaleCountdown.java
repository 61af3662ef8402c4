/*
 * Tracks a twelve-hour sale window whose start time is stored in shared preferences under
 * onSaleKey, plus an in-memory flag that forces the sale to show.
 */
package app.core.billing.product;

import com.cydalin.common.R;
import com.cydalin.common.module.app.AppModuleApplication;

import app.util.DateUtil;
import app.util.ResourceUtils;
import app.util.SpHelper;

/**
 * 倒计时
 */
public class SaleCountdown {
    /**
     * Kept in memory only, so it returns to false when the process restarts.
     */
    public static boolean forceSale = false;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long addSaleWindow(long start) {
        // 1000 × 3600 × 12 = 43,200,000 ms, which is twelve hours.
        return start + 1000L * 3600 * 12L;
    }

    public static long getSaleStart() {
        long now = now();
        // The current time is the default, so a result equal to now means nothing was stored, and
        // this first call saves it.
        long start = SpHelper.getInstance(AppModuleApplication.currentApp).getLong("onSaleKey", now);
        if (start == now) {
            SpHelper.getInstance(AppModuleApplication.currentApp).putLong("onSaleKey", start);
        }
        return start;
    }

    public static long getSaleEnd() {
        return addSaleWindow(getSaleStart());
    }

    public static void resetSale() {
        SpHelper.getInstance(AppModuleApplication.currentApp).putLong("onSaleKey", now());
    }

    public static long getRemainingTime() {
        // Goes negative once the window has passed, and only resetSale starts a new one.
        return getSaleEnd() - now();
    }

    public static String formatTimeLeft(long millis) {
        // Counts whole seconds only, so 90,500 ms formats as 90 seconds.
        return ResourceUtils.getString(R.string.time_left, DateUtil.formatSeconds(millis / 1000));
    }

    public static boolean isForceSale() {
        return forceSale;
    }


    /**
     * 强制显示活动
     */
    public static void setForceSale(boolean forceSale) {
        SaleCountdown.forceSale = forceSale;
    }
}
