/*
 * Application class built on MultiDexApplication, so the app can load classes from more than one
 * dex file.
 */
package com.draleria.demo.application;

import android.support.multidex.MultiDexApplication;

public class MainApplication extends MultiDexApplication {
}
