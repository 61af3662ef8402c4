/*
 * Reports scrim visibility changes to one optional listener, and fires only when the shown state
 * actually flips. The scrim change itself is always animated.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener listener;

    /**
     * Holds the last state passed in. It starts false, so a first call with false notifies nobody,
     * while a first call with true does.
     */
    private boolean scrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The animate argument is ignored and true is always passed. The base call runs before the
        // duplicate check, so repeated calls still reach it.
        super.setScrimsShown(shown, true);
        if (this.scrimsShown == shown) {
            return;
        }
        this.scrimsShown = shown;
        if (listener == null) {
            return;
        }
        listener.onScrimsStateChanged(this, shown);
    }

    public interface OnScrimsListener {
        void onScrimsStateChanged(XCollapsingToolbarLayout layout, boolean shown);
    }
}
