/*
 * Sets up the Adjust SDK and sends its events. init builds the config and starts the SDK. The
 * lifecycle callbacks forward activity resume and pause to Adjust so it can track sessions. Each
 * track method sends one event, and the two money methods add a USD revenue and an order ID. init
 * is meant to run before any event is tracked.
 */
package app.analytics.purchase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import app.network.FeatureFlags;

/**
 * Adjust启动器
 */
public class AdjustTracker {

    public static void init(final Context context) {
        // Release builds report to the production environment; every other build goes to the
        // sandbox.
        final String env = FeatureFlags.isReleaseMode() ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
        final AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", env);
        config.setLogLevel(LogLevel.VERBOSE);
        // Lets the SDK keep sending queued data while the app is in the background.
        config.setSendInBackground(true);
        Adjust.onCreate(config);
    }

    /**
     * Returns a new instance on each call. The caller has to register it with the Application
     * before resume and pause are forwarded.
     */
    public static Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return new AdjustLifecycleCallbacks();
    }

    public static void trackFirstEvent() {
        Adjust.trackEvent(new AdjustEvent("YOUR_FIRST_EVENT_TOKEN"));
    }

    public static void trackRevenue(double priceDollars, String orderId) {
        final AdjustEvent event = new AdjustEvent("YOUR_REVENUE_EVENT_TOKEN");
        // The amount is passed as given and labelled USD, so callers must convert other currencies
        // first. Adjust uses the order ID to recognise a revenue event that is sent twice.
        event.setRevenue(priceDollars, "USD");
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    public static void trackPurchase(double priceDollars, String orderId) {
        // Built the same way as trackRevenue but under a separate event token, so the two are
        // reported as distinct events.
        final AdjustEvent event = new AdjustEvent("YOUR_PURCHASE_EVENT_TOKEN");
        event.setRevenue(priceDollars, "USD");
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
