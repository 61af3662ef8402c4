/*
 * Full-screen tutorial for the recovery screen, shown only until it has been opened once: show()
 * skips the launch when the "RePhPreEnGuide" flag is set, initData sets that flag, and the confirm
 * button logs an analytics event and closes the page.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.toolkit.app.databinding.NewbieGuideEnhanceBinding;
import app.analytics.purchase.SensorsTracker;
import app.util.SpHelper;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

/**
 * 恢复页面新手引导
 */
public class NewbieGuideEnhanceActivity extends CommonBaseViewBindActivity<NewbieGuideEnhanceBinding> {
    /**
     * 显示引导页面，如果只是显示一次的设定已显示，略去本页面
     * @param context 上下文
     */
    public static void show(Activity context) {
        // The flag is written only in initData, so a launch that never creates the page leaves the
        // guide eligible to show again.
        if (SpHelper.getInstance(context).getBoolean("RePhPreEnGuide", false)) {
            return;
        }
        context.startActivity(new Intent(context, NewbieGuideEnhanceActivity.class));
    }

    /**
     * 确认按钮点击回调，退出页面
     */
    private void onConfirmClick(View v) {
        SensorsTracker.trackEvent("ComfirmTutorialofRecoveryPopup");
        finish();
    }

    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void initData() {
        // Marks the guide as seen as soon as the page initialises, whether or not the user
        // confirms.
        SpHelper.getInstance(this).putBoolean("RePhPreEnGuide", true);
    }

    @Override
    public void initBinding() {
        binding = NewbieGuideEnhanceBinding.inflate(getLayoutInflater());
    }
}
