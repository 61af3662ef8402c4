/*
 * Holds the main update settings as four strings, persisted as one "@"-joined string such as
 * "7@WS@US,GB@16". toString writes that form and parse reads it back. isValid requires all four
 * fields to be non-empty.
 */
package device.scan.core.update;

import android.text.TextUtils;

public class MainConfig {
    public String interval;
    public String channel;
    public String countries;
    public String sdkVersion;

    public MainConfig() {
    }

    public MainConfig(String interval, String channel, String countries, String sdkVersion){
        this.interval=interval;
        this.channel= channel;
        this.countries=countries;
        this.sdkVersion=sdkVersion;
    }

    public final boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void parse(String data) {
        if (data != null && data.contains("@")) {
            String[] arr = data.split("@");
            // Fewer than four parts, for example "7@WS@US", leaves the fields unchanged. Because
            // split drops trailing empty strings, a blank last field also counts as too few.
            if (arr.length >= 4) {
                interval = arr[0];
                channel = arr[1];
                countries = arr[2];
                sdkVersion = arr[3];
            }
        }
    }

    public boolean isValid() {
        return isNonEmpty(interval) && isNonEmpty(channel) && isNonEmpty(countries)&&isNonEmpty(sdkVersion);
    }

    @Override
    public String toString() {
        return interval + "@" + channel + "@" + countries + "@" + sdkVersion;
    }
}
