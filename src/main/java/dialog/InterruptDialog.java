package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cydalin.contact.R;

import app.action.PickResult;
import app.callback.ResultCallback;

/**
 * Tells that the contacts were written back and offers to open the phone's contacts.
 */
public final class InterruptDialog {
    private final Activity activity;
    private ResultCallback<PickResult> listener;
    public AlertDialog dialog;

    public InterruptDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnResultListener(ResultCallback<PickResult> listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.msg_contact_recovered)
                .setPositiveButton(R.string.msg_contact_open, (d, which) -> report(PickResult.OK))
                .setNegativeButton(R.string.dialog_battery_cancel, (d, which) -> report(PickResult.CANCEL))
                .show();
    }

    private void report(PickResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
