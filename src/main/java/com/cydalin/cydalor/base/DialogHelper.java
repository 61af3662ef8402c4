package com.cydalin.cydalor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;

public class DialogHelper {

    private Dialog dialog;

    private Animation animation;


    /**
     * The context is not kept.
     */
    public DialogHelper(Context context) {
    }

    /**
     * Safe to call repeatedly: the dialog reference is cleared after dismissal. Exceptions are
     * only printed.
     */
    public void dismiss() {
        try {
            if (animation != null) {
                animation.cancel();
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
