/*
 * A vertical LinearLayout that turns its own drags into nested-scroll events for its ancestors and
 * relays nested scrolls from its children upward, so it can sit between a scrolling child and a
 * scrolling parent. As a child it follows one active pointer. Each move goes to ancestors first as
 * a pre-scroll and then as an unconsumed scroll, and on release a fling carries the measured
 * velocity. As a parent it accepts vertical nested scrolls and passes every pre-scroll, scroll and
 * fling from the child to its own parent. It does not scroll its own content; the two androidx
 * helpers hold the nested-scroll state.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * These output arrays are reused on each move. The helper writes the ancestors' consumed dx/dy
     * into scrollConsumed and the view's shift in the window into scrollOffset, with [1] being y.
     */
    public final int[] scrollConsumed = new int[2];
    public final NestedScrollingChildHelper nestedScrollingChildHelper;
    public final NestedScrollingParentHelper nestedScrollingParentHelper;
    /**
     * These thresholds come from ViewConfiguration, scaled for the screen density: the slop is in
     * pixels and the fling limits in pixels per second.
     */
    public final float touchSlop;
    public final float minFlingVelocity;
    public final float maxFlingVelocity;
    public final int[] scrollOffset = new int[2];
    /**
     * This is gesture state: whether the slop has been crossed, the followed pointer (-1 when
     * there is none), its last y after window-shift correction, and a velocity tracker that lives
     * until endDrag or a disallow-intercept request.
     */
    public boolean isBeingDragged;
    public int activePointerId;
    public int lastMotionY;
    public VelocityTracker velocityTracker;

    public NestedLinearLayout(Context context) {
        this(context, null, 0);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        this.nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        this.nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        // Nested scrolling must be enabled here, or startNestedScroll finds no cooperating parent.
        this.setNestedScrollingEnabled(true);
        this.touchSlop = (float) ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.maxFlingVelocity = (float) ViewConfiguration.get(this.getContext()).getScaledMaximumFlingVelocity();
        this.minFlingVelocity = (float) ViewConfiguration.get(this.getContext()).getScaledMinimumFlingVelocity();
    }

    public final void endDrag() {
        this.isBeingDragged = false;
        this.recycleVelocityTracker();
        this.stopNestedScroll();
    }

    /**
     * Ancestors get the pre-fling first, and only if none consumes it is the fling dispatched. It
     * is marked consumed because this layout does not fling its own content.
     */
    public final void fling(int velocityY) {
        float velocityX = 0.0F;
        float vy = velocityY;
        if (!this.dispatchNestedPreFling(velocityX, vy)) {
            this.dispatchNestedFling(velocityX, vy, true);
        }

    }

    public final void initVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

    }

    public final void onSecondaryPointerUp(MotionEvent ev) {
        // This matches ev.getActionIndex(): bits 8 to 15 of the action hold the index of the
        // pointer that went up.
        int pointerIndex = (ev.getAction() & '\uff00') >> 8;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == this.activePointerId) {
            // If the followed finger lifts, tracking switches to pointer 0, or to 1 when 0 is the
            // one lifting. Velocity samples are cleared so the old finger's movement does not skew
            // the fling.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.lastMotionY = (int) ev.getY(newPointerIndex);
            this.activePointerId = ev.getPointerId(newPointerIndex);
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
            }
        }

    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public final void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }

    }

    @Override
    public int getNestedScrollAxes() {
        return this.nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Child flings pass straight up; this layout neither consumes nor changes them.
        return this.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return this.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The child's consumed array is handed to the ancestors, so whatever they consume is
        // reported back to the child.
        this.dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        this.nestedScrollingParentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // This layout starts its own nested scroll so that the child's scroll reaches ancestors
        // further up.
        this.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Any nested scroll that includes the vertical axis is accepted, whatever the child or
        // target.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        this.nestedScrollingParentHelper.onStopNestedScroll(target);
        // This ends the nested scroll started in onNestedScrollAccepted, releasing the ancestors
        // when the child's scroll ends.
        this.stopNestedScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only this copy is shifted for window movement; the velocity tracker records the
        // unshifted original. The copy is recycled at the end.
        MotionEvent vtev = MotionEvent.obtain(e);
        // This runs on every event, so a tracker recycled by requestDisallowInterceptTouchEvent is
        // obtained again before use.
        this.initVelocityTracker();
        switch (vtev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker.addMovement(e);
                this.lastMotionY = (int) vtev.getY();
                this.activePointerId = vtev.getPointerId(0);
                // Starting on down lets ancestors take part from the very first move.
                this.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.isBeingDragged) {
                    // Velocity is in pixels per second, capped at the maximum fling velocity.
                    this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    int initialVelocity = (int) this.velocityTracker.getYVelocity(this.activePointerId);
                    if (Math.abs(initialVelocity) > this.minFlingVelocity) {
                        // The sign is flipped to match dy, where a finger moving up scrolls
                        // positive. For example, -3000 px/s becomes a fling of 3000.
                        this.fling(-initialVelocity);
                    }
                }

                // -1 means no pointer is followed until the next down.
                this.activePointerId = -1;
                this.endDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the followed pointer is not in this event, the move is skipped.
                int activePointerIndex = vtev.findPointerIndex(this.activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }

                int y = (int) vtev.getY(activePointerIndex);
                // dy is positive when the finger moves up: a last y of 500 and a current y of 480
                // give dy 20.
                int dy = this.lastMotionY - y;
                // Ancestors may consume part of the move first, and only the remainder goes on.
                // The copy is shifted by how far the view itself moved in the window.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, this.scrollOffset)) {
                    dy -= scrollConsumed[1];
                    vtev.offsetLocation(0.0F, scrollOffset[1]);
                }

                // Slop is tested on the raw finger distance, not the remainder after the
                // pre-scroll. Once it is crossed, the parent stops intercepting and the slop is
                // taken off dy toward zero. With slop 8, 20 becomes 12 and -20 becomes -12, while
                // a remainder of 5 becomes 0.
                if (!this.isBeingDragged && Math.abs(this.lastMotionY - y) > touchSlop) {
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    this.isBeingDragged = true;
                    dy = dy > 0 ? Math.max(0, (int) ((float) dy - this.touchSlop)) : Math.min(0, (int) ((float) dy + this.touchSlop));
                }

                if (this.isBeingDragged) {
                    this.velocityTracker.addMovement(e);
                    // The baseline subtracts the window shift here, and again below, so the view's
                    // own movement is not read as finger movement on the next event.
                    this.lastMotionY = y - this.scrollOffset[1];
                    // All of dy is reported as unconsumed because this layout does not scroll;
                    // ancestors take what they can.
                    if (this.dispatchNestedScroll(0, 0, 0, dy, this.scrollOffset)) {
                        this.lastMotionY -= this.scrollOffset[1];
                        vtev.offsetLocation(0.0F, this.scrollOffset[1]);
                    }
                }
                break;
            default:
                break;
            // The new finger becomes the followed pointer and its y becomes the baseline, so the
            // jump between fingers causes no scroll.
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = vtev.getActionIndex();
                this.lastMotionY = (int) vtev.getY(index);
                this.activePointerId = vtev.getPointerId(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.onSecondaryPointerUp(vtev);
                // The baseline is read again from whichever pointer is now followed, whether or
                // not it changed.
                this.lastMotionY = (int) vtev.getY(vtev.findPointerIndex(this.activePointerId));
        }

        vtev.recycle();
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When a child disallows interception, the velocity samples collected so far are dropped.
        if (disallowIntercept) {
            this.recycleVelocityTracker();
        }

        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axis) {
        return this.nestedScrollingChildHelper.startNestedScroll(axis);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingChildHelper.stopNestedScroll();
    }
}
