/*
 * Stand-in for com.mosect:ashadow's ShadowLayout (a container that draws a soft shadow around its
 * child), which no registry here serves. It lays out its child as a FrameLayout; no shadow is
 * drawn.
 */
package com.mosect.ashadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
