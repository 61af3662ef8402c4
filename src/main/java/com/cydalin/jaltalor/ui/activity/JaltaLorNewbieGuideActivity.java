/*
 * Shows a before/after comparison tutorial for the enhancer, then hands off to the main page.
 * start keeps the caller's request code in a static field because this page is launched without a
 * result, and openMainActivity later uses it to start JaltaLorMainActivity for a result. When the
 * views are set up, a confirm popup is created; its OK shows the comparison's drag view, and the
 * comparison's visibility callback drives the try-it button.
 */
package com.cydalin.jaltalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.purchase.SensorsTracker;
import app.ui.DialogResult;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.jaltalor.R;

import com.cydalin.jaltalor.binding.JaltaLorNewbieGuideBinding;

import jaltalor.dialog.ConfirmView;

/*
 * 引导页：新手引导，增强入口前的说明页。
 */
public class JaltaLorNewbieGuideActivity extends CommonBaseViewBindActivity<JaltaLorNewbieGuideBinding> {

    /**
     * Static, so every instance shares it and each start call overwrites it.
     */
    public static int requestCode;

    /**
     * Opens the guide; requestCode is kept for the main page it leads to.
     */
    public static void start(Activity activity, int requestCode) {
        JaltaLorNewbieGuideActivity.requestCode = requestCode;
        activity.startActivity(new Intent(activity, JaltaLorNewbieGuideActivity.class));
    }

    @Override
    public void initBinding() {
        initStatusBar2();
        binding = JaltaLorNewbieGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.btnTryIt.setOnClickListener(this::onNextClick);
        binding.ieCompare.setVisibilityListener(this::onVisibilityChanged);
    }

    @Override
    public void initViews() {
        // The after image is passed first and the before image second.
        binding.ieCompare.setImageResources(R.drawable.ic_img_enhance_guide_after, R.drawable.ic_img_enhance_guide_before);
        // Only OK from this popup reveals the drag view; no reference to the popup is kept.
        new ConfirmView(context, this::onGuidePopupEvent);
    }

    /**
     * 禁用系统返回键。
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 记录返回点击并关闭页面。
     */
    private void onCloseClick(View view) {
        SensorsTracker.trackEvent("ClickBackofTutorialofAiImageUpscaler");
        finish();
    }

    /**
     * 进入主页面。
     */
    private void onNextClick(View view) {
        openMainActivity();
    }

    private void onVisibilityChanged(Integer v) {
        // The value from the comparison widget is applied directly as the try-it button's
        // visibility, and each change is tracked.
        binding.btnTryIt.setVisibility(v);
        SensorsTracker.trackEvent("ClickButtonInTutorialofAiImageUpscaler");
    }

    /**
     * 进入主页面的统一入口。
     */
    public final void openMainActivity() {
        JaltaLorMainActivity.start(this, requestCode);
        // Finishing right after the start keeps the guide off the back stack behind the main page.
        finish();
    }

    private void onGuidePopupEvent(DialogResult dialogEvent) {
        if (dialogEvent == DialogResult.OK) {
            SensorsTracker.trackEvent("ComfirmTutorialofAiImageUpscalerPopup");
            binding.ieCompare.showDragView();
        }
    }
}
