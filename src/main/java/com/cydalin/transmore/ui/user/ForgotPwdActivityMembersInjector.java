/*
 * Assigns the activity field of a ForgotPwdActivity from the provider kept since construction; a()
 * must receive a non-null instance, and the field is set only after the null check passes.
 */
package com.cydalin.transmore.ui.user;

import android.app.Activity;

import e.a;

public final class ForgotPwdActivityMembersInjector implements a<ForgotPwdActivity> {
  private final g.a.a<Activity> activityProvider;

  public ForgotPwdActivityMembersInjector(g.a.a<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static a<ForgotPwdActivity> create(g.a.a<Activity> activityProvider) {
    return new ForgotPwdActivityMembersInjector(activityProvider);
  }

  @Override
  public void a(ForgotPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
  }
}
