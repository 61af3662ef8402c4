/*
 * A LinearLayoutCompat that reports each setVisibility call to an optional listener, choosing the
 * callback by the new visibility value.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class LinearLayoutCompatVisibility extends LinearLayoutCompat {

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
    public void setVisibility(int visibility){
        // The layout applies the new visibility first, so callbacks see the view already in its
        // new state; they fire on every call, even when the value is unchanged.
        super.setVisibility(visibility);
        // Without a listener this behaves like the plain layout.
        if(visibilityListener != null){
            if(visibility == GONE){
                visibilityListener.onGone();
            }else if(visibility == VISIBLE){
                visibilityListener.onVisible();
            }else if(visibility == INVISIBLE){
                visibilityListener.onInvisible();
            }
        }
    }

    /**
     * Stays null until setVisibilityListener runs; passing null stops notifications.
     */
    public VisibilityListener visibilityListener ;
    public void setVisibilityListener(VisibilityListener visibilityListener){
        this.visibilityListener = visibilityListener;
    }

    public interface VisibilityListener {

        void onGone();

        void onVisible();

        void onInvisible();

    }

}
