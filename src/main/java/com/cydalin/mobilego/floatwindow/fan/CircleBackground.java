/*
 * Draws a translucent dark disc whose center sits just inside a bottom corner of the view, behind
 * the children, and animates the view growing out of or shrinking back into that corner. onMeasure
 * fixes radius and center from the measured size and leftMode, so setLeftMode only takes effect at
 * the next measure. animateIn is started once by a pre-draw listener after attachment, by which
 * time those values exist.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import app.fan.toolbox.FanAnimations;

public class CircleBackground extends FrameLayout implements FanLayout.LeftModeListener {
    public final Point center = new Point();
    public final float radiusRatio = 0.8f;
    public final float insetRatio = 0.05529954f;
    public final Paint paint = new Paint();
    public float radius;
    public boolean leftMode;

    public CircleBackground(Context context) {
        this(context, null);
    }

    public CircleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void animateIn() {
        // Translation starts at the offset from the view's middle to the disc center, so together
        // with scale 0 the view appears to spring out of the corner; with center (955, 1555) in a
        // 1000×1600 view it starts 455 px right and 755 px down.
        AnimatorSet animatorSet = FanAnimations.translateAnimator(this, center.x - getWidth() / 2, 0f, center.y - getHeight() / 2, 0f);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(animatorX, animatorY);

        // Adding the translation set to the same set makes move and scale share the 600 ms
        // duration and the overshoot interpolator.
        scaleSet.playTogether(animatorSet);
        scaleSet.setDuration(600);
        scaleSet.setInterpolator(new AnticipateOvershootInterpolator(1f));
        scaleSet.start();
    }

    @Override
    public void animateOut() {
        // Mirror of animateIn: translation and scale run from rest back toward the corner, in half
        // the time.
        AnimatorSet animatorSet = FanAnimations.translateAnimator(this, 0f, center.x - getWidth() / 2, 0f, center.y - getHeight() / 2);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(animatorX, animatorY);

        scaleSet.playTogether(animatorSet);
        scaleSet.setDuration(300);
        scaleSet.setInterpolator(new AnticipateOvershootInterpolator(1f));
        scaleSet.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        paint.setARGB(170, 29, 29, 29);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Alpha 170 of 255 leaves the disc partly see-through, and drawing it before super keeps
        // the children on top of it.
        canvas.drawCircle(center.x, center.y, radius, paint);

        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the entry animation run on the first draw
                // only, after onMeasure has set center.
                observer.removeOnPreDrawListener(this);
                animateIn();
                return true;
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with Integer.MAX_VALUE takes all the space the parent allows: the exact
        // size, or the at-most limit.
        int w = resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
        int h = resolveSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(w, h);
        // In a 1000×1600 view radius starts at 800 and inset is about 44.2, putting center at
        // (955, 1555), or at (44, 1555) in left mode.
        radius = Math.min(w, h) * radiusRatio;
        float inset = radius * insetRatio;
        radius -= insetRatio;
        if (leftMode) {
            center.x = (int) inset;
        } else {
            center.x = (int) (w - inset);
        }
        center.y = (int) (h - inset);
    }

    public void setLeftMode(boolean leftMode) {
        this.leftMode = leftMode;
    }
}
