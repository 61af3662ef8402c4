/*
 * Holds a dialog and an animation that callers assign, and tears both down together.
 */
package app.shared;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;

public class AnimatedDialogHolder {
    public Context context;
    public Animation animation;
    public Dialog dialog;

    public AnimatedDialogHolder(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        try {
            if (animation != null) {
                animation.cancel();
            }

            if (dialog != null) {
                dialog.dismiss();
                // The dialog field is cleared so a second call skips it. The animation is only
                // cancelled, and exceptions are printed, not thrown.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
