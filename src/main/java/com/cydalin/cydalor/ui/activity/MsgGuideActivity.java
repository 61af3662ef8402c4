/*
 * Shows a guide screen once and remembers that it has been seen. Opening it logs an analytics
 * event, writes false under "AppsGuideActivity_show" in the "AppsGuideActivity" preferences, and
 * sets the static guideShown cache to false. Companion.getGuideVisibility reads that flag so
 * callers can decide whether to show the guide entry point.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.analytics.AnalyticsTracker;
import databinding.MsgGuideBinding;

public final class MsgGuideActivity extends CommonBaseViewBindActivity<MsgGuideBinding> {
    /**
     * Null means the preference has not been read yet; after the first read or after initData it
     * holds the stored flag.
     */
    public static Boolean guideShown;
    public static final Companion Companion = new Companion();

    @Override
    public void initBinding() {
        this.binding = MsgGuideBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        adapterNavigationBarHeight(this.binding.navContainer);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackEventAsync("DisplayAppsGuide");
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode that getGuideVisibility reads.
        SharedPreferences prefs = getSharedPreferences("AppsGuideActivity", 0);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor putBoolean = editor.putBoolean("AppsGuideActivity_show", false);
                if (putBoolean != null) {
                    putBoolean.apply();
                }
            }
        }
        // Keeps the cache in step with the stored value, so getGuideVisibility returns hidden
        // without reading preferences again.
        guideShown = Boolean.FALSE;
    }

    @Override
    public void initListeners() {
        View view;
        MsgGuideBinding msgGuideBinding = this.binding;
        if (msgGuideBinding == null || (view = msgGuideBinding.closeButton) == null) {
            return;
        }
        view.setOnClickListener(v -> onCloseClicked(this, v));
    }

    public static void onCloseClicked(MsgGuideActivity this$0, View it) {
        this$0.finish();
    }

    public static final class Companion {
        public Companion() {
        }

        public final void launch(Context context) {
            context.startActivity(new Intent(context, MsgGuideActivity.class));
        }

        // Visible until the guide has been shown once; the flag is cached after the first read.
        public final int getGuideVisibility(Context requireContext) {
            int guideVisibility = View.VISIBLE;
            if (MsgGuideActivity.guideShown == null) {
                SharedPreferences sharedPreferences = requireContext.getSharedPreferences("AppsGuideActivity", 0);
                if (sharedPreferences == null) {
                    // Without a preferences object the guide counts as not yet shown, so the
                    // result stays VISIBLE.
                    MsgGuideActivity.guideShown = Boolean.TRUE;
                    return guideVisibility;
                }
                MsgGuideActivity.guideShown = sharedPreferences.getBoolean("AppsGuideActivity_show", true);
            }
            // 4 is View.INVISIBLE: a false flag hides the entry point but keeps its space in the
            // layout, and a true flag leaves it VISIBLE.
            return !MsgGuideActivity.guideShown.booleanValue() ? 4 : guideVisibility;
        }
    }
}
