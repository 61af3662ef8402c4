package common.mobile.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.os.Build;

/**
 * The hotspot a transfer group runs on. Its name starts with "CydaLin_", which the scan and the
 * transfer screen look for and strip for display, followed by this device's model; its key is the
 * one the scan screen joins with.
 */
public class ApConfigHelper {

    public static WifiConfiguration getApConfiguration() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "CydaLin_" + Build.MODEL;
        config.preSharedKey = "<AP_PASSWORD>";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return config;
    }

    /**
     * The network the phone is on: 0 none, 1 mobile data, 2 another kind (such as Ethernet),
     * 3 Wi-Fi.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 3;
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            default:
                return 2;
        }
    }
}
