package config;

/**
 * Addresses of the app's web pages.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String wifiTransferGuideUrl = "https://transfer.vendor.example/";

    /** The charset the phone's web server names for the text files it hands out. */
    public String charset = "UTF-8";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The page a computer's browser opens to start a Wi-Fi transfer with this phone. */
    public String getWifiTransferGuideUrl() {
        return wifiTransferGuideUrl;
    }

    public String getCharset() {
        return charset;
    }
}
