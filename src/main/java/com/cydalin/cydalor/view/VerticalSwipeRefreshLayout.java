/*
 * Makes a SwipeRefreshLayout stop intercepting a touch gesture once it turns mostly sideways, so
 * horizontally scrolling children keep it while vertical pulls still reach the refresh logic.
 * ACTION_DOWN records the start point, each MOVE compares travel against the system touch slop,
 * and UP or CANCEL clear the flag.
 */
package com.cydalin.cydalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    public float startX, startY;
    /**
     * Latched on the first sideways MOVE and held until the next DOWN, UP or CANCEL.
     */
    public boolean isHorizontalDrag = false;
    /**
     * Minimum horizontal travel in pixels, scaled for the screen density, before a drag can count
     * as sideways.
     */
    public final int touchSlop;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }


    // 重写父类的 onInterceptTouchEvent() 方法
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag) return false;
                float currentY = ev.getY();
                float dx = Math.abs(ev.getX() - startX);
                // Example: with a slop of 16, dx 20 and dy 10 count as sideways, while dx 10 and
                // dy 2 stay below the slop and the parent decides.
                float dy = Math.abs(currentY - startY);
                // 当水平移动距离大于垂直移动距离时，则判断为水平滑动。
                if (dx > touchSlop && dx > dy) {
                    isHorizontalDrag = true; // 设置状态为水平拖动，防止连续进入 MOVE 判断
                    return false; // 不拦截事件，交给子 View 处理
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                //重置状态
                isHorizontalDrag = false;
                break;
            default:
                break;
        }

        // DOWN, UP, CANCEL and moves not judged sideways all reach the parent, so its own drag
        // tracking sees the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
