package shared.client.core.util;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cydalin.mobilego.R;

import event.callback.ItemCallback;
import lib.core.app.dialog.ConfirmDialog;

/**
 * The connect screen's dialogs; the last one shown is the one dismissDialog closes. A callback registered for a dialog type hears that
 * dialog's choices: for the QR tip (type 2), result 0 carries whether "don't show again" is ticked.
 */
public class DialogUtil {

    public static ConfirmDialog dialog;
    public static ItemCallback callback;
    public static int callbackType;

    public static void registerCallback(Activity activity, ItemCallback itemCallback, int type) {
        callback = itemCallback;
        callbackType = type;
    }

    public static void showConfirmDialog(String title, String message, Activity activity, final View.OnClickListener listener) {
        dialog = new ConfirmDialog(activity, null, 1);
        dialog.showAlert(activity, title, message, listener);
    }

    public static void showQrTipDialog(Activity activity, final View.OnClickListener listener) {
        dialog = new ConfirmDialog(activity, null, 2);
        dialog.showConfirm(activity, activity.getString(R.string.app_name), activity.getString(R.string.scan_qr_tip), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        listener.onClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
        CheckBox check = (CheckBox) dialog.findViewById(R.id.dialog_check);
        check.setText(R.string.scan_qr_no_tip);
        check.setChecked(false);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null && callbackType == 2) {
                    callback.onResult(0, isChecked);
                }
            }
        });
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
