/*
 * Installs the crash reporter with the application context before the base Application startup
 * runs.
 */
package com.bridetia.android.crash;

import android.app.Application;

public class YMApplication extends Application {

    @Override
    public void onCreate() {
        CrashReporter.getInstance((String) null).init(this.getApplicationContext());
        super.onCreate();
    }
}
