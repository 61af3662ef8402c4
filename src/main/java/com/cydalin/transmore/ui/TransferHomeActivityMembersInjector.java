/*
 * Dagger members injector for TransferHomeActivity. create wraps a Provider of Activity, and
 * injectMembers fills the instance's activity field from provider.get(). A null instance raises
 * NullPointerException before the provider is touched.
 */
package com.cydalin.transmore.ui;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TransferHomeActivityMembersInjector implements MembersInjector<TransferHomeActivity> {
    private final Provider<Activity> activityProvider;

    public TransferHomeActivityMembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<TransferHomeActivity> create(Provider<Activity> activityProvider) {
        return new TransferHomeActivityMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(TransferHomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
