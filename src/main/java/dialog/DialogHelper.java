package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Shows one layout at a time in a plain dialog; showing another replaces the one on screen.
 */
public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    private Dialog dialog;

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the inflated layout, so the caller can find and wire its views.
     */
    public View show(Activity activity, int layoutId) {
        dismiss();
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return view;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
