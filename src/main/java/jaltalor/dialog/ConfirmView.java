/*
 * A one-button dialog on BaseDialog that shows the newbie-guide layout as inflated and reports
 * DialogResult.OK when its OK button is tapped.
 */
package jaltalor.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.base2.BaseDialog;
import com.cydalin.jaltalor.binding.DialogJaltaLorNewbieGuideBinding;

public class ConfirmView extends BaseDialog<DialogJaltaLorNewbieGuideBinding> {
    public ConfirmView(@NonNull Context context, @Nullable ResultCallback<DialogResult> callback) {
        super(context, callback);
    }

    @Override
    public void initBinding() {
        binding = DialogJaltaLorNewbieGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onConfirm() {
        // Closes the dialog before reporting the result, so the callback runs with this dialog
        // already dismissed.
        dismiss();
        callback.onResult(DialogResult.OK);
    }

    @Override
    public void initListeners() {
        // Only the OK button is wired; this class adds no cancel handling of its own.
        binding.dialogBtnOk.setOnClickListener(v ->onConfirm());
    }
}
