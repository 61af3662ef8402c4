/*
 * Image view that runs one view Animation at a time and can loop it by restarting it after each
 * end. Every start overload passes to the listener-taking startLoopAnimator, which records,
 * attaches and starts the animation. stopAnimtor detaches the listener, cancels and clears the
 * record so another can start. LoopListener uses the view's startAfterEnd as its restart delay.
 */
package com.ws.wutsandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {

    /**
     * The running animation; while it is non-null, further start calls are ignored.
     */
    private Animation animator;
    /**
     * Delay in milliseconds before LoopListener restarts an ended animation; it is 0 unless set.
     */
    private int startAfterEnd;


    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animation getAnimator() {
        return animator;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is kept if the view is still reported as shown.
        if (animator != null && !isShown()) {
            animator.cancel();
            animator = null;
        }

    }

    public void setStartAfterEnd(int startAfterEnd) {
        this.startAfterEnd = startAfterEnd;
    }

    public void startAnimator(Animation animation) {
        startLoopAnimator(animation, null);
    }

    public void startLoopAnimator(Animation animation) {
        startLoopAnimator(animation, new LoopListener());
    }

    public void startLoopAnimator(Animation animator, int startAfterEnd) {
        this.startAfterEnd = startAfterEnd;
        // The same value also becomes the duration, so 500 gives a 500 ms run followed by a 500 ms
        // pause.
        animator.setDuration(startAfterEnd);
        startLoopAnimator(animator, new LoopListener());
    }

    public void startLoopAnimator(Animation animator, LoopListener listener) {
        if (this.animator == null && animator != null) {
            this.animator = animator;
            if (listener != null) {
                animator.setAnimationListener(listener);
            }
            setAnimation(animator);
            animator.start();
        }
    }

    public void stopAnimtor() {
        if (this.animator != null) {
            this.animator.setAnimationListener(null);
            this.animator.cancel();
            this.animator = null;
        }
    }

    // Restarts the animation startAfterEnd ms after each end, until a repeat is seen.
    public class LoopListener implements Animation.AnimationListener {
        private String TAG = "LoopListener";
        private boolean isCancel;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            if (!isCancel) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a repeat may arrive during the delay.
                        if (!isCancel) {
                            animation.start();
                        }
                    }
                }, startAfterEnd);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // After a repeat, no further restart is posted.
            isCancel = true;

        }
    }

}
