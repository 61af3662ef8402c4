/*
 * A VideoView subclass that changes only measurement. The constructors pass straight to VideoView,
 * and onMeasure sizes the view from the parent's measure specs, scaling one side against the other
 * by a width-to-height ratio.
 */
package com.cydalin.filerepair;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CenterCropVideoView extends VideoView { // 继承自VideoView

    public CenterCropVideoView(Context context) {
        super(context);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED, so an unconstrained side sends control to super.onMeasure.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        if (width > 0 && height > 0) {
            // The ratio is taken from the two spec sizes themselves; for example, 1080 by 1920
            // gives 0.5625.
            float videoRatio = (float) width / height;
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // With 1080 by 1920, 1920 * 0.5625 is exactly 1080, so the test is false and the width
            // is recomputed as 1080, leaving both sides at their spec sizes.
            if (widthSpecSize > heightSpecSize * videoRatio) {
                heightSpecSize = (int) (widthSpecSize / videoRatio);
            } else {
                widthSpecSize = (int) (heightSpecSize * videoRatio);
            }

            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
