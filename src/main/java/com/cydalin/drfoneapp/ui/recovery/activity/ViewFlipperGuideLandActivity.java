/*
 * Landscape swipe guide; its show() passes this class to the shared once-only launcher in the
 * base.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;

import androidx.annotation.NonNull;

public class ViewFlipperGuideLandActivity extends ViewFlipperGuideBaseActivity {

    public static void show(@NonNull Context context, String docType) {
        ViewFlipperGuideBaseActivity.show(context, docType, ViewFlipperGuideLandActivity.class);
    }

}
