/*
 * Turns the child views into pages of a quarter-circle fan that pivots on a bottom corner and is
 * switched by rotating it with a finger. Touch moves set angle from the angular difference between
 * the down point and the current point around centerPoint. dispatchDraw draws the current child
 * rotated by angle and one neighbour a step behind it. On release, handleFling and
 * snapWithVelocity either dismiss through the listener or start a Scroller run toward 0 or ±90
 * degrees. computeScroll feeds that run back into angle, and settleScreen advances currentScreen
 * once ±90 is reached; tab selection flows both ways through ViewChangeCallback.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.fan.toolbox.FanAppModel;
import lib.core.mobile.floatwindow.fan.FanCallback;
import lib.core.mobile.floatwindow.fan.ViewChangeCallback;

public class CircleFlingView extends FrameLayout implements ViewChangeCallback {
    public final int defaultScreen = 0;
    public final Matrix matrix;
    public final int touchSlop;
    public final float radiusRatio = 0.8f;
    public final float insetRatio = 0.05529954f;
    public final Scroller scroller;
    /**
     * The Scroller works in tenths of a degree: angle × scrollScale is its x position.
     */
    public final float scrollScale = 10;
    public final FloatPoint centerPoint;
    public final float scaleFactor = 1;
    /**
     * Degrees between neighbouring pages; a finished snap to ±angleStep means the neighbour
     * becomes current.
     */
    public final float angleStep = 90;
    public final FloatPoint edgePoint;
    public boolean isLeftMode = false;
    public boolean isDragging;
    public boolean hasMoved = false;
    /**
     * 0 when idle, 1 while a drag or a running scroll owns the gesture, which makes
     * onInterceptTouchEvent take every following move.
     */
    public int touchState = 0;
    /**
     * Set when a snap toward ±angleStep starts, so settleScreen knows to advance currentScreen; a
     * snap back to 0 clears it.
     */
    public boolean isSnapping;
    public VelocityTracker velocityTracker;
    public DismissListener dismissListener;
    public final FloatPoint touchPoint = new FloatPoint();
    public final FloatPoint downPoint = new FloatPoint();
    /**
     * Current rotation of the visible page in degrees; its sign decides which neighbour is brought
     * in.
     */
    public float angle;
    public ViewChangeCallback viewChangeCallback;
    public int currentScreen;

    public CircleFlingView(Context context) {
        this(context, null);
    }

    public CircleFlingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFlingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.scroller = new Scroller(context);
        currentScreen = defaultScreen;
        matrix = new Matrix();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        centerPoint = new FloatPoint();
        edgePoint = new FloatPoint();
    }

    @Override
    public void selectTab(int which) {
        snapToScreen(which);
    }

    // 绘制视图-----
    public final void drawFanItem(Canvas canvas, int i, long drawingTime) {
        float degree = angle;
        View child = getChildAt(i);

        // Only the current page and, while angle is non-zero, the neighbour getNextIndex picks for
        // its sign are drawn; every other child is set GONE. With angle 30 the neighbour is drawn
        // at 30 − 90 = −60 degrees, so it sweeps in as the current page sweeps out.
        if (i != currentScreen) {
            if ((degree > 0 && i == getNextIndex(currentScreen, degree))) {
                degree = angle - angleStep;
            } else if (angle < 0 && i == getNextIndex(currentScreen, angle)) {
                degree = angle + angleStep;
            } else {
                child.setVisibility(GONE);
                return;
            }
        }

        child.setVisibility(VISIBLE);
        final Matrix m = matrix;
        canvas.save();
        m.reset();

        m.postRotate(degree, centerPoint.x, centerPoint.y);
        canvas.concat(m);

        FanShapeView view;
        // While dragging, a FanShapeView that has a view cache is drawn from that cache instead of
        // through drawChild.
        if (isDragging && child instanceof FanShapeView && (view = (FanShapeView) child).getViewCache() != null) {
            view.getViewCache().draw(canvas);
        } else {
            drawChild(canvas, child, drawingTime);
        }

        canvas.restore();
    }

    public final int getNextIndex(int current, float angle) {
        // A positive angle steps back one index and a negative one steps forward; left mode
        // mirrors this. The modulo wraps at both ends: with two children, current 0 and a positive
        // angle give (0 − 1) % 2 = −1, corrected to 1.
        int step = angle > 0 ? -1 : 1;
        if (isLeftMode) {
            step = -step;
        }

        final int count = getChildCount();
        int i = (current + step) % count;
        return i >= 0 ? i : i + count;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // degree holds a pixel offset here, width × radiusRatio × insetRatio, about 44 px in a
        // 1000 px wide view; the pivot is the bottom-right corner, or bottom-left in left mode.
        float degree = getWidth() * radiusRatio * insetRatio;
        if (isLeftMode) {
            centerPoint.x = 0;
            edgePoint.x = centerPoint.x + degree;
        } else {
            centerPoint.x = getWidth();
            edgePoint.x = centerPoint.x - degree;
        }
        centerPoint.y = getHeight();
        edgePoint.y = centerPoint.y - degree;

        final long drawingTime = getDrawingTime();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            drawFanItem(canvas, i, drawingTime);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Gone children are skipped. In portrait each child is pinned to the bottom-left
            // corner; in landscape it goes to the top-right, or the top-left in left mode.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // 竖屏。
                if (getMeasuredWidth() < getMeasuredHeight()) {
                    int childLeft = 0;
                    int childTop = getMeasuredHeight() - childHeight;
                    child.layout(childLeft, childTop, childLeft
                            + childWidth, childTop + childHeight);
                } else {
                    int childLeft = getMeasuredWidth() - childWidth;
                    if (isLeftMode) {
                        childLeft = 0;
                    }
                    int childTop = 0;

                    child.layout(childLeft, childTop, childLeft
                            + childWidth, childTop + childHeight);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = FrameLayout.resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
        int h = FrameLayout.resolveSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(w, h);

        // Each child is measured square, using the width spec in portrait and the height spec in
        // landscape for both dimensions, so a page spans the shorter side.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (w < h) {
                getChildAt(i).measure(widthMeasureSpec, widthMeasureSpec);
            } else {
                getChildAt(i).measure(heightMeasureSpec, heightMeasureSpec);
            }
        }
    }

    // 触摸事件拦截。
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag or scroll is under way, every move is taken from the children without
        // further checks.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.x = x;
                touchPoint.y = y;
                downPoint.x = x;
                downPoint.y = y;
                hasMoved = false;
                // A down that lands while the Scroller is still running claims the gesture at
                // once, so the user can catch a snapping fan.
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_MOVE:
                touchPoint.x = x;
                touchPoint.y = y;

                final int deltaX = (int) (x - downPoint.x);
                final int deltaY = (int) (y - downPoint.y);

                // Past touch slop, a current child that implements FanCallback and reports canDrag
                // keeps the gesture; otherwise the child gets reset(false) and the fan takes over.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    View child = getChildAt(currentScreen);
                    FanCallback callback = null;
                    if (child instanceof FanCallback) {
                        callback = (FanCallback) child;
                        if (callback.canDrag()) {
                            return false;
                        }
                    }

                    if (callback != null) {
                        callback.reset(false);
                    }

                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }

        return touchState != 0;
    }

    // 触摸事件处理。
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first commits any snap toward a neighbour and then stops the scroll,
                // so the fan never resumes from a half-finished animation.
                settleScreen();

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaX = x - touchPoint.x;
                final float deltaY = y - touchPoint.y;

                // Moves of 2 px or less on both axes are ignored as jitter.
                if (Math.abs(deltaX) > 2 || Math.abs(deltaY) > 2) {
                    touchPoint.x = x;
                    touchPoint.y = y;

                    // The angle is always measured from the down point, not accumulated, so it is
                    // the total rotation of this gesture. Rotation starts only once it exceeds 1
                    // degree; after that hasMoved keeps it following even if it drops back under.
                    float dx = computeAngleDelta(centerPoint, downPoint, touchPoint);

                    if (hasMoved || Math.abs(dx) > 1) {
                        Log.i("CircleFlingView", "ACTION_MOVE");

                        hasMoved = true;
                        angle = dx;

                        touchState = 1;
                        isDragging = true;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag rotates back to 0; with no rotation, dragging just ends.
                if (angle != 0) {
                    startSnapAnimation(angle, 0);
                } else {
                    isDragging = false;
                }
                postInvalidate();

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = 0;
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocities are in pixels per second, as compared with the 600 threshold in
                // handleFling.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                touchPoint.x = x;
                touchPoint.y = y;

                handleFling(xVelocity, yVelocity);

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = 0;
                break;
        }

        return true;
    }

    // Dismiss when the touch point is outside the fan radius.
    public final boolean shouldDismiss() {
        // Compares the last touch point's distance from the pivot with the fan radius width ×
        // radiusRatio; with pivot (1000, 1600) and touch (400, 1000) in a 1000 px wide view the
        // distance is about 848.5 > 800, so it returns true.
        int deltaX = (int) (touchPoint.x - centerPoint.x);
        int deltaY = (int) (touchPoint.y - centerPoint.y);
        float dst = (float) Math.sqrt((float) (deltaX * deltaX + deltaY * deltaY));
        return dst > getWidth() * radiusRatio;
    }

    public final float computeAngleDelta(FloatPoint centerPoint, FloatPoint startPoint, FloatPoint endPoint) {
        float endAngle = computeAngle(centerPoint, endPoint);
        float startAngle = computeAngle(centerPoint, startPoint);
        return endAngle - startAngle;
    }

    public final float computeAngle(FloatPoint pivotPoint, FloatPoint targetPoint) {
        // Uses atan of the slope, so results stay between −90 and 90 degrees and a vertical offset
        // returns ±90 directly. Since the pivot sits on a bottom corner, touches within the view
        // lie in a single quadrant around it.
        float deltaY = targetPoint.y - pivotPoint.y;
        float deltaX = targetPoint.x - pivotPoint.x;

        if (deltaX == 0) {
            // Avoid x=0 for denominator.
            return deltaY > 0 ? 90 : -90;
        }
        return (float) Math.toDegrees(Math.atan(deltaY / deltaX));
    }

    public int getCurScreen() {
        return currentScreen;
    }

    public final void handleFling(float xVelocity, float yVelocity) {
        final float VELOCITY_THRESHOLD = 600f;

        final float absDx = Math.abs(xVelocity);
        final float absDy = Math.abs(yVelocity);
        // A slow release, with neither component above 600 px/s, snaps to the neighbour only past
        // half a step, 45 degrees, and otherwise back to 0.
        if (!(absDx > VELOCITY_THRESHOLD) && !(absDy > VELOCITY_THRESHOLD)) {
            snapWithVelocity(angle, angleStep / 2);
            return;
        }

        float max = Math.max(absDx, absDy);
        float min = Math.min(absDx, absDy);
        // A ratio near 1 means a diagonal fling; if the smaller component is 0 the ratio is
        // infinite and the diagonal case is skipped.
        float ratio = max / min;

        // A fast, roughly diagonal fling downward and toward the pivot's side (right in right
        // mode, left in left mode) dismisses; vx 800 with vy 700 gives a ratio of about 1.14. Any
        // other fast fling snaps to a neighbour once rotation passes 1 degree.
        if (yVelocity > 0 && ratio < 2) {
            if (isLeftMode) {
                xVelocity = -xVelocity;
            }
            if (xVelocity > 0) {
                notifyDismiss();
                return;
            } else {
                snapWithVelocity(angle, 1f);
                return;
            }
        }

        snapWithVelocity(angle, 1f);
    }

    public final void settleScreen() {
        // Runs after a snap reaches ±90 or at the next touch down. angle still holds that snap's
        // sign, so the neighbour it was heading to becomes current and angle returns to 0.
        if (isSnapping) {
            isSnapping = false;

            currentScreen = getNextIndex(currentScreen, angle);
            angle = 0;
        }
    }

    public void expandCurrent() {
        // Requires the current child to implement FanCallback; otherwise the cast throws
        // ClassCastException, and the same holds in isCurrentItemOpen.
        FanCallback callback = (FanCallback) getChildAt(currentScreen);
        callback.reset(true);
    }

    public void setChildAdapter(int index, FanAppModel adapter) {
        View child = getChildAt(index);
        if (child instanceof FanShapeView) {
            FanShapeView view = (FanShapeView) child;
            // Links view and model both ways; children that are not FanShapeView are left alone.
            view.setAdapter(adapter);
            adapter.setFanView(view);
        }
    }

    public final void startSnapAnimation(float angle, int targetAngle) {
        // Only a snap toward a neighbour sets isSnapping and tells the callback which page it is
        // heading to, computed from the field angle.
        if (targetAngle == 0) {
            isSnapping = false;
        } else {
            isSnapping = true;

            int target = getNextIndex(currentScreen, this.angle);
            if (viewChangeCallback != null) {
                viewChangeCallback.selectTab(target);
            }
        }

        // The angle is cut to whole degrees and scaled ×10 into Scroller units, with 5 ms per
        // degree; from 60 toward 90 this is start 600, distance 300, 150 ms.
        int startAngle = (int) angle;
        int deltaAngle = targetAngle - startAngle;
        scroller.startScroll((int) (startAngle * scrollScale), 0, (int) (deltaAngle * scrollScale), 0,
                (int) (Math.abs(deltaAngle) * scrollScale * 0.5f));
    }

    public final void snapWithVelocity(float angle, float velocityThreshold) {
        View child = getChildAt(currentScreen);
        FanCallback callback = null;
        if (child instanceof FanCallback) {
            callback = (FanCallback) child;
        }

        float absAngle = angle;
        // Angle 0 means the release had no rotation and acts as a tap: an expanded child gets
        // reset(true), otherwise a tap outside the fan radius dismisses.
        if (absAngle == 0) {
            if (callback != null) {
                if (callback.isExpanded()) {
                    callback.reset(true);
                } else {
                    if (shouldDismiss()) {
                        notifyDismiss();
                    }
                }
            }

            isDragging = false;
        } else {
            if (callback != null) {
                callback.reset(false);
            }

            int targetAngle = 0;
            // True exactly when |angle| exceeds the threshold, and the sign then picks +90 or −90;
            // angle −50 with threshold 45 targets −90.
            if (!(absAngle <= velocityThreshold) || !(absAngle >= -velocityThreshold)) {
                if (absAngle > velocityThreshold) {
                    targetAngle = (int) angleStep;
                } else if (absAngle < -velocityThreshold) {
                    targetAngle = (int) -angleStep;
                }
            }

            startSnapAnimation(angle, targetAngle);
        }

        postInvalidate();
    }

    public boolean isCurrentItemOpen() {
        FanCallback callback = (FanCallback) getChildAt(currentScreen);
        return callback.isExpanded();
    }

    public void snapToScreen(int whichScreen) {
        // Ignored while a scroll runs or when the page is already current, so a selectTab arriving
        // while the snap runs does nothing.
        if (scroller.isFinished() && currentScreen != whichScreen) {
            int screenDelta = whichScreen - currentScreen;
            // Sets a tiny angle of 0.2 degrees per index step and moves currentScreen one step
            // back from the target, so the snap that follows lands on it. With two pages, right
            // mode, current 0 and target 1: angle is −0.2 and currentScreen becomes
            // getNextIndex(1, 0.2) = 0. The 0.1 threshold yields a snap to −90, and settleScreen
            // then makes getNextIndex(0, −90) = 1 current.
            angle = (isLeftMode ? screenDelta : -screenDelta) * 0.2f;
            currentScreen = getNextIndex(whichScreen, -angle);
            snapWithVelocity(angle, 0.1f);
            Log.i("CircleFlingView", "snapToScreen" + whichScreen);
        }
    }

    public final void notifyDismiss() {
        Log.i("CircleFlingView", "willDismiss");
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void computeScroll() {
        // Dividing the Scroller's x by scrollScale gives the angle back; an integer position of
        // 900 yields exactly 90.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            angle = x / scrollScale;

            float curAngle = Math.abs(angle);
            // Reaching ±90 or 0 ends the drag and commits the page; postInvalidate keeps frames
            // coming until the Scroller stops.
            if (curAngle == angleStep || curAngle == 0) {
                isDragging = false;
                settleScreen();

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
            }

            postInvalidate();
        }
    }

    public void setCurScreen(int screen) {
        currentScreen = screen;
    }

    public void setFanViewDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        // Reaches only the children present at call time.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FanShapeView) {
                ((FanShapeView) child).setFanViewDismissListener(dismissListener);
            }
        }
    }

    public void setLeftMode(boolean leftMode) {
        this.isLeftMode = leftMode;
        // Like the dismiss listener, left mode reaches only the current children, and only those
        // implementing FanCallback.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FanCallback) {
                ((FanCallback) child).setLeftMode(leftMode);
            }
        }
    }

    public void setViewChangeCallback(ViewChangeCallback viewChangeCallback) {
        this.viewChangeCallback = viewChangeCallback;
    }

    /**
     * Mutable float pair used for the pivot, edge, down and latest touch points.
     */
    public static class FloatPoint {
        public float x;
        public float y;
    }

    /**
     * Told when a gesture asks the fan to close.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
