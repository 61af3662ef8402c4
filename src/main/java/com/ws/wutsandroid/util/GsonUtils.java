package com.ws.wutsandroid.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the service's JSON answers.
 */
public class GsonUtils {

    /** The fields of a JSON object by name; empty for empty or null text. */
    public static Map<String, Object> getMapForJson(String json) {
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }
}
