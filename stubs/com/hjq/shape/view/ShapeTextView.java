/*
 * Stand-in for the ShapeView library's ShapeTextView (com.github.getActivity:ShapeView, served
 * only by JitPack): a text view whose text colour, plain or a left-to-right gradient, is set
 * through its TextColorBuilder.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends AppCompatTextView {

    private final TextColorBuilder textColorBuilder;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColorBuilder = new TextColorBuilder(this);
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }
}
