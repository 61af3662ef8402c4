/*
 * A TextView that applies FontUtils' typeface in its XML-inflation constructor.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.common.core.util.FontUtils;

public class ProTextView extends TextView {
    public ProTextView(Context context, AttributeSet attr) {
        super(context, attr);
        setTypeface(FontUtils.getTypeface(context));
    }
}
