/*
 * Dagger members injector for SplashActivity. create wraps a Provider of Activity, and
 * injectMembers sets the instance's activity field from a provider.get() call, throwing
 * NullPointerException for a null instance.
 */
package com.cydalin.transmore.ui;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<Activity> activityProvider;

    public SplashActivityMembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<Activity> activityProvider) {
        return new SplashActivityMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
