package app.net.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.analytics.purchase.FirebaseHelper;
import io.reactivex.disposables.Disposable;

/**
 * Small helpers shared by the link, receive and account screens: network type, VIP state,
 * event logging, date text and activity checks.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 0 = no network, 1 = mobile data (callers ask before a large transfer), 2 = Wi-Fi or any
     * other connected network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2;
    }

    public static boolean isVip(Context context) {
        return AccountManager.getInstance(context).isPro2();
    }


    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void refreshActivity(Activity activity) {
        if (isActivityValid(activity)) {
            activity.recreate();
        }
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * uploaded_time comes from the server as epoch seconds or milliseconds; text that is no
     * number is shown as it came.
     */
    public static String formatDate(String time, String pattern) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        long value = Long.parseLong(time);
        if (time.length() <= 10) {
            value *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(value));
    }

    public static void logEvent(String event, Bundle params) {
        FirebaseHelper.logEventWithParams(event, params);
    }

    public static void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString(action, label);
        FirebaseHelper.logEventWithParams(category, params);
    }

    public static void trackEvent(String event, Bundle params) {
        logEvent(event, params);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackProcessEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    /** An e-mail address the account forms accept, such as "a.b@c.com"; null is none. */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
