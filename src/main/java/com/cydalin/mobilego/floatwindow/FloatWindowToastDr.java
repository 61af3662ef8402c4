package com.cydalin.mobilego.floatwindow;

import android.widget.LinearLayout;

/**
 * Only subclasses or this package can create it. The constructor passes a null context to
 * LinearLayout.
 */
public class FloatWindowToastDr extends LinearLayout {

    protected FloatWindowToastDr() {
        super(null);
    }

}
