/*
 * Shows a full-screen guide ahead of photo preview, gated by a stored flag: show returns early
 * once the flag is true, initData sets it as soon as the screen opens, and the confirm button
 * tracks an event and closes the screen.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.core.common.util.PreferenceStore;
import app.core.common.util.track.EventTracker;
import app.core.recovery.databinding.ActivityNewbieGuideEnhanceBinding;

public class NewbieGuideEnhanceActivity extends CommonBaseViewBindActivity<ActivityNewbieGuideEnhanceBinding> {

    /**
     * Called from PreviewPhotoActivity.initViews; the flag defaults to false, so the first call
     * starts the guide.
     */
    public static void show(Activity activity){
        if(PreferenceStore.get(activity).getBoolean("RePhPreEnGuide", false)){
            return;
        }
        activity.startActivity(new Intent(activity, NewbieGuideEnhanceActivity.class));
    }

    @Override public void initBinding() {
        binding = ActivityNewbieGuideEnhanceBinding.inflate(getLayoutInflater());
    }

    @Override public void initData() {
        // 标记引导已展示，之后不再展示
        PreferenceStore.get(this).putBoolean("RePhPreEnGuide", true);
    }

    @Override public void initViews() {

    }

    // 确认按钮
    private void onConfirmClick(View v) {
        EventTracker.track("ComfirmTutorialofRecoveryPopup");
        finish();
    }

    @Override public void initListeners() {
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override public boolean isFullScreen() {
        return true;
    }
}
