/*
 * Keeps at most one AppOpenAdManager in a static field. preload replaces any previous manager and
 * starts a new load, show hands over to the current manager, and release closes it so its pending
 * retries stop.
 */
package app.openad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 开屏广告助手。
 * 负责加载和展示 AppOpenAdManager 实例。
 */
public class AppOpenAdHelper {

    private static @Nullable AppOpenAdManager instance = null;

    /**
     * 预加载开屏广告。
     */
    public static void preload(@NonNull Context context) {
        try {
            // Closing the old manager sets its giveUp flag, so a load result that arrives for it
            // later is dropped.
            release();
            instance = new AppOpenAdManager();
            instance.load(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * 释放开屏广告资源，并停止后续重试。
     */
    public static void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * 展示开屏广告，结束后回调 callback。
     */
    public static void show(@Nullable Activity activity, @NonNull OnAdFinishedListener callback) {
        if (instance != null) {
            instance.show(activity, callback);
        } else {
            // With no manager the listener is called at once, so the caller's flow goes on without
            // an ad.
            callback.onFinished();
        }
    }

}
