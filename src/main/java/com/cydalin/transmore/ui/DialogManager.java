/*
 * Keeps at most one of its own popups on screen for the given context. Every show method first
 * dismisses both the current dialog and the progress spinner, then builds a new dialog from a
 * layout, wires the click listeners and shows it. The manager holds one reference for the general
 * dialog and one for the spinner, and the dismiss methods clear them so the next call starts
 * fresh. Any exception while building or showing makes a show method return null instead of the
 * dialog, so callers must check the result before using it.
 */
package com.cydalin.transmore.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.LoadingDialog;

public class DialogManager {
    public Context context;
    /**
     * Current general dialog, or null once dismissed; each show call other than showProgress
     * replaces it.
     */
    public Dialog dialog;
    /**
     * Current spinner dialog, or null; only showProgress assigns it.
     */
    private ProgressDialog progressDialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the new spinner, which touching outside does not close; the message may be any
     * string.
     */
    public Dialog showProgress(String showText) {

        try {
            dismissDialog();
            dismissProgress();

            if (progressDialog != null && progressDialog.isShowing()) {
                return null;
            }

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(showText);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        } catch (Exception e) {
            return null;
        }

        return progressDialog;
    }

    /**
     * cancelId is a string resource id, and a value of 0 or below hides the cancel view while
     * keeping its space (INVISIBLE, not GONE). Both buttons share onClickListener, so the listener
     * must tell them apart by the clicked view's id.
     */
    public Dialog showTitledDialog(String title, String showText, int cancelId,
                                   String okString, View.OnClickListener onClickListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_with_title);

            TextView contentText = dialog.findViewById(R.id.dialog_content);
            contentText.setText(showText);

            TextView titleView = dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);

            TextView okButton = dialog.findViewById(R.id.dialog_ok);
            okButton.setText(okString);

            TextView cancel = dialog.findViewById(R.id.dialog_cancel);
            if (cancelId > 0) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setText(context.getResources().getString(cancelId));
            } else {
                cancel.setVisibility(View.INVISIBLE);
            }
            cancel.setOnClickListener(onClickListener);
            okButton.setOnClickListener(onClickListener);

            dialog.show();

        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * Both number arguments are string resource ids, and an okStringId of 0 or below keeps the
     * layout's own button text. Touching outside does not close this dialog, and cancel and ok
     * share the one listener.
     */
    public Dialog showNoTitleDialog(int showTextId, int okStringId, View.OnClickListener onClickListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_no_title);

            TextView contentText = dialog.findViewById(R.id.dialog_content);
            contentText.setText(context.getResources().getString(showTextId));

            TextView okButton = dialog.findViewById(R.id.dialog_ok);
            if (okStringId > 0) {
                okButton.setText(context.getResources().getString(okStringId));
            }
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
            okButton.setOnClickListener(onClickListener);

            dialog.show();


        } catch (Exception e) {
            return null;
        }

        return dialog;
    }


    /**
     * Dismisses the spinner and forgets it. With no spinner this does nothing, and a failure is
     * only printed.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference lets showProgress create a fresh instance next time.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like dismissProgress but for the general dialog. Every show method calls both before
     * it builds anything.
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

    /**
     * Uses the context passed in rather than the manager's field, and shows a LoadingDialog with
     * no listeners wired.
     */
    public Dialog showAlertDialog(Context context) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new LoadingDialog(context, R.style.picture_alert_dialog);
            dialog.show();


        } catch (Exception e) {
            return null;
        }

        return dialog;
    }

    /**
     * Same as showTitledDialog plus a close view that dismisses the dialog directly, without
     * calling onClickListener.
     */
    public Dialog showCloseDialog(String title, String showText, int cancelId,
                                  String okString, View.OnClickListener onClickListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.close_dialog_with_title);

            TextView contentText = dialog.findViewById(R.id.dialog_content);
            contentText.setText(showText);

            TextView titleView = dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);

            TextView okButton = dialog.findViewById(R.id.dialog_ok);
            okButton.setText(okString);

            dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

            TextView cancel = dialog.findViewById(R.id.dialog_cancel);
            if (cancelId > 0) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setText(context.getResources().getString(cancelId));
            } else {
                cancel.setVisibility(View.INVISIBLE);
            }
            cancel.setOnClickListener(onClickListener);
            okButton.setOnClickListener(onClickListener);

            dialog.show();

        } catch (Exception e) {
            return null;
        }
        return dialog;
    }


    /**
     * nextId is a string resource for the yes button, and 0 or below keeps the layout text. Only
     * the yes button reaches onClickListener; cancel just dismisses.
     */
    public Dialog showMessageDialog(String title, int nextId, View.OnClickListener onClickListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_layout_yes_no);

            ((TextView) dialog.findViewById(R.id.tv_content)).setText(title);
            Button yes = dialog.findViewById(R.id.yes);

            if (nextId > 0)
                yes.setText(nextId);

            yes.setOnClickListener(onClickListener);
            dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        } catch (Exception e) {
            return null;
        }

        return dialog;
    }

    /**
     * Passes -1 so the yes button keeps its default label from the layout.
     */
    public Dialog showYesNoDialog(String title, View.OnClickListener onClickListener) {
        return showMessageDialog(title, -1, onClickListener);
    }


    /**
     * Yes and cancel get separate listeners, and the checkbox reports each toggle. This method
     * adds no dismissal to either button, so the listeners must close the dialog themselves.
     */
    public Dialog showMobileNetworkDialog(View.OnClickListener onYes, View.OnClickListener onCancel, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_mobile_network);

            dialog.findViewById(R.id.yes).setOnClickListener(onYes);
            dialog.findViewById(R.id.cancel).setOnClickListener(onCancel);
            CheckBox mCheckBox = dialog.findViewById(R.id.cb_check_dialog);
            mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dialog;
    }

    /**
     * Shows the fixed custom layout. Yes and cancel share one listener, and no dismissal is added
     * to either.
     */
    public Dialog showCustomDialog(View.OnClickListener onClickListener) {
        try {
            dismissDialog();
            dismissProgress();

            if (dialog != null && dialog.isShowing()) {
                return null;
            }

            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_layout_custom);

            dialog.findViewById(R.id.yes).setOnClickListener(onClickListener);
            dialog.findViewById(R.id.cancel).setOnClickListener(onClickListener);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dialog;
    }
}
