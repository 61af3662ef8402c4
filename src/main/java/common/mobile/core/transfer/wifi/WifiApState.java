package common.mobile.core.transfer.wifi;

/**
 * The hotspot states WifiManager reports, in the order of its codes 10 to 14.
 */
public enum WifiApState {
    WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED,
    WIFI_AP_STATE_FAILED
}
