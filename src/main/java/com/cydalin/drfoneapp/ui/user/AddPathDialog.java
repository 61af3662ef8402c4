/*
 * Dialog that reads a path typed by the user and checks it with RecoverPathHelper. An accepted
 * path is saved to RecoverPathDatabase, then OK is reported to the callback. createBinding
 * inflates the views, and initListeners wires the confirm, cancel and browse buttons. Cancel
 * reports CANCEL. Confirm and cancel both dismiss the dialog before calling the listener.
 */
package com.cydalin.drfoneapp.ui.user;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.ui.BaseDialog;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.drfoneapp.binding.DialogAddPathBinding;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;
import com.cydalin.drfoneapp.room.RecoverPathHelper;

import app.util.KeyboardUtils;

public class AddPathDialog extends BaseDialog<DialogAddPathBinding> {

    public AddPathDialog(Context context, ValueCallback<DialogAction> listener) {
        super(context, listener);
    }

    private void onConfirmClick(View view) {
        // String concatenation turns the Editable text into a plain String.
        String path = "" + binding.etPath.getText();
        // A rejected path is not saved and the dialog stays open.
        if (RecoverPathHelper.getInstance().isInvalidPath(context, path)) return;
        // getOrCreate takes an Application, so the context's application context is cast to one.
        RecoverPathDatabase.getOrCreate((Application) context.getApplicationContext()).addPath(path);
        // The dialog is dismissed before OK is reported, so the listener runs with the dialog
        // already closed.
        dismiss();
        listener.onValue(DialogAction.OK);
    }

    private void onCancelClick(View view) {
        dismiss();
        listener.onValue(DialogAction.CANCEL);
    }

    private void onBrowseClick(View view) {
        // Browse only hides the soft keyboard for the path field. It opens nothing.
        KeyboardUtils.hideKeyboard(context, binding.etPath);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void createBinding() {
        binding = DialogAddPathBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.btnConfirm.setOnClickListener(v -> onConfirmClick(v));
        binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
        binding.btnBrowse.setOnClickListener(v -> onBrowseClick(v));
    }

    @Override
    public void show() {
        super.show();
        // showAllowed is inherited state. The path field gets focus only when it is true.
        if (showAllowed) {
            binding.etPath.requestFocus();
        }
    }
}
