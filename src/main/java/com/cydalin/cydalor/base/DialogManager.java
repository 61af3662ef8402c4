package com.cydalin.cydalor.base;

import android.app.Activity;
import android.view.View;

import com.cydalin.common.util.ErrorReporter;

public class DialogManager {
    private static final ThreadLocal<DialogManager> instances = new ThreadLocal<>();
    private TranslucentDialog dialog;

    public static DialogManager getInstance() {
        if (instances.get() == null) {
            synchronized(DialogManager.class) {
                if (instances.get()  == null) {
                    instances.set(new DialogManager());
                }
            }
        }

        return (DialogManager)instances.get();
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public void showDialog(View view, Activity activity, boolean cancelable) {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }

            this.dialog = new TranslucentDialog(activity);
            this.dialog.setCancelable(cancelable);
            this.dialog.setContentView(view);
            this.dialog.setLayout(true, true, 17);
            if (!activity.isFinishing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }
}
