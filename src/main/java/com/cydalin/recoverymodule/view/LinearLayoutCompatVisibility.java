/*
 * A LinearLayoutCompat that reports each setVisibility call to an optional listener, calling the
 * method that matches GONE, VISIBLE or INVISIBLE.
 */
package com.cydalin.recoverymodule.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class LinearLayoutCompatVisibility extends LinearLayoutCompat {

    public interface VisibilityListener {
        void onGone();

        void onVisible();

        void onInvisible();
    }

    /**
     * Can be set directly or through setVisibilityListener; null means no notifications.
     */
    public VisibilityListener visibilityListener;

    public LinearLayoutCompatVisibility(Context context) {
        super(context);
    }

    public LinearLayoutCompatVisibility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutCompatVisibility(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // The parent applies the value first, so the listener sees the view already in its new
        // state. The listener fires on every call, even when the value is unchanged.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            if (visibility == GONE) {
                visibilityListener.onGone();
            } else if (visibility == VISIBLE) {
                visibilityListener.onVisible();
            } else if (visibility == INVISIBLE) {
                visibilityListener.onInvisible();
            }
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
