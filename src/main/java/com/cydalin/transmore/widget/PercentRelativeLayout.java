/*
 * Makes the layout's height follow its measured width by the ratio in the PercentView attributes
 * widthPercent and heightPercent. The ratio is read only in the two-argument constructor used for
 * XML inflation. The other constructors leave both values at zero, so onMeasure keeps the normal
 * RelativeLayout size.
 */
package com.cydalin.transmore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cydalin.transmore.R;

public class PercentRelativeLayout extends RelativeLayout {

    public int widthPercent;

    public int heightPercent;

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PercentView);
        widthPercent = ta.getInteger(R.styleable.PercentView_widthPercent, 0);
        heightPercent = ta.getInteger(R.styleable.PercentView_heightPercent, 0);
        ta.recycle();
    }

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthPercent > 0 && heightPercent > 0) {
            // Integer arithmetic: a width of 300 with widthPercent 4 and heightPercent 3 gives 300
            // * 3 / 4 = 225, and any remainder is dropped.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()
                    * heightPercent / widthPercent);
        }
    }
}
