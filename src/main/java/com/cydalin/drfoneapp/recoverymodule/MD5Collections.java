/*
 * Process-wide singleton map from file path to hash string used by MD5Helper, where an empty value
 * marks a path that could not be hashed.
 */
package com.cydalin.drfoneapp.recoverymodule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

enum MD5Collections {
    INSTANCE;

    private final Map<String, String> md5Map = new ConcurrentHashMap<>();

    public synchronized String get(String key) {
        return md5Map.get(key);
    }

    public synchronized void put(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so nulls are dropped here instead of
        // throwing.
        if (key == null || value == null) {
            return;
        }
        md5Map.put(key, value);
    }
}
