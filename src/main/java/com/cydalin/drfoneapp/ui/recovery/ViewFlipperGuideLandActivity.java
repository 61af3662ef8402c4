/*
 * Landscape version of the swipe guide, which launchLandscape opens through the shared
 * launchGuide, shown only once.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.content.Context;

public class ViewFlipperGuideLandActivity extends ViewFlipperGuideBaseActivity {
    public static void launchLandscape(Context context, String docType) {
        launchGuide(context, docType, ViewFlipperGuideLandActivity.class);
    }
}
