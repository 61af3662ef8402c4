package app.ui.list;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydalin.transmore.R;

import app.ui.decoration.CompatDialog;

/**
 * Keeps one regular dialog and one progress dialog. Every show method first dismisses both, so a
 * new dialog replaces whatever was showing.
 */
public class DialogHelper {
    public Context context;
    public Dialog dialog;
    public ProgressDialog progressDialog;
    public DialogHelper(Context context) {
        this.context = context;
    }
    private void onCloseClick(View v) {
        dialog.dismiss();
    }
    private void onCancelClick(View v) {
        dialog.dismiss();
    }
    /**
     * Exceptions from dismiss are caught and printed. The field is cleared only when dismiss
     * returns normally.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Yes and cancel go straight to the caller's listeners, which must dismiss the dialog
     * themselves.
     */
    public Dialog showNetworkDialog(View.OnClickListener yesClickListener, View.OnClickListener cancelListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        try {
            // Both dismissals null their field, so the check below normally passes. It returns
            // null only when a dismiss threw and the old dialog still shows.
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_mobile_network);
                dialog.findViewById(R.id.yes).setOnClickListener(yesClickListener);
                dialog.findViewById(R.id.cancel).setOnClickListener(cancelListener);
                CheckBox checkBox = dialog.findViewById(R.id.cb_check_dialog);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure while building or showing returns null, so callers must handle a null
            // result.
            e.printStackTrace();
            return null;
        }
    }
    /**
     * One listener receives both yes and cancel clicks and must tell them apart by view id.
     */
    public Dialog showCustomDialog(View.OnClickListener listener) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_layout_custom);
                dialog.findViewById(R.id.yes).setOnClickListener(listener);
                dialog.findViewById(R.id.cancel).setOnClickListener(listener);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Builds the dialog on the given context, not the helper's own.
     */
    public Dialog showPictureDialog(Context context) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new CompatDialog(context, R.style.picture_alert_dialog);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Unlike the first two show methods, the exception is not printed here.
            return null;
        }
    }
    public Dialog showNoTitleDialog(int contentResId, int buttonLabelResId, View.OnClickListener listener) {
        return showNoTitleDialog(context.getResources().getString(contentResId), buttonLabelResId, listener);
    }
    public Dialog showNoTitleDialog(String content, int buttonLabelResId, View.OnClickListener listener) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                // Touching outside does not close this dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_no_title);
                TextView contentText = dialog.findViewById(R.id.dialog_content);
                contentText.setText(content);
                TextView okButton = dialog.findViewById(R.id.dialog_ok);
                // A label id of 0 or less keeps the layout's own button text.
                if (buttonLabelResId > 0) {
                    okButton.setText(context.getResources().getString(buttonLabelResId));
                }
                // Cancel and OK share the listener, which tells them apart by view id.
                dialog.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
                okButton.setOnClickListener(listener);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * A spinner that ignores outside touches. Showing it also closes any regular dialog.
     */
    public Dialog showProgressDialog(String message) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                return progressDialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Same as showTitleDialog, plus a close control that dismisses the dialog itself without
     * calling the listener.
     */
    public Dialog showCloseTitleDialog(String title, String content, int cancelButtonLabelResId, String okButtonText, View.OnClickListener listener) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.close_dialog_with_title);
                TextView contentText = dialog.findViewById(R.id.dialog_content);
                contentText.setText(content);
                TextView titleText = dialog.findViewById(R.id.dialog_title);
                titleText.setText(title);
                TextView okButton = dialog.findViewById(R.id.dialog_ok);
                okButton.setText(okButtonText);
                dialog.findViewById(R.id.close).setOnClickListener(v -> {
                    onCloseClick(v);
                });
                TextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
                // A label id of 0 or less hides the cancel button as INVISIBLE, so it still takes
                // its layout space.
                if (cancelButtonLabelResId > 0) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(cancelButtonLabelResId));
                } else {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
                cancelButton.setOnClickListener(listener);
                okButton.setOnClickListener(listener);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    public Dialog showTitleDialog(String title, String content, int cancelButtonLabelResId, String okButtonText, View.OnClickListener listener) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_with_title);
                TextView contentText = dialog.findViewById(R.id.dialog_content);
                contentText.setText(content);
                TextView titleText = dialog.findViewById(R.id.dialog_title);
                titleText.setText(title);
                TextView okButton = dialog.findViewById(R.id.dialog_ok);
                okButton.setText(okButtonText);
                TextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
                if (cancelButtonLabelResId > 0) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(cancelButtonLabelResId));
                } else {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
                cancelButton.setOnClickListener(listener);
                okButton.setOnClickListener(listener);
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Cancel dismisses the dialog here; only the yes button reaches the listener.
     */
    public Dialog showYesNoDialog(String text, int yesButtonLabelResId, View.OnClickListener listener) {
        try {
            dismissDialog();
            dismissProgressDialog();
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_layout_yes_no);
                TextView contentText = dialog.findViewById(R.id.tv_content);
                contentText.setText(text);
                Button yesButton = dialog.findViewById(R.id.yes);
                // setText(int) reads the string resource. An id of 0 or less keeps the layout's
                // label.
                if (yesButtonLabelResId > 0) {
                    yesButton.setText(yesButtonLabelResId);
                }
                yesButton.setOnClickListener(listener);
                dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
                    onCancelClick(v);
                });
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    public Dialog showSimpleYesNoDialog(String text, View.OnClickListener listener) {
        // -1 keeps the layout's default yes label.
        return showYesNoDialog(text, -1, listener);
    }
}
