/*
 * Dagger members injector for MyLinkDetailActivity: each injectMembers call asks both providers
 * for a value and writes the results into the fileAdapter and activity fields.
 */
package com.cydalin.transmore.ui.mylink;

import android.app.Activity;

import com.cydalin.transmore.ui.adapter.LinkFileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLinkDetailActivityMembersInjector
    implements MembersInjector<MyLinkDetailActivity> {
  private final Provider<LinkFileAdapter> fileAdapterProvider;

  private final Provider<Activity> activityProvider;

  public MyLinkDetailActivityMembersInjector(Provider<LinkFileAdapter> fileAdapterProvider, Provider<Activity> activityProvider) {
    this.fileAdapterProvider = fileAdapterProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<MyLinkDetailActivity> create(Provider<LinkFileAdapter> fileAdapterProvider, Provider<Activity> activityProvider) {
    return new MyLinkDetailActivityMembersInjector(fileAdapterProvider, activityProvider);
  }

  @Override
  public void injectMembers(MyLinkDetailActivity instance) {
    // A null target throws NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The adapter is requested before the activity; whether each get() returns a new or shared
    // instance depends on the provider's binding.
    instance.fileAdapter = fileAdapterProvider.get();
    instance.activity = activityProvider.get();
  }
}
