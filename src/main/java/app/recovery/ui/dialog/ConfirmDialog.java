/*
 * Plain dialog with OK and cancel buttons that reports the choice as a DialogResult to an optional
 * listener and then closes itself.
 */
package app.recovery.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callback.ResultCallback;
import app.ui.DialogResult;

public class ConfirmDialog extends Dialog {

    public ResultCallback<DialogResult> listener;

    public ConfirmDialog(Context context) {
        super(context);
        setUpViews();
    }

    private void onOkClick(View v) {
        sendResult(DialogResult.OK);
    }

    private void onCancelClick(View v) {
        sendResult(DialogResult.CANCEL);
    }

    /**
     * The listener is read at click time, so setListener may be called after construction; with
     * none set, the dialog just dismisses.
     */
    public final void sendResult(DialogResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
        dismiss();
    }

    public final void setUpViews() {
        setContentView(2131558641);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(2131362286).setOnClickListener(this::onOkClick);
        findViewById(2131362272).setOnClickListener(this::onCancelClick);
    }

    public void setListener(ResultCallback<DialogResult> listener) {
        this.listener = listener;
    }
}
