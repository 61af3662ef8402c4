/*
 * Stand-in for the ShapeView library's ShapeFrameLayout (com.github.getActivity:ShapeView, served
 * only by JitPack): a plain FrameLayout; the library's rounded, filled background drawn from
 * layout attributes is left to the layout's own background.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context) {
        super(context);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
