package common.mobile.core.util;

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
}
