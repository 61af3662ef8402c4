package com.ws.wutsandroid.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class DeviceUuidFactory {
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * High 64 bits come from the ANDROID_ID hash and low bits from the MAC hash, each a
     * sign-extended 32-bit int, so different devices can collide.
     */
    public static UUID getDeviceUuid(Context context){
        String mac = getMac(context);
        // getMac returns null when the connection info is unavailable
        if (mac == null) {
            mac = DEFAULT_MAC_ADDRESS;
        }
        // Prefixing "" turns a null ANDROID_ID into "null", so hashCode never throws.
        String tmDevice = "" + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = new UUID(tmDevice.hashCode(), mac.hashCode());
        return uuid;
    }

    public static String getMac(Context context) {
        if (context == null) return DEFAULT_MAC_ADDRESS;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return DEFAULT_MAC_ADDRESS;
        WifiInfo wifiInfo = null;
        // A thrown exception is treated the same as missing connection info.
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) return null;
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // A fixed locale keeps the case mapping independent of device language.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }
}
