/*
 * Dagger members injector that fills DownLoadLinkActivity's activity field from the given
 * provider, calling get() once for each injection.
 */
package com.cydalin.transmore.ui.mylink;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownLoadLinkActivityMembersInjector
    implements MembersInjector<DownLoadLinkActivity> {
  private final Provider<Activity> activityProvider;

  public DownLoadLinkActivityMembersInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<DownLoadLinkActivity> create(Provider<Activity> activityProvider) {
    return new DownLoadLinkActivityMembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(DownLoadLinkActivity instance) {
    // A null target fails fast with NullPointerException before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
  }
}
