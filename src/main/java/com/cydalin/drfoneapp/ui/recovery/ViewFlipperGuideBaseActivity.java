/*
 * Shows a swipe hint over the preview only until a stored flag records that it has been shown.
 * Back is disabled, and the close button logs an event and finishes. Subclasses supply the
 * activity class that launchGuide opens.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.content.Context;
import android.content.Intent;

import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.CommonUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.ActivityViewFlipperGuideBinding;

//预览页滑动引导界面
public abstract class ViewFlipperGuideBaseActivity extends DFBaseViewBindActivity<ActivityViewFlipperGuideBinding> {
    /**
     * Document type of the most recently launched guide, shared by the static analytics calls.
     */
    private static String docType;

    /**
     * Back does nothing, so the close button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initBinding() {
        binding = ActivityViewFlipperGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        binding.guideView.f();
    }

    @Override
    protected void initListeners() {
        binding.btnClose.setOnClickListener(v -> {
            trackEvent("ClickSwipeGuide");
            finish();
        });
    }

    @Override
    protected void initData() {

    }
    
    protected static void launchGuide(Context context, String docType, Class<?> guideClass) {
        // The flag defaults to true and is set to false right after the first launch, so the guide
        // appears only once.
        final boolean show = CommonUtils.getInstance(context).get("ViewFlipperGuideActivity", true);
        if (show) {
            ViewFlipperGuideBaseActivity.docType = docType;
            Intent intent = new Intent(context, guideClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            CommonUtils.getInstance(context).put("ViewFlipperGuideActivity", false);
            trackEvent("DisplaySwipeGuide");
        }
    }

    private static void trackEvent(String event) {
        Analytics.logEvent(event, "docu_type", docType);
    }
}
