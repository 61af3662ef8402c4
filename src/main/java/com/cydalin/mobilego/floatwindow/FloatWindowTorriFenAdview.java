/*
 * A container for the quick-toggle ad. After the view is attached, its first pre-draw pass starts
 * an AsyncTask that fetches the ad entry for the QuickToggle position off the UI thread. On the UI
 * thread, onPostExecute keeps the entry and, if it may be shown, chooses to show or hide by
 * provider. Detaching cancels any pending task. A finger lifted over the view reports an analytics
 * event for the same position.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cydalin.mobilego.R;

import app.ads.AdConfig;
import lib.core.app.util.Analytics;

/**
 * 快速导航界面广告
 */
public class FloatWindowTorriFenAdview extends LinearLayout {

    public final Context context;
    public final LinearLayout adLayout;
    public AdConfig.AdEntry adData;
    private AdLoadTask adLoadTask;

    public FloatWindowTorriFenAdview(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_floatwindow_torrifen_adview, this);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener removes itself in its first callback, so the load starts once per attach
        // and not on every frame.
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                adLoadTask = new FloatWindowTorriFenAdview.AdLoadTask();
                adLoadTask.execute(AdConfig.AdPosition.QuickToggle);
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a detached view
        // does not handle a late result.
        if (adLoadTask != null) {
            adLoadTask.cancel(true);
            adLoadTask = null;
        }
        super.onDetachedFromWindow();
    }

    public final void trackInterceptTouch() {
        Analytics.reportEvent(context, AdConfig.AdPosition.QuickToggle.getValue());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                Log.i("test", "onClick: onInterceptTouchEvent");
                trackInterceptTouch();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A non-static inner class, so it can read context and write adData on the enclosing view.
     */
    public class AdLoadTask extends AsyncTask<AdConfig.AdPosition, Void, AdConfig.AdEntry> {

        @Override
        public AdConfig.AdEntry doInBackground(AdConfig.AdPosition... params) {
            // Only the first position passed to execute is used.
            return AdConfig.getEntry(context, params[0]);
        }

        @Override
        public void onPostExecute(AdConfig.AdEntry result) {
            super.onPostExecute(result);
            // A null result leaves any earlier adData unchanged, and the entry's own canShow check
            // decides whether anything happens.
            if (result != null) {
                adData = result;
                if (adData.canShow(context)) {
                    Log.i("test", "channel = " + adData.provider);
                    // The first two provider values show the ad and the third hides it; any other
                    // provider leaves the view as it is.
                    switch (adData.provider) {
                        case BrideTia:
                        case GoogleAd:
                            showAd();
                            break;
                        case GoogleAd2:
                            hideAd();
                            break;
                    }
                }
            }
        }
    }

    public final void showAd() {

    }

    public final void hideAd() {
    }
}
