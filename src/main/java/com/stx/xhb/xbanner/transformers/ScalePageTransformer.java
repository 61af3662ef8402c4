/*
 * Squeezes pages vertically as they move off centre, never below 80% height; pages reported
 * invisible sit at that minimum.
 */
package com.stx.xhb.xbanner.transformers;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {
    private static final float MIN_SCALE = 0.8f;//垂直方向上的缩放比例

    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setScaleY(MIN_SCALE);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // At position -0.1 scaleY is 0.9; from distance 0.2 onward the 0.8 floor holds.
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }
}
