package common.mobile.core.transfer.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * This device's hotspot, reached through WifiManager's hidden getWifiApState and setWifiApEnabled.
 * Where the system does not offer them the hotspot counts as failed.
 */
public class WifiApManager {

    public final WifiManager wifiManager;

    public WifiApManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Client Wi-Fi is switched off before the hotspot is switched on. Returns false when the
     * system refused or does not offer the call.
     */
    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        if (enabled) {
            wifiManager.setWifiEnabled(false);
        }
        try {
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public WifiApState getWifiApState() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApState");
            int state = (Integer) method.invoke(wifiManager);
            // Newer systems count from 10, older ones from 0.
            if (state >= 10) {
                state -= 10;
            }
            return WifiApState.values()[state];
        } catch (Exception e) {
            e.printStackTrace();
            return WifiApState.WIFI_AP_STATE_FAILED;
        }
    }

    public boolean isWifiApEnabled() {
        return getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }
}
