package config;

/**
 * Addresses of the app's web pages.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String wifiTransferGuideUrl = "https://transfer.vendor.example/";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The page a computer's browser opens to start a Wi-Fi transfer with this phone. */
    public String getWifiTransferGuideUrl() {
        return wifiTransferGuideUrl;
    }
}
