/*
 * Shows a short floating toast. It inflates process_toast, gives it one of four backgrounds at
 * random, sets the text and starts the toast_shake_y animation in the constructor. When that
 * animation ends, the listener removes the toast window through FloatWindowManager, sends message
 * 1 to the optional handler and marks the toast as shown. Window layout params are stored by
 * setParams and read back by getmParams.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import common.mobile.core.anim.SimpleAnimationListener;
import app.floatwindow.FloatWindowManager;

import java.util.Random;

public class FloatWindowToast extends LinearLayout {
    public final LinearLayout toastLayout;
    public final TextView textView;

    public final Handler handler;


    public final int[] bgIds = new int[]{
            R.drawable.toast_bg_1,
            R.drawable.toast_bg_2,
            R.drawable.toast_bg_3,
            R.drawable.toast_bg_4
    };
    public final Random random = new Random();
    public WindowManager.LayoutParams windowParams;


    /**
     * handler may be null. When it is set, it receives message 1 once the toast is gone.
     */
    public FloatWindowToast(final Context context, final String text, final Handler handler) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.process_toast, this);

        toastLayout = findViewById(R.id.ll_process_toast);
        toastLayout.setBackgroundResource(getBgId());

        textView = findViewById(R.id.process_toast_text);
        textView.setText(text);

        // The animation starts here, and its end is what removes the toast, so the animation's
        // length sets how long the toast stays.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.toast_shake_y);
        shake.setAnimationListener(new ToastAnimationListener());
        toastLayout.startAnimation(shake);

        this.handler = handler;
    }

    /**
     * Returns null until setParams has been called.
     */
    public WindowManager.LayoutParams getmParams() {
        return windowParams;
    }

    public void setParams(final WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    private int getBgId() {
        // nextInt can be negative, so the remainder lies in -3..3 and abs maps it to 0..3. For
        // example, -6 % 4 = -2 gives index 2.
        final int id = Math.abs(random.nextInt() % bgIds.length);
        return bgIds[id];
    }

    public class ToastAnimationListener extends SimpleAnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);

            // The window is removed before the handler is told, and setToastShown(true) runs last.
            FloatWindowManager.removeToastWindow(getContext());
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            FloatWindowManager.setToastShown(true);
        }

    }
}
