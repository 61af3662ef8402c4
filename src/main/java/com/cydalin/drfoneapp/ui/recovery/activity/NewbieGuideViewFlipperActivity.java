/*
 * Swipe-gesture tutorial that shows at most once per process, through the static shown flag, and
 * at most once per install, through the "ViewFlipperGuideActivity" preference. show() stores the
 * document type for analytics before launching. The page plays its animation when views are set
 * up, ignores back, and logs an event when closed.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.toolkit.app.databinding.NewbieGuideViewFlipperBinding;
import app.analytics.purchase.SensorsTracker;
import app.util.SpHelper;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

/**
 * View Flipper 新手引导
 */
public class NewbieGuideViewFlipperActivity extends CommonBaseViewBindActivity<NewbieGuideViewFlipperBinding> {
    /**
     * Static value set by show() before launch; trackEvent attaches whatever value was last stored
     * under "docu_type".
     */
    public static String docType;
    public static boolean shown;

    /**
     * 埋点统计
     * @param action 事件名
     */
    public static void trackEvent(String action) {
        SensorsTracker.trackActionEvent(action, "docu_type", docType);
    }

    /**
     * 退出按钮点击回调，关闭页面
     */
    private void onCloseClick(View v) {
        trackEvent("ClickSwipeGuide");
        finish();
    }

    /**
     * 显示引导页面
     * @param context Context
     */
    public static void show(Context context, String docType) {
        if (shown) {
            return;
        }

        boolean shouldShowGuide = SpHelper.getInstance(context).getBoolean("ViewFlipperGuideActivity", true);
        // shown is set even when the preference says not to show, so later calls in the same
        // process return at once without reading the preference.
        shown = true;

        if (shouldShowGuide) {
            // docType is stored before launch and before the display event, so "DisplaySwipeGuide"
            // carries this call's type.
            NewbieGuideViewFlipperActivity.docType = docType;
            Intent intent = new Intent(context, NewbieGuideViewFlipperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            // The preference is cleared only after a launch, so the guide is not shown again after
            // a restart.
            SpHelper.getInstance(context).putBoolean("ViewFlipperGuideActivity", false);
            trackEvent("DisplaySwipeGuide");
        }
    }

    @Override
    public void onBackPressed() {
        // cancel back
    }

    @Override
    public void initBinding() {
        binding = NewbieGuideViewFlipperBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initViews() {
        binding.animationView.playAnimation();
    }

    @Override
    public void initData() {

    }
}
