/*
 * Holds the update policy (check interval in days, channel, allowed countries and minimum SDK) and
 * converts it to and from the "@"-joined string that UpdateManager stores.
 */
package com.cydalin.mobilego.update;

import android.text.TextUtils;

public class MainConfig {
    String interval;
    String channel;
    String country;
    String sdk;

    public MainConfig() {
    }

    public MainConfig(String interval, String channel, String country, String sdk) {
        this.interval = interval;
        this.channel = channel;
        this.country = country;
        this.sdk = sdk;
    }

    private boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void parseConfig(String mainConfig) {
        // UpateInterval@Channel@Country@Sdk
        if (mainConfig == null || !mainConfig.contains("@")) {
            return;
        }

        // For example "7@WS@CN,US@21" yields interval "7", channel "WS", country "CN,US" and sdk
        // "21"; with fewer than four parts the fields keep their old values, and parts past the
        // fourth are ignored.
        String[] params = mainConfig.split("@");
        if (params.length >= 4) {
            interval = params[0];
            channel = params[1];
            country = params[2];
            sdk = params[3];
        }
    }

    public boolean isComplete() {
        return isNonEmpty(interval) && isNonEmpty(channel) && isNonEmpty(country) && isNonEmpty(sdk);
    }

    @Override
    public String toString() {
        return interval + "@" + channel + "@" + country + "@" + sdk;
    }
}
