package app.init;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import ads.core.AdsManager;

/**
 * Starts what may run only once the user has agreed to the privacy terms: until then the
 * analytics SDK keeps its events to itself, and the ad SDK is not set up.
 */
public enum SdkInitializer {
    INSTANCE;

    private boolean initialized;

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        SensorsDataAPI.sharedInstance(application).enableNetworkRequest(true);
        AdsManager.INSTANCE.initialize(application);
    }
}
