/*
 * Shows a one-time tutorial for the photo enhance feature. showGuideIfNeeded opens it unless the
 * "RePhPreEnGuide" preference is true, and initData sets that flag as soon as the screen starts,
 * so it appears only once even if the user leaves without tapping. The "try it now" button logs an
 * event and closes the screen.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Intent;

import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.PreferenceHelper;
import com.cydalin.drfoneapp.base.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.binding.ImageEnhanceBinding;

public class RecoveryPhotoPreviewEnhanceGuideActivity
        extends DFBaseViewBindActivity<ImageEnhanceBinding> {

    public static void showGuideIfNeeded(Activity context) {
        // The flag defaults to false, so the first call always launches the guide.
        if (PreferenceHelper.getInstance(context).getBoolean("RePhPreEnGuide", false))
            return;

        context.startActivity(new Intent(context, RecoveryPhotoPreviewEnhanceGuideActivity.class));
    }

    @Override
    protected void initViews() {}

    @Override
    protected void initBinding() {
        binding = ImageEnhanceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean shouldSecure() {
        return true;
    }

    @Override
    protected void initData() {
        PreferenceHelper.getInstance(this).putBoolean("RePhPreEnGuide", true);
    }

    @Override
    protected void initListeners() {
        binding.tvTryItNow.setOnClickListener(
                v -> {
                    Analytics.logEvent("ComfirmTutorialofRecoveryPopup");
                    finish();
                });
    }
}
