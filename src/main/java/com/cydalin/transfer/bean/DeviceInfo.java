/*
 * Describes a device (its id, its name, integer pairs in IPS and permission flags) and converts to
 * and from JSON with a Gson that routes DeviceInfo through DeviceInfoAdapter.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo {
    public String UUID;
    public String Name;
    /**
     * Kept as Map.Entry pairs, which DeviceInfoAdapter writes as objects with Key and Value
     * members.
     */
    public List<Map.Entry<Integer, Integer>> IPS = new ArrayList<>();
    public Map<com.cydalin.transfer.bean.DevicePermission, Boolean> Permission = new HashMap<>();
    public String Other;

    private static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(com.cydalin.transfer.bean.DeviceInfo.class, new com.cydalin.transfer.bean.DeviceInfoAdapter())
            .create();

    public static DeviceInfo fromJson(String json) {
        return mGson.fromJson(json, com.cydalin.transfer.bean.DeviceInfo.class);
    }

    @Override
    public String toString() {
        return mGson.toJson(this);
    }
}
