package app.mobile.core.notification.swipe;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import app.ui.listview.ListViewAccessor;

/**
 * Lets a row of a list be swiped sideways out of the list. A row let go past half the list's
 * width, or flung sideways fast enough, slides out and is reported dismissed; any other swipe slides
 * back and is reported cancelled. While the list scrolls, swiping is off.
 */
public class SwipeDismissListViewTouchListener<T extends ListViewAccessor> implements View.OnTouchListener {

    public interface DismissCallbacks<T> {
        boolean canDismiss(int position);

        void onDismiss(T view, int position);

        void onSwipeCancelled(T view, int position);
    }

    public final T listView;
    public final DismissCallbacks<T> callbacks;
    public final int slop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public long animationTime;

    public int viewWidth = 1;
    public float downX;
    public float downY;
    public boolean swiping;
    public VelocityTracker velocityTracker;
    public int downPosition;
    public View downView;
    public boolean paused;

    public SwipeDismissListViewTouchListener(T listView, DismissCallbacks<T> callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    public void setAnimationTime(long duration) {
        animationTime = duration;
    }

    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    public Object makeScrollListener() {
        return listView.wrapScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    return false;
                }
                downView = findChildAt(event);
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        downView = null;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    // the list gets a cancel so it neither scrolls nor clicks the row
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    listView.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                if (downView != null && swiping) {
                    slideBack(downView, downPosition);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= Math.abs(velocityX) && velocityY < Math.abs(velocityX) && swiping) {
                    // a fling counts only when it goes the way the row was dragged
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                if (dismiss && downPosition != AbsListView.INVALID_POSITION) {
                    slideOut(downView, downPosition, dismissRight);
                } else if (swiping) {
                    slideBack(downView, downPosition);
                }
                reset();
                break;
            }
        }
        return false;
    }

    public final View findChildAt(MotionEvent event) {
        Rect rect = new Rect();
        int[] listViewCoords = new int[2];
        listView.getLocationOnScreen(listViewCoords);
        int x = (int) event.getRawX() - listViewCoords[0];
        int y = (int) event.getRawY() - listViewCoords[1];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    public final void slideOut(final View view, final int position, boolean toRight) {
        view.animate().translationX(toRight ? viewWidth : -viewWidth).alpha(0).setDuration(animationTime)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // the row view is reused by the list, so it is put back before the data goes
                        view.setTranslationX(0);
                        view.setAlpha(1f);
                        callbacks.onDismiss(listView, position);
                    }
                });
    }

    public final void slideBack(View view, final int position) {
        view.animate().translationX(0).alpha(1).setDuration(animationTime).withEndAction(new Runnable() {
            @Override
            public void run() {
                callbacks.onSwipeCancelled(listView, position);
            }
        });
    }

    public final void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = AbsListView.INVALID_POSITION;
        swiping = false;
    }
}
