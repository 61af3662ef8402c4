/*
 * Injects a GuideFragment by storing an Activity Provider and, on each injectMembers call, handing
 * it to the base-fragment helper that fills mActivity. Building through create or the constructor
 * only stores the provider.
 */
package com.cydalin.transmore.ui.guide;

import android.app.Activity;

import com.cydalin.transmore.ui.base.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideFragmentFactory implements MembersInjector<GuideFragment> {
    private final Provider<Activity> activityProvider;

    public GuideFragmentFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<GuideFragment> create(Provider<Activity> activityProvider) {
        return new GuideFragmentFactory(activityProvider);
    }

    @Override
    public void injectMembers(GuideFragment instance) {
        // A null instance throws before the provider's get is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectActivity(instance, activityProvider);
    }
}
