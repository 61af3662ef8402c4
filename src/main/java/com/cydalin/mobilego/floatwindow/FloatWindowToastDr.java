package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only subclasses or this package can create it, on the context they give, like the package's
 * other float windows.
 */
public class FloatWindowToastDr extends LinearLayout {

    protected FloatWindowToastDr(Context context) {
        super(context);
    }

}
