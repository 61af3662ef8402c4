/*
 * A fan-menu item that switches between add, icon and dimmed-icon layouts, and runs a two-phase
 * speed-up animation. startSpeedUp spins the icon and the blue overlay in opposite directions
 * while the handler counts the percentage text down to zero. When the count ends the text fades
 * out, and the flags speedUpFinished and ready decide whether the check-mark animation plays now
 * or waits for completeSpeedUp. After the check mark finishes, the spin stops and three seconds
 * later the text returns with the percentage from AppConfig.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.cydalin.mobilego.R;

import app.boost.AppConfig;
import app.fan.toolbox.FanAnimations;

public class FanShapeItemView extends RelativeLayout {

    public ImageView deleteIcon;
    public TextView progressText;
    public ImageView addIcon;
    public ImageView iconView;
    public ImageView speedUpBlue;
    public ImageView speedUpOk;
    public int progress;
    /**
     * Delay in milliseconds between countdown ticks while the speed-up is still running.
     */
    public int interval = 100;
    /**
     * Float so that fractional steps add up correctly; the text shows the value truncated to an
     * int.
     */
    public float remaining = 0;
    public float step = 0;
    public boolean speedUpFinished = false;
    /**
     * 是否准备好开始做“优化完成”的动画
     */
    public boolean ready = true;

    /**
     * Each message of type 1 is one countdown tick and schedules the next tick, so only one chain
     * runs at a time per startProgress call.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Once completeSpeedUp has set speedUpFinished, ticks are posted with no delay, so
                // the rest of the countdown runs without the interval pause.
                if ((remaining -= step) > 0) {
                    if (!speedUpFinished) {
                        progressHandler.sendEmptyMessageDelayed(1, interval);
                    } else {
                        progressHandler.sendEmptyMessage(1); // 马上处理下一条消息
                    }
                } else {
                    // Clamped because the last subtraction usually goes below zero, so the text
                    // ends at 0% rather than a negative value.
                    remaining = 0;
                    animateTextOut();
                }
                setProgressText((int) remaining);
            }
        }

        ;
    };

    private void setProgressText(int progress) {
        progressText.setText(progress + "%");
    }

    public AnimatorSet rotateAnimator;

    public FanShapeItemView(Context context) {
        this(context, null, 0);
    }

    public FanShapeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanShapeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(R.drawable.fanshanp_item_selector);
        iconView = findViewById(R.id.icon);
        progressText = findViewById(R.id.text);
        deleteIcon = findViewById(R.id.delete_icon);
        addIcon = findViewById(R.id.add_icon);
        speedUpBlue = findViewById(R.id.speed_up_blue);
        speedUpOk = findViewById(R.id.speed_up_ok);
    }

    public final void finishSpeedUp() {
        speedUpOk.clearAnimation();
        speedUpOk.setVisibility(View.GONE);
        FanAnimations.createTextInAnimator(progressText).start();
        // Restores the stored percentage rather than the field progress, which the countdown never
        // changed.
        setProgressText(AppConfig.getProcessPropo()); // 恢复显示原来的百分比
    }

    public void setProgress(int progress) {
        this.progress = progress;

        setProgressText(progress);
    }

    /**
     * Works in either order with the countdown: if the text has already faded out (ready), the
     * check mark shows now; otherwise animateTextOut shows it when its fade ends.
     */
    public void completeSpeedUp() {
        speedUpFinished = true;
        if (ready) {
            showSpeedUpOk();
        }
    }

    public void showAddState() {
        setBackgroundColor(Color.TRANSPARENT);
        addIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    public void showIconState() {
        addIcon.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
    }

    public void showDimIconState() {
        addIcon.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * Assumes startSpeedUp has run, because the end listener cancels rotateAnimator.
     */
    public final void showSpeedUpOk() {
        speedUpOk.setVisibility(View.VISIBLE);
        final ViewTreeObserver observer = getViewTreeObserver();
        // Waits for the next draw pass after the view is made visible, so the check mark has been
        // laid out before its animators start.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the animation starts only once; returning true lets this frame
                // draw.
                observer.removeOnPreDrawListener(this);
                AnimatorSet circleSet = new AnimatorSet();
                circleSet.playTogether(
                        FanAnimations.createOkAnimators(speedUpOk)
                );
                circleSet.setDuration(800);

                circleSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Stops the spin only after the check mark finishes, then holds the result
                        // on screen for 3000 ms before finishSpeedUp.
                        rotateAnimator.cancel();
                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finishSpeedUp();
                            }
                        }, 3000);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }
                });
                circleSet.start();
                return true;
            }
        });
    }

    public void animateTextOut() {
        AnimatorSet textSet = new AnimatorSet();
        textSet.playTogether(FanAnimations.createTextOutAnimators(progressText));
        textSet.setDuration(200);
        textSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If the speed-up has not been completed yet, marks the item ready so that a later
                // completeSpeedUp can start the check mark directly.
                if (speedUpFinished) {
                    showSpeedUpOk();
                } else {
                    ready = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        textSet.start();
    }

    public final void startProgress(int duration) {
        remaining = progress;
        // duration / interval is integer division. For example, progress 60, duration 2000 and
        // interval 100 gives 20 ticks of step 3. With progress 0 the step is 0 and the first tick
        // ends the count. If duration is below interval the divisor is 0 and the step becomes
        // infinite, or NaN for progress 0, so the first tick also ends the count.
        step = remaining / (duration / interval); // 共发送 duration / interval 次消息
        progressHandler.sendEmptyMessageDelayed(1, interval);
    }

    public void startSpeedUp() {
        speedUpFinished = false;
        ready = false;
        // The rotation set is built once and reused by later runs. It runs for 30 s, so a long
        // speed-up stops spinning before the check mark cancels it.
        if (rotateAnimator == null) {
            AnimatorSet iconSet = FanAnimations.rotateAnimator(iconView, 0, 15000);
            AnimatorSet speedUpSet = FanAnimations.rotateAnimator(speedUpBlue, 0, -15000);
            rotateAnimator = new AnimatorSet();
            rotateAnimator.playTogether(iconSet, speedUpSet);
            rotateAnimator.setDuration(30 * 1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        rotateAnimator.start();
        startProgress(2000);
    }
}
