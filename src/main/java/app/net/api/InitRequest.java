package app.net.api;

import com.cydalin.common.module.app.AppModuleApplication;

import account.AccountServer;

/**
 * The app-init request: the app's server hears of this install once per process.
 */
public class InitRequest {

    private static boolean initialized;

    public void ensureInitialized() {
        synchronized (InitRequest.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        AccountServer.appInit(AppModuleApplication.currentApp.getPackageName());
    }
}
