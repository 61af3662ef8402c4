/*
 * A small floating window that the user can drag around the screen. The caller must hand over its
 * WindowManager layout params through setParams before any drag. On touch down it records where
 * the finger sits inside the view and on screen. Every move event places the window so the same
 * point stays under the finger. A release that lands near the starting point counts as a tap and
 * opens SaveSpacePicturesActivity.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.photomgr.SaveSpacePicturesActivity;

import common.app.core.util.PrefUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class FloatWindowPhotoView extends LinearLayout {

    /**
     * Static fields, so every instance shares them; each constructor overwrites them with the size
     * declared in the inflated layout.
     */
    public static int smallWindowWidth;
    public static int smallWindowHeight;
    /**
     * 本次触摸尚未判定为拖动时为true
     */
    public boolean clickable = true;
    /**
     * These hold MotionEvent times in milliseconds and are compared only against each other.
     */
    public long eventTime;
    public long downTime;
    /**
     * This is the finger's position inside the view at touch down. Subtracting it from the screen
     * position keeps the window's corner at the same distance from the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * This is the screen position at touch down, the reference for both the drag threshold and the
     * tap threshold.
     */
    public float downRawX;
    public float downRawY;
    public float rawX;
    public float rawY;
    /**
     * Static cache; 0 means the height has not been found yet.
     */
    public static int statusBarHeight;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public final Context context;
    public boolean moved = false;

    public FloatWindowPhotoView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.photo_window_small, this);
        View view = findViewById(R.id.small_window_layout);
        smallWindowWidth = view.getLayoutParams().width;
        smallWindowHeight = view.getLayoutParams().height;
    }

    /**
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's internal status-bar dimension by reflection. On failure it prints
        // the trace and returns 0, and because the cache stays 0 the lookup is tried again on the
        // next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 更新位置的设置参数
     */
    public final void updateLayoutPosition() {

        // Example: the finger was 30 px from the view's left edge at touch down and is now at
        // screen x 500, so the window moves to x 470.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        // The layout params must already be set, and the view must already be added to this
        // WindowManager, or the update fails.
        windowManager.updateViewLayout(FloatWindowPhotoView.this, layoutParams);


    }

    /**
     * 按下到当前事件的时间是否达到指定间隔
     */
    public final boolean isHoldTimeReached(long downTime, long eventTime, long interval) {

        // Example: down at 1000 ms and event at 1250 ms with a 300 ms interval gives 250 < 300, so
        // the result is false.
        return (eventTime - downTime) >= interval;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录初始位置
                downTime = event.getDownTime();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                rawX = event.getRawX();
                rawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的时候更新小悬浮窗的位置
                rawX = event.getRawX();
                rawY = event.getRawY();

                // Both axes must move at least 10 px, so a 50 px sideways drag with 3 px vertical
                // movement leaves clickable true.
                if (clickable && Math.abs(rawX - downRawX) >= 10 && Math.abs(rawY - downRawY) >= 10) {
                    if (!moved) {
                        eventTime = event.getEventTime();
                        moved = isHoldTimeReached(downTime, eventTime, 300);
                    }
                    clickable = false;
                }

                // The window follows the finger on every move event, whether or not the thresholds
                // above were met.
                updateLayoutPosition();
                moved = true;
                break;
            case MotionEvent.ACTION_UP:

                // A release within 5 px of the down point on both axes opens the pictures
                // screen.
                if (Math.abs((int) (event.getRawX() - downRawX)) < 5 && Math.abs((int) (event.getRawY() - downRawY)) < 5) {
                    // The label starts as the count key; the first tap ever recorded under the
                    // preference key switches it to the per-person key and clears the first-time
                    // flag.
                    HashMap<String, String> params1 = new HashMap<String, String>();
                    params1.put("floatwindow_used", "floatwindow_album_click_num");
                    if (PrefUtils.isFirstTime("floatwindow_album_click_person")) {
                        params1.clear();
                        params1.put("floatwindow_used", "floatwindow_album_click_person");
                        PrefUtils.setFirstTime(false, "floatwindow_album_click_person");
                    }

                    Intent intent = new Intent(context, SaveSpacePicturesActivity.class);
                    // NEW_TASK is required to start an activity from a context that may not be an
                    // Activity; SINGLE_TOP reuses the screen if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);

                }
                // Resets the flags for the next gesture.
                moved = false;
                clickable = true;
                break;
            default:
                break;
        }
        // Called for every action, and returning true consumes all touch events, including the
        // ones that drag the window.
        performClick();

        return true;
    }

    /**
     * Must be called before the first move, because updateLayoutPosition writes into these params.
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;

    }

}
