/*
 * Shows a dialog built from the one-button layout in which both buttons close it; the confirm
 * button first runs an optional listener.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.R;

public class ActionDialog extends Dialog {

    public View.OnClickListener confirmListener;

    public ActionDialog(@NonNull Context context) {
        super(context);
        setupView();
    }

    private void onConfirmClicked(View view) {
        // With no listener set, confirm only dismisses.
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Final because the constructor calls it, so a subclass override cannot run before that
     * subclass's own fields are set.
     */
    public final void setupView() {
        setContentView(R.layout.dialog_one_button);
        // A transparent window background leaves only the layout's own drawn area visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.button1).setOnClickListener((View v)->{
            onConfirmClicked(v);
        });
        findViewById(R.id.button2b).setOnClickListener((View v)->{
            onCancelClicked(v);
        });

    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
