/*
 * Shows a two-button dialog where each button runs its own optional listener and then always
 * dismisses, so a listener does not need to close the dialog itself.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.R;

public class DualButtonDialog extends Dialog {
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public DualButtonDialog(@NonNull Context context) {
        super(context);
        setupView();
    }

    private void onConfirmClicked(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
        dismiss();
    }

    /**
     * Final since the constructor calls it; button1 is wired to confirm and button2b to cancel.
     */
    public final void setupView() {
        setContentView(R.layout.dialog_two_buttons);
        // Clears the window background so only the layout's drawn area shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.button1).setOnClickListener((View v) -> {
            onConfirmClicked(v);
        });
        findViewById(R.id.button2b).setOnClickListener((View v) -> {
            onCancelClicked(v);
        });
    }

    /**
     * Listeners can be set at any time before a click, because each click reads the field when it
     * happens.
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

}
