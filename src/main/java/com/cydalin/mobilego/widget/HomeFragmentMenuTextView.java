package com.cydalin.mobilego.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An entry of the main screen's pages: its label, tapped to open the tool it names.
 */
public class HomeFragmentMenuTextView extends TextView {

    public HomeFragmentMenuTextView(Context context) {
        super(context);
    }

    public HomeFragmentMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
