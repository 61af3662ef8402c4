/*
 * Shows a swipe guide at most once per process, and only while a stored preference allows it; the
 * preference is cleared after the launch. The document type passed to show is kept in a static
 * field, so both the display event and the click event carry it as docu_type.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.core.common.util.PreferenceStore;
import app.core.common.util.track.EventTracker;
import app.core.recovery.databinding.ActivityNewbieGuideViewFlipperBinding;

public class NewbieGuideViewFlipperActivity extends CommonBaseViewBindActivity<ActivityNewbieGuideViewFlipperBinding> {
    public static boolean shown = false;
    public static String docType;

    public static void reportSwipeEvent(String event) {
        EventTracker.trackParam(event, "docu_type", docType);
    }

    public static void show(final Context context, String tag) {
        // shown becomes true before the preference is read, so a later call in the same process
        // returns here even when the guide never started.
        if (shown) {
            return;
        }
        boolean b = PreferenceStore.get(context).getBoolean("ViewFlipperGuideActivity", true);
        shown = true;
        if (b) {
            docType = tag;
            Intent intent = new Intent(context, NewbieGuideViewFlipperActivity.class);
            intent.addFlags(65536);
            context.startActivity(intent);
            PreferenceStore.get(context).putBoolean("ViewFlipperGuideActivity", false);
            reportSwipeEvent("DisplaySwipeGuide");
        }
    }

    /**
     * Back is ignored; the confirm button is the only way out.
     */
    @Override public void onBackPressed() {
    }

    @Override public void initBinding() {
        binding = ActivityNewbieGuideViewFlipperBinding.inflate(getLayoutInflater());
    }

    @Override public void initData() {
    }

    @Override public void initListeners() {
        binding.btnConfirm.setOnClickListener(this::onSwipeGuideClick);
    }

    private void onSwipeGuideClick(View v) {
        reportSwipeEvent("ClickSwipeGuide");
        finish();
    }

    @Override public void initViews() {
        binding.guideView.play();
    }
}
