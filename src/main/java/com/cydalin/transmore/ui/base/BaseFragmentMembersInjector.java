/*
 * Sets a BaseFragment's mActivity field by calling get on the given Provider once per call.
 */
package com.cydalin.transmore.ui.base;

import android.app.Activity;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector {
    public static void injectActivity(BaseFragment instance, Provider<Activity> activityProvider) {
        instance.mActivity = activityProvider.get();
    }
}
