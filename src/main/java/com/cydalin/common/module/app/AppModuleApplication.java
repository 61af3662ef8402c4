/*
 * Application subclass that, in onCreate, publishes itself in static fields, caches the clipboard
 * service, sets up AdjustTracker with activity lifecycle callbacks, runs onStartup only in the
 * main process and then calls initFrameworks. onStartup reapplies the saved language through
 * LocaleHelper.
 */
package com.cydalin.common.module.app;

import android.app.Application;
import android.content.ClipboardManager;

import com.cydalin.mobilego.GlobalApp;

import app.language.LocaleHelper;
import app.analytics.purchase.AdjustTracker;

public class AppModuleApplication extends GlobalApp {

    public static Application currentApp;

    /**
     * The same application as currentApp; the modules read it under this name.
     */
    public static Application instance;

    public static ClipboardManager clipboardManager;

    public static Application getAppContext() {
        return currentApp;
    }

    @Override
    public void onStartup() {
        super.onStartup();
        setupChannel();
    }

    public final void setupChannel() {
        LocaleHelper.saveSystemLocale(currentApp);
        String language = LocaleHelper.getSavedLanguage(currentApp);
        // "-1" stands for no saved language
        if (!language.equals("-1")) {
            LocaleHelper.setLanguage(this, language);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // currentApp must be set before onStartup below, because setupChannel passes it to
        // LocaleHelper; getAppContext returns null until this line has run.
        currentApp = AppModuleApplication.this;
        instance = currentApp;
        AppModuleApplication.clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        AdjustTracker.init(this);
        registerActivityLifecycleCallbacks(AdjustTracker.createLifecycleCallbacks());
        if (isMainProcess()) {
            onStartup();
        }
        initFrameworks();
    }
}
