/*
 * Shows a one-time guide screen with a list of apps and an add icon, which only the OK button
 * closes. GuideLauncher.start decides whether to open it. A static flag limits that check to one
 * call per process, and a shared preferences boolean, written false when the guide's data loads,
 * keeps it from opening again on later launches. After layout, a delayed pass narrows the list so
 * it and the add icon fit the screen width.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.shared.AppGlobals;
import app.callback.ResultCallback;
import app.chat.AppsAdapter;
import app.analytics.purchase.SensorsTracker;
import handler.HandlerProvider;
import helper.StatusBarHelper;
import app.util3.LayoutAnimator;
import app.ui.binding2.AppsNewbieGuideBinding;

public final class AppsNewbieGuideActivity extends CommonBaseViewBindActivity<AppsNewbieGuideBinding> {
    /**
     * Static entry point that callers use to open the guide.
     */
    public static final GuideLauncher launcher = new GuideLauncher();
    /**
     * Process-wide flag; start clears it on its first call with an attached activity, so later
     * calls in the same process report false without reading preferences.
     */
    public static boolean showGuide = true;

    @Override
    public void initBinding() {
        binding = AppsNewbieGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.Companion.setup(this);
    }

    @Override
    public void initViews() {
        setupAppsList();
        binding.rvApps.setFocusable(false);
    }

    @Override
    public void initData() {
        SensorsTracker.trackEvent("DisplayAppsGuide");
        SharedPreferences sharedPreferences = getSharedPreferences("AppsNewbieGuideActivity", Context.MODE_PRIVATE);
        // Writes false under the same file and key that start reads, marking the guide as seen.
        sharedPreferences.edit().putBoolean("AppsNewbieGuideActivity", false).apply();
    }

    // Back is ignored while the guide is shown
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initListeners() {
        binding.buttonOk.setOnClickListener(v -> finish());
    }

    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    public final void setupAppsList() {
        ViewGroup.LayoutParams layoutParams = binding.rvApps.getLayoutParams();
        // The list first takes its natural width, which adjustListWidth measures afterwards.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.rvApps.setLayoutParams(layoutParams);
        binding.rvApps.setAdapter(new AppsAdapter(this, null, 0));
        binding.rvApps.scrollToPosition(0);

        // The 500 ms delay gives the list time to lay out, so its measured width is known.
        if (getHandler() != null)
            getHandler().postDelayed(this::adjustListWidth, 500L);
    }

    /**
     * Narrows the app list when it and the add icon together would not fit the screen width.
     */
    private void adjustListWidth() {
        ViewGroup.LayoutParams layoutParams = binding.rvApps.getLayoutParams();

        int listWidth = binding.rvApps.getMeasuredWidth();

        int addIconWidth = binding.ivAppAdd.getWidth();
        int screenWidth = AppGlobals.screenWidth;
        // Example: screen 1080, list 1000 and icon 120 give 1120, which is at least 1080, so the
        // list is set to 960.
        if ((listWidth + addIconWidth) >= screenWidth) {
            layoutParams.width = screenWidth - addIconWidth;
            binding.rvApps.setLayoutParams(layoutParams);
            updateGuideViews();
            binding.rvApps.scrollToPosition(0);
        }
    }

    public final void updateGuideViews() {
        // Passes the layout, add icon, list and spacer to LayoutAnimator after the list width
        // changes.
        LayoutAnimator.attachViewToList(binding.consLayout, binding.ivAppAdd, binding.rvApps, binding.spaceViewAppBar);
    }

    public static final class GuideLauncher {
        public GuideLauncher() {
        }

        /**
         * Opens the guide once per process if it was not shown before and reports whether it was opened.
         */
        public final void start(Fragment fragment, ResultCallback<Boolean> showGuideCallback, int startActivityForResultCode) {
            Context context = fragment.getActivity();
            if (context != null && isShowGuide()) {
                // The flag is spent before preferences are read, so it stays false even when the
                // guide is not opened.
                setShowGuide(false);
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("AppsNewbieGuideActivity", Context.MODE_PRIVATE);
                if (sharedPreferences == null) {
                    showGuideCallback.onResult(false);
                    return;
                }
                // The default is true, so the guide opens when the key has never been written; the
                // callback receives whether the activity was started.
                boolean callbackValue = sharedPreferences.getBoolean("AppsNewbieGuideActivity", true);
                if (callbackValue) {
                    Intent intent = new Intent(applicationContext, AppsNewbieGuideActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    fragment.startActivityForResult(intent, startActivityForResultCode);
                }
                showGuideCallback.onResult(callbackValue);
            } else {
                // This path covers a fragment with no activity or a flag that is already spent.
                showGuideCallback.onResult(false);
            }
        }
    }

    public static boolean isShowGuide() {
        return showGuide;
    }

    public static void setShowGuide(boolean value) {
        showGuide = value;
    }
}
