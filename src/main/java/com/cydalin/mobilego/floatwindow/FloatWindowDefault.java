/*
 * Runs an overlay view that the window manager positions directly, with a resting icon docked to a
 * screen edge, a drag image while the finger moves and, in landscape, a side panel with two
 * spinning parts. Touches record the down point, move the window with the finger and, on release,
 * either start the boost sequence when FloatWindowManager reports the window at the bottom, treat
 * the gesture as a tap, or snap the window to the nearer edge. In portrait the boost sequence
 * chains animators: glide to the platform point, bob, enlarge the image, fly off the top, then
 * hand over to the platform window. Delayed steps such as snap completion, icon fading, touch
 * unlocking and boost results go through one handler that shares the tip flags, snapping flag and
 * layout params with the view. setParams must supply the layout params before any touch or
 * message, because every positioning step writes into them.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.main.MainActivity2;

import common.mobile.core.anim.SimpleAnimationListener;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import app.boost.AppConfig;
import app.boost.task.ProcessKiller;
import app.floatwindow.FloatWindowManager;
import app.fan.toolbox.FanAnimations;
import common.app.core.util.PrefUtils;
import lib.core.app.util.Analytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Calendar;

public class FloatWindowDefault extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Message codes for uiHandler; code 0 is also what a fresh obtainMessage carries, so the
     * throttled-boost tip sent from BoostStartListener lands in the boost-finished case.
     */
    private static final int MESSAGE_BOOST_FINISHED = 0;
    private static final int MESSAGE_BOOST_START = 1;
    private static final int MESSAGE_FLOATWINDOW_RESET = 2;
    private static final int MESSAGE_ICON_FADE = 5;
    private static final int MESSAGE_SNAP_TO_EDGE_END = 6;
    private static final int MESSAGE_TOUCH_UNLOCK = 7;
    private static final int MESSAGE_FLOATWINDOW_RESTORE = 8;

    /**
     * Cached for every instance; 0 means the lookup has not succeeded yet, so getStatusBarHeight
     * retries it.
     */
    public static int statusBarHeight = 0;

    private final Context appContext;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private final ImageView iconView;
    private final ImageView touchView;
    private final RelativeLayout leftDoctorLayout;
    private final RelativeLayout rightDoctorLayout;
    private final RelativeLayout leftBoostBubble;
    private final RelativeLayout rightBoostBubble;
    private final TextView rightTipText;
    private AnimatorSet animatorSet;
    private final ImageView leftSpinLeft;
    private final ImageView leftSpinRight;
    private final ImageView rightSpinLeft;
    private final ImageView rightSpinRight;
    private final TextView leftTipText;

    /**
     * Cleared when the boost sequence starts and set again only by resetFloatWindow or
     * setIsTouchEnable, so taps during the flight are ignored.
     */
    boolean touchEnable = true;
    /**
     * Finger position inside the view at ACTION_DOWN; resetFloatWindow subtracts it from the down
     * point to recover the window origin.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;
    /**
     * Down and up points in raw screen pixels, with y shifted up by the status bar height like
     * every raw y here, so their differences measure finger travel.
     */
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    /**
     * Start point of the glide to the platform, filled on ACTION_UP and read by onAnimationUpdate.
     */
    private float startX;
    private float startY;
    /**
     * Last y reached by the glide; the bob and the rocket flight both measure from it.
     */
    private float lastY;
    /**
     * Copied once at construction from GlobalApp and not updated on rotation; the snap and reset
     * code compare positions against half of these values.
     */
    private final int screenHeight = GlobalApp.screenWidth;
    private final int screenWidth = GlobalApp.screenHeight;
    private SoundPool soundPool;

    /**
     * Lets the first move of a drag swap the icon for the touch image only once; ACTION_UP clears
     * it for the next drag.
     */
    private boolean isTouchIconVisible = false;

    /**
     * Shared across instances so the shown analytics event fires only when the state goes from
     * hidden to shown.
     */
    public static boolean isFloatWindowShown = false;

    /**
     * Handshake for the boost tip: ready means the result text arrived, pending means the boost
     * started, and shown stops a second toast, so the toast appears once both have happened in
     * either order.
     */
    private boolean isTipReady = false;
    private boolean isTipPending = false;
    private boolean isTipShown = false;
    private String tips;

    private boolean isBoosting = false;
    /**
     * Set by both snap methods; touches are refused until MESSAGE_TOUCH_UNLOCK clears it, about
     * 800 ms after the snap (500 ms then 300 ms).
     */
    private boolean isSnapping = false;

    /**
     * Time of the last real boost from the rocket sequence; another boost within 30 s only shows a
     * tip.
     */
    private long lastBoostTime = 0;
    /**
     * Time of the last accepted boost click on a landscape panel; 0 until the first one.
     */
    private long lastBoostClickTime = 0;
    private boolean isAnimationRunning = false;
    private boolean isIdle = true;
    /**
     * Created during field setup so the constructor's setDefaultIconType call can already schedule
     * the fade message.
     */
    private final Handler uiHandler = new MessageHandler(this);
    private long touchDownTime = 0;
    /**
     * Holds whichever stage animator (glide, bob or flight) was built last; each stage replaces
     * it.
     */
    private ValueAnimator animator;

    /**
     * Inflates the layout into this view, looks up both side panels (each starts a boost when
     * clicked) and applies the saved icon type, which also schedules the first fade.
     */
    public FloatWindowDefault(Context context) {
        super(context);
        appContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_floatwindow_default, this);

        iconView = findViewById(R.id.iv_floatwindow_default);
        touchView = findViewById(R.id.iv_floatwindow_touch);
        leftDoctorLayout = findViewById(R.id.rl_landscape_super_doctor);
        leftBoostBubble = findViewById(R.id.rl_floatwindow_boost_buble);
        leftTipText = findViewById(R.id.tv_boost_done_tip);
        leftSpinLeft = leftDoctorLayout.findViewById(R.id.ic_spin_left);
        leftSpinRight = leftDoctorLayout.findViewById(R.id.ic_spin_right);

        leftDoctorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startBoost();
            }
        });

        rightDoctorLayout = findViewById(R.id.rl_landscape_super_doctor_right);
        rightBoostBubble = findViewById(R.id.rl_floatwindow_boost_buble_right);
        rightTipText = findViewById(R.id.tv_boost_done_tip_right);
        rightSpinLeft = rightDoctorLayout.findViewById(R.id.ic_spin_left_right);
        rightSpinRight = rightDoctorLayout.findViewById(R.id.ic_spin_right_right);

        rightDoctorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startBoost();
            }
        });

        boolean isLeaned = AppConfig.isFwSettingIconType();
        setDefaultIconType(isLeaned);
    }

    /**
     * Decodes the touch drawable on every call and returns its bitmap height in pixels; portrait
     * positioning uses it to keep the image above the finger.
     */
    private int getTouchIconHeight() {
        int height = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_floatwindow_touch)).getBitmap().getHeight();
        return height;
    }

    private int getTouchIconWidth() {
        int width = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_floatwindow_touch)).getBitmap().getWidth();
        return width;
    }

    /**
     * All three handled actions return false while touch is disabled or a snap is in progress; a
     * false on ACTION_DOWN means the rest of that gesture is not delivered here. Otherwise the
     * result comes from the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("llc", "---MotionEvent.ACTION_DOWN---" + "mIsTouchEnable = " + touchEnable);
                if (!touchEnable) {
                    return false;
                }

                if (isSnapping) {
                    return false;
                }

                touchDownTime = Calendar.getInstance().getTimeInMillis();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchEnable) {
                    return false;
                }

                if (isSnapping) {
                    return false;
                }

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                try {
                    // In landscape the icon follows the finger only while the left panel is
                    // hidden; in portrait the drag starts once the raw point differs from the down
                    // point at all, since the floats are compared exactly.
                    if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (leftDoctorLayout.getVisibility() != View.VISIBLE) {
                            dragIconView();
                        }
                    } else {
                        if (downRawX != rawX || downRawY != rawY) {
                            dragTouchIcon();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!touchEnable) {
                    return false;
                }

                if (isSnapping) {
                    return false;
                }

                // Cleared here so the next drag swaps the images again on its first move.
                isTouchIconVisible = false;
                upRawX = event.getRawX();
                upRawY = event.getRawY() - getStatusBarHeight();
                final long touchUpTime = Calendar.getInstance().getTimeInMillis();
                final long touchPeriod = touchUpTime - touchDownTime;
                float disX = upRawX - downRawX;
                float disY = upRawY - downRawY;
                try {
                    if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Centres the icon on the release point, giving the glide its start.
                        startX = (int) (upRawX - iconView.getWidth() / 2);
                        startY = (int) (upRawY - iconView.getHeight() / 2);

                        // Dropping on the platform starts the boost sequence and locks touch until
                        // resetFloatWindow runs.
                        if (FloatWindowManager.isSmallWindowAtBottom(appContext)) {
                            touchEnable = false;
                            startBounceAnimation();
                        } else if (touchPeriod < 1000 && Math.abs(disX) < 15 && Math.abs(disY) < 15) {
                            iconView.setVisibility(GONE);
                            touchView.setVisibility(GONE);
                            if (AppConfig.isFwDefaultIconPosition()) {
                                windowParams.x = screenWidth - iconView.getWidth();
                                windowParams.y = (screenHeight - getStatusBarHeight()) / 2;
                                rightBoostBubble.setVisibility(View.VISIBLE);
                                rightTipText.setVisibility(View.GONE);

                                rightDoctorLayout.setVisibility(View.VISIBLE);
                            } else {
                                windowParams.x = 0;
                                windowParams.y = (screenHeight - getStatusBarHeight()) / 2;
                                leftBoostBubble.setVisibility(View.VISIBLE);
                                leftTipText.setVisibility(View.GONE);

                                leftDoctorLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A longer drag snaps only while neither panel is open, then counts
                            // the move; the per-person event goes out only while its flag is set,
                            // and clearing the flag stops repeats.
                            if (leftDoctorLayout.getVisibility() != View.VISIBLE && rightDoctorLayout.getVisibility() != View.VISIBLE) {
                                snapToEdgeLandscape(upRawX, upRawY);
                            }

                            Log.i("llc","---MotionEvent.ACTION_UP ACTION_UPACTION_UP---");
                            Analytics.sendEvent("NewFloatWindow","use","float_move_num");
                            if(PrefUtils.getFlag("float_move_person")){
                                Analytics.sendEvent("NewFloatWindow","use","float_move_person");
                                PrefUtils.setFlag(false,"float_move_person");
                            }
                        }
                    } else {
                        // Puts the icon top 1.2 icon heights above the finger, e.g. height 100 and
                        // release y 800 give 680; a result below the platform stay point is
                        // clamped to that point.
                        startX = (int) (upRawX - getTouchIconWidth() / 2);
                        startY = (int) (upRawY - getTouchIconHeight() * 1.2);
                        if(startY > FloatWindowManager.getPlatformStayPointY()){
                            startY = FloatWindowManager.getPlatformStayPointY();
                        }
                        if (FloatWindowManager.isSmallWindowAtBottom(appContext)) {
                            touchEnable = false;
                            startBounceAnimation();
                        } else {
                            // No move at all since ACTION_DOWN counts as a click: unless this app
                            // is already on top, it finishes the app's activities and starts the
                            // main screen in a new task.
                            if (downRawX == rawX && downRawY == rawY) {
                                if (!FloatWindowManager.isTopActivityOwnApp()) {
                                    GlobalApp.finishAllActivities();
                                    Intent intent = new Intent(GlobalApp.getContext(), MainActivity2.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    GlobalApp.getContext().startActivity(intent);

                                    Analytics.count("float_open_num");
                                    if(PrefUtils.getFlag("float_open_person")){
                                        Analytics.count("float_open_person");
                                        PrefUtils.setFlag(false,"float_open_person");
                                    }
                                }
                            } else {
                                snapToEdge(upRawX, upRawY);
                                Log.i("llc","---MotionEvent.ACTION_UP ACTION_UPACTION_UP---");
                                Analytics.sendEvent("NewFloatWindow","use","float_move_num");
                                if(PrefUtils.getFlag("float_move_person")){
                                    Analytics.sendEvent("NewFloatWindow","use","float_move_person");
                                    PrefUtils.setFlag(false,"float_move_person");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * fly drag 时。iconView 跟随 finger 移动。
     */
    public final void dragIconView() {
        // Does nothing unless FloatWindowManager has the default window registered. Hides the icon
        // only outside landscape, but sets the flag in every orientation so the check runs once
        // per drag.
        if (!FloatWindowManager.hasDefaultWindow()) {
            return;
        }

        if (!isTouchIconVisible) {
            try {
                if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    iconView.setVisibility(View.GONE);
                    touchView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

            isTouchIconVisible = true;
        }

        // Centres the window on the finger; the platform window is shown on the first move that
        // finds it missing and refreshed after each layout update.
        windowParams.x = (int) (rawX - iconView.getWidth() / 2);
        windowParams.y = (int) (rawY - iconView.getHeight() / 2);
        if (!FloatWindowManager.hasPlatformWindow()) {
            FloatWindowManager.showPlatformWindow(getContext(), uiHandler);
        }
        windowManager.updateViewLayout(this, windowParams);

        FloatWindowManager.refreshPlatformWindow();
    }

    public final void dragTouchIcon() {
        if (!FloatWindowManager.hasDefaultWindow()) {
            return;
        }

        if (!isTouchIconVisible) {
            iconView.setVisibility(View.GONE);
            touchView.setVisibility(View.VISIBLE);
            isTouchIconVisible = true;
        }

        // Same offset as ACTION_UP, so the image sits above the finger; in portrait, clamping to
        // the platform stay y keeps it from being dragged below the platform.
        windowParams.x = (int) (rawX - getTouchIconWidth() / 2);
        windowParams.y = (int) (rawY - getTouchIconHeight() * 1.2);

        try {
            if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                    && windowParams.y > FloatWindowManager.getPlatformStayPointY()) {
                windowParams.y = (int) FloatWindowManager.getPlatformStayPointY();
            }
            if (!FloatWindowManager.hasPlatformWindow()) {
                FloatWindowManager.showPlatformWindow(getContext(), uiHandler);
            }
            windowManager.updateViewLayout(this, windowParams);
            FloatWindowManager.refreshPlatformWindow();
        } catch (Exception e) {
        }
    }

    /**
     * Picks the side from the release x against half the screenHeight field, e.g. 700 against 540
     * gives the right side, and saves that side for the icon images and later restores.
     */
    public final void snapToEdge(float rawX, float rawY) {
        if (!FloatWindowManager.hasDefaultWindow()) {
            return;
        }

        isSnapping = true;
        touchView.setVisibility(View.GONE);

        if (rawX > screenHeight / 2) {
            windowParams.x = (int) screenHeight;
            AppConfig.setFwDefaultIconPosition(true);
        } else {
            // On the left the window starts one touch-icon width past the edge;
            // MESSAGE_SNAP_TO_EDGE_END later moves it to 0.
            windowParams.x = (int) (0 - getTouchIconWidth());
            AppConfig.setFwDefaultIconPosition(false);
        }

        boolean isLeaned = AppConfig.isFwSettingIconType();
        setDefaultIconType(isLeaned);

        iconView.clearAnimation();
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen while snapped; the snap-end
        // message 500 ms later restores the normal non-focusable flags, and isSnapping blocks
        // touch until then and 300 ms more.
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowManager.updateViewLayout(this, windowParams);

        uiHandler.sendEmptyMessageDelayed(MESSAGE_SNAP_TO_EDGE_END, 500);
        FloatWindowManager.removePlatformWindow(getContext());
    }

    public final void snapToEdgeLandscape(float rawX, float rawY) {
        if (!FloatWindowManager.hasDefaultWindow()) {
            return;
        }

        isSnapping = true;
        touchView.setVisibility(View.GONE);

        // Unlike snapToEdge, both landscape positions keep the whole icon on screen: the right
        // edge minus icon width, or 0.
        if (rawX > screenWidth / 2) {
            windowParams.x = (int) (screenWidth - iconView.getWidth());
            AppConfig.setFwDefaultIconPosition(true);

        } else {
            windowParams.x = 0;
            AppConfig.setFwDefaultIconPosition(false);
        }

        boolean isLeaned = AppConfig.isFwSettingIconType();
        setDefaultIconType(isLeaned);

        iconView.clearAnimation();
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowManager.updateViewLayout(this, windowParams);

        uiHandler.sendEmptyMessageDelayed(MESSAGE_SNAP_TO_EDGE_END, 500);
        FloatWindowManager.removePlatformWindow(getContext());
    }

    /**
     * Both branches show the touch image and tag the icon with the touch drawable id, so repeated
     * calls skip the swap. The shown event is sent only on a hidden-to-shown change, the hidden
     * event on every hide.
     */
    public void setWindowShown(boolean shown) {
        if (shown) {
            if (getViewTag(iconView) != R.drawable.ic_floatwindow_touch) {
                iconView.setVisibility(View.GONE);
                touchView.setVisibility(View.VISIBLE);

                iconView.setTag(Integer.valueOf(R.drawable.ic_floatwindow_touch));
            }

            if (!isFloatWindowShown) {
                isFloatWindowShown = true;

                Analytics.onFloatWindowShown(appContext);
            }
        } else {
            if (getViewTag(iconView) != R.drawable.ic_floatwindow_touch) {
                iconView.setVisibility(View.GONE);
                touchView.setVisibility(View.VISIBLE);
                iconView.setTag(Integer.valueOf(R.drawable.ic_floatwindow_touch));
            }

            isFloatWindowShown = false;

            Analytics.onFloatWindowHidden(appContext);
        }
    }

    /**
     * Returns -1 when the icon has no tag; any other tag must be an Integer or the cast throws.
     */
    public final int getViewTag(ImageView iconView) {
        if (iconView.getTag() == null) {
            return -1;
        }
        return (Integer) iconView.getTag();
    }

    /**
     * Holds the view only weakly so delayed messages do not keep it alive; messages arriving after
     * it is collected are dropped.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference<FloatWindowDefault> windowRef;

        public MessageHandler(FloatWindowDefault window) {
            windowRef = new WeakReference<FloatWindowDefault>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            FloatWindowDefault window = windowRef.get();
            if (window == null) {
                return;
            }

            switch (msg.what) {
                // Landscape ends the panel boost directly. In portrait a null tip is ignored;
                // otherwise the tip becomes ready and is shown only if the boost-start message
                // already came.
                case MESSAGE_BOOST_FINISHED:
                    try {
                        if (window.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            window.showBoostDone();
                        } else {
                            window.tips = msg.getData().getString("tips");

                            if (window.tips == null) {
                                return;
                            }

                            window.isTipReady = true;

                            if (window.isTipPending && !window.isTipShown) {
                                FloatWindowManager.showToast(window.appContext, window.tips, this);

                                window.isTipShown = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Mirror of the ready check, so the toast appears on whichever of the two messages
                // arrives second, and only once.
                case MESSAGE_BOOST_START:
                    window.isTipPending = true;
                    if (window.isTipReady && !window.isTipShown) {
                        FloatWindowManager.showToast(window.appContext, window.tips, this);

                        window.isTipShown = true;
                    }
                    break;
                case MESSAGE_FLOATWINDOW_RESET:
                    window.resetFloatWindow();
                    break;
                // Ends a snap: landscape switches to the faded side image, portrait moves a
                // left-snapped window from its negative x to 0; it then restores focus flags,
                // shows the icon and unlocks touch 300 ms later.
                case MESSAGE_SNAP_TO_EDGE_END:
                    try {
                        if (window.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (AppConfig.isFwDefaultIconPosition()) {
                                window.iconView.setImageDrawable(window.appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_right_alpha));
                            } else {
                                window.iconView.setImageDrawable(window.appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_left_alpha));
                            }
                        } else if (!AppConfig.isFwDefaultIconPosition()) {
                            window.windowParams.x = 0;
                        }

                        window.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        window.windowManager.updateViewLayout(window, window.windowParams);
                        window.iconView.setVisibility(View.VISIBLE);

                        sendEmptyMessageDelayed(MESSAGE_TOUCH_UNLOCK, 300);
                    } catch (Exception e) {
                    }
                    break;
                case MESSAGE_FLOATWINDOW_RESTORE:
                    window.restoreDefaultIcon();
                    break;
                // Sent 5 s after each setDefaultIconType call; the leaned type fades to the side
                // image for the saved side, and a left-side icon in landscape is also pinned to x
                // 0 and vertical centre.
                case MESSAGE_ICON_FADE:
                    if (AppConfig.isFwSettingIconType()) {
                        if (AppConfig.isFwDefaultIconPosition()) {
                            window.iconView.setImageDrawable(window.appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_right_alpha));

                        } else {
                            window.iconView.setImageDrawable(window.appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_left_alpha));
                            try {
                                if (window.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    window.windowParams.x = 0;
                                    window.windowParams.y = window.screenHeight / 2 - window.iconView.getHeight() / 2;
                                    window.windowManager.updateViewLayout(window, window.windowParams);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        window.iconView.setImageDrawable(window.appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_m_alpha));
                    }
                    break;
                case MESSAGE_TOUCH_UNLOCK:
                    window.isSnapping = false;
                    break;
            }

            super.handleMessage(msg);
        }

    }

    /**
     * After the glide, bobs the window around lastY with CycleInterpolator(2) over 1000 ms: two
     * sine cycles scaled by 50 px, e.g. lastY 600 swings between 550 and 650 and ends at 600.
     */
    public class BounceListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            touchView.clearAnimation();
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();

                    windowParams.y = (int) (lastY + 50 * value);

                    windowManager.updateViewLayout(FloatWindowDefault.this, windowParams);
                }
            });
            animator.setInterpolator(new CycleInterpolator(2));
            animator.addListener(new BoostStartListener());

            animator.cancel();
            animator.start();
        }
    }

    /**
     * Runs when the bob starts. A boost runs when none has run yet or more than 30 s have passed,
     * e.g. boosts at 0 s and 31 s run, one at 20 s does not; a skipped boost posts the zero-memory
     * tip as a code-0 message so the tip handshake still completes.
     */
    public class BoostStartListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            Analytics.onBoost(appContext);

            if (lastBoostTime == 0) {
                lastBoostTime = System.currentTimeMillis();
                ProcessKiller.getInstance().killProcessesAndNotify(8, null, uiHandler);
                isBoosting = true;
            } else if (System.currentTimeMillis() - lastBoostTime > 30000) {
                lastBoostTime = System.currentTimeMillis();
                ProcessKiller.getInstance().killProcessesAndNotify(8, null, uiHandler);
                isBoosting = true;
            } else {
                isBoosting = false;

                tips = appContext.getString(R.string.memory_zero_tip);

                Message msg = uiHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("tips", tips);
                msg.setData(data);
                msg.arg1 = 0;
                uiHandler.sendMessage(msg);
            }

        }

        /**
         * When the bob ends, the manager is told and the enlarge-then-fly chain begins.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            FloatWindowManager.onBoostAnimationEnd();
            showTouchUpAnimation();
        }
    }

    /**
     * Swaps in the upward image and scales it from half size about its centre over 100 ms;
     * fill-after keeps the full size, and the end callback starts the flight.
     */
    public void showTouchUpAnimation() {
        touchView.clearAnimation();
        touchView.setImageDrawable(getResources().getDrawable(R.drawable.ic_floatwindow_touch_upward));
        // 放大touchIcon
        ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(100);
        sa.setFillAfter(true);
        sa.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                playRocketAnimation();
            }
        });
        touchView.setAnimation(sa);
    }

    /**
     * Stops the platform, then glides the window to the platform stay point over 300 ms through
     * this view's onAnimationUpdate; BounceListener takes over at the end.
     */
    public final void startBounceAnimation() {
        touchView.clearAnimation();
        FloatWindowManager.stopPlatform();
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(FloatWindowDefault.this);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new BounceListener());

        animator.cancel();
        animator.start();
    }

    /**
     * Builds a new SoundPool for each flight and plays the rocket sound only once loading reports
     * status 0.
     */
    public void playRocketAnimation() {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        final int soundId = soundPool.load(GlobalApp.getContext(), R.raw.rocket, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    playRocketSound(soundId);
                }
            }
        });
        final int tourHeight = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_floatwindow_touch_upward)).getBitmap().getHeight();
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
        /*
         * icon 的y = lastY - v * (lastY + iconheight + statusBarHeight)
		 * 飞至屏幕顶端的时候，设置FLAG 为：FLAG_LAYOUT_NO_LIMITS | FLAG_NOT_TOUCHABLE
		 */
                float value = (Float) animation.getAnimatedValue();

                // Moves from lastY at v 0 to minus (image height plus status bar) at v 1, fully
                // above the top. E.g. lastY 600, height 100, bar 50 reaches 0 at v 0.8; from then
                // on the window may leave the screen and lets touches pass through.
                windowParams.y = (int) (lastY - (lastY + tourHeight + getStatusBarHeight()) * value);

                if (windowParams.y <= 0) {
                    windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                }

                windowManager.updateViewLayout(FloatWindowDefault.this, windowParams);
            }

        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new ShowTipListener());

        animator.cancel();
        animator.start();
    }

    /**
     * 500 ms after the flight ends, the manager switches the platform window with false.
     */
    public class ShowTipListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            /*
             * 延迟500ms后显示结果
			 */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.switchPlatformWindow(appContext, uiHandler, false);
                }
            }, 500);
        }
    }

    /**
     * Scales playback by the music stream's current over maximum volume, e.g. 7 of 15 gives about
     * 0.47 on both channels, played once at normal rate.
     */
    public void playRocketSound(int soundPoolId) {
        AudioManager mgr = ((AudioManager) GlobalApp.getContext().getSystemService(Context.AUDIO_SERVICE));
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundPool.play(soundPoolId, volume, volume, 1, 0, 1f);
    }

    /**
     * Landscape panel click. A click within 30 s of the last accepted one stops the spin, swaps
     * the bubble for the tip text and restores the icon after 500 ms; otherwise it spins, records
     * the time and runs the process killer. animatorSet is non-null in the first branch because a
     * non-zero click time is only set after startSpinAnimation built it.
     */
    public final void startBoost() {
        long curTime = System.currentTimeMillis();
        Analytics.onBoost(appContext);
        if (lastBoostClickTime != 0 && curTime - lastBoostClickTime <= 30000) {
            if (AppConfig.isFwDefaultIconPosition()) {
                animatorSet.cancel();
                rightBoostBubble.setVisibility(View.GONE);
                rightTipText.setVisibility(View.VISIBLE);
            } else {
                animatorSet.cancel();
                leftBoostBubble.setVisibility(View.GONE);
                leftTipText.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessageDelayed(MESSAGE_FLOATWINDOW_RESTORE, 500);
        } else {
            startSpinAnimation();
            lastBoostClickTime = System.currentTimeMillis();
            ProcessKiller.getInstance().killProcessesAndNotify(8, null, uiHandler);
        }
        Analytics.count("quick_center_panel_boost");

        Analytics.reportEvent(appContext,"quick_center_panel_boost");
    }

    /**
     * The set is built once, for the side saved at that moment, and reused by later calls; the two
     * parts turn in opposite directions over 30 s at a constant rate.
     */
    public void startSpinAnimation() {
        isAnimationRunning = false;
        isIdle = false;
        if (animatorSet == null) {
            if (AppConfig.isFwDefaultIconPosition()) {
                AnimatorSet leftSpin = FanAnimations.rotateAnimator(rightSpinLeft, 0, 15000);
                AnimatorSet rightSpin = FanAnimations.rotateAnimator(rightSpinRight, 0, -15000);
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(leftSpin, rightSpin);
                animatorSet.setDuration(30000);
                animatorSet.setInterpolator(new LinearInterpolator());
            } else {
                AnimatorSet leftSpin = FanAnimations.rotateAnimator(leftSpinLeft, 0, 15000);
                AnimatorSet rightSpin = FanAnimations.rotateAnimator(leftSpinRight, 0, -15000);
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(leftSpin, rightSpin);
                animatorSet.setDuration(30000);
                animatorSet.setInterpolator(new LinearInterpolator());
            }
        }
        animatorSet.start();
    }

    /**
     * Needs animatorSet from an earlier startSpinAnimation; stops the spin, shows the tip on the
     * saved side and restores the icon 500 ms later.
     */
    public void showBoostDone() {
        if (AppConfig.isFwDefaultIconPosition()) {
            animatorSet.cancel();
            rightBoostBubble.setVisibility(View.GONE);
            rightTipText.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MESSAGE_FLOATWINDOW_RESTORE, 500);
        } else {
            animatorSet.cancel();
            leftBoostBubble.setVisibility(View.GONE);
            leftTipText.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MESSAGE_FLOATWINDOW_RESTORE, 500);
        }
    }

    /**
     * Reads the platform's internal dimension id by reflection and converts it to pixels once; on
     * failure it prints the error, returns 0 and tries again on the next call.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public WindowManager.LayoutParams getmParams() {
        return windowParams;
    }

    /**
     * Glide step: a linear blend from the start point to the stay point, less half the touch-icon
     * width on x, e.g. startX 100, aimX 500, value 0.5 gives 300; each step saves y in lastY for
     * the bob and the flight.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float aimX = FloatWindowManager.getPlatformStayPointX() - (getTouchIconWidth() / 2);
        windowParams.x = (int) (startX + value * (aimX - startX));
        windowParams.y = (int) (startY + value * (FloatWindowManager.getPlatformStayPointY() - startY));

        lastY = windowParams.y;
        windowManager.updateViewLayout(FloatWindowDefault.this, windowParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape pins the icon to the saved side, switches to the faded image and centres it
        // vertically; portrait shows the icon, hides the left panel and sets y to a third of the
        // screenWidth field.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppConfig.isFwDefaultIconPosition()) {
                windowParams.x = screenWidth - iconView.getWidth();
                iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_right_alpha));
            } else {
                windowParams.x = 0;
                iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_left_alpha));
            }

            windowParams.y = (int) (screenHeight / 2 - iconView.getHeight() / 2);

            windowManager.updateViewLayout(this, windowParams);
        } else {
            iconView.setVisibility(View.VISIBLE);
            leftDoctorLayout.setVisibility(GONE);
            windowParams.y = (int) (screenWidth / 3);
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    /**
     * Picks the side image for the leaned type or the middle image otherwise, and schedules a fade
     * 5 s later; earlier fade messages stay queued, so each call adds one more.
     */
    public void setDefaultIconType(boolean lean) {
        if (lean) {
            if (AppConfig.isFwDefaultIconPosition()) {
                iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_right));
            } else {
                iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_left));
            }
        } else {
            iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_floatwindow_default_m));
        }

        uiHandler.sendEmptyMessageDelayed(MESSAGE_ICON_FADE, 5000);
    }

    public void hideWindow() {
        setVisibility(View.GONE);
    }

    /**
     * Over the platform the touch icon turns to its upward, ready-to-launch image.
     */
    public void updatePlatformPosition(boolean overPlatform) {
        touchView.setImageDrawable(getResources().getDrawable(overPlatform
                ? R.drawable.ic_floatwindow_touch_upward : R.drawable.ic_floatwindow_touch));
    }

    public void setIsTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * Keeps the caller's params object itself, so later writes here change that same object.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    /**
     * Ends a boost: releases the sound pool, re-enables touch, clears the tip handshake and shows
     * the resting icon again.
     */
    public void resetFloatWindow() {
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.release();
        }

        touchEnable = true;

        // Reset to default
        isTipReady = false;
        isTipPending = false;
        isTipShown = false;

        iconView.setVisibility(View.VISIBLE);
        touchView.clearAnimation();
        touchView.setImageDrawable(getResources().getDrawable(R.drawable.ic_floatwindow_touch));
        touchView.setVisibility(View.GONE);

        // Recovers the window origin from the down point minus the finger offset, then docks by
        // half the screenHeight field, e.g. 900 minus 40 gives 860, which lies past half of 1080,
        // so right.
        windowParams.x = (int) (downRawX - touchOffsetX);
        windowParams.y = (int) (downRawY - touchOffsetY);

        if (windowParams.x > screenHeight / 2) {
            windowParams.x = (int) screenHeight;
            AppConfig.setFwDefaultIconPosition(true);
        } else {
            AppConfig.setFwDefaultIconPosition(false);
            windowParams.x = 0;
        }

        boolean isLeaned = AppConfig.isFwSettingIconType();
        setDefaultIconType(isLeaned);

        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Size returns to wrap-content; updateViewLayout throws IllegalArgumentException when the
        // view is not attached, which is ignored here.
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            windowManager.updateViewLayout(this, windowParams);
        } catch (IllegalArgumentException ex) {
        }

        // Counts the finished boost in saved counters and analytics; the per-person event goes out
        // only while its flag is set.
        AppConfig.addIntValue(1, "float_speed_num");
        AppConfig.addIntValue(1, "floatwindow_boost_count");
        Analytics.sendEvent("NewFloatWindow","use","float_speed_num");
        if(PrefUtils.getFlag("float_speed_persons")) {
            Analytics.sendEvent("NewFloatWindow", "use", "float_speed_persons");
            PrefUtils.setFlag(false,"float_speed_persons");
        }

        Analytics.countEvent(appContext, "floatwindow", "floatwindow_used", "floatwindow_used_count");
        Analytics.countUniqueEvent(appContext, "floatwindow", "floatwindow_used", "floatwindow_used_person");
    }

    /**
     * Hides the panel on the saved side, then re-derives the side from the current x against half
     * the screenWidth field, so the saved side follows the window, and centres it in the usable
     * height.
     */
    public void restoreDefaultIcon() {
        if (AppConfig.isFwDefaultIconPosition()) {
            rightDoctorLayout.setVisibility(View.GONE);
        } else {
            leftDoctorLayout.setVisibility(GONE);
        }

        boolean isLeaned = AppConfig.isFwSettingIconType();
        setDefaultIconType(isLeaned);
        if (windowParams.x > screenWidth / 2) {
            windowParams.x = (int) (screenWidth - iconView.getWidth());
            AppConfig.setFwDefaultIconPosition(true);
        } else {
            windowParams.x = 0;
            AppConfig.setFwDefaultIconPosition(false);
        }
        windowParams.y = (int) (screenHeight - getStatusBarHeight()) / 2;

        iconView.clearAnimation();
        windowManager.updateViewLayout(this, windowParams);

        iconView.setVisibility(View.VISIBLE);
        touchView.setVisibility(View.GONE);
    }

}
