/*
 * A layout that tells a swipe from a tap. Each touch event feeds a velocity tracker. On release,
 * the distance and speed of the move decide whether to open the fan layout on the side of the
 * configured trigger area or to show the TorriFen window again. Y positions are raw screen values
 * minus the status bar height, which is looked up once by reflection and cached. A configuration
 * change also shows the TorriFen window again.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;

import com.cydalin.mobilego.GlobalApp;

import lib.core.app.util.Analytics;
import app.boost.AppConfig;
import app.floatwindow.FloatWindowManager;

import java.lang.reflect.Field;

public class FloatWindowTorriFenTouch extends LinearLayout {

    public float downRawY;
    public float downRawX;
    public float upRawY;
    public float upRawX;
    /**
     * A value of 0 means the height is not known yet. If the reflection fails it stays 0, so the
     * lookup is tried again on the next call.
     */
    public int statusBarHeight;
    /**
     * The minimum distance in pixels a move must cover before its speed alone can make it a swipe.
     */
    public int touchSlop;
    public Context context;
    public VelocityTracker velocityTracker;

    public FloatWindowTorriFenTouch(Context context) {
        super(context);
    }

    public int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // The resource id is read from the platform's internal dimen class and then turned
                // into pixels for this device.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FloatWindowManager.showTorriFen(getContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

   
    	  // The tracker is created on the first event and released on ACTION_UP, so each gesture
    	  // starts with a fresh one.
    	  if (velocityTracker == null) {
              velocityTracker = VelocityTracker.obtain();
          }
          velocityTracker.addMovement(event);
      
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY() - getStatusBarHeight();
        } else if (action == MotionEvent.ACTION_UP) {
        	//------ use the velocity to check for scroll ---------//
        	VelocityTracker vt = velocityTracker;
        	// A unit of 1000 gives velocities in pixels per second, the scale of the 600 threshold
        	// below.
        	vt.computeCurrentVelocity(1000);
        	float mVelocityX = Math.abs(vt.getXVelocity());
        	float mVelocityY = Math.abs(vt.getYVelocity());
     
        	if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        	
        	
            upRawX = event.getRawX();
            upRawY = event.getRawY() - getStatusBarHeight();

            float diffX = Math.abs(downRawX - upRawX);
            float diffY = Math.abs(downRawY - upRawY);

            // A swipe is either a long move or a fast one. A long move covers more than a fifth of
            // the screen height sideways or a sixth of it vertically; on a 1920 px screen that is
            // over 384 px or 320 px. A fast move goes past touchSlop at more than 600 px/s on
            // either axis.
            if ((diffX > GlobalApp.screenHeight / 5 || diffY > GlobalApp.screenHeight / 6)
                    || ((diffX > touchSlop || diffY > touchSlop)
                            && (mVelocityX > 600.0f || mVelocityY > 600.0f))) {
                // 记录快捷中心底部的滑动次数,以及快捷中心的滑动次数.
                Analytics.count("quick_center_setting_sliding_count_bottom");
                Analytics.count("quick_center_setting_sliding_count");
                Analytics.record(getContext(), "quick_center_setting_sliding_count_bottom");
                Analytics.record(getContext(), "quick_center_setting_sliding_count");

                // Opens the quick center's fan on the side of the trigger area (mode 0 is the right).
                FloatWindowManager.showFanLayout(getContext(),
                        FloatWindowManager.findTriggerAreaType(AppConfig.getTorriFenPosition()).getFlag());
            } else {
                // A short, slow move counts as a tap and shows the TorriFen window again.
                FloatWindowManager.showTorriFen(getContext());
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {

        return super.performClick();
    }
}
