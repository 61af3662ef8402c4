/*
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not rebuilt here: it
 * mediates no ad network, so its mediation debugger has no adapters to list and opens nothing;
 * it only notes the request in the log.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {

    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: no ad networks");
    }
}
