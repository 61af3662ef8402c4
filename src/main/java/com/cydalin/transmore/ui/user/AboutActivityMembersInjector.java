/*
 * Sets an AboutActivity's activity field from activityProvider each time a() runs, so the value is
 * read at injection time, not when the injector is built.
 */
package com.cydalin.transmore.ui.user;

import android.app.Activity;

import e.a;

public final class AboutActivityMembersInjector implements a<AboutActivity> {
  private final g.a.a<Activity> activityProvider;

  public AboutActivityMembersInjector(g.a.a<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static a<AboutActivity> create(g.a.a<Activity> activityProvider) {
    return new AboutActivityMembersInjector(activityProvider);
  }

  @Override
  public void a(AboutActivity instance) {
    // Null targets are rejected before activityProvider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
  }
}
