/*
 * Fills a TransMoreGuideActivity's activity field from an Activity Provider when injectMembers
 * runs. The create method and the constructor only store the provider, so get is called once per
 * injection, not at construction.
 */
package com.cydalin.transmore.ui.guide;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransMoreGuideActivityMembersInjector implements MembersInjector<TransMoreGuideActivity> {
    private final Provider<Activity> activityProvider;

    public TransMoreGuideActivityMembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<TransMoreGuideActivity> create(Provider<Activity> activityProvider) {
        return new TransMoreGuideActivityMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(TransMoreGuideActivity instance) {
        // A null instance throws before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
