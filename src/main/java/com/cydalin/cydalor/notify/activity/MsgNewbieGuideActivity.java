/*
 * Walks the user through four guide steps, one of which needs a permission. initData fills guides
 * in the order GUIDE1 to GUIDE4. Each Next press calls goNext, which moves to the following entry
 * and passes its resId to the guide container. On GUIDE4, goNext finishes instead. The permission
 * fragment enables Next through onPermissionStateChanged. It launches its intent through
 * launchIntent, and the result returns to the callback stored by setPermissionCallback.
 */
package com.cydalin.cydalor.notify.activity;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import c.a.e.ActivityResultLauncher;
import c.a.e.d.StartActivityForResult;
import c.z.m_2;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.notify.fragment.NewbieGuide3PermissionFragment;

import d.a0.e.r.ExceptionReporter;
import d.a0.e.r.h0.AnalyticsTracker;
import d.a0.q.u.PermissionCallback;
import d.a0.q.u.PermissionHost;
import d.a0.q.w.MsgNewbieGuideBinding;

import java.util.ArrayList;
import java.util.List;

public class MsgNewbieGuideActivity extends CommonBaseViewBindActivity<MsgNewbieGuideBinding>
                                    implements NewbieGuide3PermissionFragment.PermissionStateListener,
                                                PermissionHost {
    public final List<GuideStep> guides = new ArrayList<>();
    /**
     * currentStep always equals guides.get(currentIndex); goNext updates both together.
     */
    public GuideStep currentStep = GuideStep.GUIDE1;
    public int currentIndex = 0;
    public PermissionCallback resultCallback = null;

    /**
     * Registered as a field so the launcher exists before the activity starts, which the Activity
     * Result API requires.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new StartActivityForResult(), this::handleActivityResult);

    @Override
    public void initBinding() {
        binding = MsgNewbieGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onPermissionStateChanged(boolean granted) {
        binding.nextButton.setEnabled(granted);
    }

    @Override
    public void initData() {
        guides.add(GuideStep.GUIDE1);
        guides.add(GuideStep.GUIDE2);
        guides.add(GuideStep.GUIDE3_PERMISSION);
        guides.add(GuideStep.GUIDE4);
    }

    public final void goNext() {
        // The event name is built from the step number, e.g. step 2 gives "ClickNext02".
        AnalyticsTracker.track("ClickNext0" + GuideStep.getStepNumber(currentStep));

        if (currentStep == GuideStep.GUIDE4) {
            finish();
            return;
        }

        try {
            // The next entry is read and applied before currentIndex is incremented. If the call
            // throws, the step and index stay unchanged and the error is only reported.
            m_2.a(binding.guideContainer).h(guides.get(currentIndex + 1).resId);
            currentStep = guides.get(++currentIndex);
        }
        catch (Exception e) {
            ExceptionReporter.report(e, false);
        }
    }

    private void handleActivityResult(ActivityResult result) {
        // Results that arrive while no callback is set are dropped.
        PermissionCallback callback = resultCallback;
        if (callback != null) {
            callback.onPermissionResult(result.getResultCode(), result.getData());
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public enum GuideStep {
        GUIDE1(R.id.apps_newbie_guide1, 1),
        GUIDE2(R.id.apps_newbie_guide2, 2),
        GUIDE3_PERMISSION(R.id.apps_newbie_guide3_permission, 3),
        GUIDE4(R.id.apps_newbie_guide4, 4);

        public final int resId;
        public final int stepNumber;

        GuideStep(int resId, int stepNumber) {
            this.resId = resId;
            this.stepNumber = stepNumber;
        }

        public static int getStepNumber(GuideStep self) {
            return self.stepNumber;
        }
    }

    @Override
    public void setPermissionCallback(PermissionCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void launchIntent(Intent intent) {
        permissionLauncher.launch(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_anim_origin, R.anim.push_out_bottom);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        goNext();
    }
}
