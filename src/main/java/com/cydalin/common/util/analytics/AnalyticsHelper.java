package com.cydalin.common.util.analytics;

import mt.cydalin.baselibrary.utils.DeviceID;

/**
 * Who the analytics events come from.
 */
public class AnalyticsHelper {

    /** The install's own id, the same one the transfer modules report. */
    public static String getClientId() {
        return DeviceID.get_client_id();
    }
}
