/*
 * A ListView whose rows can be swiped sideways. onTouchEvent routes down, move and up events to
 * three handlers that share the touched row, its start point and a VelocityTracker through fields.
 * A horizontal drag past touch slop cancels the list's own handling, then slides and fades the row
 * and shows one of two frames depending on direction. On release the row either slides away,
 * collapses its height and reports position and direction to the callback, or animates back into
 * place.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cydalin.mobilego.R;

public class ProcessDetailListView extends ListView {

    /**
     * ADDTOLIST is set for a leftward or zero drag, CLOSEAPP for a rightward one.
     */
    public enum SwipeDirection {
        ADDTOLIST, CLOSEAPP
    }

    private int itemWidth;

    private RelativeLayout itemLayout; // item布局

    private float downX;
    private float downY;
    /** 是否滑动中 */
    private boolean isSwiping;
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView; // 刚按下的view
    private final int touchSlop; // 邊緣系數
    private final int minFlingVelocity; // 最小滑動速度
    private final int maxFlingVelocity; // 最大滑動速度

    private SwipeDirection swipeDirection;

    private RelativeLayout addListFrame;
    private RelativeLayout closeAppFrame;

    /**
     * Milliseconds used for both the slide and the height collapse; setmAnimationTime changes it.
     */
    private long animationTime = 150;

    public ProcessDetailListView(Context context) {
        this(context, null);
    }

    public ProcessDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        // The fling threshold is eight times the system minimum, so only a firm flick dismisses a
        // row that moved less than half its width.
        minFlingVelocity = 8 * viewConfig.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
    }

    /**
     * An invalid position returns before any tracker is obtained, so the following move and up
     * events fall through to default list handling. Rows must contain the two frames and
     * process_list_item.
     */
    private void onSwipeDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downPosition = pointToPosition((int) downX, (int) downY);
        if (downPosition == ListView.INVALID_POSITION)
            return;
        // getChildAt indexes only visible children; for example, position 12 with first visible
        // position 10 gives child 2.
        downView = getChildAt(downPosition - getFirstVisiblePosition());
        addListFrame = downView.findViewById(R.id.list_frame_add_list);
        closeAppFrame = downView.findViewById(R.id.list_frame_close_app);
        itemLayout = downView.findViewById(R.id.process_list_item);
        if (itemLayout != null) {
            itemWidth = itemLayout.getWidth();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private boolean onSwipeMove(MotionEvent event) {
        if (velocityTracker == null || itemLayout == null)
            return super.onTouchEvent(event);
        velocityTracker.addMovement(event);
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;

        // A swipe starts only when the horizontal move exceeds slop while the vertical move stays
        // inside it. Once started, it stays active until the finger lifts.
        if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
            isSwiping = true;
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            // The cancel copy goes through onTouchEvent, matches no handled case and reaches
            // ListView's own handler, which drops its pressed state and scroll tracking.
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }

        if (isSwiping) {
            Log.i("llc", "deltaX===" + deltaX);
            if (deltaX > 0) {
                swipeDirection = SwipeDirection.CLOSEAPP;
                addListFrame.setVisibility(View.GONE);
                closeAppFrame.setVisibility(View.VISIBLE);
            } else {
                swipeDirection = SwipeDirection.ADDTOLIST;
                addListFrame.setVisibility(View.VISIBLE);
                closeAppFrame.setVisibility(View.GONE);
            }
            ViewHelper.setTranslationX(itemLayout, deltaX);
            // Alpha is 1 - 2|deltaX|/width clamped to 0..1. With a width of 400 and a deltaX of
            // 100 that gives 0.5; at half the width the row is fully transparent.
            ViewHelper.setAlpha(itemLayout, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / itemWidth)));
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onSwipeUp(MotionEvent event) {
        // Releasing without a swipe only recycles the tracker.
        if (velocityTracker == null || itemLayout == null || !isSwiping) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return;
        }
        float deltaX = event.getX() - downX;
        // Velocities are in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = Math.abs(velocityTracker.getXVelocity());
        float velocityY = Math.abs(velocityTracker.getYVelocity());
        boolean dismiss = false;
        boolean dismissRight = false;
        // A row dismisses if dragged beyond half its width (integer half, so 401 gives 200). It
        // also dismisses on a fling within the min/max range that is faster horizontally than
        // vertically. Direction comes from the drag sign in the first case and the velocity sign
        // in the second.
        if (Math.abs(deltaX) > itemWidth / 2) {
            dismiss = true;
            dismissRight = deltaX > 0;
        } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX) {
            dismiss = true;
            dismissRight = velocityTracker.getXVelocity() > 0;
        }
        if (dismiss) {
            // dismiss
            ViewPropertyAnimator.animate(itemLayout).translationX(dismissRight ? itemWidth : -itemWidth).alpha(0).setDuration(animationTime)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // itemLayout and downPosition are read when the slide ends, not when
                            // it starts.
                            finishDismiss(itemLayout, downPosition); // 通知删除事项
                        }
                    });
        } else {
            // cancel
            ViewPropertyAnimator.animate(itemLayout).translationX(0).alpha(1).setDuration(animationTime).setListener(null);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        isSwiping = false;
    }

    /**
     * Shrinks the row's layout height to 0 and then notifies the callback when the position is not
     * negative. Afterwards it restores alpha, translation and the original height so the recycled
     * row view is reusable.
     */
    private void finishDismiss(final View view, final int position) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(animationTime);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dismissCallback != null && position >= 0) {
                    dismissCallback.onDismiss(position, swipeDirection);
                }
                ViewHelper.setAlpha(view, 1f);
                ViewHelper.setTranslationX(view, 0);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
    }

    /**
     * When null, rows still animate away but no one is notified.
     */
    private OnDismissCallback dismissCallback;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // MOVE returns the swipe handler's result directly, while DOWN and UP are handled and then
        // always passed to ListView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onSwipeDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return onSwipeMove(ev);
            case MotionEvent.ACTION_UP:
                onSwipeUp(ev);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * position is the adapter position captured at touch down.
     */
    public interface OnDismissCallback {

        /**
         * Called when an item should be dismissed.
         * 
         * @param position The position of the item to dismiss.
         */
        void onDismiss(int position, SwipeDirection direction);
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setmAnimationTime(long mAnimationTime) {
        this.animationTime = mAnimationTime;
    }

}
