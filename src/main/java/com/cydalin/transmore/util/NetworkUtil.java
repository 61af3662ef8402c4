package com.cydalin.transmore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The phone's network as the transfer screens ask about it: whether there is one at all, and
 * whether it is Wi-Fi or mobile data.
 */
public class NetworkUtil {

    /** The application, kept from the first screen that sets the checks up. */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getCapabilities(context) != null;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = getCapabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkCapabilities caps = getCapabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkCapabilities caps = getCapabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }
}
