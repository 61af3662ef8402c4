package com.cydalin.transfer.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This phone's id towards the computers it pairs with: made once and kept, so a task's Owner and
 * the device announced to a computer stay the same across starts.
 */
public class DevicesHelper {
    private static final String PREFS = "transfer_devices";
    private static final String KEY_UUID = "device_uuid";

    public static synchronized String getDevicesUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
