/*
 * Portrait version of the swipe guide, which launchPortrait opens through the shared launchGuide,
 * shown only once.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.content.Context;

public class ViewFlipperGuidePortActivity extends ViewFlipperGuideBaseActivity {
    public static void launchPortrait(Context context, String docType) {
        launchGuide(context, docType, ViewFlipperGuidePortActivity.class);
    }
}
