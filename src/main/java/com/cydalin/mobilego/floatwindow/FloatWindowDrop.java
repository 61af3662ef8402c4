/*
 * An empty LinearLayout subclass whose constructor passes a null context.
 */
package com.cydalin.mobilego.floatwindow;

import android.widget.LinearLayout;

public class FloatWindowDrop extends LinearLayout {

	protected FloatWindowDrop() {
		super(null);
	}

}
