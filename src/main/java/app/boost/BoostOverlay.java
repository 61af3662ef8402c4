/*
 * Shows feedback over the screen: a styled toast for the process figure, one reusable plain toast,
 * and a bar window that animates to a result. The bar runs through one Handler. show adds the
 * window; message 3 stores the result text and starts a 10 ms timer that posts message 1. Each
 * message 1 widens the bar by 5 px per side until it nears half the screen, then swaps in the
 * result and queues message 2, which removes the window 3 seconds later. The view, layouts, timer
 * and text pass between steps in instance fields, so show must come before message 3.
 */
package app.boost;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.util.Timer;
import java.util.TimerTask;

public class BoostOverlay {

    public View view;
    public WindowManager windowManager;
    public LinearLayout barLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout resultLayout;
    public Animation animation;
    public TextView progressText;
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Created lazily by getInstance.
     */
    public static BoostOverlay instance = null;
    /** The memory result toasts, shown with the logo. */
    public static final int PROCESS_TOAST = 0;

    /**
     * Overwritten by every showProcessToast call with views from that call's freshly inflated
     * layout.
     */
    public static ImageView toastImage;
    public static TextView toastText;
    /**
     * Used only by showToast; showProcessToast builds its own local Toast each time.
     */
    public static Toast toast;
    public static int visibleState = 1;
    public static int pendingStatus = 0;

    public static BoostOverlay getInstance() {
        if (instance == null) {
            instance = new BoostOverlay();
        }
        return instance;
    }

    public static void showProcessToast(int isRecommend, String processStr) {
        Context context = GlobalApp.getContext();
        if (context == null)
            return;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.process_toast, null);

        toastImage = view.findViewById(R.id.process_toast_img);
        toastText = view.findViewById(R.id.process_toast_text);

        // Only 0 shows the logo; any other value leaves the image as the layout defines it.
        if (isRecommend == 0) {
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(R.drawable.game_tip_logo);
        }

        toastText.setText(processStr);

        Toast toast = new Toast(context);
        // The offset is half the display height less 300 px: a 1920-pixel display gives 660.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, windowManager
                .getDefaultDisplay().getHeight()
                / 2 - 300);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Puts the game boost bar over the launched game; message 3 then widens it and shows the
     * result. Without the overlay permission the bar stays hidden and message 3 changes nothing.
     */
    public void show(Context context) {
        // The window is built from the application context, not the caller's.
        Context appContext = context.getApplicationContext();
        if (!Settings.canDrawOverlays(appContext)) {
            return;
        }
        // Removes a bar still attached from an earlier call, using that call's window manager, so
        // repeated calls leave one bar.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(appContext).inflate(R.layout.game_boost_bar, null);
        barLayout = view.findViewById(R.id.boost_bar);
        contentLayout = view.findViewById(R.id.boost_content);
        resultLayout = view.findViewById(R.id.boost_result);
        progressText = view.findViewById(R.id.boost_progress_text);
        // Not focusable, so key input keeps going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(view, params);
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context context, String text, int duration) {
        // Reusing one Toast makes a new text replace the shown one instead of queuing another; it
        // keeps the context from its first call.
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public String cleanDataText;
    /**
     * The Handler binds to the looper of the thread that creates the instance, so timer-thread
     * posts are handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (animation != null && animation.hasStarted() == true)
                        animation.cancel();
                    // Without a prior show there is no bar, so the timer is stopped and nothing is
                    // drawn.
                    if (barLayout == null) {
                        if (timer != null)
                            timer.cancel();
                        return;
                    }
                    // Widens the bar by 10 px per tick. A bar from 200 to 880 becomes 195 to 885.
                    barLayout.layout(barLayout.getLeft() - 5,
                            barLayout.getTop(), barLayout.getRight() + 5,
                            barLayout.getBottom());
                    // Stops while the left edge is still positive and the width reaches half the
                    // screen less 100: on a 1080-pixel screen, 440.
                    if ((barLayout.getLeft() > 0)
                            && (barLayout.getWidth() >= GlobalApp.screenWidth / 2 - 100)) {
                        timer.cancel();
                        contentLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText(cleanDataText);
                        // The thread only posts message 2 with a 3-second delay, which is how long
                        // the result stays visible.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessageDelayed(2, 3000);
                            }
                        }).start();
                    }
                    break;
                case 2:
                    // Removes the window only if it is still attached.
                    if (windowManager != null && view.getParent() != null){
                        windowManager.removeView(view);
                    }
                    break;
                case 3:
                    // Expects the text under the Bundle key cleanData; it is shown when the bar
                    // finishes widening.
                    cleanDataText = msg.getData().getString("cleanData");
                    // Cancelling an earlier timer keeps only one animation ticking.
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    };
                    // The first tick fires at once, then one every 10 ms.
                    timer.schedule(timerTask, 0, 10);
                    break;
            }
        }
    };
}
