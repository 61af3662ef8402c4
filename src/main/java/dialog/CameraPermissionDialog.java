package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cydalin.transfer.R;

/**
 * Tells why the camera is needed before asking for it: confirm goes on to the permission, cancel
 * gives up. Either button closes the dialog.
 */
public class CameraPermissionDialog extends Dialog {
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CameraPermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_camera_permission);
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
