/*
 * Injects a PersonalActivity by setting its activity field to whatever activityProvider.get()
 * returns at the moment a() is invoked.
 */
package com.cydalin.transmore.ui.user;

import android.app.Activity;

import e.a;

public final class PersonalActivityMembersInjector implements a<PersonalActivity> {
  private final g.a.a<Activity> activityProvider;

  public PersonalActivityMembersInjector(g.a.a<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static a<PersonalActivity> create(g.a.a<Activity> activityProvider) {
    return new PersonalActivityMembersInjector(activityProvider);
  }

  @Override
  public void a(PersonalActivity instance) {
    // Checking first means a null argument ends in NullPointerException without any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
  }
}
