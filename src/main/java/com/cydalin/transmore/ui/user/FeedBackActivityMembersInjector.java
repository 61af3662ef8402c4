/*
 * Writes activityProvider.get() into the activity field of a FeedBackActivity on every a() call;
 * create() is a static shortcut for the constructor.
 */
package com.cydalin.transmore.ui.user;

import android.app.Activity;

import e.a;

public final class FeedBackActivityMembersInjector implements a<FeedBackActivity> {
  private final g.a.a<Activity> activityProvider;

  public FeedBackActivityMembersInjector(g.a.a<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static a<FeedBackActivity> create(g.a.a<Activity> activityProvider) {
    return new FeedBackActivityMembersInjector(activityProvider);
  }

  @Override
  public void a(FeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Because get() is called per injection, injecting two instances calls activityProvider twice.
    instance.activity = activityProvider.get();
  }
}
