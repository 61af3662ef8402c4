/*
 * Collects a path name, checks it with FileNameValidator and, when it passes, stores it through
 * RecoverPathDatabase before reporting OK to the callback. If no database instance exists, ERROR
 * is reported instead, Cancel reports CANCEL, and tapping the touch area hides the keyboard.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import app.base2.BaseDialog;
import app.callback.ResultCallback;
import app.recover.FileNameValidator;
import app.ui.DialogResult;
import app.ui.binding.PathDialogBinding;
import app.util.KeyboardUtils;

public class PathInputDialog extends BaseDialog<PathDialogBinding> {

    public PathInputDialog(@NonNull Context context, @NonNull ResultCallback<DialogResult> callback) {
        super(context, callback);
    }

    @Override
    public void initBinding() {
        binding = PathDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        binding.btnOk.setOnClickListener(view -> {
            // Concatenating with an empty string turns the Editable into a plain String.
            String label = binding.etPath.getText() + "";
            // A true result from validateName returns early with no dismiss and no callback, so
            // the dialog stays open for another attempt.
            if (FileNameValidator.getInstance().validateName(context, label)) {
                return;
            }

            RecoverPathDatabase db = RecoverPathDatabase.o();
            if (db == null) {
                // The dialog is still dismissed below even when ERROR is reported.
                callback.onResult(DialogResult.ERROR);
            } else {
                db.c(label);
                callback.onResult(DialogResult.OK);
            }

            dismiss();
        });

        binding.btnCancel.setOnClickListener(view -> {
            dismiss();
            // Here the dialog closes before the callback fires, the reverse of the OK path.
            callback.onResult(DialogResult.CANCEL);
        });

        binding.touchArea.setOnClickListener(view -> {
            KeyboardUtils.hideKeyboard(context, binding.etPath);
        });
    }

    @Override
    public void show() {
        super.show();
        // canShow comes from BaseDialog; focus is requested only when the base class allowed the
        // dialog to appear.
        if (canShow) {
            // Focus the input field.
            binding.etPath.requestFocus();
        }
    }
}
