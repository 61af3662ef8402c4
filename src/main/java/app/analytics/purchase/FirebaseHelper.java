/*
 * Wraps Firebase Analytics and the FCM registration token. The analytics instance is created
 * lazily from the current app and cached in a static field. When it cannot be made, event logging
 * skips silently, except in debug builds, which throw instead. logAppStart logs its event and
 * starts token fetching. That first loads the saved token, then asks FCM and reports any new value
 * through the app-init request.
 */
package app.analytics.purchase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydalin.common.module.app.AppModuleApplication;

import app.network.FeatureFlags;
import app.net.api.InitRequest;
import app.util.SpHelper;

public class FirebaseHelper {
    /**
     * In release builds this returns null when no app instance is set yet. In debug builds that
     * case throws, and the message tells whether the app reference was null.
     */
    public static FirebaseAnalytics getAnalytics() {
        // 实例化
        FirebaseAnalytics firebaseAnalytics = initAnalytics();
        // 实例化失败 -> 只在debug版本抛异常
        if (null == firebaseAnalytics) {
            if (FeatureFlags.isDebugMode()) {
                throw new IllegalArgumentException("实例化失败 " + (null == AppModuleApplication.currentApp));
            }
        }
        return firebaseAnalytics;
    }

    public static void logEvent(String eventName) {
        logEventWithParams(eventName, null);
    }

    public static void logEventWithParams(String eventName, Bundle params) {
        // 上报实现
        FirebaseAnalytics analytics = getAnalytics();
        // Skipped without error when analytics is unavailable; otherwise the name is logged with a
        // fixed prefix put in front of it.
        if (null == analytics) return;
        // 开始上报
        analytics.logEvent("DrFone" + eventName, params);
    }

    public static void logAppStart() {
        FirebaseAnalytics analytics = getAnalytics();
        if (null == analytics) return;
        // Logged without the prefix that logEventWithParams adds.
        analytics.logEvent("AppStart", null);
        // 获取token
        fetchToken(0);
    }

    /**
     * 延迟初始化
     */
    public static FirebaseAnalytics initAnalytics() {
        // Stays null until an app reference exists. The first call after that creates the
        // instance, and later calls reuse it.
        if (null == FirebaseHelper.analytics && null != AppModuleApplication.currentApp) {
            FirebaseHelper.analytics = FirebaseAnalytics.getInstance(AppModuleApplication.currentApp);
        }
        return FirebaseHelper.analytics;
    }

    /********************************************* Token相关 *************************************************/

    public static FirebaseAnalytics analytics;

    public static String token = null;

    /**
     * 获取token
     */
    public static String getToken2() {
        // Never returns null, so callers get an empty string before any token is known.
        return token != null ? token : "";
    }

    public static void fetchToken(final int retryCount) {
        // Each failed attempt calls again with retryCount plus one, so retrying stops once the
        // count passes 2.
        if (retryCount > 2) {
            return;
        }

        // 从本地获取
        token = SpHelper.getInstance(AppModuleApplication.currentApp).getString(FIREBASE_TOKEN, null);

        // The saved token is put in place first, so getToken2 has a value while the FCM request is
        // still running.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        // 再次刷新
                        fetchToken(retryCount + 1);
                        return;
                    }
                    // Get new FCM registration token
                    final String token = task.getResult();
                    onTokenReceived(token);
                })
                .addOnFailureListener(e -> {
                    // 再次刷新
                    fetchToken(retryCount + 1);
                });
    }

    public static void onTokenReceived(String newToken) {
        if (null == newToken) {
            return;
        }
        // An unchanged token is not reported again, so a repeated FCM result does not send another
        // init request.
        if (newToken.equals(token)) {
            return;
        }

        token = newToken;

        // 上报
        // The new token is reported through the app-init request.
        new InitRequest().ensureInitialized();
    }

    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";

    /**
     * Null or empty tokens are not stored. onTokenReceived does not call this, so persisting a
     * token is up to the caller.
     */
    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SpHelper.getInstance(AppModuleApplication.currentApp).putString(FIREBASE_TOKEN, token);
    }
}
