package com.cydalin.jaltalor.ui.activity;

import android.view.View;

import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.jaltalor.R;

import databinding.ActivityImgEnhanceNewbieGuideBinding;

import dialog.GuideTipDialog;

/*
 * 引导页：新手引导，增强入口前的说明页。
 */
public class JaltaLorNewbieGuideActivity extends CommonBaseViewBindActivity<ActivityImgEnhanceNewbieGuideBinding> {

    /**
     * Static and assigned outside this class. It is passed unchanged as the request code when the
     * main page is opened.
     */
    public static int requestCode;

    @Override
    public void bindViews() {
        hideBar();
        binding = ActivityImgEnhanceNewbieGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.btnNext.setOnClickListener(this::onNextClick);
        // compareView sets the Next button's visibility. Every change is tracked as a tutorial
        // button event.
        binding.compareView.setVisibilityListener(this::onVisibilityChanged);
    }

    @Override
    public void initViews() {
        binding.compareView.setImageResources(R.drawable.ic_img_enhance_guide_after, R.drawable.ic_img_enhance_guide_before);
        // Shown on open. Only OK starts the before/after comparison.
        new GuideTipDialog(mContext, this::onGuidePopupEvent);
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
        AnalyticsTracker.track("ClickBackofTutorialofAiImageUpscaler");
        finish();
    }

    /**
     * 进入主页面。
     */
    private void onNextClick(View view) {
        openMainActivity();
    }

    private void onVisibilityChanged(Integer v) {
        binding.btnNext.setVisibility(v);
        AnalyticsTracker.track("ClickButtonInTutorialofAiImageUpscaler");
    }

    /**
     * 进入主页面的统一入口。
     */
    public final void openMainActivity() {
        JaltaLorMainActivity.start(this, requestCode);
        // The guide closes once the main page is open.
        finish();
    }

    private void onGuidePopupEvent(DialogEvent dialogEvent) {
        if (dialogEvent == DialogEvent.OK) {
            AnalyticsTracker.track("ComfirmTutorialofAiImageUpscalerPopup");
            binding.compareView.startCompare();
        }
    }
}
