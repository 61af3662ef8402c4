/*
 * Abstract Android service base that logs the running subclass's simple name on each lifecycle
 * callback it overrides: create, start, bind, unbind, rebind, configuration change, memory trim,
 * low memory, task removal and destroy. Logging happens only when isLogEnabled returns true, and
 * that is false by default, so subclasses turn it on by overriding. Every override except onBind
 * passes through to the platform implementation, so subclass behaviour is unchanged apart from the
 * log line.
 */
package com.cydalin.common.base;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import app.util3.Logger;

public abstract class CommonBaseService extends Service {

    /**
     * Returns a null binder, so binding to the service yields nothing unless a subclass overrides
     * this and returns its own IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
        // The start mode is left to the platform default, so a subclass that needs a different
        // restart policy must override this and return its own value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (isLogEnabled()) {
            Logger.log(getClass().getSimpleName());
        }
    }

    /**
     * 是否打印日志
     *
     * @return 是否打印日志
     */
    public boolean isLogEnabled() {
        // Default of false keeps all lifecycle logging silent; a subclass returns true to trace
        // its callbacks by class name.
        return false;
    }
}
