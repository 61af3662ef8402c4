/*
 * Tracks one TranslucentDialog per thread: getInstance keeps a separate DialogManager in a
 * ThreadLocal, and showDialog dismisses the tracked dialog before creating the next.
 */
package app.shared;

import android.app.Activity;
import android.view.View;

import app.util.ErrorLogger;

public class DialogManager {
    public static final ThreadLocal<DialogManager> threadLocalInstance = new ThreadLocal<>();
    public TranslucentDialog dialog;

    public static DialogManager getInstance() {
        // Because instances are per thread, a dialog shown from one thread is not reachable
        // through getInstance on another.
        if (threadLocalInstance.get() == null) {
            synchronized (DialogManager.class) {
                if (threadLocalInstance.get() == null) {
                    threadLocalInstance.set(new DialogManager());
                }
            }
        }
        return threadLocalInstance.get();
    }

    public DialogManager() {
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }

    }

    public void showDialog(View view, Activity activity, boolean canceledOnTouchOutside) {
        try {
            if (this.dialog != null) {
                dialog.dismiss();
                this.dialog = null;
            }

            dialog = new TranslucentDialog(activity);
            // setCancelable covers both the back key and outside touches, so false blocks both.
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setContentView(view);
            dialog.setLayout(true, true, 17);
            // A finishing Activity gets no show call, yet the new dialog stays tracked until the
            // next dismissDialog or showDialog.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }
}
