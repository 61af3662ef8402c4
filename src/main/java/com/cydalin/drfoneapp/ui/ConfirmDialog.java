/*
 * Shows a confirm/cancel dialog built from layout_confirm_dialog, where only the confirm button
 * runs a caller-supplied listener before closing and cancel just dismisses. The listener is read
 * at click time, so it may be set after construction.
 */
package com.cydalin.drfoneapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.R;

public class ConfirmDialog extends Dialog {

    private View.OnClickListener onConfirmListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {

        setContentView(R.layout.layout_confirm_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.sure_btn).setOnClickListener(
                this::onConfirmClicked);
        findViewById(R.id.cancel_btn).setOnClickListener(this::onCancelClicked);
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still open.
     */
    private void onConfirmClicked(View v) {

        if (this.onConfirmListener != null) {

            this.onConfirmListener.onClick(v);
        }
        dismiss();
    }


    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Replaces any earlier listener; null makes confirm behave like cancel.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {

        this.onConfirmListener = listener;
    }
}
