package popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows one dialog at a time along the bottom of the screen, with a layout of the caller's
 * choosing, and keeps it so callers can see whether it is still showing.
 */
public final class BottomDialogManager {

    private static final BottomDialogManager instance = new BottomDialogManager();

    private Dialog dialog;

    public static BottomDialogManager getInstance() {
        return instance;
    }

    /** The dialog shown last, or null before the first one. */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Replaces any dialog still showing, shows the layout full width at the bottom and returns
     * its inflated view for the caller to fill.
     */
    public View showDialog(Activity activity, int layoutId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return view;
    }
}
