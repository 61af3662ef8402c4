/*
 * Holds the WS-channel APK details (version code, changelog, download URL and MD5), persisted as
 * one "@"-joined string in WS_CONFIG. parse reads that form back and needs at least four parts.
 * isValid requires all four fields to be non-empty. Since "@" is the separator, a field containing
 * it shifts the fields that follow.
 */
package device.scan.core.update;

import android.text.TextUtils;

public class WsConfig {
    public String version;
    public String changelog;
    public String url;
    public String md5;

    public WsConfig() {
    }

    public WsConfig(String version, String changelog, String url, String md5) {
        this.version = version;
        this.changelog = changelog;
        this.url = url;
        this.md5 = md5;
    }

    public final boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void parse(String data) {
        if (data != null && data.contains("@")) {
            String[] arr = data.split("@");
            if (arr.length >= 4) {
                version = arr[0];
                changelog = arr[1];
                url = arr[2];
                md5 = arr[3];
            }
        }
    }

    public boolean isValid() {
        return isNonEmpty(version) && isNonEmpty(changelog) && isNonEmpty(url) && isNonEmpty(md5);
    }

    @Override
    public String toString() {
        return version + "@" + changelog + "@" + url + "@" + md5;
    }
}
