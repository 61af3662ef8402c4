package app.network3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydalin.common.module.app.AppModuleApplication;

import app.common.log.Logger;

public class NetworkUtils {
    /**
     * True only when the active network is available and its type name is "WIFI". Returns false
     * when there is no app instance or no active network.
     */
    public static boolean isWifiConnected() {
        Context context = AppModuleApplication.currentApp;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable()) {

            String name = activeInfo.getTypeName();
            Logger.log("Network is available :" + name);
            return name.equals("WIFI");
        }
        return false;
    }

    /** True when the app has an active, connected network of any type. */
    public static boolean isNetworkConnected() {
        Context context = AppModuleApplication.currentApp;
        return context != null && isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }
}
