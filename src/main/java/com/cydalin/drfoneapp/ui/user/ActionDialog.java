/*
 * A basic dialog with a confirm button and a cancel button. A confirm click first passes the view
 * to an optional listener set through setConfirmListener. Both buttons then dismiss the dialog.
 */
package com.cydalin.drfoneapp.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cydalin.drfoneapp.R;

public class ActionDialog extends Dialog {

    /**
     * Optional. When it is null, the confirm button only dismisses the dialog.
     */
    private View.OnClickListener confirmListener;

    public ActionDialog(Context context) {
        super(context);
        initDialogView();
    }

    private void initDialogView() {
        setContentView(R.layout.dialog_settings_action);
        // Clears the default window background, so the layout's own background is the only one
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(2131362303).setOnClickListener(v -> onConfirmClick(v));
        findViewById(R.id.cloud_cancel_btn).setOnClickListener(v -> onCancelClick(v));
    }

    private void onConfirmClick(View view) {
        // The listener runs before dismiss, so any work it does happens while the dialog is still
        // showing.
        if (confirmListener != null) confirmListener.onClick(view);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
