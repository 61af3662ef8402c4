/*
 * Shows toasts from any thread. show drops null or empty messages, showOnMainThread posts to the
 * main looper when called elsewhere, and showToast reuses one static Toast by changing its text
 * and duration, so a new message replaces the current one instead of queuing behind it.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import web.files.FileWebHandler;

/**
 * Toast 工具类
 */
public final class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posts from worker threads run on the UI
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Context getAppContext() {
        return FileWebHandler.appContext;
    }

    public static Toast toast;

    public static Toast makeToast(Context context, CharSequence msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }

    public static void showToast(CharSequence msg, int duration) {
        try {
            if (toast == null) {
                // Created only once, with the app context taken from FileWebHandler on the first
                // call.
                toast = makeToast(getAppContext(), msg, duration);
            } else {
                toast.setText(msg);
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void show(Object msg) {
        // Short duration is the default for this overload.
        show(msg, Toast.LENGTH_SHORT);
    }

    /** A string resource id shows its text. */
    public static void show(int resId) {
        show(getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Object msg, int duration) {
        if (msg == null) return;
        String msgstr = msg.toString();
        // An object whose toString is empty shows nothing.
        if (msgstr.length() == 0) return;

        showOnMainThread(msgstr, duration);
    }

    public static void showOnMainThread(CharSequence msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg, duration);
        } else {
            // The lambda captures msg and duration and runs later on the main thread.
            mainHandler.post(() -> showToast(msg, duration));
        }
    }
}
