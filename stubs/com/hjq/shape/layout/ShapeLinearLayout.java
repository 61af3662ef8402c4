/*
 * Stand-in for the ShapeView library's ShapeLinearLayout (com.github.getActivity:ShapeView, served
 * only by JitPack): a plain LinearLayout; the library's rounded, filled background drawn from
 * layout attributes is left to the layout's own background.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
