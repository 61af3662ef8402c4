package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    private static final int LONG_TOAST_MS = 3500;

    /** How long a notice that needs reading stays, in milliseconds. */
    public static final int LENGTH_NORMAL = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String msg) {
        cancel();
        mToast = Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /** As show(context, msg, durationMs), in the app's context. */
    public void show(String msg, int durationMs) {
        show(UIUtils.getContext(), msg, durationMs);
    }

    public void showSusscess(String msg) {
        show(msg);
    }

    /** As showSusscess, placed at gravity (e.g. Gravity.CENTER). */
    public void showSusscess(String msg, int gravity) {
        cancel();
        Toast toast = Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        mToast = toast;
        toast.show();
    }

    /**
     * Keeps the message on screen for about durationMs (a toast alone lasts 3.5 s at most), until
     * the time is up or cancel is called.
     */
    public void show(Context context, String msg, int durationMs) {
        cancel();
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast = toast;
        long until = System.currentTimeMillis() + durationMs;
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (mToast != toast) return;
                toast.show();
                if (System.currentTimeMillis() + LONG_TOAST_MS < until) {
                    handler.postDelayed(this, LONG_TOAST_MS);
                }
            }
        };
        repeat.run();
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
