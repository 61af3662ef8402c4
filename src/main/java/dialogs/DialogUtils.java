package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.cydalin.billing.R;
import com.cydalin.common.base.DialogEvent;

import callback.DialogCallback;

/**
 * The dialogs of the VIP page. OK reports DialogEvent.OK; the other button, back or a touch
 * outside report DialogEvent.CANCEL, once.
 */
public class DialogUtils {

    /** For users who already have paid features: they may look at the order page or leave. */
    public static AlertDialog showProDialog(Activity activity, DialogCallback callback) {
        return show(activity, callback, R.string.vip_pro_dialog_title, R.string.vip_pro_dialog_message);
    }

    /** For users leaving the VIP page without buying: the order page offers a lower price. */
    public static AlertDialog showExitDialog(Activity activity, DialogCallback callback, boolean isPro, String source) {
        return show(activity, callback, R.string.vip_exit_dialog_title,
                isPro ? R.string.vip_pro_dialog_message : R.string.vip_exit_dialog_message);
    }

    private static AlertDialog show(Activity activity, DialogCallback callback, int title, int message) {
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.vip_dialog_ok, (d, which) -> {
                    answered[0] = true;
                    callback.callback(DialogEvent.OK);
                })
                .setNegativeButton(R.string.vip_dialog_cancel, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (!answered[0]) {
                answered[0] = true;
                callback.callback(DialogEvent.CANCEL);
            }
        });
        dialog.show();
        return dialog;
    }
}
