/*
 * Records how far loading of one file got: remote key, result URL, model-ready flag and saved file
 * path; reset clears everything except the path.
 */
package com.cydalin.jaltalor.loader;

class CacheEntry {

    String key;
    String url;
    String filePath;
    boolean ready;

    CacheEntry() {
        this("");
        reset();
    }

    void reset() {
        key = null;
        url = null;
        ready = false;
    }

    CacheEntry(String filePath) {
    }
}
