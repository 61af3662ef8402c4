/*
 * Shows a two-image tutorial for the image-enhance feature and then hands off to
 * JaltaLorMainActivity. start reads a preference flag that defaults to true: on the first call it
 * opens this screen and writes false, and on later calls it opens the main list directly. The
 * request code given to start is kept in a static field because this screen is opened without a
 * result, and it is passed on when the user taps start.
 */
package com.cydalin.drfoneapp.ui.jaltalor.activity;

import android.app.Activity;
import android.content.Intent;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.CommonUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.JaltaLorNewbieGuideBinding;
import com.cydalin.drfoneapp.ui.enhance.dialog.TutorialDialog;

/**
 * A tutorial shown once before the enhance list. Leaving it opens JaltaLorMainActivity.
 */
public class JaltaLorNewbieGuideActivity extends DFBaseViewBindActivity<JaltaLorNewbieGuideBinding> {
    private static int requestCode;

    @Override
    protected void initListeners() {
        // Since onBackPressed is a no-op, this icon and the start button are the only ways out,
        // and this one finishes without opening the main list.
        binding.ivBack.setOnClickListener((v) -> {
            Analytics.logEvent("ClickBackofTutorialofAiImageUpscaler");
            finish();
        });

        // setSecureWindowFlag opens the main list with the stored request code and closes this
        // screen.
        binding.btnStart.setOnClickListener((v) -> setSecureWindowFlag());

        // The start button takes whatever visibility the guide view reports.
        binding.guideView.setVisibilityListener((visibility) -> {
            binding.btnStart.setVisibility(visibility);
            Analytics.logEvent("ClickButtonInTutorialofAiImageUpscaler");
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        binding.guideView.setImages(R.drawable.img_enhance_newbie_guide2,
                R.drawable.img_enhance_newbie_guide3);

        // Confirming the tutorial dialog moves the guide view on to its next image.
        new TutorialDialog(activity, ((action) -> {
            if (action == DialogAction.save) {
                Analytics.logEvent("ComfirmTutorialofAiImageUpscalerPopup");
                binding.guideView.showNext();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        //NO OP
    }

    @Override
    protected void initBinding() {
        initImmersionBar();
        binding = JaltaLorNewbieGuideBinding.inflate(getLayoutInflater());
    }

    private void setSecureWindowFlag() {
        JaltaLorMainActivity.start(this, requestCode);
        finish();
    }

    public static void start(Activity activity, int requestCode) {
        JaltaLorNewbieGuideActivity.requestCode = requestCode;
        // The flag defaults to true, so the first launch shows the guide.
        boolean showGuide = CommonUtils.getPreferences(activity).getBoolean("JaltaLorNewbieGuideActivity", true);
        if (showGuide) {
            Intent newbieGuide = new Intent(activity, JaltaLorNewbieGuideActivity.class);
            activity.startActivity(newbieGuide);
            CommonUtils.getPreferences(activity).putBoolean("JaltaLorNewbieGuideActivity", false);
        } else {
            JaltaLorMainActivity.start(activity, requestCode);
        }
    }

}
