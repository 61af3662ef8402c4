/*
 * Shows a two-button confirmation dialog built from the scan exit layout: OK runs the optional
 * confirm listener and then closes the dialog, while Cancel only closes it.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.R;

public class ConfirmDialog extends Dialog {

    /**
     * May stay null, in which case OK only dismisses the dialog; it is read at click time, so
     * setting it after construction still takes effect.
     */
    public View.OnClickListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // The dialog is dismissed after the listener returns, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public final void setupViews() {
        setContentView(R.layout.scan_dialog_scan_exit);
        // Clears the window's default background so only the layout's own drawable is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.btnOk).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
