/*
 * Holds the WS channel's release data (version, change log, download URL and MD5) and converts it
 * to and from the "@"-joined string stored in preferences.
 */
package com.cydalin.mobilego.update;

import android.text.TextUtils;

public class WsConfig {
    String version;
    String changelog;
    String url;
    String md5;

    public WsConfig() {
    }

    public WsConfig(String version, String changelog, String url, String md5) {
        this.version = version;
        this.changelog = changelog;
        this.url = url;
        this.md5 = md5;
    }

    private boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void parseConfig(String wsConfig) {
        // Version@WhatsNew@Url@Md5
        if (wsConfig == null || !wsConfig.contains("@")) {
            return;
        }

        // For example "12@Fixes@u@m" sets all four fields in that order; a string with fewer than
        // four parts leaves them unchanged, and extra parts are ignored.
        String[] params = wsConfig.split("@");
        if (params.length >= 4) {
            version = params[0];
            changelog = params[1];
            url = params[2];
            md5 = params[3];
        }
    }

    public boolean isComplete() {
        return isNonEmpty(version) && isNonEmpty(changelog) && isNonEmpty(url) && isNonEmpty(md5);
    }

    @Override
    public String toString() {
        return version+ "@" + changelog + "@" + url + "@" + md5;
    }

}
