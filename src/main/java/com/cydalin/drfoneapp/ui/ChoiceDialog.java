/*
 * Shows a two-button dialog built from layout_choice_dialog, where each button runs its own
 * optional caller-supplied listener and then closes the dialog. The click handlers read the
 * listener fields only when a click happens, so the setters can be called at any time before the
 * user taps.
 */
package com.cydalin.drfoneapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.R;

public class ChoiceDialog extends Dialog {

    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;


    public ChoiceDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {

        setContentView(R.layout.layout_choice_dialog);
        // Clears the window's default background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.sure_btn).setOnClickListener(
                this::onFirstClicked);
        findViewById(R.id.cancel_btn).setOnClickListener(this::onSecondClicked);
    }

    /**
     * Runs the first listener, if one is set, before dismissing; the dialog closes even when no
     * listener was given.
     */
    private void onFirstClicked(View v) {

        if (this.firstClickListener != null) {

            this.firstClickListener.onClick(v);
        }
        dismiss();
    }


    private void onSecondClicked(View v) {

        if (this.secondClickListener != null) {

            this.secondClickListener.onClick(v);
        }
        dismiss();
    }

    /**
     * Replaces any earlier listener; passing null leaves the second button only closing the
     * dialog.
     */
    public void setSecondClickListener(View.OnClickListener listener) {

        this.secondClickListener = listener;
    }

    public void setFirstClickListener(View.OnClickListener listener) {

        this.firstClickListener = listener;
    }
}
