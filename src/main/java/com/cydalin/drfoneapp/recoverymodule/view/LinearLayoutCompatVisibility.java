/*
 * A LinearLayoutCompat that reports each setVisibility call to an optional listener. It maps GONE,
 * VISIBLE and INVISIBLE to one callback each, and calls it after the superclass has applied the
 * change.
 */
package com.cydalin.drfoneapp.recoverymodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

public class LinearLayoutCompatVisibility extends LinearLayoutCompat {
    public VisibilityListener listener;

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
        // The view state changes before the listener runs, so callbacks already see the new
        // visibility.
        super.setVisibility(visibility);
        // Without a listener this behaves exactly like the superclass; a value other than the
        // three constants is applied but not reported.
        if (listener != null) {
            if (visibility == View.GONE) {
                listener.onGone();
            }else if (visibility == View.VISIBLE) {
                listener.onVisible();
            } else if (visibility == View.INVISIBLE) {
                listener.onInvisible();
            }
        }
    }

    public interface VisibilityListener{

        void onGone();
        void onVisible();
        void onInvisible();
    }


    // Registers the listener and immediately notifies it with onInvisible()
    public void setVisibilityListener(VisibilityListener listener) {
        this.listener = listener;
        // The argument must not be null, since it is dereferenced here; onInvisible fires whatever
        // the view's current visibility is.
        listener.onInvisible();
    }
}
