/*
 * One-time tutorial screen for photo enhancement. showGuideIfNeeded opens it only while the static
 * flag is set and the "RePhPreEnGuide" preference is still false. Opening the screen stores true
 * in that preference, so later checks skip it.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.util3.PreferenceStore;

import app.databinding.ActivityNewbieGuideEnhanceBinding;

import app.analytics.AnalyticsTracker;

public class NewbieGuideEnhanceActivity extends CommonBaseViewBindActivity<ActivityNewbieGuideEnhanceBinding> {

  /**
   * Cleared when the guide opens or when a check finds it already seen, and never set back to
   * true, so after that no preference read happens in this process.
   */
  public static boolean shouldShowGuide = true;

  @Override
  public void initData() {
    shouldShowGuide = false;
    PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
    preferenceStore.putBoolean("RePhPreEnGuide", true);
  }

  @Override
  public void initViews() {
  }

  @Override
  public void initListeners() {
    binding.tvTryItNow.setOnClickListener(this::onConfirmClick);
  }

  private void onConfirmClick(View view) {
    AnalyticsTracker.trackEventAsync("ComfirmTutorialofRecoveryPopup");
    finish();
  }

  @Override
  public void initBinding() {
    binding = ActivityNewbieGuideEnhanceBinding.inflate(getLayoutInflater());
  }

  @Override
  public boolean isSecureWindow() {
    return true;
  }

  public static void showGuideIfNeeded(Activity activity) {
    // Example: in a fresh process with no stored value, guideEnabled becomes true and the guide
    // launches; if the preference is true, the flag drops to false for the rest of the process.
    boolean guideEnabled = false;
    if (shouldShowGuide) {
      PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
      guideEnabled = !preferenceStore.getBoolean("RePhPreEnGuide", false);
    }
    shouldShowGuide = guideEnabled;
    if (guideEnabled) {
      activity.startActivity(new Intent(activity, NewbieGuideEnhanceActivity.class));
    }
  }
}
