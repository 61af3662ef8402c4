/*
 * Wraps the AppsFlyer SDK: init2 configures it with a dev key, start3 starts it and stores the
 * AppsFlyer UID in preferences once, and logRecoverClick reports one event. Each entry point swaps
 * the given context for its application context and does nothing when the context is null. init2
 * is meant to run before start3, since the SDK is initialised before it is started.
 */
package app.core.billing.tracking.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import app.util.SpHelper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper {

    public static Context getAppContext(Context ctx) {
        return ctx == null ? null : ctx.getApplicationContext();
    }

    public static void init2(Context ctx) {
        Context appContext = getAppContext(ctx);
        if (appContext == null) {
            return;
        }
        // The null second argument means no conversion-data listener is registered.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, appContext);
    }

    public static void start3(Context ctx) {
        Context appContext = getAppContext(ctx);
        if (appContext == null) {
            return;
        }
        AppsFlyerLib.getInstance().start(appContext, "YOUR_APPSFLYER_DEV_KEY");
        // The UID is fetched only when no non-empty value is stored under appsFlyerId, and an
        // empty UID is not saved, so the next start tries again.
        if (TextUtils.isEmpty(SpHelper.getInstance(appContext).getString(AF_ID_KEY, ""))) {
            String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
            if (!TextUtils.isEmpty(afid)) {
                SpHelper.saveObject(AF_ID_KEY, afid);
            }
        }
    }

    private static final String AF_ID_KEY = "appsFlyerId";

    /**
     * Shared request listener whose success and error callbacks do nothing.
     */
    public static final AppsFlyerRequestListener LISTENER = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int i, @NonNull String s) {

        }
    };

    public static void logRecoverClick(Context ctx) {
        Context appContext = getAppContext(ctx);
        if (appContext == null) {
            return;
        }
        // The event is sent with an empty parameter map.
        Map<String, Object> paramMap = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(appContext, "af_click_recover", paramMap, LISTENER);
    }
}
