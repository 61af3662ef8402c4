/*
 * Shows a swipe-guide screen over the preview, at most once per process and, through a stored
 * boolean set to false after launch, not again on later runs. The docType given to show() is kept
 * statically and tagged on both the display and dismissal analytics events.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.analytics.purchase.SensorsTracker;
import app.util.SpHelper;
import com.cydalin.drfoneapp.base.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.binding.LoadingDialogBinding;

public abstract class ViewFlipperGuideBaseActivity extends DFBaseViewBindActivity<LoadingDialogBinding> {


    private static boolean shown = false;
    /**
     * Static and overwritten by each launching call, so the dismissal event reports the last type
     * shown.
     */
    private static String docType;

    protected static void show(@NonNull Context context, String docType, Class<?> activityClass) {
        if (shown)
        {
            return;
        }
        // Checked at most once per process; the stored flag keeps the guide from showing again later
        boolean enabled = SpHelper.getInstance(context).getBoolean("ViewFlipperGuideActivity", true);
        // Set before the enabled check, so a disabled guide also stops further checks in this
        // process.
        shown = true;
        if (enabled)
        {
            ViewFlipperGuideBaseActivity.docType = docType;
            Intent intent = new Intent(context, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            // Written after the guide starts, so only a launched guide disables later ones.
            SpHelper.getInstance(context).putBoolean("ViewFlipperGuideActivity", false);
            logEvent("DisplaySwipeGuide");
        }

    }

    private static void logEvent(String event) {
        SensorsTracker.trackActionEvent(event, "docu_type", docType);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        binding.gotItButton.setOnClickListener( view -> {
            logEvent("ClickSwipeGuide");
            finish();
        });
    }

    @Override
    public void initViews() {
        binding.loadingAnimation.playAnimation();
    }

    @Override
    public void initBinding() {
        binding = LoadingDialogBinding.inflate(getLayoutInflater());

    }

    /**
     * Empty, so back does nothing and the got-it button is the only way to dismiss the guide.
     */
    @Override
    public void onBackPressed() {

    }


}
