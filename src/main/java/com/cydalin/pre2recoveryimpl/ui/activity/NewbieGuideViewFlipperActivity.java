/*
 * Swipe tutorial overlay for the preview screens. showSwipeGuideIfNeeded checks at most once per
 * process and launches the overlay without animation only if the "ViewFlipperGuideActivity"
 * preference is still true, then writes false so later processes skip it. The document type it was
 * shown for is kept statically and sent with both the display and the dismiss analytics events.
 * Back presses are ignored, so only the button closes it.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.util3.PreferenceStore;

import app.databinding.ActivityNewbieGuideViewFlipperBinding;

import app.analytics.AnalyticsTracker;

public class NewbieGuideViewFlipperActivity extends CommonBaseViewBindActivity<ActivityNewbieGuideViewFlipperBinding> {

  /**
   * Set on the first check whether or not the guide launches, so later calls in the same process
   * do nothing.
   */
  public static boolean guideShown = false;
  /**
   * Shared with reportEvent as the "docu_type" value; written only when the guide is launched.
   */
  public static String docType = null;

  @Override
  public void initData() {

  }

  @Override
  public void initListeners() {
    binding.btnGotIt.setOnClickListener(this::onSwipeGuideClick);
  }

  @Override
  public void initViews() {
    binding.lavLoading.r();
  }

  @Override
  public void initBinding() {
    binding = ActivityNewbieGuideViewFlipperBinding.inflate(getLayoutInflater());
  }

  public static void reportEvent(String eventName) {
    AnalyticsTracker.trackEventWithValue(eventName, "docu_type", docType);
  }

  private void onSwipeGuideClick(View view) {
    reportEvent("ClickSwipeGuide");
    finish();
  }

  // do not finish on back press.
  @Override
  public void onBackPressed() {

  }

  public static void showSwipeGuideIfNeeded(Context context, String docType) {
    if (!guideShown) {
      PreferenceStore prefStore = PreferenceStore.getInstance(context);
      boolean guideEnabled = prefStore.getBoolean("ViewFlipperGuideActivity", true);
      guideShown = true;
      if (guideEnabled) {
        NewbieGuideViewFlipperActivity.docType = docType;
        Intent intent = new Intent(context, NewbieGuideViewFlipperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        // The preference is turned off right after launching, before the user dismisses the
        // overlay.
        PreferenceStore.getInstance(context).putBoolean("ViewFlipperGuideActivity", false);
        reportEvent("DisplaySwipeGuide");
      }
    }
  }
}
