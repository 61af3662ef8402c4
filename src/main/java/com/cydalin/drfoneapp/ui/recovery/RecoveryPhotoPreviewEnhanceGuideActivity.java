/*
 * Shows a one-time tutorial screen for the photo preview. showIfNeeded starts it only while the
 * "RePhPreEnGuide" preference is unset. initData sets that preference as soon as the screen
 * initialises, so leaving without confirming still counts as shown. The confirm button logs an
 * analytics event and closes the screen.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.app.Activity;
import android.content.Intent;

import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.CommonUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.EnhanceGuideBinding;

public class RecoveryPhotoPreviewEnhanceGuideActivity extends DFBaseViewBindActivity<EnhanceGuideBinding> {

    public static void showIfNeeded(Activity activity) {
        // Defaults to false, so the first preview opens the guide.
        Boolean shown = CommonUtils.getInstance(activity).getBoolean("RePhPreEnGuide", false);
        if (shown) return;
        activity.startActivity(new Intent(activity,RecoveryPhotoPreviewEnhanceGuideActivity.class));
    }

    @Override
    protected void initData() {
        CommonUtils.getInstance(this).putBoolean("RePhPreEnGuide",true);
    }

    @Override
    protected void initListeners() {
        binding.btnConfirm.setOnClickListener(v -> {
            Analytics.logEvent("ComfirmTutorialofRecoveryPopup");
            finish();
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initBinding() {
        binding = EnhanceGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isSecureWindow() {
        return true;
    }
}
