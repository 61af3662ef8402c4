package app.init;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Starts what may run only once the user has agreed to the privacy terms: until then the
 * analytics SDK keeps its events to itself.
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
    }
}
